/*
 * Maps ShoppingCartDB entities to rows of the SQLite table shopping_cart, with one column for each
 * of the twenty fields. On a write, greenDAO calls one of the bindValues overloads to fill an
 * insert or update statement. On a read, it calls readKey or readEntity on a cursor positioned at
 * the row. Lists, BigDecimal prices and ShoppingCartValLabData go through converter instances and
 * are stored as TEXT, while Boolean fields are stored as INTEGER 0 or 1. The column order is the
 * same in Properties, createTable, the bind indexes (1-based) and the cursor offsets (0-based),
 * and every change to the schema must keep all four in step.
 */
package com.priratia.xgfe.android.kmall.repo.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.priratia.xgfe.android.kmall.common.converter.BigDecimalConverter;
import com.priratia.xgfe.android.kmall.common.converter.IntegerListConverter;
import com.priratia.xgfe.android.kmall.common.converter.ShoppingCartValLabDataConverter;
import com.priratia.xgfe.android.kmall.common.converter.StringListConverter;
import com.priratia.xgfe.android.kmall.repo.vo.ShoppingCartValLabData;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "shopping_cart".
*/
public class ShoppingCartDBDao extends AbstractDao<ShoppingCartDB, Long> {

    /**
     * Used as the table name when greenDAO builds its statements; createTable and dropTable write
     * the same name literally, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "shopping_cart";
    /**
     * One converter instance per converted property, shared by both bindValues overloads and both
     * readEntity methods. Whatever convertToDatabaseValue writes must be readable by
     * convertToEntityProperty on the same converter, or a saved row will not load back into the
     * same value.
     */
    private final StringListConverter picUrlsConverter = new StringListConverter();
    private final BigDecimalConverter originPriceConverter = new BigDecimalConverter();
    private final BigDecimalConverter priceConverter = new BigDecimalConverter();
    private final IntegerListConverter tagsConverter = new IntegerListConverter();
    private final ShoppingCartValLabDataConverter shoppingCartValLabDataConverter = new ShoppingCartValLabDataConverter();

    /**
     * Properties of entity ShoppingCartDB.<br/>
     * Used for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal and matches the cursor offset used in
         * readEntity, so Id is offset 0 and Selected is offset 19. Id is the only property marked
         * as the primary key, mapped to column _id. Converted fields such as PicUrls, prices, Tags
         * and ShoppingCartValLabData are declared as String because that is their stored type.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ShoppingCartId = new Property(1, Long.class, "shoppingCartId", false, "SHOPPING_CART_ID");
        public final static Property Quantity = new Property(2, Integer.class, "quantity", false, "QUANTITY");
        public final static Property OutOfStock = new Property(3, Integer.class, "outOfStock", false, "OUT_OF_STOCK");
        public final static Property CsuName = new Property(4, String.class, "csuName", false, "CSU_NAME");
        public final static Property CsuId = new Property(5, Long.class, "csuId", false, "CSU_ID");
        public final static Property SkuUnitDesc = new Property(6, String.class, "skuUnitDesc", false, "SKU_UNIT_DESC");
        public final static Property PicUrls = new Property(7, String.class, "picUrls", false, "PIC_URLS");
        public final static Property CsuDisplayName = new Property(8, String.class, "csuDisplayName", false, "CSU_DISPLAY_NAME");
        public final static Property OnShelf = new Property(9, Integer.class, "onShelf", false, "ON_SHELF");
        public final static Property OriginPrice = new Property(10, String.class, "originPrice", false, "ORIGIN_PRICE");
        public final static Property Price = new Property(11, String.class, "price", false, "PRICE");
        public final static Property PricingTag = new Property(12, Boolean.class, "pricingTag", false, "PRICING_TAG");
        public final static Property PredictArrivalTime = new Property(13, String.class, "predictArrivalTime", false, "PREDICT_ARRIVAL_TIME");
        public final static Property StockOutDesc = new Property(14, String.class, "stockOutDesc", false, "STOCK_OUT_DESC");
        public final static Property Stock = new Property(15, Integer.class, "stock", false, "STOCK");
        public final static Property Tags = new Property(16, String.class, "tags", false, "TAGS");
        public final static Property ShoppingCartValLabData = new Property(17, String.class, "shoppingCartValLabData", false, "SHOPPING_CART_VAL_LAB_DATA");
        public final static Property AddTime = new Property(18, Long.class, "addTime", false, "ADD_TIME");
        public final static Property Selected = new Property(19, Boolean.class, "selected", false, "SELECTED");
    }


    /**
     * Builds the DAO without a session; the config supplies the database and the table metadata.
     */
    public ShoppingCartDBDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also keeps the owning DaoSession.
     */
    public ShoppingCartDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set to true, the statement does nothing when the table is already
        // there, so it can run on every open without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column types follow the Java types: Long, Integer and Boolean map to INTEGER, while
        // String and every converted field map to TEXT. Because _id is INTEGER PRIMARY KEY, SQLite
        // uses it as the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"shopping_cart\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SHOPPING_CART_ID\" INTEGER," + // 1: shoppingCartId
                "\"QUANTITY\" INTEGER," + // 2: quantity
                "\"OUT_OF_STOCK\" INTEGER," + // 3: outOfStock
                "\"CSU_NAME\" TEXT," + // 4: csuName
                "\"CSU_ID\" INTEGER," + // 5: csuId
                "\"SKU_UNIT_DESC\" TEXT," + // 6: skuUnitDesc
                "\"PIC_URLS\" TEXT," + // 7: picUrls
                "\"CSU_DISPLAY_NAME\" TEXT," + // 8: csuDisplayName
                "\"ON_SHELF\" INTEGER," + // 9: onShelf
                "\"ORIGIN_PRICE\" TEXT," + // 10: originPrice
                "\"PRICE\" TEXT," + // 11: price
                "\"PRICING_TAG\" INTEGER," + // 12: pricingTag
                "\"PREDICT_ARRIVAL_TIME\" TEXT," + // 13: predictArrivalTime
                "\"STOCK_OUT_DESC\" TEXT," + // 14: stockOutDesc
                "\"STOCK\" INTEGER," + // 15: stock
                "\"TAGS\" TEXT," + // 16: tags
                "\"SHOPPING_CART_VAL_LAB_DATA\" TEXT," + // 17: shoppingCartValLabData
                "\"ADD_TIME\" INTEGER," + // 18: addTime
                "\"SELECTED\" INTEGER);"); // 19: selected
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set to false, SQLite raises an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"shopping_cart\"";
        db.execSQL(sql);
    }

    /**
     * Fills the twenty placeholders in column order, from 1 for id to 20 for selected, and skips
     * any null field. For example, an entity with id null, quantity 3, pricingTag false and
     * selected true binds nothing at 1, 3 at index 3, 0 at index 13 and 1 at index 20. Every other
     * placeholder stays NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ShoppingCartDB entity) {
        // Null fields are skipped rather than bound as NULL, so clearing first stops a value from
        // an earlier entity, bound on the same statement, from being written into this row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null, the _id placeholder stays NULL and SQLite assigns a new rowid on
            // insert; updateKeyAfterInsert then copies that rowid back into the entity.
            stmt.bindLong(1, id);
        }
 
        Long shoppingCartId = entity.getShoppingCartId();
        if (shoppingCartId != null) {
            stmt.bindLong(2, shoppingCartId);
        }
 
        Integer quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindLong(3, quantity);
        }
 
        Integer outOfStock = entity.getOutOfStock();
        if (outOfStock != null) {
            stmt.bindLong(4, outOfStock);
        }
 
        String csuName = entity.getCsuName();
        if (csuName != null) {
            stmt.bindString(5, csuName);
        }
 
        Long csuId = entity.getCsuId();
        if (csuId != null) {
            stmt.bindLong(6, csuId);
        }
 
        String skuUnitDesc = entity.getSkuUnitDesc();
        if (skuUnitDesc != null) {
            stmt.bindString(7, skuUnitDesc);
        }
 
        List<String> picUrls = entity.getPicUrls();
        if (picUrls != null) {
            // The list is stored as a single string made by the converter, and a null list gives a
            // NULL column instead of calling the converter.
            stmt.bindString(8, picUrlsConverter.convertToDatabaseValue(picUrls));
        }
 
        String csuDisplayName = entity.getCsuDisplayName();
        if (csuDisplayName != null) {
            stmt.bindString(9, csuDisplayName);
        }
 
        Integer onShelf = entity.getOnShelf();
        if (onShelf != null) {
            stmt.bindLong(10, onShelf);
        }
 
        BigDecimal originPrice = entity.getOriginPrice();
        if (originPrice != null) {
            // Prices are stored as TEXT through the converter rather than as a number.
            stmt.bindString(11, originPriceConverter.convertToDatabaseValue(originPrice));
        }
 
        BigDecimal price = entity.getPrice();
        if (price != null) {
            stmt.bindString(12, priceConverter.convertToDatabaseValue(price));
        }
 
        Boolean pricingTag = entity.getPricingTag();
        if (pricingTag != null) {
            // Booleans are stored as 1 or 0; readEntity turns any non-zero value back into true.
            stmt.bindLong(13, pricingTag ? 1L: 0L);
        }
 
        String predictArrivalTime = entity.getPredictArrivalTime();
        if (predictArrivalTime != null) {
            stmt.bindString(14, predictArrivalTime);
        }
 
        String stockOutDesc = entity.getStockOutDesc();
        if (stockOutDesc != null) {
            stmt.bindString(15, stockOutDesc);
        }
 
        Integer stock = entity.getStock();
        if (stock != null) {
            stmt.bindLong(16, stock);
        }
 
        List<Integer> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(17, tagsConverter.convertToDatabaseValue(tags));
        }
 
        ShoppingCartValLabData shoppingCartValLabData = entity.getShoppingCartValLabData();
        if (shoppingCartValLabData != null) {
            stmt.bindString(18, shoppingCartValLabDataConverter.convertToDatabaseValue(shoppingCartValLabData));
        }
 
        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(19, addTime);
        }
 
        Boolean selected = entity.getSelected();
        if (selected != null) {
            stmt.bindLong(20, selected ? 1L: 0L);
        }
    }

    /**
     * The same binding as the DatabaseStatement overload, for Android's SQLiteStatement. Indexes
     * and converters must match the other overload exactly, so any column change has to be made in
     * both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShoppingCartDB entity) {
        // Clears old values for the same reason as in the other overload, since null fields are
        // left unbound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long shoppingCartId = entity.getShoppingCartId();
        if (shoppingCartId != null) {
            stmt.bindLong(2, shoppingCartId);
        }
 
        Integer quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindLong(3, quantity);
        }
 
        Integer outOfStock = entity.getOutOfStock();
        if (outOfStock != null) {
            stmt.bindLong(4, outOfStock);
        }
 
        String csuName = entity.getCsuName();
        if (csuName != null) {
            stmt.bindString(5, csuName);
        }
 
        Long csuId = entity.getCsuId();
        if (csuId != null) {
            stmt.bindLong(6, csuId);
        }
 
        String skuUnitDesc = entity.getSkuUnitDesc();
        if (skuUnitDesc != null) {
            stmt.bindString(7, skuUnitDesc);
        }
 
        List<String> picUrls = entity.getPicUrls();
        if (picUrls != null) {
            stmt.bindString(8, picUrlsConverter.convertToDatabaseValue(picUrls));
        }
 
        String csuDisplayName = entity.getCsuDisplayName();
        if (csuDisplayName != null) {
            stmt.bindString(9, csuDisplayName);
        }
 
        Integer onShelf = entity.getOnShelf();
        if (onShelf != null) {
            stmt.bindLong(10, onShelf);
        }
 
        BigDecimal originPrice = entity.getOriginPrice();
        if (originPrice != null) {
            stmt.bindString(11, originPriceConverter.convertToDatabaseValue(originPrice));
        }
 
        BigDecimal price = entity.getPrice();
        if (price != null) {
            stmt.bindString(12, priceConverter.convertToDatabaseValue(price));
        }
 
        Boolean pricingTag = entity.getPricingTag();
        if (pricingTag != null) {
            stmt.bindLong(13, pricingTag ? 1L: 0L);
        }
 
        String predictArrivalTime = entity.getPredictArrivalTime();
        if (predictArrivalTime != null) {
            stmt.bindString(14, predictArrivalTime);
        }
 
        String stockOutDesc = entity.getStockOutDesc();
        if (stockOutDesc != null) {
            stmt.bindString(15, stockOutDesc);
        }
 
        Integer stock = entity.getStock();
        if (stock != null) {
            stmt.bindLong(16, stock);
        }
 
        List<Integer> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(17, tagsConverter.convertToDatabaseValue(tags));
        }
 
        ShoppingCartValLabData shoppingCartValLabData = entity.getShoppingCartValLabData();
        if (shoppingCartValLabData != null) {
            stmt.bindString(18, shoppingCartValLabDataConverter.convertToDatabaseValue(shoppingCartValLabData));
        }
 
        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(19, addTime);
        }
 
        Boolean selected = entity.getSelected();
        if (selected != null) {
            stmt.bindLong(20, selected ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, read at the offset the caller gives.
        // A NULL _id gives null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ShoppingCartDB readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the twenty columns starting at offset, so a caller can point to
        // this table's columns inside a wider joined row. Each NULL column becomes a null field.
        // Converted columns are only passed to their converter when they are not NULL, and the two
        // Boolean columns are read as short, with 0 meaning false and anything else true.
        ShoppingCartDB entity = new ShoppingCartDB(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // shoppingCartId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // quantity
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // outOfStock
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // csuName
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // csuId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // skuUnitDesc
            cursor.isNull(offset + 7) ? null : picUrlsConverter.convertToEntityProperty(cursor.getString(offset + 7)), // picUrls
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // csuDisplayName
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // onShelf
            cursor.isNull(offset + 10) ? null : originPriceConverter.convertToEntityProperty(cursor.getString(offset + 10)), // originPrice
            cursor.isNull(offset + 11) ? null : priceConverter.convertToEntityProperty(cursor.getString(offset + 11)), // price
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // pricingTag
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // predictArrivalTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // stockOutDesc
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // stock
            cursor.isNull(offset + 16) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 16)), // tags
            cursor.isNull(offset + 17) ? null : shoppingCartValLabDataConverter.convertToEntityProperty(cursor.getString(offset + 17)), // shoppingCartValLabData
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // addTime
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0 // selected
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ShoppingCartDB entity, int offset) {
        // Reads the same columns as the constructor-based readEntity, but sets them on an existing
        // entity. Every field is overwritten, so a NULL column clears a value the entity held
        // before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setShoppingCartId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setQuantity(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setOutOfStock(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCsuName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCsuId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSkuUnitDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPicUrls(cursor.isNull(offset + 7) ? null : picUrlsConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setCsuDisplayName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOnShelf(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setOriginPrice(cursor.isNull(offset + 10) ? null : originPriceConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setPrice(cursor.isNull(offset + 11) ? null : priceConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setPricingTag(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setPredictArrivalTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStockOutDesc(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStock(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setTags(cursor.isNull(offset + 16) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setShoppingCartValLabData(cursor.isNull(offset + 17) ? null : shoppingCartValLabDataConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setAddTime(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setSelected(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ShoppingCartDB entity, long rowId) {
        // Writes the rowid that SQLite assigned into the entity's id, so that an entity inserted
        // with a null id can be updated or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ShoppingCartDB entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ShoppingCartDB entity) {
        // Unlike getKey, this calls getId directly, so the entity passed in must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update entities in place, and readEntity with an existing
        // entity depends on that.
        return true;
    }
    
}
