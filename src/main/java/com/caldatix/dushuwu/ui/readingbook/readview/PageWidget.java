/*
 * The constructor builds a PageFactory for the screen size and the saved font size, and init then
 * sets the background and opens the saved position. Every successful open, page turn and font
 * change runs pageShown. pageShown redraws, stores the chapter and the page's start and end
 * offsets through SettingManager and reports the page to the listener. onTouchEvent turns gestures
 * into turnPage or onCenterClick, and onSizeChanged lays the chapter out for the view's real size.
 */
package com.caldatix.dushuwu.ui.readingbook.readview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.caldatix.dushuwu.bean.BookReadBean;
import com.caldatix.dushuwu.manager.SettingManager;
import com.caldatix.dushuwu.manager.ThemeManager;
import com.caldatix.dushuwu.ui.readingbook.callback.OnReadStateChangeListener;
import com.caldatix.dushuwu.utils.ScreenUtils;

import java.util.List;

/**
 * The reading page. A tap on the left or right third, or a horizontal drag, turns the page,
 * crossing into the neighbouring chapter when it is cached; a tap in the middle toggles the menu.
 * Chapters are 1-based. Every page shown is saved as the book's reading progress.
 */
public class PageWidget extends View {

    private final String bid;
    private final List<BookReadBean> chapters;
    private final OnReadStateChangeListener listener;
    private final PageFactory pagefactory;
    /**
     * Movement of up to this many pixels between down and up counts as a tap.
     */
    private final int touchSlop;
    private float downX;
    private float downY;

    public PageWidget(Context context, String bid, List<BookReadBean> chapters, OnReadStateChangeListener listener) {
        super(context);
        this.bid = bid;
        this.chapters = chapters;
        this.listener = listener;
        // Not measured yet: lay out for the (full-screen) display until onSizeChanged.
        pagefactory = new PageFactory(this, bid, chapters, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(),
                SettingManager.getInstance().getReadFontSize());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PageFactory getPagefactory() {
        return pagefactory;
    }

    /**
     * Sets the background and opens the book where it was left (chapter 1 if never read).
     */
    public void init(int theme) {
        pagefactory.setBgBitmap(ThemeManager.getThemeDrawable(theme));
        int[] progress = SettingManager.getInstance().getReadProgress(bid);
        // Reopening at the saved start offset lands on the page containing it, even if the font
        // size has changed since.
        openChapter(progress[0], progress[1]);
    }

    public void jumpToChapter(int chapter) {
        openChapter(chapter, 0);
    }

    public void setTheme(int theme) {
        SettingManager.getInstance().saveReadTheme(theme);
        pagefactory.setBgBitmap(ThemeManager.getThemeDrawable(theme));
    }

    public void setTextColor(int textColor, int titleColor) {
        pagefactory.setTextColor(textColor, titleColor);
        invalidate();
    }

    public void setFontSize(int px) {
        SettingManager.getInstance().saveFontSize(px);
        pagefactory.setFontSize(px);
        // Progress is saved only with a chapter open, since page offsets exist only then.
        if (pagefactory.isOpen()) {
            pageShown();
        }
    }

    private void openChapter(int chapter, int pos) {
        if (pagefactory.openChapter(chapter, pos)) {
            listener.onChapterChanged(chapter);
            pageShown();
        } else {
            // On failure the factory keeps its previous chapter and page, and nothing is saved.
            listener.onLoadChapterFailure(chapter);
        }
    }

    private void pageShown() {
        invalidate();
        SettingManager.getInstance().saveReadProgress(bid, pagefactory.getChapter(),
                pagefactory.getPageStart(), pagefactory.getPageEnd());
        listener.onPageChanged(pagefactory.getChapter(), pagefactory.getPage());
    }

    private void turnPage(boolean next) {
        // onFlip fires on every attempt, including one at the book's first or last page or with no
        // chapter open.
        listener.onFlip();
        if (!pagefactory.isOpen()) {
            return;
        }
        if (next ? pagefactory.nextPage() : pagefactory.prevPage()) {
            pageShown();
            return;
        }
        int chapter = pagefactory.getChapter() + (next ? 1 : -1);
        // Chapters outside 1..chapters.size() are past the book's ends. A neighbouring chapter
        // that is not cached reports onLoadChapterFailure, and the page stays where it was.
        if (chapter < 1 || chapter > chapters.size()) {
            Toast.makeText(getContext(), next ? "已经是最后一页了" : "已经是第一页了", Toast.LENGTH_SHORT).show();
            return;
        }
        // Forward opens the next chapter at its start, backward the previous one at its end.
        openChapter(chapter, next ? 0 : Integer.MAX_VALUE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped, so the chapter is never laid out for an empty area.
        if (w > 0 && h > 0) {
            pagefactory.setSize(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        pagefactory.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // A drag must move horizontally beyond the slop and at least as far as it moves
                // vertically; dx -80 and dy 20 with slop 24 turns forward. Moves beyond the slop
                // that are mostly vertical do nothing.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) >= Math.abs(dy)) {
                    // 向左拖为下一页，向右拖为上一页
                    turnPage(dx < 0);
                } else if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                    // For a tap the thirds come from downX. On a view 1080 pixels wide, below 360
                    // goes back, above 720 goes forward, and anything between calls onCenterClick.
                    if (downX < getWidth() / 3f) {
                        turnPage(false);
                    } else if (downX > getWidth() * 2 / 3f) {
                        turnPage(true);
                    } else {
                        listener.onCenterClick();
                    }
                }
                break;
            default:
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the view receiving the
        // gesture's ACTION_UP.
        return true;
    }
}
