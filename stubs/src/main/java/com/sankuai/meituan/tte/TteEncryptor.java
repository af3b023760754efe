// Stand-in for the time-trusted-environment SDK's encryptor (outside code, not served; its key server
// can't be had): with no key fetched, every encryption is refused with a TteException.
package com.sankuai.meituan.tte;

import android.content.Context;

public final class TteEncryptor {

    public enum CipherSuite { FIPS, SM }

    public enum EncryptEnv { PROD, TEST }

    private final EncryptConfig config;

    private TteEncryptor(EncryptConfig config) {
        this.config = config;
    }

    public static TteEncryptor create(Context context, EncryptConfig config) {
        return new TteEncryptor(config);
    }

    public byte[] encrypt(byte[] plaintext) throws TteException {
        throw new TteException("no " + config.env + " key for biz " + config.biz);
    }

    public static final class EncryptConfig {
        CipherSuite cipherSuite = CipherSuite.FIPS;
        EncryptEnv env = EncryptEnv.PROD;
        String biz;

        public static EncryptConfig builder() {
            return new EncryptConfig();
        }

        public EncryptConfig cipherSuite(CipherSuite cipherSuite) {
            this.cipherSuite = cipherSuite;
            return this;
        }

        public EncryptConfig env(EncryptEnv env) {
            this.env = env;
            return this;
        }

        public EncryptConfig biz(String biz) {
            this.biz = biz;
            return this;
        }

        public EncryptConfig build() {
            return this;
        }
    }
}
