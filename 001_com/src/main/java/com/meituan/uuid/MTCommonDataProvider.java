/*
 * Serves a stored identifier to other processes through a content provider whose authority is the
 * host package name plus ".UUIDprovider". onCreate fills the static UriMatcher with path codes,
 * and buildUri turns the same codes back into Uris so that callers can address this provider.
 * Calls to query and update wrap the Context with ContextUtil, dispatch on the matched code and
 * hand storage work to UuidStorage. Reads answer with a one-column "uuid" cursor, or null when
 * nothing usable is found. The delegate path walks a fixed chain of sources and records whichever
 * value it returns through UuidRecorder.
 */
package com.meituan.uuid;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * UUID服务提供者
 */
public class MTCommonDataProvider extends ContentProvider {
    /**
     * 定义UriMatcher类型的对象uriMatcher
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    public static final Uri buildUri(String packName, int uriCode) {
        switch (uriCode) {
            case 0:
                return Uri.parse("content://" + packName + ".UUIDprovider/uuid");
            case 2:
                return Uri.parse("content://" + packName + ".UUIDprovider/save");
            case 3:
                return Uri.parse("content://" + packName + ".UUIDprovider/saveself");
            case 4:
                return Uri.parse("content://" + packName + ".UUIDprovider/saveall");
            case 10:
                return Uri.parse("content://" + packName + ".UUIDprovider/delegate");
            case 6:
                return Uri.parse("content://" + packName + ".UUIDprovider/uuid_new");
            default:
                break;
        }
        return Uri.parse("content://" + packName + ".UUIDprovider/query");
    }

    /**
     * Wraps the value, exactly as given, in a single-row cursor whose only column is named "uuid".
     */
    public static Cursor buildUuidCursor(String uuid) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"uuid"});
        cursor.addRow(new Object[]{uuid});
        return cursor;
    }

    /**
     * Registers every path under this app's own authority, so Uris built for another package never
     * match. The matcher is a static field, so all instances share it. Returning false when
     * registration throws tells the platform the provider failed to start.
     */
    @Override
    public boolean onCreate() {
        String pkgName = getContext().getPackageName();
        try {
            uriMatcher.addURI(pkgName + ".UUIDprovider", "uuid_new", 6);
            uriMatcher.addURI(pkgName + ".UUIDprovider", "uuid", 0);
            uriMatcher.addURI(pkgName + ".UUIDprovider", "query", 1);
            uriMatcher.addURI(pkgName + ".UUIDprovider", "save", 2);
            uriMatcher.addURI(pkgName + ".UUIDprovider", "saveself", 3);
            uriMatcher.addURI(pkgName + ".UUIDprovider", "saveall", 4);
            uriMatcher.addURI(pkgName + ".UUIDprovider", "register", 5);
            uriMatcher.addURI(pkgName + ".UUIDprovider", "delegate", 10);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Inserts store nothing here and return null.
     */
    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    /**
     * Deletes change nothing and report zero rows.
     */
    @Override // android.content.ContentProvider
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Only codes 3 and 4 write, and the return value is the affected-row count the caller sees: 1
     * after a write, 0 otherwise. Code 3 writes only if UuidStorage.isValid accepts the value and
     * UuidStorage.checkCaller accepts this provider's caller. Code 4 hands the value straight to
     * saveAll and reports 1.
     */
    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues values, String where, String[] selectionArgs) {
        Context ctx = ContextUtil.wrap(getContext());
        switch (uriMatcher.match(uri)) {
            case 3:
                // The caller must pass non-null values; a null ContentValues makes this line
                // throw.
                String uuidStr = values.getAsString("uuid");
                if (UuidStorage.isValid(uuidStr) && UuidStorage.checkCaller(this)) {
                    UuidStorage.saveSelf(ctx, uuidStr);
                    return 1;
                }
                return 0;
            case 4:
                UuidStorage.saveAll(ctx, values.getAsString("uuid"));
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Declared synchronized, so concurrent queries on this provider instance run one at a time.
     */
    @Override // android.content.ContentProvider
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Context ctx = ContextUtil.wrap(getContext());
        int match;
        try {
            // A failure while matching the Uri is reported as "no result" (null) instead of
            // reaching the caller.
            match = uriMatcher.match(uri);
        } catch (Exception e) {
            return null;
        }
        switch (match) {
            // The uuid, uuid_new and query paths give the same answer. An empty or null stored
            // value yields null, not an empty cursor.
            case 0:
            case 6:
            case 1:
                String uuid = UuidStorage.getUuid(ctx);
                if (!TextUtils.isEmpty(uuid)) {
                    return buildUuidCursor(uuid);
                }
                return null;
            // The register path reads the saved value with "" as the default, records it, and
            // returns it only when it is non-empty.
            case 5:
                String registeredUuid = UuidStorage.getSavedUuid(ctx, "");
                if (!TextUtils.isEmpty(registeredUuid)) {
                    UuidRecorder.getInstance().record(ctx, registeredUuid);
                    return buildUuidCursor(registeredUuid);
                }
                return null;
            // The write paths and unmatched Uris give no cursor, because writes go through update.
            case 4:
            case 2:
            case 3:
            default:
                return null;
            // Tries the sources in order and returns the first one that passes isValid: the local
            // value, then the value stored for this package, then the values stored for the other
            // candidate packages, then values read from those packages, then the shared value,
            // then the saved value. Each hit is recorded before it is returned.
            case 10:
                String localUuid = UuidStorage.getLocalUuid(ctx);
                if (UuidStorage.isValid(localUuid)) {
                    UuidRecorder.getInstance().record(ctx, localUuid);
                    return buildUuidCursor(localUuid);
                } else {
                    String selfUuid = UuidStorage.getUuidForPackage(getContext().getPackageName());
                    if (UuidStorage.isValid(selfUuid)) {
                        UuidRecorder.getInstance().record(ctx, selfUuid);
                        return buildUuidCursor(selfUuid);
                    } else {
                        // Candidates come from the package configuration, with this package
                        // removed because it was already checked. If nothing remains, the default
                        // list is used, again without this package. Example: a configuration of
                        // [self] becomes empty, so the defaults minus self are used.
                        List<String> packageNameList = UuidPackages.getPackageNames(ctx, UuidPackages.getConfig(getContext()));
                        String selfPackageName = ctx.getPackageName();
                        packageNameList.remove(selfPackageName);
                        if (packageNameList.size() <= 0) {
                            packageNameList.addAll(UuidPackages.defaultPackages);
                            packageNameList.remove(selfPackageName);
                        }
                        // Both passes follow list order, so the earliest package holding a valid
                        // value wins.
                        for (String packageName : packageNameList) {
                            String uuid2 = UuidStorage.getUuidForPackage(packageName);
                            if (UuidStorage.isValid(uuid2)) {
                                UuidRecorder.getInstance().record(ctx, uuid2);
                                return buildUuidCursor(uuid2);
                            }
                        }
                        // This pass runs only if no candidate had a valid stored value. It reads
                        // each package's value through the wrapped context instead.
                        for (String packageName2 : packageNameList) {
                            String uuid3 = UuidStorage.readUuidFromPackage(ctx, packageName2);
                            if (UuidStorage.isValid(uuid3)) {
                                UuidRecorder.getInstance().record(ctx, uuid3);
                                return buildUuidCursor(uuid3);
                            }
                        }
                        String shareuuid = UuidStorage.getSharedUuid(ctx);
                        if (UuidStorage.isValid(shareuuid)) {
                            UuidRecorder.getInstance().record(ctx, shareuuid);
                            return buildUuidCursor(shareuuid);
                        }
                        String selfSavedUuid = UuidStorage.getSavedUuid(ctx, "");
                        if (UuidStorage.isValid(selfSavedUuid)) {
                            UuidRecorder.getInstance().record(ctx, selfSavedUuid);
                            return buildUuidCursor(selfSavedUuid);
                        }
                        // A saved value that failed isValid above is still returned here if it is
                        // non-empty. Only an empty or null value ends the chain with null.
                        String lastChanceUuid = UuidStorage.getSavedUuid(ctx, "");
                        if (!TextUtils.isEmpty(lastChanceUuid)) {
                            UuidRecorder.getInstance().record(ctx, lastChanceUuid);
                            return buildUuidCursor(lastChanceUuid);
                        }
                        return null;
                    }
                }
        }
    }
}
