/*
 * Maps Chapter entities to rows of the CHAPTER table for greenDAO, in the same shape as BookDao:
 * creating and dropping the schema, binding an entity into statements, reading cursor rows back,
 * and copying the new row id into the entity after insert. Columns follow the Properties ordinals
 * 0..4, and statement slots are those plus one. SORD_ID is the one NOT NULL column and is a
 * primitive long, so it is bound and read without null checks.
 */
package com.caldatix.dushuwu.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.caldatix.dushuwu.db.entity.Chapter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAPTER". CHAPTER_ID is unique, so saving a chapter again replaces its row.
 */
public class ChapterDao extends AbstractDao<Chapter, Long> {

    public static final String TABLENAME = "CHAPTER";

    /**
     * Properties of entity Chapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SordId = new Property(1, long.class, "sordId", false, "SORD_ID");
        public final static Property ChapterName = new Property(2, String.class, "chapterName", false, "CHAPTER_NAME");
        /**
         * CHAPTER_ID is the unique column, so a plain insert of a chapter id already stored fails
         * with a constraint error, while insertOrReplace replaces the row.
         */
        public final static Property ChapterId = new Property(3, String.class, "chapterId", false, "CHAPTER_ID");
        /**
         * Book id as an integer, unlike BookDao's text BID; a book's bid string must be converted
         * to a number before it is stored here.
         */
        public final static Property Bid = new Property(4, Long.class, "bid", false, "BID");
    }


    public ChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No foreign key ties BID to the BOOK table, so deleting a book leaves its chapter rows in
        // place.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SORD_ID\" INTEGER NOT NULL ," + // 1: sordId
                "\"CHAPTER_NAME\" TEXT," + // 2: chapterName
                "\"CHAPTER_ID\" TEXT," + // 3: chapterId
                "\"BID\" INTEGER);"); // 4: bid
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CHAPTER_CHAPTER_ID ON \"CHAPTER\"" +
                " (\"CHAPTER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Chapter entity) {
        // Cleared first so nullable columns skipped below come out NULL instead of keeping values
        // from the previous bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound with no null check, matching the NOT NULL column.
        stmt.bindLong(2, entity.getSordId());

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(3, chapterName);
        }

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(4, chapterId);
        }

        Long bid = entity.getBid();
        if (bid != null) {
            // Example: a Chapter with bid 12 binds slot 5 to 12; with bid null, slot 5 stays NULL.
            stmt.bindLong(5, bid);
        }
    }

    /**
     * Platform SQLiteStatement variant; it must bind the same slots in the same way as the
     * DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Chapter entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSordId());

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(3, chapterName);
        }

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(4, chapterId);
        }

        Long bid = entity.getBid();
        if (bid != null) {
            stmt.bindLong(5, bid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Chapter readEntity(Cursor cursor, int offset) {
        // sordId is read without isNull, so a NULL there would read as 0, though the NOT NULL
        // column rules that out.
        Chapter entity = new Chapter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // sordId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapterName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapterId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // bid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Chapter entity, int offset) {
        // Refills an existing Chapter from the row at offset, instead of creating a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSordId(cursor.getLong(offset + 1));
        entity.setChapterName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapterId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBid(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(Chapter entity, long rowId) {
        // Stores the SQLite rowid so later updates and deletes can find this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Chapter entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Chapter entity) {
        // A null id marks a chapter not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
