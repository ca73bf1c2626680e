/*
 * Maps ArticleBrowseHistoryInDb objects to and from rows of one SQLite table through greenDAO's
 * AbstractDao. Each row is keyed by a nullable Long held in the entity's index field and stored in
 * the _id column. Writes go through bindValues, which fills statement parameters 1 to 9 in the
 * same order as the columns in createTable and the ordinals in Properties. Reads go through
 * readEntity and readKey, which take cursor columns offset+0 to offset+8 in that same order. After
 * an insert, updateKeyAfterInsert copies the new row id back into the entity, so a column change
 * must be made in all these places together.
 */
package com.dorrorel.data.local.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorrorel.gcp.data.local.others.ArticleBrowseHistoryInDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ARTICLE_BROWSE_HISTORY_IN_DB".
 */
public class ArticleBrowseHistoryInDbDao extends AbstractDao<ArticleBrowseHistoryInDb, Long> {

    /**
     * The SQL strings in createTable and dropTable spell this table name out again instead of
     * using the constant, so renaming the table means editing all three.
     */
    public static final String TABLENAME = "ARTICLE_BROWSE_HISTORY_IN_DB";

    /**
     * Properties of entity ArticleBrowseHistoryInDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary-key property at ordinal 0: a nullable Long so that an unsaved entity can have no
         * key, mapped to the _id column rather than to ID.
         */
        public final static Property Index = new Property(0, Long.class, "index", true, "_id");
        /**
         * This is not the key despite its name; it is an ordinary NOT NULL long column with no
         * uniqueness constraint, so several rows may hold the same id.
         */
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Link = new Property(3, String.class, "link", false, "LINK");
        public final static Property CreateTime = new Property(4, long.class, "createTime", false, "CREATE_TIME");
        public final static Property ImageUrl = new Property(5, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property WebLink = new Property(6, String.class, "webLink", false, "WEB_LINK");
        public final static Property Category = new Property(7, String.class, "category", false, "CATEGORY");
        public final static Property Timestamp = new Property(8, long.class, "timestamp", false, "TIMESTAMP");
    }

    public ArticleBrowseHistoryInDbDao(DaoConfig config) {
        super(config);
    }

    public ArticleBrowseHistoryInDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are declared in ordinal order 0 to 8. The primitive long fields are NOT NULL and
        // the String fields accept NULL, which matches how bindValues and readEntity treat each
        // field.
        db.execSQL("CREATE TABLE " + constraint + "\"ARTICLE_BROWSE_HISTORY_IN_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: index
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"TITLE\" TEXT ," + // 2: title
                "\"LINK\" TEXT ," + // 3: link
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 4: createTime
                "\"IMAGE_URL\" TEXT ," + // 5: imageUrl
                "\"WEB_LINK\" TEXT ," + // 6: webLink
                "\"CATEGORY\" TEXT ," + // 7: category
                "\"TIMESTAMP\" INTEGER NOT NULL);"); // 8: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, SQLite raises an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARTICLE_BROWSE_HISTORY_IN_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ArticleBrowseHistoryInDb entity) {
        // A statement can be reused for several entities, so clearing first resets every parameter
        // to NULL; without this, a null field below would keep the value bound for the previous
        // entity.
        stmt.clearBindings();

        // When index is null, parameter 1 stays NULL and SQLite assigns the next rowid to the
        // INTEGER PRIMARY KEY column.
        Long index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(1, index);
        }

        // Primitive fields are always bound because their columns are NOT NULL.
        stmt.bindLong(2, entity.getId());

        // A null string is skipped, which leaves its parameter NULL as set by clearBindings.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(4, link);
        }

        stmt.bindLong(5, entity.getCreateTime());

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(6, imageUrl);
        }

        String webLink = entity.getWebLink();
        if (webLink != null) {
            stmt.bindString(7, webLink);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(8, category);
        }

        // Bind positions are 1-based, so each one is the Properties ordinal plus one; timestamp at
        // ordinal 8 goes to parameter 9.
        stmt.bindLong(9, entity.getTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ArticleBrowseHistoryInDb entity) {
        // Binds the same way as the DatabaseStatement overload but on the plain Android statement,
        // so the two bodies must stay identical.
        stmt.clearBindings();

        Long index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(1, index);
        }

        stmt.bindLong(2, entity.getId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(4, link);
        }

        stmt.bindLong(5, entity.getCreateTime());

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(6, imageUrl);
        }

        String webLink = entity.getWebLink();
        if (webLink != null) {
            stmt.bindString(7, webLink);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(8, category);
        }

        stmt.bindLong(9, entity.getTimestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the given offset and returns null when it is SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ArticleBrowseHistoryInDb readEntity(Cursor cursor, int offset) {
        // Each field is read from the column at offset plus its ordinal. With offset 0 the title
        // is column 2; if the row starts at offset 3 in a wider joined cursor, the title is column
        // 5. Nullable columns are tested with isNull so that SQL NULL becomes a Java null.
        ArticleBrowseHistoryInDb entity = new ArticleBrowseHistoryInDb( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // index
                cursor.getLong(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // link
                cursor.getLong(offset + 4), // createTime
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imageUrl
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // webLink
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // category
                cursor.getLong(offset + 8) // timestamp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ArticleBrowseHistoryInDb entity, int offset) {
        // Uses the same column mapping as the constructor form, but overwrites the fields of an
        // existing instance instead of creating a new one.
        entity.setIndex(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLink(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.getLong(offset + 4));
        entity.setImageUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWebLink(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategory(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTimestamp(cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(ArticleBrowseHistoryInDb entity, long rowId) {
        // rowId is the value SQLite assigned on insert. Storing it in index makes hasKey true from
        // then on, so later updates and deletes can find the row.
        entity.setIndex(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ArticleBrowseHistoryInDb entity) {
        // Returns null both for a null entity and for an entity that has never been inserted.
        if (entity != null) {
            return entity.getIndex();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ArticleBrowseHistoryInDb entity) {
        // Unlike getKey, this dereferences entity with no null check, so callers must pass a
        // non-null entity.
        return entity.getIndex() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits the in-place readEntity overload to refresh existing entity
        // objects.
        return true;
    }
}
