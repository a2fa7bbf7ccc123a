/*
 * Thin pager adapter for the book-store tabs, passing the fragments and their titles straight to
 * BaseFragmentAdapter.
 */
package com.caldatix.dushuwu.ui.bookcity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.app.niuyue.common.base.BaseFragmentAdapter;

import java.util.List;

public class BookStoreAdapter extends BaseFragmentAdapter {


    public BookStoreAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> mTitles) {
        super(fm, fragmentList, mTitles);
    }
}
