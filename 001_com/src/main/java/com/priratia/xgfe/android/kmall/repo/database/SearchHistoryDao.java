/*
 * Maps SearchHistory entities to the search_history table for greenDAO. createTable and dropTable
 * manage the schema. The bindValues overloads write an entity's three fields into statement slots
 * 1 to 3, and the readEntity and readKey methods turn the cursor columns at offset+0 to offset+2
 * back into fields. Column order is shared by the Properties ordinals, the CREATE TABLE text, the
 * bind indices and the cursor offsets, so a new or reordered column must change all four together.
 * Each method except isEntityUpdateable first asks PatchProxy.isSupport whether a replacement
 * exists; if one does, it returns what PatchProxy.accessDispatch yields and skips its own body.
 */
package com.priratia.xgfe.android.kmall.repo.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SearchHistoryDao extends AbstractDao<SearchHistory, Long> {

  /**
   * Static hook passed to every PatchProxy call in this class; the field of the same name in
   * Properties is a separate field.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Matches the table name written literally into the createTable and dropTable SQL; those strings
   * are not built from this constant, so a rename must touch all three.
   */
  public static final String TABLENAME = "search_history";

  /**
   * Properties of entity SearchHistory.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Column _id with the primary-key flag set is the key; each ordinal equals the cursor offset
     * added in readEntity and is one less than the 1-based index used in bindValues.
     */
    public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    public static final Property History = new Property(1, String.class, "history", false, "HISTORY");
    /**
     * Declared as Date but stored in an INTEGER column as milliseconds since the epoch, through
     * getTime when binding and new Date(long) when reading.
     */
    public static final Property QueryTime = new Property(2, Date.class, "queryTime", false, "QUERY_TIME");
  }


  /**
   * The superclass constructor runs before the patch check, so even a patched construction gets
   * its config set; the early return only skips an otherwise empty remainder.
   */
  public SearchHistoryDao(DaoConfig config) {
    super(config);
    if (PatchProxy
        .isSupport(new Object[]{config}, this, changeQuickRedirect, false,
            "fe99be0e6a1267f56f5e29f7eda575b5", 4611686018427387904L,
            new Class[]{DaoConfig.class}, Void.TYPE)) {
      PatchProxy
          .accessDispatch(new Object[]{config}, this, changeQuickRedirect, false,
              "fe99be0e6a1267f56f5e29f7eda575b5",
              new Class[]{DaoConfig.class}, Void.TYPE);
      return;
    }
  }

  /**
   * Same as the single-argument form, but also hands the owning DaoSession to the superclass.
   */
  public SearchHistoryDao(DaoConfig config,
      DaoSession daoSession) {
    super(config, daoSession);
    if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false,
        "5f3f77d8fe0731e01c1a647d6b0431d2", 4611686018427387904L,
        new Class[]{DaoConfig.class, DaoSession.class},
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false,
          "5f3f77d8fe0731e01c1a647d6b0431d2",
          new Class[]{DaoConfig.class, DaoSession.class},
          Void.TYPE);
      return;
    }
  }

  /**
   * Creates the underlying database table.
   */
  public static void createTable(Database db, boolean ifNotExists) {
    // The boolean flag is boxed as a Byte 1 or 0 for the argument array, while the declared
    // parameter type stays boolean.class.
    if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, "e11d5518f68315e0dcecfe9d88230c08", 4611686018427387904L,
        new Class[]{Database.class, boolean.class},
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)},
          null, changeQuickRedirect, true, "e11d5518f68315e0dcecfe9d88230c08",
          new Class[]{Database.class, boolean.class},
          Void.TYPE);
      return;
    }
    // With false, creating over an existing table makes SQLite fail; with true, an existing table
    // and its rows are left untouched.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    // _id is INTEGER PRIMARY KEY, so SQLite makes it an alias of the rowid: inserting with a null
    // id gets a generated rowid, which updateKeyAfterInsert then copies into the entity.
    db.execSQL("CREATE TABLE " + constraint + "\"search_history\" (" +
        "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
        "\"HISTORY\" TEXT," + // 1: history
        "\"QUERY_TIME\" INTEGER);"); // 2: queryTime
  }

  /**
   * Drops the underlying database table.
   */
  public static void dropTable(Database db, boolean ifExists) {
    if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, "a31c0fec27a77f73cf42a2781f33f8ec", 4611686018427387904L,
        new Class[]{Database.class, boolean.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null,
          changeQuickRedirect, true, "a31c0fec27a77f73cf42a2781f33f8ec",
          new Class[]{Database.class, boolean.class}, Void.TYPE);
      return;
    }
    // With ifExists false, dropping a missing table makes SQLite fail; with true it does nothing.
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"search_history\"";
    db.execSQL(sql);
  }

  @Override
  public final void bindValues(SQLiteStatement stmt, SearchHistory entity) {
    if (PatchProxy
        .isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false,
            "1ff10f51d733781a4504d4ef0549ab0e", 4611686018427387904L,
            new Class[]{SQLiteStatement.class, SearchHistory.class}, Void.TYPE)) {
      PatchProxy
          .accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false,
              "1ff10f51d733781a4504d4ef0549ab0e",
              new Class[]{SQLiteStatement.class, SearchHistory.class}, Void.TYPE);
      return;
    }
    // Statements are reused across entities, so clearing first makes each null field below stay
    // SQL NULL instead of keeping the previous entity's value; an entity whose history is null
    // leaves slot 2 NULL.
    stmt.clearBindings();

    Long id = entity.getId();
    if (id != null) {
      // A null id leaves slot 1 NULL, which lets SQLite assign the rowid on insert.
      stmt.bindLong(1, id);
    }

    String history = entity.getHistory();
    if (history != null) {
      stmt.bindString(2, history);
    }

    Date queryTime = entity.getQueryTime();
    if (queryTime != null) {
      // A Date at epoch millisecond 1000 is bound as the long 1000 and read back as an equal Date.
      stmt.bindLong(3, queryTime.getTime());
    }
  }

  /**
   * Same binding as the SQLiteStatement overload but through greenDAO's database wrapper; the two
   * bodies must stay identical or stored rows would differ by code path.
   */
  @Override
  public final void bindValues(DatabaseStatement stmt, SearchHistory entity) {
    if (PatchProxy
        .isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false,
            "0a86aa79976ac0ae05c287df2990606e", 4611686018427387904L,
            new Class[]{DatabaseStatement.class, SearchHistory.class}, Void.TYPE)) {
      PatchProxy
          .accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false,
              "0a86aa79976ac0ae05c287df2990606e", new Class[]{DatabaseStatement.class, SearchHistory.class},
              Void.TYPE);
      return;
    }
    stmt.clearBindings();

    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }

    String history = entity.getHistory();
    if (history != null) {
      stmt.bindString(2, history);
    }

    Date queryTime = entity.getQueryTime();
    if (queryTime != null) {
      stmt.bindLong(3, queryTime.getTime());
    }
  }

  /**
   * A null entity and an entity without an id both give null.
   */
  @Override
  public Long getKey(SearchHistory entity) {
    return PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false,
        "62ef3df6bbf25b1b2a932a7845dae0fb", 4611686018427387904L, new Class[]{SearchHistory.class},
        Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{entity}, this,
        changeQuickRedirect, false, "62ef3df6bbf25b1b2a932a7845dae0fb",
        new Class[]{SearchHistory.class}, Long.class)
        : entity != null ? entity.getId() : null;
  }

  /**
   * Unlike getKey, this dereferences the entity, so it must be non-null; the result is true only
   * once an id is set, for example after updateKeyAfterInsert.
   */
  @Override
  public boolean hasKey(SearchHistory entity) {
    return PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false,
        "b7243db61e1b8d2f58eb6c17732df7db", 4611686018427387904L, new Class[]{SearchHistory.class},
        Boolean.TYPE) ? (Boolean) PatchProxy
        .accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false,
            "b7243db61e1b8d2f58eb6c17732df7db", new Class[]{SearchHistory.class}, Boolean.TYPE)
        : entity.getId() != null;
  }

  /**
   * This is the one method here with no patch check, so a patch cannot change its result.
   */
  @Override
  public final boolean isEntityUpdateable() {
    return true;
  }

  /**
   * Builds a new entity from three consecutive columns starting at offset; with offset 3 it reads
   * columns 3, 4 and 5. Each isNull check turns a NULL column into a null field instead of the
   * value the getter would return for NULL.
   */
  @Override
  public SearchHistory readEntity(Cursor cursor, int offset) {
    return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect,
        false, "05916e30dd799034330b5cb1bdf47b87", 4611686018427387904L,
        new Class[]{Cursor.class, int.class},
        SearchHistory.class) ? (SearchHistory) PatchProxy
        .accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false,
            "05916e30dd799034330b5cb1bdf47b87", new Class[]{Cursor.class, int.class},
            SearchHistory.class)
        : new SearchHistory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // history
            cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)) // queryTime
        );
  }

  /**
   * Overwrites all three fields of an existing entity from the same columns as the other
   * readEntity, setting a field to null when its column is NULL.
   */
  @Override
  public void readEntity(Cursor cursor, SearchHistory entity, int offset) {
    if (PatchProxy
        .isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect,
            false, "3172e6999e4ee9823029a01eadcd8e05", 4611686018427387904L,
            new Class[]{Cursor.class, SearchHistory.class, int.class},Void.TYPE)) {
      PatchProxy
          .accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this,
              changeQuickRedirect, false, "3172e6999e4ee9823029a01eadcd8e05",
              new Class[]{Cursor.class, SearchHistory.class, int.class},Void.TYPE);
      return;
    }
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity
        .setHistory(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setQueryTime(
        cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
  }

  /**
   * Reads only the key column at offset+0, giving null when it is NULL, without building an
   * entity.
   */
  @Override
  public Long readKey(Cursor cursor, int offset) {
    return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect,
        false, "89894043cb1161f2a4b2b7ac4b7780e5", 4611686018427387904L,
        new Class[]{Cursor.class, int.class},
        Long.class) ? (Long) PatchProxy
        .accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false,
            "89894043cb1161f2a4b2b7ac4b7780e5", new Class[]{Cursor.class, int.class},
            Long.class)
        : cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }

  /**
   * Receives the rowid SQLite returned for the insert, stores it as the entity's id and returns
   * the same value boxed; rowId 42 sets id 42 and returns 42.
   */
  @Override
  public final Long updateKeyAfterInsert(SearchHistory entity, long rowId) {
    if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false,
        "f65e19e764cb1406adbbfac415c1f08b", 4611686018427387904L,
        new Class[]{SearchHistory.class, long.class},
        Long.class)) {
      return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this,
          changeQuickRedirect, false, "f65e19e764cb1406adbbfac415c1f08b",
          new Class[]{SearchHistory.class, long.class}, Long.class);
    }
    entity.setId(rowId);
    return rowId;
  }
}
