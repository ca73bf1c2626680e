/*
 * Maps PostBrowseHistoryInDb objects to the ten-column POST_BROWSE_HISTORY_IN_DB table. greenDAO's
 * base class calls the bind methods for writes and the read methods for loads and refreshes. The
 * ten Properties, the CREATE TABLE columns, the bind slots and the cursor offsets share one order:
 * the property with ordinal n binds to slot n+1 and is read from cursor column offset+n. The
 * primary key is the nullable index in "_id", and id is an ordinary NOT NULL column. Text fields
 * are nullable and skipped when null, while the primitive fields are always bound.
 */
package com.dorrorel.data.local.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorrorel.gcp.data.local.others.PostBrowseHistoryInDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "POST_BROWSE_HISTORY_IN_DB".
 */
public class PostBrowseHistoryInDbDao extends AbstractDao<PostBrowseHistoryInDb, Long> {

    public static final String TABLENAME = "POST_BROWSE_HISTORY_IN_DB";

    /**
     * Properties of entity PostBrowseHistoryInDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index is the key column "_id"; Id below is a separate value column, so loading by key
         * goes through Index.
         */
        public final static Property Index = new Property(0, Long.class, "index", true, "_id");
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Link = new Property(3, String.class, "link", false, "LINK");
        public final static Property Author = new Property(4, String.class, "author", false, "AUTHOR");
        public final static Property ForumName = new Property(5, String.class, "forumName", false, "FORUM_NAME");
        /**
         * hasImage is a boolean kept as INTEGER 0/1, and type an int kept as INTEGER; both are NOT
         * NULL because their Java types are primitives.
         */
        public final static Property HasImage = new Property(6, boolean.class, "hasImage", false, "HAS_IMAGE");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property WebLink = new Property(8, String.class, "webLink", false, "WEB_LINK");
        /**
         * A plain long in a NOT NULL INTEGER column; no unit is imposed by this class.
         */
        public final static Property Timestamp = new Property(9, long.class, "timestamp", false, "TIMESTAMP");
    }

    public PostBrowseHistoryInDbDao(DaoConfig config) {
        super(config);
    }

    public PostBrowseHistoryInDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order must stay in step with the Properties ordinals, the bind slots and the
        // cursor offsets; reordering one without the others stores fields in the wrong columns.
        db.execSQL("CREATE TABLE " + constraint + "\"POST_BROWSE_HISTORY_IN_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: index
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"TITLE\" TEXT ," + // 2: title
                "\"LINK\" TEXT ," + // 3: link
                "\"AUTHOR\" TEXT ," + // 4: author
                "\"FORUM_NAME\" TEXT ," + // 5: forumName
                "\"HAS_IMAGE\" INTEGER NOT NULL ," + // 6: hasImage
                "\"TYPE\" INTEGER NOT NULL ," + // 7: type
                "\"WEB_LINK\" TEXT ," + // 8: webLink
                "\"TIMESTAMP\" INTEGER NOT NULL);"); // 9: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POST_BROWSE_HISTORY_IN_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PostBrowseHistoryInDb entity) {
        // Statements are reused and keep their bindings, so clearing first turns each null text
        // field skipped below into NULL instead of the previous post's value.
        stmt.clearBindings();

        Long index = entity.getIndex();
        // A null index leaves slot 1 NULL so SQLite assigns the row id, which updateKeyAfterInsert
        // copies back.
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

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(5, author);
        }

        String forumName = entity.getForumName();
        if (forumName != null) {
            stmt.bindString(6, forumName);
        }

        // Slot 7 is ordinal 6 (HasImage): true binds 1, false binds 0.
        stmt.bindLong(7, entity.getHasImage() ? 1L : 0L);

        // The int type widens to long for binding and is read back with getInt.
        stmt.bindLong(8, entity.getType());

        String webLink = entity.getWebLink();
        if (webLink != null) {
            stmt.bindString(9, webLink);
        }

        // Slot 10 is the last of ten, matching TIMESTAMP at ordinal 9.
        stmt.bindLong(10, entity.getTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PostBrowseHistoryInDb entity) {
        // Same bindings for a raw Android SQLiteStatement; a column change must be made in both
        // overloads.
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

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(5, author);
        }

        String forumName = entity.getForumName();
        if (forumName != null) {
            stmt.bindString(6, forumName);
        }

        stmt.bindLong(7, entity.getHasImage() ? 1L : 0L);

        stmt.bindLong(8, entity.getType());

        String webLink = entity.getWebLink();
        if (webLink != null) {
            stmt.bindString(9, webLink);
        }

        stmt.bindLong(10, entity.getTimestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the row, so offset+0 is "_id"; NULL
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PostBrowseHistoryInDb readEntity(Cursor cursor, int offset) {
        // Arguments follow the PostBrowseHistoryInDb constructor order; text columns turn NULL
        // into null, and hasImage is true for any nonzero stored value.
        PostBrowseHistoryInDb entity = new PostBrowseHistoryInDb( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // index
                cursor.getLong(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // link
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // author
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // forumName
                cursor.getShort(offset + 6) != 0, // hasImage
                cursor.getInt(offset + 7), // type
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // webLink
                cursor.getLong(offset + 9) // timestamp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PostBrowseHistoryInDb entity, int offset) {
        // Refresh path: overwrites all ten fields of an existing object instead of building a new
        // one.
        entity.setIndex(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLink(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setForumName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHasImage(cursor.getShort(offset + 6) != 0);
        entity.setType(cursor.getInt(offset + 7));
        entity.setWebLink(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTimestamp(cursor.getLong(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(PostBrowseHistoryInDb entity, long rowId) {
        // Example: inserting with index null gives rowId 42, which becomes the index, so hasKey
        // returns true and later updates target that row.
        entity.setIndex(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PostBrowseHistoryInDb entity) {
        if (entity != null) {
            // A null entity yields a null key instead of throwing.
            return entity.getIndex();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PostBrowseHistoryInDb entity) {
        return entity.getIndex() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
