/*
 * Holds a textMark and textContent string pair, set by the constructor and changeable through
 * setters or directly, since both fields are public.
 */
package com.caldatix.dushuwu.ui.bookcity.bean;

public class BookVerticaSortBean {
    public String textMark;
    public String textContent;

    public BookVerticaSortBean(String textMark, String textContent) {
        this.textMark = textMark;
        this.textContent = textContent;
    }

    public void setTextMark(String textMark) {
        this.textMark = textMark;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getTextMark() {
        return textMark;
    }

    public String getTextContent() {
        return textContent;
    }
}
