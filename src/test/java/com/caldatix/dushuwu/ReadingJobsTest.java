/*
 * Drives the book reader end to end under Robolectric with native graphics, so the page widget
 * really renders. Helpers open a reader from a book's detail screen or chapter list, tap or drag
 * at fractions of the widget's width, and read back what a page shows by capturing the strings
 * handed to a Canvas. Each reader built through reader() is recorded with its ActivityController,
 * so destroy() can later run its pause, stop and destroy steps. The tests compare captured pages
 * with chapter text fetched from the API, and the @After hook puts back the app-wide night mode
 * that the theme test changes.
 */
package com.caldatix.dushuwu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caldatix.dushuwu.manager.CacheManager;
import com.caldatix.dushuwu.ui.bookdetail.BookDetailActivity;
import com.caldatix.dushuwu.ui.bookdetail.ChapterListActivity;
import com.caldatix.dushuwu.ui.login.LoginActivity;
import com.caldatix.dushuwu.ui.main.LoginLeadActivity;
import com.caldatix.dushuwu.ui.main.activity.MainHomeActivity;
import com.caldatix.dushuwu.ui.readingbook.activity.ReadingBookActivity;
import com.caldatix.dushuwu.ui.setting.history.HistoryActivity;
import com.caldatix.dushuwu.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reading a book and the reading history, against the stand-in server. What a page shows is read by
 * drawing the page widget into a bitmap and collecting the texts it draws (title, lines, page number).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingJobsTest extends AppTest {

    /**
     * Each reader maps to the controller that built it. reader() adds the entry and destroy()
     * removes it, so destroy() needs a reader that came from reader() and not from launch().
     */
    private static final Map<ReadingBookActivity, ActivityController<ReadingBookActivity>> readers = new HashMap<>();

    /** "title|text" of a chapter as the server serves it, without line breaks. */
    static String story(String phone, String id) throws Exception {
        // The phone may be null, which is how the guest tests ask for a chapter.
        JsonObject m = api(phone, "ac=story&id=" + id).getAsJsonObject();
        // Newlines are removed because shown() joins the drawn lines with no separator, so both
        // sides compare as one string: title T with content "a\nb" gives "T|ab".
        return m.get("title").getAsString() + "|" + m.get("content").getAsString().replace("\n", "");
    }

    static View widget(Activity reader) {
        // The page widget is the first child of the flReadWidget frame. It can be null before the
        // reader adds it, and drawn() checks for that.
        return ((FrameLayout) reader.findViewById(R.id.flReadWidget)).getChildAt(0);
    }

    /** The texts the page widget draws, in order. */
    static List<String> drawn(Activity reader) {
        final List<String> drawn = new ArrayList<>();
        View w = widget(reader);
        // Until the widget exists this returns an empty list, so waitFor conditions such as size()
        // > 2 stay false instead of throwing.
        if (w == null) return drawn;
        // The page is drawn into a throwaway bitmap of the widget's size. The anonymous Canvas
        // overrides only the text overloads to record strings; all other drawing still paints. A
        // zero width or height makes createBitmap throw.
        w.draw(new Canvas(Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }

            @Override
            public void drawText(String text, int start, int end, float x, float y, Paint paint) {
                // The range overload records only the part actually drawn: "abcdef" with start 2
                // and end 4 records "cd".
                drawn.add(text.substring(start, end));
            }
        });
        return drawn;
    }

    /** "title|text" of the page on screen (indents dropped). */
    static String shown(Activity reader) {
        List<String> lines = drawn(reader);
        return lines.get(0) + "|" + String.join("", lines.subList(1, lines.size() - 1)).replace("\u3000", "");
    }

    /** The page number drawn at the bottom, e.g. "2/8". */
    static String number(Activity reader) {
        List<String> lines = drawn(reader);
        // This relies on the page number being the last text drawn.
        return lines.get(lines.size() - 1);
    }

    /**
     * Renders the whole page and returns the colour at (2, 2); the theme assertions use it as the
     * page background.
     */
    static int pixel(Activity reader) {
        View w = widget(reader);
        Bitmap b = Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888);
        w.draw(new Canvas(b));
        return b.getPixel(2, 2);
    }

    /** A finger put down and lifted on the page, at fractions of its width. */
    static void touch(Activity reader, float fromX, float toX) {
        View w = widget(reader);
        // Both events share the down time t and the up event is stamped 80 ms later, so the widget
        // sees one short gesture.
        long t = SystemClock.uptimeMillis();
        // The touch lands at mid-height, so only the horizontal positions decide what the gesture
        // does.
        float y = w.getHeight() / 2f;
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX * w.getWidth(), y, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, toX * w.getWidth(), y, 0));
        // Gives the widget 100 ms of idle time to turn the page before the caller reads it.
        idle(100);
    }

    static void next(Activity reader) {
        // A tap at 90% of the width turns forward.
        touch(reader, 0.9f, 0.9f);
    }

    static void back(Activity reader) {
        // A tap at 10% of the width turns back.
        touch(reader, 0.1f, 0.1f);
    }

    /** Turns pages until the chapter with the given title shows (it may still be on its way). */
    static void turnTo(Activity reader, String title) {
        // Each pass turns one page only while the title is not yet showing, then checks again. So
        // waitFor keeps turning while later chapters load, and stops on the first page whose text
        // starts with the title.
        waitFor(() -> {
            if (!shown(reader).startsWith(title)) next(reader);
            return shown(reader).startsWith(title);
        });
    }

    static void centre(Activity reader) {
        // A middle tap opens or closes the reader's menu. The ivBack clickability checks depend on
        // the extra 400 ms, which lets that change settle first.
        touch(reader, 0.5f, 0.5f);
        idle(400);
    }

    /** Draws the screen for half a second, as the display does: the drawer slides on frames. */
    static void frames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // 25 draws, each followed by 20 ms of idle time, make the half second.
        for (int i = 0; i < 25; i++) {
            root.draw(new Canvas(b));
            idle(20);
        }
    }

    /** The reader the given screen started, kept with its controller so that it can be destroyed. */
    static ReadingBookActivity reader(Activity from) {
        // started(from, …) supplies the Intent the previous screen fired, so the reader gets the
        // same extras. setup() takes it through create, start, resume and visible.
        ActivityController<ReadingBookActivity> c = Robolectric.buildActivity(ReadingBookActivity.class, started(from, ReadingBookActivity.class)).setup();
        readers.put(c.get(), c);
        return c.get();
    }

    /** Destroys a finished reader, as the system does. */
    static void destroy(ReadingBookActivity reader) {
        // Only a reader that has already finished itself may be destroyed. A back press or close
        // that did not end the activity fails here.
        assertTrue(reader.isFinishing());
        // remove returns the controller, so a reader not built by reader() gives null here.
        readers.remove(reader).pause().stop().destroy();
    }

    /** The reader as the book's 开始阅读 opens it, once a page is drawn. */
    static ReadingBookActivity read(String bid) {
        BookDetailActivity detail = detail(bid);
        click(detail, R.id.read_button);
        ReadingBookActivity reader = reader(detail);
        // More than two drawn strings means a title, at least one body line and a page number are
        // on screen, which is the least shown() and number() need.
        waitFor(() -> drawn(reader).size() > 2);
        return reader;
    }

    /** The reader as a tap on a row of the book's chapter list opens it. */
    static ReadingBookActivity readChapter(String bid, int chapter) {
        BookDetailActivity detail = detail(bid);
        click(detail, R.id.book_chapter_list);
        ChapterListActivity list = next(detail, ChapterListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.list_view);
        // The chapter rows arrive asynchronously, so the test waits until the adapter holds any.
        waitFor(() -> rows.getAdapter().getCount() > 0);
        // Chapters count from 1 and adapter positions from 0. A fresh row view is built from the
        // adapter and clicked directly.
        rows.getAdapter().getView(chapter - 1, null, rows).performClick();
        return reader(list);
    }

    static void press(AlertDialog dialog, int which) {
        // performClick returns false when no listener ran, so a button without a handler fails the
        // test.
        assertTrue(dialog.getButton(which).performClick());
        idle(100);
    }

    /** The purchase dialog's view (a framework DialogFragment, shown without a tag). */
    static View buyDialog(Activity reader) {
        // The purchase dialog sits in the framework fragment manager under the empty tag, not in
        // the support manager used for settings.
        waitFor(() -> reader.getFragmentManager().findFragmentByTag("") != null);
        idle(100);
        return reader.getFragmentManager().findFragmentByTag("").getView();
    }

    /** Whether a text view is tall enough to show all the lines of its text. */
    static boolean whole(View root, int id) {
        TextView view = (TextView) root.findViewById(id);
        // Compares the laid-out text height with the view's inner height. A 150 px layout fits a
        // 160 px view with 5 px top and bottom padding (150 ≤ 150), but not one with 10 px each.
        return view.getLayout().getHeight() <= view.getHeight() - view.getTotalPaddingTop() - view.getTotalPaddingBottom();
    }

    /** Whether the reader's catalog row of a chapter shows the downloaded mark. */
    static boolean downloaded(ListView catalog, int chapter) {
        // Chapter is 1-based; a fresh row is inflated for position chapter - 1.
        return catalog.getAdapter().getView(chapter - 1, null, catalog).findViewById(R.id.iv_download).getVisibility() == View.VISIBLE;
    }

    static int tours() {
        int n = 0;
        // Counts the shown dialogs that contain a tour_guide view.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.tour_guide) != null) n++;
        return n;
    }

    /** Presses the right arrow on a seek bar, as a user moving it. */
    static void right(SeekBar bar, int times) {
        // Each DPAD_RIGHT press is sent straight to onKeyDown, so the bar moves by its key step
        // without needing focus.
        for (int i = 0; i < times; i++) {
            bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        idle(100);
    }

    @After
    public void dayMode() {
        // The night theme sets the app-wide default night mode; other tests start without it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void readsABookTurningPagesAcrossChaptersAndResumes() throws Exception {
        ReadingBookActivity reader = read("101");
        // A first reading shows exactly one guide dialog.
        assertEquals(1, tours());
        String one = story(null, "10101"), two = story(null, "10102");
        String page1 = shown(reader);
        // The first page must be a prefix of the chapter's "title|text".
        assertTrue(page1, one.startsWith(page1));
        assertEquals("1/8", number(reader));
        next(reader);
        String page2 = shown(reader);
        // Page 2's body, taken after its '|', must follow page 1 with no gap, so the page break
        // neither skips nor repeats text.
        assertTrue(one.startsWith(page1 + page2.substring(page2.indexOf('|') + 1)));
        // Dragging from 80% to 20% of the width also turns forward, from 2/8 to 3/8.
        touch(reader, 0.8f, 0.2f);   // a drag to the left
        assertEquals("3/8", number(reader));
        back(reader);
        back(reader);
        assertEquals(page1, shown(reader));
        back(reader);
        // Backing from the first page of the first chapter stays on the same page and shows a
        // toast.
        assertEquals("已经是第一页了", toast());
        assertEquals(page1, shown(reader));

        // Chapter 2 must be cached first, so the turns below cross into it without waiting for the
        // network.
        waitFor(() -> CacheManager.getInstance().isSaveChapterFile("101", 2)); // fetched ahead
        // From page 1 of 8, seven turns reach 8/8 and the eighth opens chapter two.
        for (int i = 0; i < 8; i++) next(reader);
        String chapter2 = shown(reader);
        assertTrue(chapter2, two.startsWith(chapter2));
        // Turning back from chapter two's first page lands on the previous chapter's last page,
        // 8/8.
        back(reader);
        assertEquals("第一章 边城黄昏", drawn(reader).get(0));
        assertEquals("8/8", number(reader));
        next(reader);
        next(reader);
        // The position left is page 2 of chapter two.
        String left = shown(reader);

        reader.onBackPressed();
        AlertDialog prompt = alert();
        // A guest who leaves is prompted to log in; the negative button leaves without logging in.
        assertEquals("登录后可保存阅读记录", message(prompt));
        press(prompt, AlertDialog.BUTTON_NEGATIVE);
        destroy(reader);

        ReadingBookActivity again = read("101");
        // Even for a guest, reopening the book resumes on the page that was left.
        assertEquals(left, shown(again));
        // The count is still one after reopening, so no second guide appeared.
        assertEquals(1, tours());
    }

    @Test
    public void menusCatalogDrawerAndSettings() throws Exception {
        ReadingBookActivity reader = read("103");
        View ivBack = reader.findViewById(R.id.ivBack);
        centre(reader);
        // A centre tap shows the menu, which makes ivBack clickable.
        assertTrue(ivBack.isClickable());
        next(reader);
        idle(400);
        // Turning a page hides the menu again.
        assertFalse(ivBack.isClickable());
        assertEquals("2/7", number(reader));
        centre(reader);
        assertTrue(ivBack.isClickable());

        click(reader, R.id.tvBookReadToc);
        DrawerLayout drawer = (DrawerLayout) reader.findViewById(R.id.drawer_layout);
        // The drawer only slides while frames are drawn, so it is checked as open only after
        // frames().
        frames(reader);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ListView catalog = (ListView) reader.findViewById(R.id.lv_catalog);
        // Position 1 holds chapter 2; its row text joins the chapter number and the title.
        assertEquals("第 2 章  第二章 老街坊", text(catalog.getAdapter().getView(1, null, catalog), R.id.textView));
        assertTrue(downloaded(catalog, 2));
        assertFalse(downloaded(catalog, 7));
        click(reader, R.id.chapterlist_reverse_btn);
        // Once reversed, the button offers 正序 to switch back.
        assertEquals("正序", text(reader.getWindow().getDecorView(), R.id.chapterlist_reverse_btn));
        assertEquals("第 9 章  第九章 栀子花开", text(catalog.getAdapter().getView(0, null, catalog), R.id.textView));
        // In reverse order, position 6 of nine chapters is chapter 9 − 6 = 3.
        catalog.performItemClick(null, 6, 6);
        waitFor(() -> shown(reader).startsWith("第三章"));
        frames(reader);
        // Choosing a chapter closes the drawer; frames() lets it slide shut first.
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        assertTrue(story(null, "10303").startsWith(shown(reader)));

        centre(reader);
        click(reader, R.id.tvBookReadSettings);
        idle(200);
        // Settings is a support DialogFragment found by its tag, unlike the purchase dialog.
        View settings = ((DialogFragment) reader.getSupportFragmentManager().findFragmentByTag("settingDialogFragment")).getView();
        SeekBar font = (SeekBar) settings.findViewById(R.id.seekbarFontSize);
        assertEquals(4, font.getProgress());
        String small = shown(reader), pages = number(reader);
        right(font, 6);
        assertEquals(10, font.getProgress());
        String large = shown(reader);
        // At font step 10 the first page holds a shorter prefix of the same text than at step 4.
        assertTrue(large.length() < small.length() && small.startsWith(large));
        // The larger font needs more pages, compared by the total after the slash, e.g. 7 in
        // "1/7".
        assertTrue(pages + " " + number(reader), Integer.parseInt(number(reader).split("/")[1]) > Integer.parseInt(pages.split("/")[1]));

        SeekBar light = (SeekBar) settings.findViewById(R.id.seekbarLightness);
        right(light, 2);
        // Brightness is set as progress / 100, so progress 52 would give 0.52.
        assertEquals(light.getProgress() / 100f, reader.getWindow().getAttributes().screenBrightness, 0.001);

        GridView themes = (GridView) settings.findViewById(R.id.gvTheme);
        themes.performItemClick(null, 2, 2);
        // Theme item 2 changes the page background, read from the corner pixel.
        assertEquals(0xFFCCE8CF, pixel(reader));
        themes.performItemClick(null, 5, 5);
        assertEquals(0xFF1E1E1E, pixel(reader));
        // Theme item 5 also stores isNight as true in preferences.
        assertTrue(SharedPreferencesUtil.getInstance().getBoolean("isNight", false));

        reader.onBackPressed();
        press(alert(), AlertDialog.BUTTON_NEGATIVE);
        destroy(reader);
        ReadingBookActivity again = read("103");
        assertEquals(0xFF1E1E1E, pixel(again));
        // The theme and the font size outlive the reader: reopened, it shows the same background
        // and the same large-font page.
        assertEquals(large, shown(again));
    }

    @Test
    public void paidChapterAsksAGuestToLoginAndAUserWithoutGoldToRecharge() throws Exception {
        // Opens chapter 3 from the chapter list as a guest.
        ReadingBookActivity reader = readChapter("101", 3);
        waitFor(() -> drawn(reader).size() > 2);
        click(reader, R.id.chapterlist_reverse_btn); // the catalog in reverse order changes nothing below
        // Turns up to 20 pages until an AlertDialog is the latest dialog; that dialog is the login
        // prompt for paid chapter 4.
        for (int i = 0; i < 20 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) next(reader);
        AlertDialog login = alert();
        assertEquals("该章节需要登录后才可以查看哦", message(login));
        // While the prompt shows, the page stays on chapter 3.
        assertEquals("第三章 城门口的人", drawn(reader).get(0));
        press(login, AlertDialog.BUTTON_POSITIVE);

        // Follows the login screens the reader started, then hands their result code back to the
        // reader through receiveResult.
        Intent toLogin = started(reader, LoginLeadActivity.class);
        LoginLeadActivity lead = launch(LoginLeadActivity.class, toLogin);
        click(lead, R.id.phone_login);
        LoginActivity phoneLogin = next(lead, LoginActivity.class);
        String phone = newUser();
        type(phoneLogin, R.id.user_name, phone);
        type(phoneLogin, R.id.password, "secret1");
        click(phoneLogin, R.id.login_button);
        waitFor(lead::isFinishing);
        shadowOf(reader).receiveResult(toLogin, shadowOf(lead).getResultCode(), null);

        View buy = buyDialog(reader);
        // After login, the purchase dialog offers chapter 4 at 20.0 to a user with 0.0 gold. Both
        // names must fit their views without clipping.
        assertEquals("第4章  第四章 跛脚掌柜", text(buy, R.id.tvChapterName));
        assertTrue(whole(buy, R.id.tvBookName) && whole(buy, R.id.tvChapterName));
        assertEquals("20.0", text(buy, R.id.tvPrice));
        assertEquals("0.0", text(buy, R.id.tvHaveMoney));
        buy.findViewById(R.id.btnOk).performClick();
        AlertDialog recharge = alert();
        assertEquals("书币不足，是否充值", message(recharge));
        press(recharge, AlertDialog.BUTTON_NEGATIVE);
        // Buying without enough gold offers a recharge, and declining it finishes the reader.
        assertTrue(reader.isFinishing());

        // Opened from the downloads while offline: a paid chapter asks for the member info it needs.
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        // The active network is kept here so it can be restored once the reader has started
        // without one.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // OFFICELINE with book_ = 3 opens chapter 3 the way the downloads list does.
        ReadingBookActivity offline = launch(ReadingBookActivity.class, new Intent(app(), ReadingBookActivity.class).putExtra("book_id", "101")
                .putExtra("book_name", "山河旧梦").putExtra("OFFICELINE", true).putExtra("book_", 3).putExtra("book_remove_reading_history", true));
        shadowOf(cm).setActiveNetworkInfo(network);
        waitFor(() -> drawn(offline).size() > 2);
        // The regex backreference matches only equal numbers ("5/5", not "4/5"), so turning stops
        // on the chapter's last page. The next turn asks for chapter 4.
        for (int i = 0; i < 20 && !number(offline).matches("(\\d+)/\\1"); i++) next(offline);
        next(offline);
        assertEquals("第4章  第四章 跛脚掌柜", text(buyDialog(offline), R.id.tvChapterName));
    }

    @Test
    public void paidChaptersAreBoughtWithGoldThenAutomaticallyAndReadFreeAsVip() throws Exception {
        String phone = login(newUser());
        // 50 gold covers the 20-gold chapter 4 and the next paid chapter.
        server.creditGold(phone, 50);
        ReadingBookActivity reader = readChapter("101", 4);
        View buy = buyDialog(reader);
        assertEquals("50.0", text(buy, R.id.tvHaveMoney));
        ((CheckBox) buy.findViewById(R.id.cb_auto)).setChecked(true);
        buy.findViewById(R.id.btnOk).performClick();
        waitFor(() -> drawn(reader).size() > 2);
        assertTrue(story(phone, "10104").startsWith(shown(reader)));
        waitFor(() -> SharedPreferencesUtil.getInstance().getBoolean("is_buy"));
        // The purchase stores is_buy locally and sets the member's tixing to "2" on the server.
        assertEquals("2", api(phone, "ac=member").getAsJsonObject().get("tixing").getAsString());

        // auto-buy on: the next paid chapter is bought without a dialog (ahead, or when turned to)
        turnTo(reader, "第五章");
        assertTrue(story(phone, "10105").startsWith(shown(reader)));
        // Chapters 4 and 5 at 20 each leave 50 − 20 − 20 = 10 gold.
        assertEquals("10", api(phone, "ac=member").getAsJsonObject().get("gold").getAsString());

        // The VIP end date is in seconds, one day ahead, and it lets chapter 9 open without a
        // purchase.
        server.setVipDate(phone, System.currentTimeMillis() / 1000 + 86400);
        ReadingBookActivity vip = readChapter("101", 9);
        waitFor(() -> drawn(vip).size() > 2);
        assertTrue(story(phone, "10109").startsWith(shown(vip)));
        // both paid neighbours are fetched ahead: the catalog marks them downloaded
        ListView catalog = (ListView) vip.findViewById(R.id.lv_catalog);
        waitFor(() -> downloaded(catalog, 8) && downloaded(catalog, 10));
    }

    @Test
    public void historyListsTheBooksReadAndReopensWhereLeft() throws Exception {
        login(newUser());
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        grant(home);
        click(home, R.id.tvMine);
        idle(300);
        click(home, R.id.mine_history);
        HistoryActivity empty = next(home, HistoryActivity.class);
        assertEquals(0, ((ListView) empty.findViewById(R.id.list_history)).getAdapter().getCount());

        ReadingBookActivity first = read("101");
        turnTo(first, "第二章");
        next(first);
        String left = shown(first);
        long from = System.currentTimeMillis() / 1000;
        first.onBackPressed();
        destroy(first);
        long to = System.currentTimeMillis() / 1000;
        ReadingBookActivity second = read("102");
        click(second, R.id.ivBack);
        destroy(second);

        click(home, R.id.mine_history);
        HistoryActivity history = next(home, HistoryActivity.class);
        ListView rows = (ListView) history.findViewById(R.id.list_history);
        assertEquals(2, rows.getAdapter().getCount());
        View row0 = rows.getAdapter().getView(0, null, rows), row1 = rows.getAdapter().getView(1, null, rows);
        assertEquals("云海剑心", text(row0, R.id.book_name));
        assertEquals("浏览第1章\t第一章 挑水的少年", text(row0, R.id.tvReadProgress));
        assertEquals("山河旧梦", text(row1, R.id.book_name));
        assertEquals("浏览第2章\t第二章 一笔之差", text(row1, R.id.tvReadProgress));
        String time = text(row1, R.id.tvReadTime);
        boolean then = false;
        for (long t = from; t <= to; t++) then |= time.equals(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(t * 1000)));
        assertTrue(time, then);

        rows.performItemClick(row1, 1, 1);
        ReadingBookActivity again = reader(history);
        waitFor(() -> drawn(again).size() > 2);
        assertEquals(left, shown(again));
    }
}
