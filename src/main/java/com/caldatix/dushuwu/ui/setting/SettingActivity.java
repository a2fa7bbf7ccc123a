/*
 * Settings screen that shows cache size, login state and app version, and handles taps on its
 * rows. initView fills the labels, reads the stored login flag into isLogin, and asks the server
 * for its latest version, turning the hint red when the server reports a higher version code.
 * Every click ends up in onViewClicked, which closes the screen, clears the cache, logs out, opens
 * other screens, or starts a version update. Logging out deletes local books on a background
 * thread. The update first passes a storage permission check whose outcome arrives through the
 * EasyPermissions callbacks at the end.
 */
package com.caldatix.dushuwu.ui.setting;

import android.Manifest;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.niuyue.common.base.BaseActivity;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxGetdataRxSubscriber;
import com.app.niuyue.common.baserx.RxSchedulers;
import com.app.niuyue.common.commonutils.AppUtils;
import com.app.niuyue.common.commonutils.ToastUitl;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.api.Api;
import com.caldatix.dushuwu.app.AppConstant;
import com.caldatix.dushuwu.app.SampleApplicationLike;
import com.caldatix.dushuwu.bean.GetVersionBean;
import com.caldatix.dushuwu.db.DBUtil;
import com.caldatix.dushuwu.manager.CacheDataManager;
import com.caldatix.dushuwu.ui.login.ForgetActivity;
import com.caldatix.dushuwu.ui.main.LoginLeadActivity;
import com.caldatix.dushuwu.utils.FileUtils;
import com.caldatix.dushuwu.utils.SPUtils;
import com.caldatix.dushuwu.utils.SharedPreferencesUtil;
import com.caldatix.dushuwu.utils.VersionUpdateUtils;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements PermissionCallbacks so EasyPermissions can report the result of the storage request
 * made in initEasyPermissions.
 */
public class SettingActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @Bind(R.id.text_toolbar_title)
    TextView textToolbarTitle;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.img_clean)
    LinearLayout imgClean;
    @Bind(R.id.about_dushuw)
    LinearLayout aboutDushuw;
    @Bind(R.id.wei_xin)
    LinearLayout weiXin;
    @Bind(R.id.contact_customer)
    LinearLayout contactCustomer;
    @Bind(R.id.login_button)
    Button loginButton;
    @Bind(R.id.textView_cache_data)
    TextView textViewCacheData;
    @Bind(R.id.tv_version_updating)
    TextView tvVersionUpdating;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.img_toolbar_back)
    LinearLayout imgToolbarBack;
    @Bind(R.id.textView7)
    TextView textView7;
    @Bind(R.id.tv_version_hint)
    TextView tvVersionHint;
    @Bind(R.id.ll_version_updating)
    LinearLayout llVersionUpdating;
    /**
     * A snapshot of the stored "is_login" flag taken in initView. It is not reread while the
     * screen is open, so the login button keeps the same meaning until the activity is recreated.
     */
    private boolean isLogin;
    private VersionUpdateUtils mVersionUpdateUtils;

    /**
     * There is no presenter; the version request is made directly from this activity.
     */
    @Override
    public void initPresenter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        // Measuring the cache can throw. The catch lets the rest of initView run and leaves the
        // label at its layout default.
        try {
            textViewCacheData.setText(CacheDataManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //登录状态的设置
        isLogin = SharedPreferencesUtil.getInstance().getBoolean("is_login");
        textToolbarTitle.setText("设置");
        if (isLogin) {
            loginButton.setText("退出登录");
        } else {
            loginButton.setText("登录");
        }
        // The installed version name is shown first; initVersionUpdate may later replace it with
        // the server's newer name.
        tvVersionHint.setText(AppUtils.getLocalVersionName(mContext));
        initVersionUpdate();
    }


    // 权限请求相关设置
    String[] perms = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * 有读写权限时进行版本更新，否则先请求权限
     */
    private void initEasyPermissions() {
        // Both permissions must be held. If either is missing, both are requested with code 0, and
        // the result comes back through onPermissionsGranted or onPermissionsDenied instead of
        // here.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "版本更新需要读写权限",
                    0, perms);
        } else {
            initUpData();
        }
    }


    /**
     * A new VersionUpdateUtils is created on every call and is not kept in a field.
     */
    private void initUpData() {
        //版本更新
        new VersionUpdateUtils(this, true);
    }

    /**
     * 版本更新显示
     */
    private void initVersionUpdate() {
        // The request always sends version "1.0.0", not the installed version. The sign entry is
        // computed from the map once version and ac are in it, so a key added after it would not
        // be part of what getFormRequest saw.
        Map<String, Object> params = new ArrayMap<>();
        params.put("version", "1.0.0");
        params.put("ac", "get_version");
        params.put("sign", AppConstant.getFormRequest(params));
        Logger.e(params.toString());
        Api.getDefault().getVersion(params)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<GetVersionBean>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<GetVersionBean> objectBaseResponse) {
                        // For example, a server code of 12 against an installed code of 11 shows
                        // the server's version name in red. An equal or lower code leaves the
                        // local name as it is.
                        if (objectBaseResponse.getMessage().getCode() > AppUtils.getPackageVersionCode(mContext)){
                            tvVersionHint.setText(objectBaseResponse.getMessage().getVersion_name());
                            tvVersionHint.setTextColor(ContextCompat.getColor(mContext,R.color.red));
                        }
                    }


                });
    }

    @OnClick({R.id.img_back, R.id.img_clean, R.id.login_button, R.id.toolbar, R.id.about_dushuw, R.id.ll_version_updating, R.id.wei_xin, R.id.contact_customer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // After clearing, the label is set straight to "0KB" instead of measuring the cache
            // again.
            case R.id.img_clean:
                //清除所有缓存数据
                CacheDataManager.clearAllCache(this);
                ToastUitl.show(SampleApplicationLike.getInstance().getApplication().getApplicationContext(),
                        "清除缓存成功！", Toast.LENGTH_SHORT);
                textViewCacheData.setText("0KB");
                break;
            case R.id.login_button:
                // Books are deleted and the database is cleared on a new thread. The database is
                // cleared only if deleteAllBook returns true, and a failure is only logged. The
                // toast, cookie removal, bus post, finish and preference clearing below run right
                // away without waiting for that work.
                if (isLogin) {
                    Observable.create(new Observable.OnSubscribe<Object>() {
                        @Override
                        public void call(Subscriber<? super Object> subscriber) {
                            if (FileUtils.deleteAllBook()) {
                                DBUtil.clearDB();
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new Throwable("删除失败"));
                            }
                        }
                    }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Object>() {
                                @Override
                                public void onCompleted() {
                                    Logger.e("删除成功");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Logger.e(e.getMessage());
                                }

                                // Never called, because the source above only completes or signals
                                // an error.
                                @Override
                                public void onNext(Object o) {

                                }
                            });

                    ToastUitl.show(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "退出登录", Toast.LENGTH_SHORT);
                    //告诉rxbus设置值
                    String login_out = "登录";
                    SPUtils.remove(SampleApplicationLike.getInstance().getApplication().getApplicationContext(),"save_cookies");
                    // Subscribers to "login_out" receive the text "登录" for their login label.
                    mRxManager.post("login_out", login_out);
                    // finish does not end this method, so the preference updates below still run
                    // in this call.
                    finish();
                    //登录状态和登录用户的个人信息本地存储设置
                    SharedPreferencesUtil.getInstance().putBoolean("is_login", false);
                    SharedPreferencesUtil.getInstance().remove("user_img");
                    SharedPreferencesUtil.getInstance().remove("uname");
                    SharedPreferencesUtil.getInstance().remove("THIRD_LOGIN");

                } else {
                    // When not logged in, the button opens the login lead screen. isLogin is not
                    // updated when the user comes back.
                    startActivity(LoginLeadActivity.class);
                }
                break;
            // A tap anywhere on the toolbar closes the screen, just like img_back.
            case R.id.toolbar://当前标题栏点击按钮

                finish();
                break;
            case R.id.about_dushuw:
                startActivity(ForgetActivity.class);
                break;
            // The version row goes through the permission check before any update starts.
            case R.id.ll_version_updating:
                initEasyPermissions();
                break;
            case R.id.wei_xin:
                startActivity(FollowWeixinActivity.class);
                break;
            case R.id.contact_customer:
                startActivity(ContentActivity.class);
                break;
        }
    }

    /**
     * requestCode is not checked, because this activity only makes request 0.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        initUpData();
    }

    /**
     * Denial only shows a toast asking the user to enable the permission by hand; the request is
     * not retried.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUitl.showShort(SampleApplicationLike.getInstance().getApplication().getApplicationContext(),"权限请求失败，请手动打开应用权限");
    }
}
