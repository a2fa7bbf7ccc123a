/*
 * Covers two areas. The chapter download screen buys the selected paid chapters with gold at the
 * member-rank discount and caches them to files and the database. The bookshelf has a book grid
 * that mixes the default books with the user's added ones, and a downloads grid whose chapter
 * lists open the reader offline. download() starts the screen with the extras the reader sends,
 * then waits for both the chapter rows and the gold balance before a test taps anything. tap()
 * requires a view to be clickable before clicking it, so a disabled button fails. The server's
 * gold, rank and VIP date are set before a screen is opened.
 */
package com.caldatix.dushuwu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caldatix.dushuwu.bean.MemberBean;
import com.caldatix.dushuwu.db.DBUtil;
import com.caldatix.dushuwu.db.entity.Chapter;
import com.caldatix.dushuwu.manager.CacheManager;
import com.caldatix.dushuwu.manager.SettingManager;
import com.caldatix.dushuwu.ui.chapterdownload.ChaptetListDownloadActivity;
import com.caldatix.dushuwu.ui.bookdetail.BookDetailActivity;
import com.caldatix.dushuwu.ui.bookshif.BookDownLoadFragment;
import com.caldatix.dushuwu.ui.bookshif.BookDownLoadListActivity;
import com.caldatix.dushuwu.ui.bookshif.BookShifTopFragment;
import com.caldatix.dushuwu.ui.main.activity.MainHomeActivity;
import com.caldatix.dushuwu.ui.main.fragment.ShelfFragment;
import com.caldatix.dushuwu.ui.readingbook.activity.ReadingBookActivity;
import com.caldatix.dushuwu.ui.readingbook.readview.PageWidget;
import com.caldatix.dushuwu.ui.setting.pay.PayActivity;
import com.caldatix.dushuwu.utils.SharedPreferencesUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Chapter download with batch purchase, and the bookshelf with its downloads.
 */
public class ShelfJobsTest extends AppTest {

    /** The download screen as the reader starts it (its 下载 button): extras "bid" and "img". */
    static ChaptetListDownloadActivity download(String bid) {
        Bundle bundle = new Bundle();
        bundle.putString("bid", bid);
        // The cover path is built as cover/<bid>.jpg.
        bundle.putString("img", "cover/" + bid + ".jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChaptetListDownloadActivity.class).putExtras(bundle);
        ChaptetListDownloadActivity screen = launch(ChaptetListDownloadActivity.class, intent);
        // Waits for both the chapter rows and a non-empty gold label, so the price and button
        // texts read next already reflect the balance.
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.rcChapterList)).getAdapter().getItemCount() > 0
                && !text(screen, R.id.tvGold).isEmpty());
        return screen;
    }

    static void tap(View view) {
        // A click on a view that is not clickable fails here instead of doing nothing.
        assertTrue(view.isClickable());
        view.performClick();
        // Runs the main-looper tasks the click posted before the test reads the screen.
        idle(0);
    }

    @Test
    public void downloadBuysTheSelectedPaidChaptersAtTheRankDiscountAndCachesThem() throws Exception {
        String user = login(newUser());
        server.creditGold(user, 50);
        // Rank 3 gives the 0.9 discount shown in the price line.
        server.setVip(user, 3);
        ChaptetListDownloadActivity screen = download("106");
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rcChapterList);
        assertEquals("50.0读书币", text(screen, R.id.tvGold));
        assertEquals("请选择要下载的章节", text(screen, R.id.buttonDownLoad));
        // With nothing selected, the button only asks for a choice and cannot be clicked.
        assertFalse(screen.findViewById(R.id.buttonDownLoad).isClickable());
        // Row 2 is free and row 3 costs 10 coins.
        assertEquals("免费", text(row(list, 2), R.id.tvIsFree));
        assertEquals("10书币", text(row(list, 3), R.id.tvIsFree));

        tap(row(list, 2));
        tap(row(list, 3));
        tap(row(list, 4));
        assertEquals("3章", text(screen, R.id.tvSelecCount));
        // Rows 2 to 4 are one free chapter and two at 10, so the price is 20.0 × 0.9 = 18.00.
        assertEquals("20.0x0.9折 =18.00读书币", text(screen, R.id.tvPrice));
        assertEquals("点击开始缓存", text(screen, R.id.buttonDownLoad));

        // Every button text change is recorded, since the progress texts pass too quickly to read
        // afterwards.
        List<String> states = new ArrayList<>();
        ((TextView) screen.findViewById(R.id.buttonDownLoad)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) { states.add(s.toString()); }
        });
        tap(screen.findViewById(R.id.buttonDownLoad));
        // 50.0 − 18.00 leaves 32.0; the button resets and row 3 is marked as bought.
        waitFor(() -> text(screen, R.id.tvGold).equals("32.0读书币") && text(screen, R.id.buttonDownLoad).equals("请选择要下载的章节")
                && text(row(list, 3), R.id.tvIsFree).equals("已购"));
        // The button counted through each of the three downloads.
        assertTrue(states.toString(), states.containsAll(Arrays.asList("正在下载(1/3)", "正在下载(2/3)", "正在下载(3/3)")));
        for (int i = 0; i < 6; i++) {
            // Among the first six rows, only rows 2 to 4 show the downloaded mark.
            assertEquals(i >= 2 && i <= 4, row(list, i).findViewById(R.id.tvAlread).getVisibility() == View.VISIBLE);
        }
        List<Chapter> saved = DBUtil.getChapterList("106");
        assertEquals(3, saved.size());
        // The saved chapters are 3, 4 and 5, so the second one has sort id 4: row i holds chapter
        // i + 1.
        assertEquals(4, saved.get(1).getSordId());
        assertEquals("灶火人间", DBUtil.getBookFromID("106").getBookName());
        // Chapter 4's content was also written to the file cache.
        assertTrue(CacheManager.getInstance().getChapterContent("106", 4).length() > 200);

        // A chapter request that fails ends the run with a message; the button takes a new choice.
        unanswered(() -> {
            tap(row(list, 0));
            tap(screen.findViewById(R.id.buttonDownLoad));
        });
        // The failure ends the run with this toast.
        waitFor(() -> "章节下载失败!".equals(toast()));
        // After the failure the button is back to asking for a new choice.
        assertEquals("请选择要下载的章节", text(screen, R.id.buttonDownLoad));
    }

    @Test
    public void downloadButtonAsksForRechargeWhenGoldIsShortAndIsFreeForAnnualVip() throws Exception {
        String user = login(newUser());
        // 15 gold is less than the full-book price below.
        server.creditGold(user, 15);
        ChaptetListDownloadActivity screen = download("102");
        click(screen, R.id.tvAllSelect);
        assertEquals("取消", text(screen, R.id.tvAllSelect));
        assertEquals("8章", text(screen, R.id.tvSelecCount));
        assertEquals("125.0读书币", text(screen, R.id.tvPrice));
        // 125.0 exceeds the 15 gold, so the button turns into a recharge offer.
        assertEquals("读书币不足，前往充值", text(screen, R.id.buttonDownLoad));
        tap(screen.findViewById(R.id.buttonDownLoad));
        // The recharge tap starts PayActivity with the serialized member, which carries gold "15".
        assertEquals("15", ((MemberBean) started(screen, PayActivity.class).getSerializableExtra("member")).getGold());
        click(screen, R.id.tvAllSelect);
        assertEquals("全部", text(screen, R.id.tvAllSelect));
        assertEquals("0章", text(screen, R.id.tvSelecCount));
        // A second tap on 取消 clears the selection and the button asks for a choice again.
        assertEquals("请选择要下载的章节", text(screen, R.id.buttonDownLoad));

        // A VIP end date one day ahead makes the user an annual member, who downloads free.
        server.setVipDate(user, System.currentTimeMillis() / 1000 + 86400);
        ChaptetListDownloadActivity vip = download("102");
        RecyclerView vipList = (RecyclerView) vip.findViewById(R.id.rcChapterList);
        // Row 6 is chapter 7.
        tap(row(vipList, 6));
        assertEquals("0读书币", text(vip, R.id.tvPrice));
        assertEquals("年卡会员免费下载", text(vip, R.id.buttonDownLoad));
        tap(vip.findViewById(R.id.buttonDownLoad));
        waitFor(() -> row(vipList, 6).findViewById(R.id.tvAlread).getVisibility() == View.VISIBLE);
        // The free download cached chapter 7.
        assertTrue(CacheManager.getInstance().isSaveChapterFile("102", 7));
        // 全部 now passes over the cached chapter.
        ChaptetListDownloadActivity again = download("102");
        click(again, R.id.tvAllSelect);
        // Eight chapters minus the one already cached leave 7 selected.
        assertEquals("7章", text(again, R.id.tvSelecCount));
    }

    /** The child page of the home screen's 书架 tab of the given type, after tapping the tab. */
    static <T extends Fragment> T shelfPage(MainHomeActivity home, Class<T> type) {
        // The 书架 tab must be tapped before its child fragment is looked up.
        click(home, R.id.tvBook);
        return fragment(fragment(home, ShelfFragment.class).getChildFragmentManager(), type);
    }

    static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Uses the book_name text of each adapter position, in order.
            names.add(text(row(grid, i), R.id.book_name));
        }
        return names;
    }

    @Test
    public void shelfShowsTheHotBooksAndTheAddedOnesOpensThemAsFollowedOrNotAndRemovesAnAddedOne() throws Exception {
        login(newUser());
        MainHomeActivity home = launch(MainHomeActivity.class, null);
        // The home screen stores the default book list under default_book; the test waits for it.
        waitFor(() -> SharedPreferencesUtil.getInstance().getString("default_book") != null);
        // 加入书架 on a detail screen opened from 书城, before the 书架 tab was ever shown.
        BookDetailActivity detail = detail("106");
        click(detail, R.id.follow_button);
        assertEquals("已经追书", text(detail, R.id.follow_button));
        RecyclerView grid = (RecyclerView) shelfPage(home, BookShifTopFragment.class).getView().findViewById(R.id.pullLoadMoreRecyclerView);
        // The added book 灶火人间 comes after the five defaults.
        assertEquals(Arrays.asList("星门守望者", "山河旧梦", "城南花已开", "云海剑心", "雾港疑案", "灶火人间"), names(grid));
        tap(row(grid, 5));
        Intent reader = started(home, ReadingBookActivity.class);
        assertEquals("106", reader.getStringExtra("book_id"));
        // An added book opens the reader directly, with book_id and book_name as extras.
        assertEquals("灶火人间", reader.getStringExtra("book_name"));
        tap(row(grid, 1));
        // A default book that is not followed opens its detail screen instead.
        assertEquals("101", started(home, BookDetailActivity.class).getStringExtra("bid"));
        // A default book added while the shelf is open is followed in place: it now opens the reader.
        click(detail("101"), R.id.follow_button);
        // Runs the follow's posted tasks, so the open grid updates before the tap.
        idle(0);
        tap(row(grid, 1));
        assertEquals("101", started(home, ReadingBookActivity.class).getStringExtra("book_id"));

        // With four hot books as the default shelf, the fifth is added as the user's own.
        JsonArray hot = JsonParser.parseString(SharedPreferencesUtil.getInstance().getString("default_book")).getAsJsonArray();
        // Removes index 4 and writes the shorter list back under default_book.
        hot.remove(4);
        SharedPreferencesUtil.getInstance().putString("default_book", hot.toString());
        click(detail("105"), R.id.follow_button);
        // A new start of the app still shows the added books; only added books can be removed.
        MainHomeActivity again;
        RecyclerView shelf;
        synchronized (server) { // the start's home page, which saves five hot books again, waits
            again = launch(MainHomeActivity.class, null);
            shelf = (RecyclerView) shelfPage(again, BookShifTopFragment.class).getView().findViewById(R.id.pullLoadMoreRecyclerView);
        }
        // The relaunched grid shows six books.
        assertEquals(6, shelf.getAdapter().getItemCount());
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(row(shelf, 3).performLongClick());
        // A long press on row 3 opens no dialog, since the latest dialog stays the same.
        assertEquals(before, ShadowDialog.getLatestDialog());
        for (int left = 1; left >= 0; left--) {
            // Each removal shifts the next added book into row 4.
            assertTrue(row(shelf, 4).performLongClick());
            idle(0);
            assertEquals("确认删除吗?", message(alert()));
            alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(0);
            // Each confirmed delete shrinks the grid by one: 6 → 5 → 4.
            assertEquals(4 + left, shelf.getAdapter().getItemCount());
            // String.valueOf turns a missing add_book into "null", so contains does not throw
            // after the last removal.
            assertEquals(left > 0, String.valueOf(SharedPreferencesUtil.getInstance().getString("add_book")).contains("雾港疑案"));
        }
        // Removing the last added book clears the add_book key entirely.
        assertEquals(null, SharedPreferencesUtil.getInstance().getString("add_book"));
    }

    @Test
    public void downloadsTabListsDownloadedBooksOpensTheirChaptersOfflineAndDeletesOne() throws Exception {
        login(newUser());
        ChaptetListDownloadActivity first = download("106");
        RecyclerView list = (RecyclerView) first.findViewById(R.id.rcChapterList);
        tap(row(list, 0));
        tap(row(list, 1));
        tap(first.findViewById(R.id.buttonDownLoad));
        // Chapters 1 and 2 of book 106 are downloaded, and the test waits for chapter 2's file.
        waitFor(() -> CacheManager.getInstance().isSaveChapterFile("106", 2));
        ChaptetListDownloadActivity second = download("103");
        tap(row((RecyclerView) second.findViewById(R.id.rcChapterList), 0));
        tap(second.findViewById(R.id.buttonDownLoad));
        // Book 103 gets only chapter 1.
        waitFor(() -> CacheManager.getInstance().isSaveChapterFile("103", 1));

        MainHomeActivity home = launch(MainHomeActivity.class, null);
        RecyclerView grid = (RecyclerView) shelfPage(home, BookDownLoadFragment.class).getView().findViewById(R.id.recyclerView);
        // The downloads grid lists both books, 106 first.
        assertEquals(Arrays.asList("灶火人间", "城南花已开"), names(grid));
        tap(row(grid, 0));
        BookDownLoadListActivity chapters = next(home, BookDownLoadListActivity.class);
        assertEquals("灶火人间", text(chapters, R.id.text_toolbar_title));
        ListView rows = (ListView) chapters.findViewById(R.id.list_download_chapter);
        assertEquals(2, rows.getAdapter().getCount());
        View second2 = rows.getAdapter().getView(1, null, rows);
        assertTrue(text(second2, R.id.tv_chapter_name).startsWith("第 2 章  "));
        // performItemClick returns true only when an item click listener ran.
        assertTrue(rows.performItemClick(second2, 1, 1));
        Intent reader = started(chapters, ReadingBookActivity.class);
        assertTrue(reader.getBooleanExtra("OFFICELINE", false));
        // The row at position 1 hands over chapter 2 through the book_ extra, with OFFICELINE set.
        assertEquals(2, reader.getIntExtra("book_", 0));
        assertEquals("106", reader.getStringExtra("book_id"));
        ReadingBookActivity offline = launch(ReadingBookActivity.class, reader);
        ViewGroup page = (ViewGroup) offline.findViewById(R.id.flReadWidget);
        // Once the progress bar is gone, the widget's page factory must be on chapter 2.
        waitFor(() -> offline.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(2, ((PageWidget) page.getChildAt(0)).getPagefactory().getChapter());

        // 取消 keeps the book and where it was read to; 确定 removes both.
        SettingManager.getInstance().saveReadProgress("103", 1, 40, 80);
        assertTrue(row(grid, 1).performLongClick());
        idle(0);
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        // 取消 left the saved progress at 40.
        assertEquals(40, SettingManager.getInstance().getReadProgress("103")[1]);
        assertTrue(row(grid, 1).performLongClick());
        idle(0);
        assertEquals("删除已经下载的章节", message(alert()));
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(Arrays.asList("灶火人间"), names(grid));
        // 确定 reset the progress to 0.
        assertEquals(0, SettingManager.getInstance().getReadProgress("103")[1]);
        assertFalse(CacheManager.getInstance().isSaveChapterFile("103", 1));
        // 确定 also deleted 103's chapter file and its chapter rows in the database.
        assertTrue(DBUtil.getChapterList("103").isEmpty());
    }
}
