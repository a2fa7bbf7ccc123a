/*
 * Maps Book entities to rows of the BOOK table for greenDAO. createTable and dropTable manage the
 * schema, the two bindValues methods write an entity's fields into insert and update statements,
 * and readKey and readEntity turn cursor rows back into entities. Column order is fixed by the
 * Properties ordinals 0..4, and every bind and read uses that order, with statement slots one
 * higher because SQL binding starts at 1. After an insert, updateKeyAfterInsert stores the new row
 * id in the entity.
 */
package com.caldatix.dushuwu.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.caldatix.dushuwu.db.entity.Book;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK". BID is unique, so insertOrReplace of a book saved before replaces its row.
 */
public class BookDao extends AbstractDao<Book, Long> {

    public static final String TABLENAME = "BOOK";

    /**
     * Properties of entity Book.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is the primary key; a null id lets SQLite assign the rowid on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Bid is text here, while ChapterDao stores its book id in an integer column.
         */
        public final static Property Bid = new Property(1, String.class, "bid", false, "BID");
        public final static Property BookName = new Property(2, String.class, "bookName", false, "BOOK_NAME");
        public final static Property BookImg = new Property(3, String.class, "bookImg", false, "BOOK_IMG");
        public final static Property Catalog = new Property(4, String.class, "catalog", false, "CATALOG");
    }


    public BookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ifNotExists guards both the table and the index; passing false on a database that
        // already has them raises an SQL error.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BID\" TEXT," + // 1: bid
                "\"BOOK_NAME\" TEXT," + // 2: bookName
                "\"BOOK_IMG\" TEXT," + // 3: bookImg
                "\"CATALOG\" TEXT);"); // 4: catalog
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_BOOK_BID ON \"BOOK\"" +
                " (\"BID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Book entity) {
        // Needed because the statement is reused: a null field is skipped rather than bound, so
        // without clearing, its slot would keep the previous entity's value instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Example: a Book with id 7 binds slot 1 to 7; with id null, slot 1 stays NULL.
            stmt.bindLong(1, id);
        }

        String bid = entity.getBid();
        if (bid != null) {
            stmt.bindString(2, bid);
        }

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }

        String bookImg = entity.getBookImg();
        if (bookImg != null) {
            stmt.bindString(4, bookImg);
        }

        String catalog = entity.getCatalog();
        if (catalog != null) {
            stmt.bindString(5, catalog);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Book entity) {
        // Same binding for the platform SQLiteStatement; both overloads must change together when
        // a column is added or moved.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bid = entity.getBid();
        if (bid != null) {
            stmt.bindString(2, bid);
        }

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }

        String bookImg = entity.getBookImg();
        if (bookImg != null) {
            stmt.bindString(4, bookImg);
        }

        String catalog = entity.getCatalog();
        if (catalog != null) {
            stmt.bindString(5, catalog);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; it is nonzero when a query
        // places other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Book readEntity(Cursor cursor, int offset) {
        // Builds a new Book; a NULL column becomes a null field, not 0 or an empty string.
        Book entity = new Book( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bookImg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // catalog
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Book entity, int offset) {
        // Refreshes an existing entity in place instead of allocating a new one, using the same
        // column order as the constructor above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCatalog(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(Book entity, long rowId) {
        // Writes SQLite's rowid back so the entity can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Book entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Book entity) {
        // A Book with no id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
