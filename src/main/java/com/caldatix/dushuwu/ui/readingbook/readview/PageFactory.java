/*
 * openChapter loads the text from CacheManager and normalises it with StringUtils.formatContent;
 * paginate then splits it into lines, stored as offsets and grouped by how many fit on a page, and
 * page indexes the current group. nextPage and prevPage only move that index, setFontSize and
 * setSize lay the chapter out again, and onDraw reads content, pages and page. getPageStart and
 * getPageEnd need an open chapter, because pages is empty until the first openChapter.
 */
package com.caldatix.dushuwu.ui.readingbook.readview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.caldatix.dushuwu.bean.BookReadBean;
import com.caldatix.dushuwu.manager.CacheManager;
import com.caldatix.dushuwu.utils.ScreenUtils;
import com.caldatix.dushuwu.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out one cached chapter into pages for the current page size and font size, and draws the
 * current page: background, chapter title at the top, body lines, page number at the bottom.
 */
public class PageFactory {

    private final View view;
    private final String bid;
    private final List<BookReadBean> chapters;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int margin = ScreenUtils.dpToPxInt(16);
    private Bitmap bgBitmap;
    private int width;
    private int height;

    private int chapter;
    private String content;
    /**
     * Lines of the chapter as {start, end} offsets into content, grouped into pages.
     */
    private final List<List<int[]>> pages = new ArrayList<>();
    private int page;

    public PageFactory(View view, String bid, List<BookReadBean> chapters, int width, int height, int fontSize) {
        this.view = view;
        this.bid = bid;
        this.chapters = chapters;
        this.width = width;
        this.height = height;
        textPaint.setTextSize(fontSize);
        titlePaint.setTextSize(ScreenUtils.dpToPxInt(13));
        setTextColor(0xFF333333, 0xFF8C8C8C);
    }

    public void setBgBitmap(Bitmap bg) {
        bgBitmap = bg;
        // postInvalidate lets the redraw be requested from any thread.
        view.postInvalidate();
    }

    public void setTextColor(int textColor, int titleColor) {
        textPaint.setColor(textColor);
        titlePaint.setColor(titleColor);
    }

    public void setFontSize(int px) {
        textPaint.setTextSize(px);
        relayout();
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        relayout();
    }

    /**
     * Opens a 1-based chapter at the page holding character offset pos (Integer.MAX_VALUE: the last
     * page). Returns false when the chapter is not cached.
     */
    public boolean openChapter(int chapter, int pos) {
        String text = CacheManager.getInstance().getChapterContent(bid, chapter);
        if (text == null) {
            return false;
        }
        // State changes only after a successful read, so a chapter missing from the cache leaves
        // the current one on screen.
        this.chapter = chapter;
        content = StringUtils.formatContent(text);
        paginate(pos);
        return true;
    }

    public boolean nextPage() {
        if (page + 1 >= pages.size()) {
            return false;
        }
        page++;
        return true;
    }

    public boolean prevPage() {
        if (page == 0) {
            return false;
        }
        page--;
        return true;
    }

    public boolean isOpen() {
        return content != null;
    }

    public int getChapter() {
        return chapter;
    }

    public int getPage() {
        return page;
    }

    public int getPageStart() {
        return pages.get(page).get(0)[0];
    }

    public int getPageEnd() {
        List<int[]> lines = pages.get(page);
        // Line ends are exclusive, so this is one past the page's last character.
        return lines.get(lines.size() - 1)[1];
    }

    /**
     * Lays the open chapter out again, keeping the page that holds the current first character.
     */
    private void relayout() {
        if (isOpen()) {
            // The offset is read before paginate clears pages, and the same text then lands on
            // whichever new page contains it.
            paginate(getPageStart());
        }
    }

    private void paginate(int pos) {
        float lineHeight = textPaint.getTextSize() * 1.5f;
        // Four margins and two title text sizes are reserved for the title row and the page-number
        // row. With height 1920, margin 48 and title size 39 the body is 1650; at font size 57 a
        // line is 85.5 high, so 19 lines fit.
        float bodyHeight = height - 2 * margin - 2 * titlePaint.getTextSize() - 2 * margin;
        int linesPerPage = Math.max(1, (int) (bodyHeight / lineHeight));
        int lineWidth = width - 2 * margin;
        pages.clear();
        List<int[]> lines = new ArrayList<>();
        int start = 0;
        // The <= makes a trailing newline, or empty content, yield a final empty line, so pages is
        // never empty after a layout; empty content gives one page holding the line {0, 0}.
        while (start <= content.length()) {
            int end = content.indexOf('\n', start);
            if (end < 0) {
                end = content.length();
            }
            // 一段拆成多行
            int lineStart = start;
            do {
                // breakText counts the characters that fit in lineWidth. Forcing at least one
                // keeps the loop advancing when not even one fits, and the min clamps that forced
                // character to the paragraph end.
                int count = Math.max(1, textPaint.breakText(content, lineStart, end, true, lineWidth, null));
                int lineEnd = Math.min(end, lineStart + count);
                lines.add(new int[]{lineStart, lineEnd});
                lineStart = lineEnd;
                if (lines.size() == linesPerPage) {
                    pages.add(lines);
                    lines = new ArrayList<>();
                }
            } while (lineStart < end);
            start = end + 1;
        }
        if (!lines.isEmpty()) {
            pages.add(lines);
        }
        page = 0;
        // Picks the last page whose first offset is at most pos. With pages starting at 0, 400 and
        // 812, pos 500 gives page 1, and Integer.MAX_VALUE gives the last page.
        while (page + 1 < pages.size() && pages.get(page + 1).get(0)[0] <= pos) {
            page++;
        }
    }

    public void onDraw(Canvas canvas) {
        if (bgBitmap != null) {
            canvas.drawBitmap(bgBitmap, null, new Rect(0, 0, width, height), null);
        }
        if (!isOpen()) {
            return;
        }
        float titleSize = titlePaint.getTextSize();
        // The title baseline sits one title size below the top margin; chapters is indexed from 0
        // while chapter counts from 1.
        canvas.drawText(chapters.get(chapter - 1).getTitle(), margin, margin + titleSize, titlePaint);
        float lineHeight = textPaint.getTextSize() * 1.5f;
        // drawText takes a baseline, so the first body line is placed one text size below the top
        // of the body area.
        float y = 2 * margin + titleSize + textPaint.getTextSize();
        for (int[] line : pages.get(page)) {
            canvas.drawText(content, line[0], line[1], margin, y, textPaint);
            y += lineHeight;
        }
        // The page number, for example "3/12", is right-aligned by subtracting its measured width.
        String number = (page + 1) + "/" + pages.size();
        canvas.drawText(number, width - margin - titlePaint.measureText(number), height - margin, titlePaint);
    }
}
