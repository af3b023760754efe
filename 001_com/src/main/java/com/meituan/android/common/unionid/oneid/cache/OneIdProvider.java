package com.meituan.android.common.unionid.oneid.cache;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Use ContentProvider to realize interprocess data sharing.
 *
 */
public class OneIdProvider extends ContentProvider {

    private static final String TAG = "OneIdProvider";
    /**
     * The root code is -1, the same as UriMatcher.NO_MATCH, so any URI that fits no registered
     * path matches as -1 and reaches the default branches. Being static, the matcher is shared by
     * every instance.
     */
    private static final UriMatcher mUriMatcher = new UriMatcher(-1);
    /**
     * Appended to a package name to form the authority; for example, package "a.b" gives authority
     * "a.b.OneIdProvider".
     */
    public static final String AUTHORITY = ".OneIdProvider";
    public static final String SCHEME = "content://";
    /**
     * These codes serve both as UriMatcher results and as getUri's type argument; only 0, 1, 3 and
     * 4 get a path in getUri and a registration in onCreate.
     */
    public static final int TYPE_QUERY_ONE_ID = 0;
    public static final int TYPE_SAVE_ONE_ID = 1;
    public static final int TYPE_QUERY_LOCAL_ID = 3;
    public static final int TYPE_SAVE_LOCAL_ID = 4;
    public static final int TYPE_QUERY_DPID = 5;
    public static final int TYPE_SAVE_DPID = 6;
    private String mThisPackageName = null;
    private Context mContext = null;

    public static final Uri getUri(String packageName, int type) {
        String path = "";
        switch (type) {
            case TYPE_QUERY_ONE_ID:
                path = "/query";
                break;
            case TYPE_SAVE_ONE_ID:
                path = "/save";
                break;
            case TYPE_QUERY_LOCAL_ID:
                path = "/query_local_id";
                break;
            case TYPE_SAVE_LOCAL_ID:
                path = "/save_local_id";
                break;
            default:
                break;
        }
        return Uri.parse(SCHEME + packageName + AUTHORITY + path);
    }

    @Override
    public boolean onCreate() {
        // Keeps the application context rather than the provider's own for the later preference
        // lookups.
        mContext = getContext().getApplicationContext();
        mThisPackageName = getContext().getPackageName();
        // Registers the paths under this app's own authority; it must equal what getUri builds
        // from the same package name, or requests fall to the default branches.
        mUriMatcher.addURI(mThisPackageName + AUTHORITY, "query", TYPE_QUERY_ONE_ID);
        mUriMatcher.addURI(mThisPackageName + AUTHORITY, "save", TYPE_SAVE_ONE_ID);
        mUriMatcher.addURI(mThisPackageName + AUTHORITY, "query_local_id", TYPE_QUERY_LOCAL_ID);
        mUriMatcher.addURI(mThisPackageName + AUTHORITY, "save_local_id", TYPE_SAVE_LOCAL_ID);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Stays null when the stored value is empty or the read throws, so a null cursor means "no
        // value" to the caller.
        Cursor cursor = null;
        // Only the two query paths are handled; save paths and unknown URIs throw instead of
        // returning null.
        switch (mUriMatcher.match(uri)) {
            case TYPE_QUERY_ONE_ID:
                try {
                    String oneId = OneIdSharePref.getInstance(mContext).getOneId();
                    if (!TextUtils.isEmpty(oneId)) {
                        cursor = createOneIdCursor(oneId);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "query oneId: ", e);
                }
                break;
            case TYPE_QUERY_LOCAL_ID:
                try {
                    String localId = OneIdSharePref.getInstance(mContext).getLocalSimulatedOneid();
                    if (!TextUtils.isEmpty(localId)) {
                        cursor = createLocalIdCursor(localId);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "query localId: ", e);
                }
                break;
            default:
                throw new IllegalArgumentException("unknown URI " + uri);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Returns 1 only when a non-empty value was stored; a missing or empty value, or a failed
        // write, returns 0. The ContentValues keys "oneid" and "localId" match the column names
        // the query cursors use.
        switch (mUriMatcher.match(uri)) {
            case TYPE_SAVE_ONE_ID:
                String oneId = values.getAsString("oneid");
                if (!TextUtils.isEmpty(oneId)) {
                    try {
                        OneIdSharePref.getInstance(mContext).setOneId(oneId);
                        return 1;
                    } catch (Exception e) {
                        Log.e(TAG, "update oneId: ", e);
                    }
                }
                break;
            case TYPE_SAVE_LOCAL_ID:
                String localId = values.getAsString("localId");
                if (!TextUtils.isEmpty(localId)) {
                    try {
                        OneIdSharePref.getInstance(mContext).setLocalSimulatedOneid(localId);
                        return 1;
                    } catch (Exception e) {
                        Log.e(TAG, "update localId: ", e);
                    }
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return 0;
    }

    /**
     * Builds an in-memory cursor with one column and one row; its column name is the same key
     * update reads from ContentValues.
     */
    private Cursor createOneIdCursor(String oneId) {
        String[] columns = {"oneid"};
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(new Object[]{oneId});
        return cursor;
    }

    /**
     * Same one-row layout as createOneIdCursor, under the column "localId".
     */
    private Cursor createLocalIdCursor(String localId) {
        String[] columns = {"localId"};
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(new Object[]{localId});
        return cursor;
    }
}
