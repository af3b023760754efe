/*
 * Keeps X.509 certificates in concurrent maps and looks them up by alias. A shared instance comes
 * from getInstance through Lazy, though the public constructor also allows separate instances.
 * Errors during lookup are logged and give null.
 */
package com.callemex.android.extendedapi.netLinkDiagnostic.systemcert;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rentenia.android.logger.KLLogger;
import com.callemex.android.extendedapi.netLinkDiagnostic.utils.Lazy;

import java.security.cert.X509Certificate;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Cache system certificates for quick access.
 */
public class SystemCertCache
{
    private ConcurrentHashMap<String, X509Certificate> certificates;
    private ConcurrentHashMap<String, X509Certificate> certsByAlias;

    private AtomicBoolean initialized;

    /**
     * Supplies the instance that getInstance returns through Lazy.
     */
    private static final Lazy<SystemCertCache> instanceHolder = new Lazy<SystemCertCache>()
    {
        @Override
        protected SystemCertCache create()
        {
            return new SystemCertCache();
        }
    };

    public static SystemCertCache getInstance()
    {
        return instanceHolder.getValue();
    }

    public SystemCertCache()
    {
        super();

        certificates = new ConcurrentHashMap<>();
        certsByAlias = new ConcurrentHashMap<>();

        initialized = new AtomicBoolean(false);
    }

    @NonNull
    public X509Certificate getCertificate(String alias)
    {
        try
        {
            // Null or empty aliases skip the lookup and give null, as do aliases not in the map.
            if (TextUtils.isEmpty(alias) == false)
            {
                // containsKey and get are two separate steps. If the entry is removed between
                // them, ConcurrentHashMap's get returns null.
                if (certsByAlias.containsKey(alias)) return certsByAlias.get(alias);
            }
        }
        catch (Throwable t)
        {
            KLLogger.getInstance().logDebug(t.getLocalizedMessage());
        }

        return null;
    }

}
