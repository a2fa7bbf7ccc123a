/*
 * Plain data holder for one chapter row, read and written by the chapter DAO. It carries the
 * chapter's name and id, a sort number and the owning book's bid, which is how chapters are
 * grouped and ordered when loaded.
 */
package com.caldatix.dushuwu.db.entity;

/**
 * @描述 章节实体
 */
public class Chapter {
    /**
     * Nullable row key; left null for new chapters so the database can assign one.
     */
    private Long id;
    //章节编号
    private long sordId;
    //章节名称
    private String chapterName;
    //章节id
    private String chapterId;
    //书本id
    private Long bid;

    public Chapter(Long id, long sordId, String chapterName, String chapterId,
            Long bid) {
        this.id = id;
        this.sordId = sordId;
        this.chapterName = chapterName;
        this.chapterId = chapterId;
        this.bid = bid;
    }

    public Chapter() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSordId() {
        return this.sordId;
    }

    public void setSordId(long sordId) {
        this.sordId = sordId;
    }

    public String getChapterName() {
        return this.chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public Long getBid() {
        return this.bid;
    }

    public void setBid(Long bid) {
        this.bid = bid;
    }

    public String getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

}
