package com.caldatix.dushuwu.bean;

/**
 * Reply of ac=industries (书籍行业). No screen reads its contents.
 */
public class BookContentBean {
}
