package com.app.niuyue.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.niuyue.common.baserx.RxManager;
import com.app.niuyue.common.commonutils.TUtil;

import butterknife.ButterKnife;

/**
 * Base of every fragment. onCreateView inflates the layout, binds the views, creates mPresenter
 * and mModel from the type arguments (both stay null for a raw subclass), then calls
 * initPresenter and initView. The RxManager lives as long as the fragment, not its view.
 */
public abstract class BaseFragment<T extends BasePresenter, E> extends Fragment {
    protected T mPresenter;
    protected E mModel;
    protected FragmentActivity mActivity;
    protected RxManager mRxManager = new RxManager();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        View rootView = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, rootView);
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        initPresenter();
        initView();
        return rootView;
    }

    protected abstract int getLayoutResource();

    /**
     * Typed subclasses wire the presenter here with mPresenter.setVM(this, mModel, mActivity).
     */
    public abstract void initPresenter();

    protected abstract void initView();

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mRxManager.clear();
    }
}
