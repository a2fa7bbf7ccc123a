package com.caldatix.dushuwu;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.caldatix.dushuwu.bean.StoryBookBean;
import com.caldatix.dushuwu.manager.CacheManager;
import com.caldatix.dushuwu.ui.bookdetail.BookDetailActivity;
import com.caldatix.dushuwu.ui.bookdetail.ChapterListActivity;
import com.caldatix.dushuwu.ui.bookdetail.CommentActivity;
import com.caldatix.dushuwu.ui.main.LoginLeadActivity;
import com.caldatix.dushuwu.ui.readingbook.activity.ReadingBookActivity;
import com.caldatix.dushuwu.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Book detail, the chapter catalog and comments, started as their callers start them and driven by taps.
 */
public class BookDetailJobsTest extends AppTest {

    /**
     * Reads one field as a string; a missing key gives Gson a null element, so the test fails with
     * a NullPointerException.
     */
    private static String s(JsonElement e, String key) {
        return e.getAsJsonObject().get(key).getAsString();
    }

    /**
     * A ListView only holds children for laid-out rows, so the adapter position is shifted by the
     * first visible position; a row out of view gives null.
     */
    private static View row(ListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void detailShowsServerBookAndLeadsToShelfAndReader() throws Exception {
        for (String bid : new String[]{"104", "102"}) {
            BookDetailActivity d = detail(bid);
            // The detail screen's own request already raised the click count, and this call raises
            // it once more, which is why the check below subtracts one: a reply of 51 here means
            // the screen showed 50.
            JsonObject book = api("ac=book&bid=" + bid).getAsJsonObject(); // counts one more click
            JsonArray chapters = api("ac=read&bid=" + bid).getAsJsonArray();
            JsonElement last = chapters.get(chapters.size() - 1);
            assertEquals(s(book, "bookname"), text(d, R.id.book_name));
            assertEquals(s(book, "author"), text(d, R.id.author_name));
            assertEquals(s(book, "catname"), text(d, R.id.book_sort));
            assertEquals(s(book, "charnum") + "字 | " + (Long.parseLong(s(book, "click")) - 1) + "点击", text(d, R.id.book_info));
            // Status "0" maps to the serialising label; any other value maps to the finished
            // label.
            assertEquals(s(book, "status").equals("0") ? "连载中" : "已完结", text(d, R.id.img_book_finish));
            // update_time is in seconds, so it is multiplied by 1000 for Date, and formatted in
            // the default time zone, as the screen does.
            assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(Long.parseLong(s(book, "update_time")) * 1000)),
                    text(d, R.id.update_time));
            // The label numbers the newest chapter by the count of chapters, not by the last
            // chapter's own sortid.
            assertEquals("第" + chapters.size() + "章  " + s(last, "title"), text(d, R.id.new_chapter));
        }

        // As a guest 加入书架 leads to the login choice; once logged in it stores the book.
        String phone = newUser();
        // This screen stays open across the login below, so the second tap acts on the same screen
        // with the new session.
        BookDetailActivity d = detail("103");
        click(d, R.id.follow_button);
        started(d, LoginLeadActivity.class);
        assertEquals("加入书架", text(d, R.id.follow_button));
        // Logging in through the login screen gives the still-open detail screen a session for its
        // next tap.
        login(phone);
        click(d, R.id.follow_button);
        assertEquals("添加图书成功!", toast());
        assertEquals("已经追书", text(d, R.id.follow_button));
        assertFalse(d.findViewById(R.id.follow_button).isEnabled());
        // A new detail screen asks again, so the followed state must come from the server or the
        // stored shelf, not from the first screen.
        BookDetailActivity again = detail("103");
        assertEquals("已经追书", text(again, R.id.follow_button));
        assertFalse(again.findViewById(R.id.follow_button).isEnabled());
        // A book the shelf removed leaves the shelf; the other books stay on it.
        click(detail("104"), R.id.follow_button);
        // Writing the book name under list_change stands for the shelf reporting that it removed
        // that book, so only book 103 goes back to 加入书架.
        SharedPreferencesUtil.getInstance().putString("list_change", "城南花已开");
        assertEquals("加入书架", text(detail("103"), R.id.follow_button));
        assertEquals("已经追书", text(detail("104"), R.id.follow_button));

        // 开始阅读 opens the reader on the book; the newest-chapter row opens it at the last chapter.
        click(d, R.id.read_button);
        // started() passes over earlier intents such as the one to the login choice.
        Intent read = started(d, ReadingBookActivity.class);
        assertEquals("103", read.getStringExtra("book_id"));
        assertEquals("城南花已开", read.getStringExtra("book_name"));
        click(d, R.id.llNewChapter);
        Intent newest = started(d, ReadingBookActivity.class);
        assertEquals("103", newest.getStringExtra("book_id"));
        // The book_ extra carries a chapter number, so the newest chapter is the count of
        // chapters.
        assertEquals(api("ac=read&bid=103").getAsJsonArray().size(), newest.getIntExtra("book_", 0));
    }

    @Test
    public void unknownBookGetsServerToastAndCannotBeRead() {
        // Bid 999 is not on the server, so the screen gets the server's error toast and no book.
        BookDetailActivity d = launch(BookDetailActivity.class, new Intent(app(), BookDetailActivity.class).putExtra("bid", "999"));
        waitFor(() -> "图书不存在!".equals(toast()));
        assertEquals("", text(d, R.id.book_name));
        // With no book loaded, the read button only toasts, and the newest-chapter row starts
        // nothing.
        click(d, R.id.read_button);
        assertEquals("没有网络", toast());
        click(d, R.id.llNewChapter);
        assertEquals(null, shadowOf(d).getNextStartedActivity());
        // Its catalog never comes; the order toggle still answers.
        click(d, R.id.book_chapter_list);
        ChapterListActivity c = next(d, ChapterListActivity.class);
        click(c, R.id.chapterlist_reverse_btn);
        assertEquals("正序", text(c, R.id.chapterlist_reverse_btn));
    }

    @Test
    public void catalogFromDetailShowsBadgesTogglesOrderAndOpensChapters() throws Exception {
        JsonArray chapters = api("ac=read&bid=101").getAsJsonArray();
        // Chapter 2 was downloaded before (as the download screen stores it).
        CacheManager.getInstance().saveChapterFile("101", 2,
                new Gson().fromJson(api("ac=story&id=" + s(chapters.get(1), "id")), StoryBookBean.class));
        BookDetailActivity d = detail("101");
        click(d, R.id.book_chapter_list);
        ChapterListActivity c = next(d, ChapterListActivity.class);
        ListView list = (ListView) c.findViewById(R.id.list_view);
        // Waits for the full count in the adapter and at least four laid-out rows, since the loop
        // below checks only rows that have children.
        waitFor(() -> list.getAdapter().getCount() == chapters.size() && list.getChildCount() > 3);
        assertEquals("山河旧梦", text(c, R.id.text_toolbar_title));
        for (int i = 0; i < list.getChildCount(); i++) {
            JsonElement chapter = chapters.get(i);
            assertEquals("第 " + s(chapter, "sortid") + " 章  " + s(chapter, "title"), text(row(list, i), R.id.textView));
            // A chapter whose isfree is "1" hides the VIP badge; any other value shows it.
            assertEquals(s(chapter, "isfree").equals("1") ? View.GONE : View.VISIBLE,
                    row(list, i).findViewById(R.id.img_chapter_vip).getVisibility());
            // Only position 1 has the downloaded badge, matching the chapter 2 file saved above.
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row(list, i).findViewById(R.id.img_chapter_downloaded).getVisibility());
        }
        assertTrue(row(list, 2).performClick());
        Intent third = started(c, ReadingBookActivity.class);
        assertEquals("101", third.getStringExtra("book_id"));
        // Row position 2 opens chapter 3, so positions are zero-based and chapters one-based, and
        // the catalog sets the flag to drop the reading history.
        assertEquals(3, third.getIntExtra("book_", 0));
        assertTrue(third.getBooleanExtra("book_remove_reading_history", false));

        click(c, R.id.chapterlist_reverse_btn);
        assertEquals("正序", text(c, R.id.chapterlist_reverse_btn));
        idle(100);
        // After the toggle, row 0 holds the last chapter, and a tap on it passes the chapter count
        // as the chapter number.
        assertEquals("第 " + chapters.size() + " 章  " + s(chapters.get(chapters.size() - 1), "title"), text(row(list, 0), R.id.textView));
        assertTrue(row(list, 0).performClick());
        assertEquals(chapters.size(), started(c, ReadingBookActivity.class).getIntExtra("book_", 0));
        click(c, R.id.chapterlist_reverse_btn);
        assertEquals("倒序", text(c, R.id.chapterlist_reverse_btn));
        idle(100);
        assertEquals("第 1 章  " + s(chapters.get(0), "title"), text(row(list, 0), R.id.textView));
    }

    @Test
    public void commentsListPageAndSubmitChecksFields() throws Exception {
        String phone = login(newUser());
        // Twenty extra comments sent as a guest give the book more than one page of comments to
        // load.
        for (int i = 0; i < 20; i++) api("ac=feedback&bid=106&title=t" + i + "&content=" + URLEncoder.encode("好看" + i, "UTF-8"));
        BookDetailActivity d = detail("106");
        click(d, R.id.tv_write_comment);
        CommentActivity c = next(d, CommentActivity.class);

        // The title is checked before the content, so each missing field gives its own toast in
        // turn.
        click(c, R.id.btn_Submit_Comment);
        assertEquals("请输入评论标题", toast());
        type(c, R.id.et_comment_title, "好书");
        click(c, R.id.btn_Submit_Comment);
        assertEquals("请输入评论内容", toast());
        type(c, R.id.et_comment_content, "写得真好 " + phone);
        click(c, R.id.btn_Submit_Comment);
        waitFor(() -> "评论成功,等待系统审核!".equals(toast()));
        assertEquals("", text(c, R.id.et_comment_title));
        // A page size of 1000 fetches every comment in one answer; the newest comes first, so
        // index 0 is the one just posted.
        JsonArray all = api("ac=feedbackList&bid=106&page=1&pagesize=1000").getAsJsonObject().getAsJsonArray("feedlist");
        assertEquals(phone, s(all.get(0), "uname"));
        assertEquals("写得真好 " + phone, s(all.get(0), "content"));

        // A fresh comments screen and a fresh detail page through every page of what the server holds.
        click(d, R.id.tv_write_comment);
        CommentActivity c2 = next(d, CommentActivity.class);
        ListView comments = (ListView) c2.findViewById(R.id.lv_comment_list);
        // The adapter count and the laid-out children must both equal the server's total, which
        // shows the screen loaded every page.
        waitFor(() -> comments.getAdapter().getCount() == all.size() && comments.getChildCount() == all.size());
        assertEquals(phone, text(row(comments, 0), R.id.tv_comment_author));
        assertEquals("好书", text(row(comments, 0), R.id.tv_comment_title));
        BookDetailActivity d2 = detail("106");
        ListView preview = (ListView) d2.findViewById(R.id.lv_comment);
        waitFor(() -> preview.getAdapter().getCount() == all.size() && preview.getChildCount() > 0);
        // The preview masks digits 4 to 7 of the phone number, so 13812345678 shows as
        // 138****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(row(preview, 0), R.id.tv_comment_author));
        assertEquals("写得真好 " + phone, text(row(preview, 0), R.id.tv_comment_content));
    }
}
