package com.caldatix.dushuwu.ui.setting;

import android.view.View;

import com.app.niuyue.common.base.BaseActivity;
import com.caldatix.dushuwu.R;

/**
 * 联系客服: how to reach customer service, through the official WeChat account. Tapping the title
 * bar closes the screen.
 */
public class ContentActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_content;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        findViewById(R.id.toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
