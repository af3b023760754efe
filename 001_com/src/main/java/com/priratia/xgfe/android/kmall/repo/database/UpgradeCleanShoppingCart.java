/*
 * Migrates a database whose old version is 2 by renaming the shopping_cart table aside, creating a
 * new shopping_cart with the columns below, and copying every old row into it. The temporary table
 * is then dropped. The steps must run in this order. The rename frees the table name so the CREATE
 * really builds a new table. The copy then reads from the renamed table, and only after that can
 * it be dropped.
 */
package com.priratia.xgfe.android.kmall.repo.database;

import org.greenrobot.greendao.database.Database;

public class UpgradeCleanShoppingCart implements Upgrade {
    @Override
    public int forOldVersion() {
        // Reports 2 as the old schema version this step handles.
        return 2;
    }

    @Override
    public void upgrade(Database db, int oldV) {
        cleanShoppingCartDatabase(db);
    }

    private void cleanShoppingCartDatabase(Database db) {
        // 将原来的表临时保存一下
        db.execSQL("ALTER TABLE " + "shopping_cart" + " RENAME TO TempOldTable");

        // 将表删除，重新创建表
        StringBuilder constraint = new StringBuilder();
        // IF NOT EXISTS does not skip the create here, because the rename above has already freed
        // the name shopping_cart.
        constraint.append("CREATE TABLE ").append("IF NOT EXISTS ");
        constraint.append("\"shopping_cart\" (");
        // In SQLite an INTEGER PRIMARY KEY column aliases the rowid, and the insert below leaves
        // _id out, so every copied row gets a newly assigned id.
        constraint.append("\"_id\" INTEGER PRIMARY KEY ,");// 0: id
        constraint.append("\"SHOPPING_CART_ID\" INTEGER,");// 1: shoppingCartId
        constraint.append("\"QUANTITY\" INTEGER,");// 2: quantity
        constraint.append("\"OUT_OF_STOCK\" INTEGER,");// 3: outOfStock
        constraint.append("\"CSU_NAME\" TEXT,");// 4: csuName
        constraint.append("\"CSU_ID\" INTEGER,");// 5: csuId
        constraint.append("\"SKU_UNIT_DESC\" TEXT,");// 6: skuUnitDesc
        constraint.append("\"PIC_URLS\" TEXT,");// 7: picUrls
        constraint.append("\"CSU_DISPLAY_NAME\" TEXT,");// 8: csuDisplayName
        constraint.append("\"ON_SHELF\" INTEGER,");// 9: onShelf
        constraint.append("\"ORIGIN_PRICE\" TEXT,");// 10: originPrice
        constraint.append("\"PRICE\" TEXT,");// 11: price
        constraint.append("\"PREDICT_ARRIVAL_TIME\" TEXT,");// 12: predictArrivalTime
        constraint.append("\"STOCK_OUT_DESC\" TEXT,");// 13: stockOutDesc
        constraint.append("\"STOCK\" INTEGER,");// 14: stock
        constraint.append("\"TAGS\" TEXT,");// 15: tags
        constraint.append("\"SHOPPING_CART_VAL_LAB_DATA\" TEXT,");// 16: shoppingCartValLabData
        constraint.append("\"ADD_TIME\" INTEGER,");// 17: addTime
        constraint.append("\"SELECTED\" INTEGER);");// 18: selected
        db.execSQL(constraint.toString());

        // 将原来的数据转移到新表
        StringBuilder insertColumn = new StringBuilder();
        // Insert and select lists are built from this one string, so the columns stay in the same
        // positions on both sides. The SELECT reads each of these columns except ADD_TIME from the
        // old table, so those columns must already exist there or the copy fails.
        insertColumn.append("SHOPPING_CART_ID, ");
        insertColumn.append("QUANTITY, ");
        insertColumn.append("OUT_OF_STOCK, ");
        insertColumn.append("CSU_NAME, ");
        insertColumn.append("CSU_ID, ");
        insertColumn.append("SKU_UNIT_DESC, ");
        insertColumn.append("PIC_URLS, ");
        insertColumn.append("CSU_DISPLAY_NAME, ");
        insertColumn.append("ON_SHELF, ");
        insertColumn.append("ORIGIN_PRICE, ");
        insertColumn.append("PRICE, ");
        insertColumn.append("PREDICT_ARRIVAL_TIME, ");
        insertColumn.append("STOCK_OUT_DESC, ");
        insertColumn.append("STOCK, ");
        insertColumn.append("TAGS, ");
        insertColumn.append("SHOPPING_CART_VAL_LAB_DATA, ");
        insertColumn.append("ADD_TIME, ");
        insertColumn.append("SELECTED");

        // ADD_TIME 取旧表的 _id
        String selectColumn = insertColumn.toString().replace("ADD_TIME, ", "_id, ");

        // Copies all rows in a single INSERT ... SELECT statement.
        db.execSQL("INSERT INTO shopping_cart (" + insertColumn + ")" + " SELECT " + selectColumn +
                " FROM " + "TempOldTable");

        // 删除临时表
        db.execSQL("DROP TABLE TempOldTable");
    }
}
