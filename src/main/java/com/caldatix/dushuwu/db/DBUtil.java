/*
 * Local-library helpers over the app's shared database session: books and their chapters are
 * stored, listed, looked up by book id and deleted through the book and chapter DAOs. Each method
 * fetches the session from the application instance on every call, so none keeps state of its own.
 * Chapters are tied to a book only by their bid column, so book and chapter deletions must be done
 * together to avoid orphaned chapter rows.
 */
package com.caldatix.dushuwu.db;

import com.caldatix.dushuwu.app.SampleApplicationLike;
import com.caldatix.dushuwu.db.dao.BookDao;
import com.caldatix.dushuwu.db.dao.ChapterDao;
import com.caldatix.dushuwu.db.dao.DaoSession;
import com.caldatix.dushuwu.db.entity.Book;
import com.caldatix.dushuwu.db.entity.Chapter;
import com.caldatix.dushuwu.manager.SettingManager;

import java.util.List;

public class DBUtil {
    /**
     * 保存书籍到本地数据库
     *
     * @param book    书本
     * @param chapter 书本章节
     */
    public static void saveBook(Book book, Chapter chapter) {
        DaoSession daoSession = SampleApplicationLike.getInstance().getDaoSession();
        BookDao bookDao = daoSession.getBookDao();
        Book storedBook = bookDao.queryBuilder().where(BookDao.Properties.Bid.eq(book.getBid())).build().unique();
        // insertOrReplace overwrites any existing row with the same key, so saving a book again
        // updates it rather than adding a duplicate.
        bookDao.insertOrReplace(book);
        ChapterDao chapterDao = daoSession.getChapterDao();
        // Only the single chapter passed in is written; other chapters of the book are left as
        // they are.
        chapterDao.insertOrReplace(chapter);
    }


    /**
     * 根据书籍id删除书籍
     *
     * @param bookId 书籍ID
     * @return 删除成功与否
     */
    public static boolean deleteBook(String bookId) {
        boolean result = false;
        DaoSession daoSession = SampleApplicationLike.getInstance().getDaoSession();
        BookDao bookDao = daoSession.getBookDao();
        // unique() expects at most one book per bid and gives null when none matches, so nothing
        // is deleted and false is returned. The book's chapters go with it.
        Book book = bookDao.queryBuilder().where(BookDao.Properties.Bid.eq(bookId)).build().unique();
        if (book != null) {
            bookDao.delete(book);
            // Chapters are removed by a bulk delete on the bid column, which leaves any chapter
            // objects already cached in the session attached.
            daoSession.getChapterDao().queryBuilder().where(ChapterDao.Properties.Bid.eq(bookId)).buildDelete().executeDeleteWithoutDetachingEntities();
            result = true;
        }
        return result;
    }

    /**
     * 获取数据库中所有书籍
     *
     * @return 本地所有书籍
     */
    public static List<Book> getBookList() {
        DaoSession daoSession = SampleApplicationLike.getInstance().getDaoSession();
        BookDao bookDao = daoSession.getBookDao();
        return bookDao.loadAll();
    }

    /**
     * 通过书本id去获取章节列表
     * @param bookId 书本id
     * @return 章节列表
     */

    public static List<Chapter> getChapterList(String bookId){
        DaoSession daoSession = SampleApplicationLike.getInstance().getDaoSession();
        ChapterDao chapterDao = daoSession.getChapterDao();
        // Sorted by sordId ascending, so the list comes back in chapter order rather than
        // insertion order.
        return chapterDao.queryBuilder().where(ChapterDao.Properties.Bid.eq(bookId)).orderAsc(ChapterDao.Properties.SordId).build().list();
    }

    /**
     * 通过id获取book
     * @param id 书本id
     * @return 对应书本，不存在时为null
     */
    public static Book getBookFromID(String id) {
        DaoSession daoSession = SampleApplicationLike.getInstance().getDaoSession();
        // Returns null when no book matches; unique() throws if more than one row has this bid.
        return daoSession.getBookDao().queryBuilder().where(BookDao.Properties.Bid.eq(id)).build().unique();
    }


    /**
     * 全部删除
     */
    public static void clearDB() {
        final DaoSession daoSession = SampleApplicationLike.getInstance().getDaoSession();

        // Books are read before the delete below so each one's read progress can be dropped while
        // its bid is still known.
        for (Book book : daoSession.getBookDao().loadAll()) {
            //阅读进度本地移除
            SettingManager.getInstance().removeReadProgress(book.getBid());
        }
        daoSession.getBookDao().deleteAll();
        daoSession.getChapterDao().deleteAll();
    }

}
