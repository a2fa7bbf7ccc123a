package com.caldatix.dushuwu;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caldatix.dushuwu.ui.bookcity.fragment.ClassifyFragment;
import com.caldatix.dushuwu.ui.bookcity.fragment.NewRecommendFragment;
import com.caldatix.dushuwu.ui.bookcity.fragment.RankFragment;
import com.caldatix.dushuwu.ui.bookcity.fragment.rank.RanFragment;
import com.caldatix.dushuwu.ui.bookdetail.BookDetailActivity;
import com.caldatix.dushuwu.ui.main.activity.MainHomeActivity;
import com.caldatix.dushuwu.ui.main.fragment.BookStoreFragment;
import com.caldatix.dushuwu.ui.search.activity.SearchActivity;
import com.caldatix.dushuwu.utils.SharedPreferencesUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jude.rollviewpager.RollPagerView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 书城's 推荐, 排行 and 书库 pages and the search screen, against the stand-in's answers. */
public class BrowseJobsTest extends AppTest {

    /**
     * Reads field key of the i-th element as a string; a missing key fails the test with a
     * NullPointerException.
     */
    static String get(JsonArray books, int i, String key) {
        return books.get(i).getAsJsonObject().get(key).getAsString();
    }

    static String name(JsonArray books, int i) {
        return get(books, i, "bookname");
    }

    static String bid(JsonArray books, int i) {
        return get(books, i, "bid");
    }

    /**
     * Book names in server order, the form that shown() results are compared with.
     */
    static List<String> names(JsonArray books) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < books.size(); i++) names.add(name(books, i));
        return names;
    }

    /**
     * Unchecked cast: a view of another type fails with ClassCastException where the result is
     * assigned.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, int id) {
        return (T) root.findViewById(id);
    }

    /** The list inside a row of 推荐. */
    static RecyclerView inner(View row) {
        return find(row, R.id.recyclerView);
    }

    /** The text of the given view in every row of the list (rows its new data drops meanwhile left out). */
    static List<String> shown(RecyclerView list, int id) {
        // row() scrolls each position into view so rows past the screen get bound too.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row != null) texts.add(text(row, id));
        }
        // The list goes back to its start and the scroll settles, so later row() lookups and taps
        // begin from a known place.
        list.scrollToPosition(0);
        pass(100);
        return texts;
    }

    /** The bid of the detail screen the tap on the view opened. */
    static String opens(android.app.Activity from, View view) {
        // The click must report itself as handled; started() then waits for the detail intent,
        // passing over any other intents.
        assertTrue(view.performClick());
        return started(from, BookDetailActivity.class).getStringExtra("bid");
    }

    /** A finger dragging down from the top of the view, as pull to refresh asks. */
    static void pull(View view) {
        // All events share one down time; ten moves of 60 pixels, 10 ms apart, carry the finger
        // from y 10 to 610, and it lifts at 120 ms.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, 10 + 60 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 610, 0));
        // Robolectric draws no frames, so the spinner's slide into place never ends by itself:
        // end it as the frame after its last would (the layout then calls its listener).
        View spinner = ((ViewGroup) view).getChildAt(1);
        // onAnimationEnd is protected on View, so it is reached by reflection; child 1 of the
        // refresh layout is taken as the spinner.
        try {
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(spinner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The store's pager holds 推荐 at 0, 排行 at 1 and 书库 at 2, as the tests set them.
     */
    static ViewPager pages(MainHomeActivity home) {
        return find(fragment(home, BookStoreFragment.class).getView(), R.id.viewPager_book_store);
    }

    @Test
    public void recommendShowsTheIndexSectionsAndTapsOpenTheirBooks() throws Exception {
        // One index answer feeds the banner, the six recommendation sections and the default
        // shelf.
        JsonObject index = api("ac=index").getAsJsonObject();
        JsonArray hot = index.getAsJsonArray("appIndexHotList"), banner = index.getAsJsonArray("appIndexBannerList");
        MainHomeActivity home = home();
        NewRecommendFragment recommend = fragment(home, NewRecommendFragment.class);
        RecyclerView rows = find(recommend.getView(), R.id.recyclerView);
        // The adapter is set only when the index answer is in.
        waitFor(() -> rows.getAdapter() != null);

        // Row 0 is the banner; its first child is the ViewPager holding the slides.
        ViewPager slides = (ViewPager) ((RollPagerView) row(rows, 0)).getChildAt(0);
        assertEquals(banner.size(), slides.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            slides.setCurrentItem(i, false);
            pass(400); // not a double tap
            View slide = null;
            // Pager children are not in position order, so the slide on screen is the child whose
            // left edge matches the pager's scroll.
            for (int c = 0; c < slides.getChildCount(); c++) {
                if (slides.getChildAt(c).getLeft() == slides.getScrollX()) slide = slides.getChildAt(c);
            }
            assertEquals(name(banner, i), text(slide, R.id.text_book_name));
            long t = SystemClock.uptimeMillis();
            View pager = (View) slides.getParent();
            // A down and an up at one point, 50 ms apart, make a tap on the banner view that holds
            // the slides.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
            assertEquals(bid(banner, i), started(home, BookDetailActivity.class).getStringExtra("bid"));
        }

        // Section titles paired with their index keys, in row order starting at row 1 after the
        // banner.
        String[][] sections = {{"热门推荐", "appIndexHotList"}, {"大神推荐", "appIndexGodList"}, {"新书推荐", "appIndexFreeList"},
                {"编辑推荐", "appIndexEditorList"}, {"VIP推荐", "appIndexVipList"}, {"完本推荐", "appIndexFinishList"}};
        for (int s = 0; s < sections.length; s++) {
            View section = row(rows, 1 + s);
            assertEquals(sections[s][0], text(section, R.id.title));
            JsonArray books = index.getAsJsonArray(sections[s][1]);
            assertEquals(books.size(), inner(section).getAdapter().getItemCount());
            // Position 1 must already be laid out, since findViewHolderForAdapterPosition returns
            // null otherwise.
            View item = inner(section).findViewHolderForAdapterPosition(1).itemView;
            // The last section (s == 5) uses a layout whose name view has another id.
            assertEquals(name(books, 1), text(item, s == 5 ? R.id.text_book_name : R.id.book_name));
            assertEquals(bid(books, 1), opens(home, item));
        }
        // From the fourth on, hot books are a line of category and "name：author".
        View fourth = inner(row(rows, 1)).findViewHolderForAdapterPosition(3).itemView;
        assertEquals(get(hot, 3, "catname"), text(fourth, R.id.text_mark));
        assertEquals(name(hot, 3) + "：" + get(hot, 3, "author"), text(fourth, R.id.text_contents));
        assertEquals(bid(hot, 3), opens(home, fourth));

        // The first five hot books are the default shelf.
        JsonArray shelf = JsonParser.parseString(SharedPreferencesUtil.getInstance().getString("default_book")).getAsJsonArray();
        // default_book holds a JSON array of the first five hot books, in order.
        assertEquals(5, shelf.size());
        for (int i = 0; i < 5; i++) assertEquals(bid(hot, i), bid(shelf, i));

        // Pull to refresh asks the server again and stops the spinner.
        int asked = served("index");
        SwipeRefreshLayout refresh = find(recommend.getView(), R.id.swipeRefreshLayout);
        // Scrolling back to the top first lets SwipeRefreshLayout take the drag, since it only
        // starts when its child cannot scroll up.
        row(rows, 0);
        pull(refresh);
        // Done once a new index request was answered and the spinner has stopped.
        waitFor(() -> served("index") > asked && !refresh.isRefreshing());
    }

    @Test
    public void recommendDrawsTheLastAnswerBeforeTheServerReplies() {
        // An array, so the lambdas can see the value reassigned below.
        RecyclerView[] rows = new RecyclerView[1];
        synchronized (server) { // the stand-in answers nothing while this is held
            // While the server is held, a first home screen sets no adapter within 200 ms.
            rows[0] = find(fragment(home(), NewRecommendFragment.class).getView(), R.id.recyclerView);
            idle(200);
            assertNull(rows[0].getAdapter());
        }
        waitFor(() -> rows[0].getAdapter() != null);
        String before = text(inner(row(rows[0], 1)).getChildAt(0), R.id.book_name);
        synchronized (server) {
            // A second home screen, still with no reply possible, has an adapter at once whose
            // first hot book matches the earlier answer.
            rows[0] = find(fragment(home(), NewRecommendFragment.class).getView(), R.id.recyclerView);
            idle(200);
            assertNotNull(rows[0].getAdapter());
            assertEquals(before, text(inner(row(rows[0], 1)).getChildAt(0), R.id.book_name));
        }
    }

    @Test
    public void rankingsShowEachListNumberTheTopThreeAndRetryAfterANetworkError() throws Exception {
        JsonObject index = api("ac=index").getAsJsonObject();
        MainHomeActivity home = home();
        pages(home).setCurrentItem(1);
        pass(100);
        RanFragment ran = fragment(home, RanFragment.class);
        ListView titles = find(ran.getView(), R.id.rank_listview);
        // List rows 0 and 2 are the hot and god rankings; row 3 is used for the finished list
        // below.
        String[][] ranks = {{"热门榜", "appIndexHotList"}, {"大神榜", "appIndexGodList"}};
        int[] rows = {0, 2};
        for (int r = 0; r < 2; r++) {
            titles.performItemClick(titles.getChildAt(rows[r]), rows[r], rows[r]);
            pass(100);
            for (int i = 0; i < 4; i++) {
                TextView title = (TextView) titles.getChildAt(i).findViewById(R.id.rank_title);
                // Among the first four titles, only the chosen one has the highlight colour
                // 0xFFFF9800 and a visible indicator.
                assertEquals(i == rows[r], title.getCurrentTextColor() == 0xFFFF9800);
                assertEquals(i == rows[r], titles.getChildAt(i).findViewById(R.id.rank_indicator).getVisibility() == View.VISIBLE);
            }
            assertEquals(ranks[r][0], text(titles.getChildAt(rows[r]), R.id.rank_title));
            JsonArray books = index.getAsJsonArray(ranks[r][1]);
            // Each pick replaces the RankFragment under RanFragment, so it is looked up again.
            RecyclerView list = find(fragment(ran.getChildFragmentManager(), RankFragment.class).getView(), R.id.listview);
            list.setItemViewCacheSize(0); // no rows kept aside: a top row's view is soon bound to a later row
            waitFor(() -> list.getAdapter() != null);
            // The two-argument waitFor shows the expected and the last shown names if they never
            // match.
            waitFor(names(books), () -> shown(list, R.id.text_book_name));
            for (int i = 0; i < books.size(); i++) {
                TextView number = find(row(list, i), R.id.rank_text);
                // Rows 0 to 2 show "1", "2" and "3" (i = 2 gives "3"); later rows hide the number
                // or show it blank, both read as "".
                assertEquals(i < 3 ? i + 1 + "" : "", number.getVisibility() == View.VISIBLE ? number.getText().toString() : "");
            }
            assertEquals(bid(books, 1), opens(home, row(list, 1)));
        }

        // Without a network the list gives way to the error view; a tap on it loads the list again.
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        // Kept so the network can be restored before the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Picks row 3 with no active network.
        titles.performItemClick(titles.getChildAt(3), 3, 3);
        pass(100);
        RankFragment rank = fragment(ran.getChildFragmentManager(), RankFragment.class);
        View error = rank.getView().findViewById(R.id.network_error);
        RecyclerView list = find(rank.getView(), R.id.listview);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // The request goes out even so; once its answer is in, a tap on the error view asks again.
        waitFor(() -> list.getAdapter() != null);
        // The network comes back before the tap, so the retry can load.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        int asked = served("index");
        assertTrue(error.performClick());
        waitFor(() -> served("index") > asked);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        // Row 3 is the finished ranking, fed by appIndexFinishList.
        waitFor(names(index.getAsJsonArray("appIndexFinishList")), () -> shown(list, R.id.text_book_name));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the category names take their width as on a device
    public void libraryFiltersByCategoryAndStatusPagesAndShowsTheEmptyHint() throws Exception {
        JsonArray categories = api("ac=catList").getAsJsonArray();
        MainHomeActivity home = home();
        pages(home).setCurrentItem(2);
        pass(100);
        View library = fragment(home, ClassifyFragment.class).getView();
        RecyclerView strip = find(library, R.id.rcCalList);
        RecyclerView states = find(library, R.id.rcBookState);
        RecyclerView books = find(library, R.id.rcBookList);
        TextView empty = find(library, R.id.tvEmpty);
        // The strip holds 全部 first and then one chip per category, hence the count plus one.
        waitFor(() -> strip.getAdapter().getItemCount() == categories.size() + 1);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) names.add(get(categories, i, "catname"));
        names.add(0, "全部");
        assertEquals(names, shown(strip, R.id.tvName));
        assertEquals(java.util.Arrays.asList("全部", "连载中", "已完结"), shown(states, R.id.tvName));
        // No cid and status 0 is the unfiltered first page the library opens with.
        JsonArray all = api("ac=bookcatList&page=1&pagesize=20&status=0").getAsJsonObject().getAsJsonArray("bookList");
        waitFor(names(all), () -> shown(books, R.id.tv_bookname));
        assertEquals(bid(all, 1), opens(home, row(books, 1)));

        // Scrolling to the end asks once for page 2, which the stand-in has no books for.
        int asked = served("bookcatList");
        // Holding the server keeps the page 2 reply back while 2000 ms of smooth scrolling play
        // out, so the load-more trigger runs with a request still pending.
        synchronized (server) {
            books.smoothScrollToPosition(all.size() - 3);
            pass(2000);
        }
        waitFor(() -> served("bookcatList") > asked);
        // Page 2 is empty, so the list is unchanged; 300 ms later the count is up by exactly one,
        // so the empty page was asked for only once.
        assertEquals(names(all), shown(books, R.id.tv_bookname));
        idle(300);
        assertEquals(asked + 1, served("bookcatList"));

        // Each pick of a category or a status shows what the server filters for both, even with the
        // chosen category scrolled out of sight.
        int[][] picks = {{0, 2}, {1, 1}, {0, 5}, {1, 2}, {0, 1}}; // strip (0: category, 1: status), position
        // chosen[0] is the category position (0 is 全部), chosen[1] the status position, which is
        // also the status value sent.
        int[] chosen = {0, 0};
        for (int[] pick : picks) {
            row(strip, 0); // the strip back at its start, so a chosen chip far along is out of sight
            RecyclerView picked = pick[0] == 0 ? strip : states;
            chosen[pick[0]] = pick[1];
            // Category position p maps to categories[p - 1]: the pick {0, 5} asks for the catid of
            // categories[4] with the current status.
            JsonArray expected = api("ac=bookcatList&cid=" + get(categories, chosen[0] - 1, "catid") + "&page=1&pagesize=20&status=" + chosen[1])
                    .getAsJsonObject().getAsJsonArray("bookList");
            row(picked, pick[1]).findViewById(R.id.tvName).performClick();
            pass(100);
            // Every pick is at position 1 or later, so its left neighbour exists and must be
            // deselected.
            assertTrue(row(picked, pick[1]).findViewById(R.id.tvName).isSelected());
            assertFalse(row(picked, pick[1] - 1).findViewById(R.id.tvName).isSelected());
            waitFor(names(expected), () -> shown(books, R.id.tv_bookname));
            // The empty hint shows only when the server's list for both filters is empty.
            assertEquals(expected.size() == 0 ? View.VISIBLE : View.GONE, empty.getVisibility());
        }
        assertEquals("暂无书籍", empty.getText().toString());

        // Pull to refresh asks for page 1 again.
        int before = served("bookcatList");
        SwipeRefreshLayout refresh = find(library, R.id.swipeRefreshLayout);
        pull(refresh);
        waitFor(() -> served("bookcatList") > before && !refresh.isRefreshing());
        // Refresh keeps the last filters (category 1, status 1), whose answer is empty, so the
        // hint stays.
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void searchRunsWhenTypingStopsAndEmptyTextSendsNothing() throws Exception {
        MainHomeActivity home = home();
        // The search button sits on the store fragment's toolbar.
        assertTrue(fragment(home, BookStoreFragment.class).getView().findViewById(R.id.btn_toolbar_search).performClick());
        SearchActivity search = next(home, SearchActivity.class);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.recyclerView);
        int[] asked = {0};
        // Each pair is typed as a prefix and then the full word, to check that only the last text
        // is searched.
        String[][] words = {{"云", "云海"}, {"沈", "沈默"}};
        for (String[] typed : words) {
            JsonArray expected = api("ac=search&kw=" + java.net.URLEncoder.encode(typed[1], "UTF-8") + "&page=1&pagesize=20")
                    .getAsJsonObject().getAsJsonArray("bookList");
            asked[0] = served("search");
            // A second edit within 300 ms restarts the wait, so 600 ms of looper time after the
            // first edit no request has gone out.
            type(search, R.id.edit_text, typed[0]);
            pass(300);
            type(search, R.id.edit_text, typed[1]);
            pass(300);
            assertEquals(asked[0], served("search"));
            // A further 250 ms brings exactly one request, for the full word.
            pass(250);
            waitFor(() -> served("search") == asked[0] + 1);
            waitFor(names(expected), () -> shown(results, R.id.text_book_name));
            assertEquals(bid(expected, 0), opens(search, row(results, 0)));
        }

        // A page that fails to load is asked for again by the next scroll (here in a window shorter than a row).
        results.getLayoutParams().height = row(results, 0).getHeight() / 2;
        results.requestLayout();
        pass(100);
        // unanswered() sends that page request to a closed port, so it fails.
        unanswered(() -> {
            results.scrollBy(0, 20);
            idle(500);
        });
        asked[0] = served("search");
        // Nudging the scroll up and down until a new search request is counted shows that the
        // failed page is asked for again.
        waitFor(() -> {
            if (served("search") > asked[0]) return true;
            results.scrollBy(0, -20);
            results.scrollBy(0, 20);
            return false;
        });

        // Cleared text schedules nothing, and a search still pending finds the field empty.
        asked[0] = served("search");
        // Clearing, typing and clearing again with no time between leaves no request after 1000
        // ms: cleared text schedules nothing, and the pending search finds the field empty.
        type(search, R.id.edit_text, "");
        type(search, R.id.edit_text, "雾");
        type(search, R.id.edit_text, "");
        pass(1000);
        idle(300);
        assertEquals(asked[0], served("search"));
        // The back button finishes the search screen.
        click(search, R.id.back_button);
        assertTrue(search.isFinishing());
    }
}
