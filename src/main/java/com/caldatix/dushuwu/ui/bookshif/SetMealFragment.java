/*
 * A fragment that only supplies the fragment_limitfree layout; it creates no presenter and sets up
 * no views.
 */
package com.caldatix.dushuwu.ui.bookshif;

import com.app.niuyue.common.base.BaseFragment;
import com.caldatix.dushuwu.R;

/**
 * 描述:限免套餐
 */
public class SetMealFragment extends BaseFragment {

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_limitfree;

    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {


    }
}
