/*
 * Shows an official-account page with a fixed title. A tap on the back image closes the screen. A
 * tap on the follow text copies a fixed account name to the clipboard and then tries to open the
 * messaging app named by an explicit component. If that app is not installed, a toast asks the
 * user to install it.
 */
package com.caldatix.dushuwu.ui.setting;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.niuyue.common.base.BaseActivity;
import com.app.niuyue.common.commonutils.ToastUitl;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.app.SampleApplicationLike;

/**
 * des:微信公众号
 */
public class FollowWeixinActivity extends BaseActivity{


    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.text_toolbar_title)
    TextView textToolbarTitle;

    @Bind(R.id.img_toolbar_back)
    LinearLayout imgToolbarBack;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.textView_follow)
    TextView textViewFollow;
    @Bind(R.id.root)
    LinearLayout root;

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_wei_xin;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The title is set in code rather than coming from the layout.
        textToolbarTitle.setText("微信公众号");
    }



    /**
     * All six bound views call this method, but only the back image and the follow text have a
     * case; taps on the others do nothing.
     */
    @OnClick({R.id.img_back, R.id.text_toolbar_title, R.id.img_toolbar_back, R.id.toolbar, R.id.textView_follow ,R.id.root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;


            case R.id.textView_follow:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The copy happens before the launch attempt, so the text stays on the clipboard
                // even if the launch fails.
                cmb.setText("sample_official");
                toWeiXin();
                break;

        }
    }
    private void toWeiXin() {
        try {
            // ACTION_MAIN with the launcher category and an explicit component opens the app as
            // its home icon would. NEW_TASK starts it in its own task.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName(
                    "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUitl.show(SampleApplicationLike.getInstance().getApplication().getApplicationContext(),
                    "检查到您手机没有安装微信，请安装后使用该功能",Toast.LENGTH_SHORT);

        }
    }
}
