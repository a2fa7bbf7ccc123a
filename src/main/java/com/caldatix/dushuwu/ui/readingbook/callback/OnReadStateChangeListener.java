/*
 * Callbacks for a reader's chapter and page changes, chapter load failures, centre taps and page
 * flips.
 */
package com.caldatix.dushuwu.ui.readingbook.callback;

public interface OnReadStateChangeListener {
    void onChapterChanged(int pos);
    void onPageChanged(int chapter, int page);
    void onLoadChapterFailure(int pos);
    void onCenterClick();
    void onFlip();
}
