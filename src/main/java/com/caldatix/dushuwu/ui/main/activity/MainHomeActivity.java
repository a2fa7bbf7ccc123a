/*
 * Home screen that switches among a book store, a shelf and a mine fragment in one container as
 * the three bottom tab TextViews are clicked, adding each fragment on first use and afterwards
 * only hiding and showing it. initView selects the home tab, wires the clicks, sends an app
 * statistics request on the first launch recorded in shared preferences, then checks storage
 * permissions. A version update check starts either at once, when both permissions are already
 * held, or from onPermissionsGranted. The back key exits only on a second press within 2000 ms of
 * the first.
 */
package com.caldatix.dushuwu.ui.main.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.app.niuyue.common.base.BaseActivity;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxGetdataRxSubscriber;
import com.app.niuyue.common.baserx.RxSchedulers;
import com.app.niuyue.common.commonutils.LogUtils;
import com.app.niuyue.common.commonutils.ToastUitl;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.api.Api;
import com.caldatix.dushuwu.app.AppConstant;
import com.caldatix.dushuwu.app.SampleApplicationLike;
import com.caldatix.dushuwu.ui.main.fragment.BookStoreFragment;
import com.caldatix.dushuwu.ui.main.fragment.MineFragment;
import com.caldatix.dushuwu.ui.main.fragment.ShelfFragment;
import com.caldatix.dushuwu.utils.SharedPreferencesUtil;
import com.caldatix.dushuwu.utils.VersionUpdateUtils;

import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;

/**
 * 应用首页activity
 */
public class MainHomeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks,View.OnClickListener {

    @Bind(R.id.tvHome)
    TextView tvHome;
    @Bind(R.id.tvBook)
    TextView tvBook;
    private BookStoreFragment bookStoreFragment;
    private ShelfFragment shelfFragment;
    private MineFragment mineFragment;
    private Fragment curFragment;
    private int current_select;
    private Map map;
    /**
     * Doubles as the default read for the stored flag, so a launch with nothing stored counts as a
     * first start.
     */
    private boolean isFirstStartApp = true;
    @Bind(R.id.tvMine)
    TextView tvMine;
    /**
     * Both permissions are checked and requested together.
     */
    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // Runs before the listeners are set, so the store tab is shown and selected as soon as the
        // view is built.
        switchFragment(R.id.tvHome);
        tvHome.setOnClickListener(this);
        tvBook.setOnClickListener(this);
        tvMine.setOnClickListener(this);
        // The flag is written as false right after the request is issued, not when it succeeds, so
        // later launches skip the statistics call either way.
        if(SharedPreferencesUtil.getInstance().getBoolean("is_first_start_app",isFirstStartApp)){
            initStartApp();
            isFirstStartApp=false;
            SharedPreferencesUtil.getInstance().putBoolean("is_first_start_app", isFirstStartApp);
        }
        initEasyPermissions();
    }

//    判断是否获取动态权限（请求权限）
    private void initEasyPermissions() {
        // With either permission missing, both are requested with request code 0; otherwise the
        // update check starts straight away.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(mContext, "应用需要获取手机读写权限", 0, perms);
        } else {
            new VersionUpdateUtils(this);
        }
    }

    private void initStartApp() {
        // The map is stored in a field and rebuilt on each call, including the retries below.
        map = new ArrayMap();
        map.put("version", "1.0.0");
        map.put("ac", "app_statistics");
        map.put("mark", AppConstant.getMacAddress(this));
        // sign is derived from the map holding the three entries above, so it is put after them.
        map.put("sign", AppConstant.getFormRequest(map));

        Observable<BaseRespose> startApp = Api.getDefault().appStatistics(map).compose(RxSchedulers.<BaseRespose>io_main());
        // Registering the subscription with mRxManager ties it to the activity's shared Rx
        // manager.
        mRxManager.add(startApp.subscribe(new RxGetdataRxSubscriber<BaseRespose>(this,false) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                // Any status other than "200" calls initStartApp again, which builds a new map and
                // sends a new request; this code sets no retry limit.
                if(!baseRespose.getStatus().equals("200")){
                    initStartApp();
                }
            }
        }));

    }

    /**
     * Time of the last back press that showed the hint; starting at 0 makes the first press always
     * show it.
     */
    private long exitTime = 0;

    //点击退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: a press at 10000 ms shows the hint and stores 10000; one at 11500 gives
            // 1500, so the app finishes and exits; one at 12500 instead gives 2500 and shows the
            // hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUitl.show(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Returning true consumes the back key, so the default handling, which would close the
            // activity, does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtils.logi("获得权限成功");

        // Same update check as the already-granted branch in initEasyPermissions.
        new VersionUpdateUtils(this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtils.logi("获得权限失败");

        // On denial only a toast appears, and no update check is started.
        ToastUitl.showShort(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "权限请求失败，请手动打开应用权限");
    }


    /**
     * Adds the fragment to frameLayout if it is not yet added, hides the current one, shows the
     * new one and commits. Picking the fragment already shown returns before commit, so nothing
     * changes.
     */
    private void turnToFragment(Fragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        if(!fragment.isAdded()){
            transaction.add(R.id.frameLayout,fragment);
        }
        if(curFragment != null){
            if(curFragment.equals(fragment)){
                return;
            }
            transaction.hide(curFragment);
        }
        transaction.show(fragment).commit();
        // Kept so the next switch knows which fragment to hide.
        curFragment = fragment;

    }

    /**
     * Clears all three selections, creates the chosen tab's fragment lazily and shows it, then
     * marks the tab stored in current_select as selected. An id matching no tab leaves
     * current_select unchanged, so the previous tab is marked selected again and no fragment
     * switch happens.
     */
    private void switchFragment(int id) {
        tvHome.setSelected(false);
        tvBook.setSelected(false);
        tvMine.setSelected(false);
        switch (id) {
            case R.id.tvHome:
                current_select = R.id.tvHome;
                if(bookStoreFragment==null)
                    bookStoreFragment=new BookStoreFragment();
                turnToFragment(bookStoreFragment);
                break;
            case R.id.tvBook:
                current_select = R.id.tvBook;
                if(shelfFragment==null&&shelfFragment==null)
                    shelfFragment=new ShelfFragment();
                turnToFragment(shelfFragment);
                break;
            case R.id.tvMine:
                current_select = R.id.tvMine;
                if(mineFragment==null)
                    mineFragment=new MineFragment();
                turnToFragment(mineFragment);
                break;
        }
        // Selection is restored from current_select rather than from id, which keeps exactly one
        // tab marked even for an unmatched id.
        switch (current_select){
            case R.id.tvHome:
                tvHome.setSelected(true);
                break;
            case R.id.tvBook:
                tvBook.setSelected(true);
                break;
            case R.id.tvMine:
                tvMine.setSelected(true);
                break;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

        // All three fragments are removed in a transaction committed with state loss allowed,
        // because the commit happens while state is being saved; the superclass saves only
        // afterwards.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(bookStoreFragment);
        transaction.remove(shelfFragment);
        transaction.remove(mineFragment);
        transaction.commitAllowingStateLoss();

        super.onSaveInstanceState(outState, outPersistentState);
    }


    @Override
    public void onClick(View v) {
        // Every tab click is routed by the clicked view's id.
        switchFragment(v.getId());
    }
}
