/*
 * Tests the app's local database under Robolectric: rows go through the search history DAO, a
 * hand-built version-1 cart table is run through the migration chain, UpgradeHelper's ordering and
 * failure rules are checked, and the app's own open helper upgrades a version-6 file. Each test
 * works on its own database file name, so no test reads another test's tables. The migration tests
 * collect errors through UpgradeHelper.OnError instead of letting them escape, and then assert on
 * the list.
 */
package com.priratia.xgfe.android.kmall.repo.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.repo.vo.AddSourceEnum;
import com.priratia.xgfe.android.kmall.repo.vo.ShoppingCartValLabData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Opens the named file through greenDAO's DevOpenHelper on the Robolectric application context
     * and returns the writable handle, so every test gets a real SQLite database.
     */
    private Database open(String name) {
        return new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), name).getWritableDb();
    }

    @Test
    public void searchHistoryDaoInsertsQueriesAndDeletesRows() {
        DaoSession session = new DaoMaster(open("history.db")).newSession();
        SearchHistoryDao dao = session.getSearchHistoryDao();

        // Both ids are null, so SQLite assigns the keys; the query times 1500 and 2500 ms make
        // "oil" the newer row.
        SearchHistory older = new SearchHistory(null, "rice", new Date(1500));
        SearchHistory newer = new SearchHistory(null, "oil", new Date(2500));
        dao.insert(older);
        dao.insert(newer);
        // greenDAO writes the generated row id back into the entity on insert, and the delete and
        // load below rely on it.
        assertTrue("the key written back after insert", older.getId() != null);

        // Clearing the session empties its identity scope, so the query below reads the rows from
        // the table instead of returning the cached objects that were just inserted.
        session.clear();
        // Sorting by QueryTime descending puts 2500 before 1500: "oil" comes first, and the second
        // row carries rice's date of 1500.
        List<SearchHistory> rows = dao.queryBuilder()
                .orderDesc(SearchHistoryDao.Properties.QueryTime).list();
        assertEquals(2, rows.size());
        assertEquals("oil", rows.get(0).getHistory());
        assertEquals(new Date(1500), rows.get(1).getQueryTime());

        // Removing rice by its key leaves one row, and loading that key afterwards gives null.
        dao.deleteByKey(older.getId());
        assertEquals(1, dao.count());
        assertNull(dao.load(older.getId()));
        dao.deleteAll();
        assertEquals(0, dao.count());
    }

    /** A version-1 shopping cart table, with ADD_SOURCE where version 2 keeps its JSON. */
    private Database versionOneCart() {
        // Builds the version-1 cart table by raw SQL so the upgrade steps meet the table as the
        // old schema left it, then seeds one row: _id 7, CSU_ID 1001, quantity 3, price '12.50',
        // selected 1 and ADD_SOURCE 'page_search'.
        Database db = open("cart.db");
        db.execSQL("CREATE TABLE shopping_cart (_id INTEGER PRIMARY KEY, BRAND TEXT, CSU_DISPLAY_NAME TEXT,"
                + " CSU_ID INTEGER, CSU_NAME TEXT, CTIME INTEGER, SHOPPING_CART_ID INTEGER, ON_SHELF INTEGER,"
                + " OUT_OF_STOCK INTEGER, ORIGIN_PRICE TEXT, PIC_URLS TEXT, PREDICT_ARRIVAL_TIME TEXT, PRICE TEXT,"
                + " PRODUCT_PLACE TEXT, QUANTITY INTEGER, SKU_DESCRIPTION TEXT, SKU_UNIT TEXT, SKU_UNIT_DESC TEXT,"
                + " STOCK INTEGER, STOCK_OUT_DESC TEXT, TAGS TEXT, TEST INTEGER, USER_ID INTEGER, UTIME INTEGER,"
                + " VALID INTEGER, DELETED INTEGER, IS_OFF_LINE INTEGER, SELECTED INTEGER, ADD_SOURCE TEXT)");
        db.execSQL("INSERT INTO shopping_cart (_id, CSU_ID, CSU_NAME, QUANTITY, PRICE, SELECTED, ADD_SOURCE)"
                + " VALUES (7, 1001, 'rice', 3, '12.50', 1, 'page_search')");
        return db;
    }

    @Test
    public void upgradeChainMovesAVersionOneCartToTheNewSchema() {
        Database db = versionOneCart();
        final List<Exception> errors = new ArrayList<>();
        // The cleaning step and the 1-to-2 step are registered, and the chain starts at old
        // version 1; a failing step is reported to the OnError callback, which adds it to errors
        // so the assertion below shows its message.
        UpgradeHelper.create()
                .regUpgrade(new UpgradeCleanShoppingCart())
                .regUpgrade(new Upgrade1to2())
                .doUpgrade(db, 1, new UpgradeHelper.OnError() {
                    @Override
                    public void onError(Exception e) {
                        errors.add(e);
                    }
                });
        assertTrue(errors.toString(), errors.isEmpty());

        // Reads back only columns of the new schema, so the query itself fails if the rebuilt
        // table lacks any of them.
        Cursor c = db.rawQuery("SELECT CSU_ID, QUANTITY, PRICE, ADD_TIME, SELECTED,"
                + " SHOPPING_CART_VAL_LAB_DATA FROM shopping_cart", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(1001, c.getLong(0));
        assertEquals(3, c.getInt(1));
        assertEquals("12.50", c.getString(2));
        assertEquals("ADD_TIME takes the old _id", 7, c.getLong(3));
        assertEquals(1, c.getInt(4));
        // The new JSON column replaces ADD_SOURCE; parsed with Gson, the old value 'page_search'
        // must come back as AddSourceEnum.SEARCH.
        ShoppingCartValLabData data = new Gson().fromJson(c.getString(5), ShoppingCartValLabData.class);
        assertSame(AddSourceEnum.SEARCH, data.getAddSourceEnum());
        c.close();
        // the old columns are gone with the rebuilt table
        assertEquals(-1, db.rawQuery("SELECT * FROM shopping_cart", null).getColumnIndex("ADD_SOURCE"));
    }

    /** An upgrade step that records the order it ran in, and fails when told to. */
    private static Upgrade step(final int version, final List<Integer> ran, final boolean fail) {
        // upgrade records the version in ran before it may throw, so a failing step still shows up
        // in the order list; forOldVersion returns the same number, which is the key the helper
        // sorts and filters on.
        return new Upgrade() {
            @Override
            public void upgrade(Database db, int newVersion) {
                ran.add(version);
                if (fail) {
                    throw new IllegalStateException("step " + version);
                }
            }

            @Override
            public int forOldVersion() {
                return version;
            }
        };
    }

    @Test
    public void upgradeHelperRunsStepsFromTheOldVersionInOrderAndStopsAtAFailure() {
        final List<Integer> ran = new ArrayList<>();
        final List<Exception> errors = new ArrayList<>();
        UpgradeHelper.OnError onError = new UpgradeHelper.OnError() {
            @Override
            public void onError(Exception e) {
                errors.add(e);
            }
        };
        // Steps are registered as 7, 5, 6, and the run starts at old version 6: step 5 is skipped
        // and 6 then 7 run. The database is null because these steps never touch it.
        UpgradeHelper.create().regUpgrade(step(7, ran, false)).regUpgrade(step(5, ran, false))
                .regUpgrade(step(6, ran, false)).doUpgrade(null, 6, onError);
        assertEquals("steps below the old version are skipped, the rest run ascending",
                Arrays.asList(6, 7), ran);

        ran.clear();
        // Starting at 1, step 2 runs first and throws, so step 3 never runs, and the exception
        // reaches onError with its message "step 2".
        UpgradeHelper.create().regUpgrade(step(3, ran, false)).regUpgrade(step(2, ran, true))
                .doUpgrade(null, 1, onError);
        assertEquals("a failing step ends the run", Arrays.asList(2), ran);
        assertEquals("step 2", errors.get(0).getMessage());

        try {
            // Two steps for version 4 raise IllegalArgumentException out of the call itself, so
            // errors still holds only the one entry from the run above.
            UpgradeHelper.create().regUpgrade(step(4, ran, false)).regUpgrade(step(4, ran, false))
                    .doUpgrade(null, 1, onError);
            fail("two steps for one version");
        } catch (IllegalArgumentException expected) {
            assertEquals("the duplicate is refused before onError is reached", 1, errors.size());
        }
    }

    @Test
    public void theAppsOpenHelperDropsTheVersionSixCartTableOnUpgrade() {
        // Creates the version-6 file directly on the platform database, with both tables made by
        // their DAOs and the user version set to 6. Closing it lets DBOpenHelper reopen the file,
        // see version 6 and run its upgrade.
        SQLiteDatabase old = RuntimeEnvironment.getApplication()
                .openOrCreateDatabase("KMallDB-v6", 0, null);
        Database v6 = new StandardDatabase(old);
        SearchHistoryDao.createTable(v6, false);
        ShoppingCartDBDao.createTable(v6, false);
        old.setVersion(6);
        old.close();

        // Opening the same file name through the app's helper performs the upgrade; afterwards
        // only search_history is left of the two tables.
        Database db = new DBOpenHelper(RuntimeEnvironment.getApplication(), "KMallDB-v6",
                LogUtils.getLogger()).getWritableDb();

        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name IN ('shopping_cart', 'search_history')", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("search_history", c.getString(0));
        c.close();
    }
}
