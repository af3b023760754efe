/*
 * Moves the shopping_cart table from schema version 1 to version 2 while keeping its rows. It
 * copies the old table under a new name, recreates shopping_cart with the new columns, copies
 * every row across with ADD_SOURCE going into SHOPPING_CART_VAL_LAB_DATA, and then drops the copy.
 * A last pass rewrites that column in each row as the Gson JSON of a ShoppingCartValLabData built
 * from the stored source string.
 */
package com.priratia.xgfe.android.kmall.repo.database;

import android.database.Cursor;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.repo.vo.AddSourceEnum;
import com.priratia.xgfe.android.kmall.repo.vo.ShoppingCartValLabData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库从版本 1 升级到 2，升级步骤：
 * 先把原来的表重命名为临时表：shopping_cart_temp，
 * 新建表 shopping_cart，
 * 把临时表的数据都添加到新表（ADD_SOURCE 写入 SHOPPING_CART_VAL_LAB_DATA），
 * 删掉临时表，
 * 再把 SHOPPING_CART_VAL_LAB_DATA 转换成 JSON
 */
public class Upgrade1to2 implements Upgrade {


    /**
     * Tells the caller this step applies to databases at version 1.
     */
    @Override
    public int forOldVersion() {
        return 1;
    }

    /**
     * The oldVersion argument is not read; this step assumes a version 1 table is present.
     */
    @Override
    public void upgrade(Database db, int oldVersion) {
        upgradeDbFrom1To2(db);
    }

    private void upgradeDbFrom1To2(Database db) {
        // Renaming first frees the name shopping_cart for the new table while the old rows stay
        // readable for the copy below.
        db.execSQL("alter table shopping_cart rename to shopping_cart_temp;");

        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append("IF NOT EXISTS ");
        sb.append("\"shopping_cart\" (");
        sb.append("\"_id\" INTEGER PRIMARY KEY ,");// 0: id
        sb.append("\"BRAND\" TEXT,");// 1: brand
        sb.append("\"CSU_DISPLAY_NAME\" TEXT,");// 2: csuDisplayName
        sb.append("\"CSU_ID\" INTEGER,");// 3: csuId
        sb.append("\"CSU_NAME\" TEXT,");// 4: csuName
        sb.append("\"CTIME\" INTEGER,");// 5: ctime
        sb.append("\"SHOPPING_CART_ID\" INTEGER,");// 6: shoppingCartId
        sb.append("\"ON_SHELF\" INTEGER,");// 7: onShelf
        sb.append("\"OUT_OF_STOCK\" INTEGER,");// 8: outOfStock
        sb.append("\"ORIGIN_PRICE\" TEXT,");// 9: originPrice
        sb.append("\"PIC_URLS\" TEXT,");// 10: picUrls
        sb.append("\"PREDICT_ARRIVAL_TIME\" TEXT,");// 11: predictArrivalTime
        sb.append("\"PRICE\" TEXT,");// 12: price
        sb.append("\"PRODUCT_PLACE\" TEXT,");// 13: productPlace
        sb.append("\"QUANTITY\" INTEGER,");// 14: quantity
        sb.append("\"SKU_DESCRIPTION\" TEXT,");// 15: skuDescription
        sb.append("\"SKU_UNIT\" TEXT,");// 16: skuUnit
        sb.append("\"SKU_UNIT_DESC\" TEXT,");// 17: skuUnitDesc
        sb.append("\"STOCK\" INTEGER,");// 18: stock
        sb.append("\"STOCK_OUT_DESC\" TEXT,");// 19: stockOutDesc
        sb.append("\"TAGS\" TEXT,");// 20: tags
        sb.append("\"TEST\" INTEGER,");// 21: test
        sb.append("\"USER_ID\" INTEGER,");// 22: userId
        sb.append("\"UTIME\" INTEGER,");// 23: utime
        sb.append("\"VALID\" INTEGER,");// 24: valid
        sb.append("\"DELETED\" INTEGER,");// 25: deleted
        sb.append("\"IS_OFF_LINE\" INTEGER,");// 26: isOffLine
        sb.append("\"SELECTED\" INTEGER,");// 27: selected
        sb.append("\"SHOPPING_CART_VAL_LAB_DATA\" TEXT);");// 28: shoppingCartValLabData

        db.execSQL(sb.toString());
        // INSERT ... SELECT matches columns by position, not by name, so the 29th selected column,
        // ADD_SOURCE, fills SHOPPING_CART_VAL_LAB_DATA. The statement fails if the old table lacks
        // any of the selected columns.
        db.execSQL("insert into shopping_cart("
                + "_id, BRAND, CSU_DISPLAY_NAME, CSU_ID, CSU_NAME ,CTIME, SHOPPING_CART_ID, ON_SHELF, OUT_OF_STOCK,"
                + " ORIGIN_PRICE, PIC_URLS, PREDICT_ARRIVAL_TIME, PRICE, PRODUCT_PLACE, QUANTITY, SKU_DESCRIPTION,"
                + " SKU_UNIT, SKU_UNIT_DESC, STOCK, STOCK_OUT_DESC, TAGS, TEST, USER_ID, UTIME, VALID, DELETED,"
                + " IS_OFF_LINE, SELECTED, SHOPPING_CART_VAL_LAB_DATA)"
                + "select "
                + "_id, BRAND, CSU_DISPLAY_NAME,CSU_ID, CSU_NAME ,CTIME, SHOPPING_CART_ID, ON_SHELF, OUT_OF_STOCK,"
                + " ORIGIN_PRICE, PIC_URLS, PREDICT_ARRIVAL_TIME, PRICE, PRODUCT_PLACE, QUANTITY, SKU_DESCRIPTION,"
                + " SKU_UNIT, SKU_UNIT_DESC, STOCK, STOCK_OUT_DESC, TAGS, TEST, USER_ID, UTIME, VALID, DELETED,"
                + " IS_OFF_LINE, SELECTED, ADD_SOURCE from shopping_cart_temp;");

        db.execSQL("drop table shopping_cart_temp;");


        // 把原来的来源字符串转换成 ShoppingCartValLabData 的 JSON
        Cursor cursor = db.rawQuery("select * from shopping_cart", null);

        // Updates are collected first and run only after the cursor is closed, so the table is not
        // changed while the query is still going over its rows.
        List<String> list = new ArrayList<>();

        while (cursor.moveToNext()) {
            int idIndex = cursor.getColumnIndex("_id");
            int dataIndex = cursor.getColumnIndex("SHOPPING_CART_VAL_LAB_DATA");
            String source = null;
            // A row is skipped when either column is not found in the result; getColumnIndex gives
            // -1 in that case.
            if (dataIndex >= 0 && idIndex >= 0) {
                source = cursor.getString(dataIndex);
                ShoppingCartValLabData shoppingCartValLabData = new ShoppingCartValLabData(AddSourceEnum.fromString(source));
                // The enum parsed from the old source string is wrapped in a
                // ShoppingCartValLabData and turned into JSON, which becomes the column's new
                // content.
                final String json = new Gson().toJson(shoppingCartValLabData);

                list.add("update shopping_cart set SHOPPING_CART_VAL_LAB_DATA='" + json + "'" +
                        " where _id='" + String.valueOf(cursor.getInt(idIndex)) + "';");

            }
        }
        cursor.close();

        // Each row gets its own UPDATE statement, matched on that row's _id.
        for (String l : list) {
            db.execSQL(l);
        }

    }

}
