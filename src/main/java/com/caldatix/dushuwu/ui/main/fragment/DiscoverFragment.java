/*
 * Supplies the fragment_discover layout to BaseFragment and does no presenter or view setup of its
 * own.
 */
package com.caldatix.dushuwu.ui.main.fragment;

import com.app.niuyue.common.base.BaseFragment;
import com.caldatix.dushuwu.R;

public class DiscoverFragment extends BaseFragment{

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_discover;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {

    }
}
