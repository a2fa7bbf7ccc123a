/*
 * Adds nothing to BaseFragmentAdapter: its one constructor passes the fragment manager, fragment
 * list and titles straight to the parent.
 */
package com.caldatix.dushuwu.ui.bookcity.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.app.niuyue.common.base.BaseFragmentAdapter;

import java.util.List;

public class BookStoreAdapter extends BaseFragmentAdapter {


    public BookStoreAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> mTitles) {

        super(fm,fragmentList,mTitles);
    }
}
