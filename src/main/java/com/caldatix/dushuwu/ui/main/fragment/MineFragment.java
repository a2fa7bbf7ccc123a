/*
 * Shows the account page: the user name, a circular avatar, the VIP rank and an auto-buy toggle,
 * and routes taps on its rows to other activities. State lives in SharedPreferencesUtil flags
 * (is_login, uname, user_img, is_buy). initView renders from these flags and subscribes to login
 * and logout events through mRxManager, so the name and avatar refresh without recreating the
 * fragment. When is_login is set, onActivityCreated and onResume fetch the member record with
 * inidData, which fills the rank label and the toggle. Flipping the toggle calls setTixxing, which
 * posts the choice and, on status 200, rewrites a saved cookie string and is_buy.
 */
package com.caldatix.dushuwu.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.niuyue.common.base.BaseFragment;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxGetdataRxSubscriber;
import com.app.niuyue.common.baserx.RxSchedulers;
import com.bumptech.glide.Glide;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.api.Api;
import com.caldatix.dushuwu.app.AppConstant;
import com.caldatix.dushuwu.app.SampleApplicationLike;
import com.caldatix.dushuwu.bean.MemberBean;
import com.caldatix.dushuwu.ui.main.LoginLeadActivity;
import com.caldatix.dushuwu.ui.search.activity.SearchActivity;
import com.caldatix.dushuwu.ui.setting.FollowWeixinActivity;
import com.caldatix.dushuwu.ui.setting.SettingActivity;
import com.caldatix.dushuwu.ui.setting.history.HistoryActivity;
import com.caldatix.dushuwu.ui.setting.pay.PayActivity;
import com.caldatix.dushuwu.utils.SPUtils;
import com.caldatix.dushuwu.utils.SharedPreferencesUtil;
import com.caldatix.dushuwu.widget.VerificationPhone;
import com.orhanobut.logger.Logger;

import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import rx.Observable;
import rx.functions.Action1;

public class MineFragment extends BaseFragment {


    @Bind(R.id.mine_head_icon)
    ImageView mineHeadIcon;
    @Bind(R.id.mine_user_name)
    TextView mineUserName;
    @Bind(R.id.mine_header)
    LinearLayout mineHeader;
    @Bind(R.id.textView_mine_money)
    TextView textViewMineMoney;
    @Bind(R.id.mine_money)
    LinearLayout mineMoney;
    @Bind(R.id.mine_history)
    LinearLayout mineHistory;
    @Bind(R.id.action_settings)
    LinearLayout actionSettings;
    @Bind(R.id.vip_levle)
    TextView vipLevle;
    @Bind(R.id.mTogBtn)
    ToggleButton mTogBtn;
    @Bind(R.id.llAutoPay)
    LinearLayout llAutoPay;
    @Bind(R.id.btn_toolbar_library)
    ImageButton btnToolbarLibrary;
    @Bind(R.id.btn_toolbar_search)
    ImageButton btnToolbarSearch;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    /**
     * Holds at most one VerificationPhone, created on a member-request error and cleared by its
     * success or cancel callback.
     */
    private VerificationPhone phone;
    /**
     * The last member record from inidData; it stays null until a request succeeds, and the
     * mine_money click passes it to PayActivity as it is.
     */
    private MemberBean bean;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {

        setHeadImage();

        // Read once here; the label is set after the listeners are registered and falls back to
        // the 登录 text that the mine_header click tests for.
        String user = SharedPreferencesUtil.getInstance().getString("uname");
        //登录后更新用户名
        mRxManager.on("is_login", new Action1<String>() {
            @Override
            public void call(String s) {
                mineUserName.setText(s);
                setHeadImage();
            }
        });

        //退出登录时刷新界面
        mRxManager.on("login_out", new Action1<String>() {
            @Override
            public void call(String s) {
                mineUserName.setText(s);
                vipLevle.setText("非会员");
                setHeadImage();
            }
        });


        if (!TextUtils.isEmpty(user)) {
            mineUserName.setText(user);
        } else {
            mineUserName.setText("登录");
        }
        initToggle();
    }


    /**
     * Loads the stored avatar URL, or the app icon when none is saved, cropped to a circle with a
     * 1000 ms cross-fade; it is called on start and on both login events so the picture follows
     * the stored value.
     */
    private void setHeadImage() {
        String userImg = SharedPreferencesUtil.getInstance().getString("user_img");
        if (!TextUtils.isEmpty(userImg)){
            Glide.with(this)
                    .load(userImg)
                    .bitmapTransform(new CropCircleTransformation(mActivity))
                    .crossFade(1000)
                    .into(mineHeadIcon);
        } else {
            Glide.with(this)
                    .load(R.mipmap.app_icon)
                    .bitmapTransform(new CropCircleTransformation(mActivity))
                    .crossFade(1000)
                    .into(mineHeadIcon);
        }
    }

    /**
     * 自动购买
     */
    private void initToggle() {


        // Restores the saved state before the listener is attached, so this setChecked sends no
        // request.
        if (SharedPreferencesUtil.getInstance().getBoolean("is_buy")){
            mTogBtn.setChecked(true);
        }

        mTogBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setTixxing(true);
                } else {
                    setTixxing(false);
                }
            }
        });
    }


    //开启或关闭自动购买
    private void setTixxing(final boolean isCheck) {
        // The server code is 2 for auto-buy on and 1 for off; inidData reads 1 as off and any
        // other value as on.
        final String tixing;
        if (isCheck) {
            tixing = "2";

        } else {
            tixing = "1";
        }
        Map<String, Object> map = new ArrayMap<>();
        map.put("version", "1.0.0");
        map.put("ac", "memberedit");
        map.put("tixing", tixing);
        // sign is computed from the map before its own key is added, so getFormRequest sees only
        // version, ac and tixing.
        map.put("sign", AppConstant.getFormRequest(map));
        Observable<BaseRespose> observable = Api.getDefault().MemberEdit(map)
                .compose(RxSchedulers.<BaseRespose>io_main());
        mRxManager.add(observable.subscribe(new RxGetdataRxSubscriber<BaseRespose>(mActivity, false) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
            }

            @Override
            public void onNext(BaseRespose baseRespose) {
                // Only status 200 touches local state; otherwise the cookie and is_buy stay as
                // they were while the toggle keeps its new position.
                if (baseRespose.getStatus().equals("200")) {
                    String save_cookie = "" + SPUtils.get(SampleApplicationLike.getInstance().getApplication().getApplicationContext(),
                            "save_cookies", "");
                    // Rewrites the last four characters of the saved cookie, turning every
                    // occurrence of their first character into tixing: a tail 1x1y with tixing 2
                    // becomes 2x2y. The saved value must be at least four characters long, or
                    // substring throws.
                    String cookie = save_cookie.substring(0, save_cookie.length() - 4);
                    String last = save_cookie.substring(save_cookie.length() - 4, save_cookie.length());
                    String cookies = cookie + last.replace(last.substring(0, 1), tixing);
                    SPUtils.put(SampleApplicationLike.getInstance().getApplication().getApplicationContext(),
                            "save_cookies", cookies);

                    if (isCheck) {
                        SharedPreferencesUtil.getInstance().putBoolean("is_buy", true);
                    } else {
                        SharedPreferencesUtil.getInstance().putBoolean("is_buy", false);
                    }
                }
            }
        }));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onResume runs after this, so with is_login set the member request is sent twice on first
        // display.
        if (SharedPreferencesUtil.getInstance().getBoolean("is_login")) {
            inidData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the rank and toggle each time the page becomes visible again; when logged out
        // the auto-buy row is hidden instead.
        if (SharedPreferencesUtil.getInstance().getBoolean("is_login")){
            llAutoPay.setVisibility(View.VISIBLE);
            inidData();
        }else {
            llAutoPay.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.action_settings, R.id.btn_toolbar_search, R.id.mine_header,
            R.id.mine_history, R.id.mine_money, R.id.attention_weixin, R.id.vip_levle})
    public void onViewClicked(View view) {
        // Each case opens one screen; mine_header does so only while the name label still shows
        // the 登录 placeholder, and mine_money sends logged-out users to login instead of the pay
        // page.
        switch (view.getId()) {
            case R.id.action_settings:
                startActivity(SettingActivity.class);
                break;
            case R.id.btn_toolbar_search:
                startActivity(SearchActivity.class);
                break;
            case R.id.mine_header:
                if (mineUserName.getText().equals("登录")) {
                    startActivity(LoginLeadActivity.class);
                }
                break;
            case R.id.mine_history:
                startActivity(HistoryActivity.class);
                break;
            case R.id.mine_money:
                if (SharedPreferencesUtil.getInstance().getBoolean("is_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("member", bean);
                    startActivity(PayActivity.class, bundle);
                } else {
                    startActivity(LoginLeadActivity.class);
                }
                break;
            case R.id.attention_weixin:
                startActivity(FollowWeixinActivity.class);
                break;
            default:
                break;
        }

    }

    /**
     * Requests the member record and, on success, fills the rank label and syncs is_buy and the
     * toggle with the server's tixing value.
     */
    private void inidData() {
        Map<String, Object> member = new ArrayMap<>();
        member.put("version", "1.0.0");
        member.put("ac", "member");
        member.put("sign", AppConstant.getFormRequest(member));
        Logger.e(member.toString());
        Observable<BaseRespose<MemberBean>> observable = Api.getDefault().getUserMember(member)
                .compose(RxSchedulers.<BaseRespose<MemberBean>>io_main());
        mRxManager.add(observable.subscribe(new RxGetdataRxSubscriber<BaseRespose<MemberBean>>(getActivity(), false) {
            @Override
            protected void _onNext(BaseRespose<MemberBean> memberBeanBaseRespose) {
                bean = memberBeanBaseRespose.getMessage();
                // rank is parsed as an integer: -1 shows 非会员 and 3 shows VIP等级：3 级, while a
                // non-numeric rank throws NumberFormatException.
                if (Integer.parseInt(bean.getRank()) < 0) {
                    vipLevle.setText("非会员");
                } else {
                    vipLevle.setText("VIP等级：" + bean.getRank() + " 级");
                }

                // setChecked calls the toggle's listener whenever the state actually changes,
                // which sends the same tixing back through setTixxing.
                if (bean.getTixing().equals("1")) {
                    SharedPreferencesUtil.getInstance().putBoolean("is_buy", false);
                    mTogBtn.setChecked(false);
                } else {
                    SharedPreferencesUtil.getInstance().putBoolean("is_buy", true);
                    mTogBtn.setChecked(true);
                }
            }

            @Override
            public void _onError(String msg) {
                super._onError(msg);
                Logger.e("_onError");
                // Locks on the fragment so that errors arriving together create only one
                // VerificationPhone; with THIRD_LOGIN set the method returns before creating one.
                synchronized (MineFragment.this) {
                    if (SharedPreferencesUtil.getInstance().getBoolean("THIRD_LOGIN")){
                        return;
                    }
                    if (phone == null) {
                        phone = new VerificationPhone(mActivity);
                    }
                }

                // Both callbacks drop the reference, so a later error builds a new
                // VerificationPhone instead of reusing a finished one.
                phone.setVerifyPhoneListern(new VerificationPhone.VerifyPhoneListern() {
                    @Override
                    public void verifysuccess() {
                        phone = null;
                    }
                    @Override
                    public void verifyCancle() {
                        phone = null;
                    }
                });
            }
        }));

        if (!SharedPreferencesUtil.getInstance().getBoolean("is_login")){
            llAutoPay.setVisibility(View.GONE);
        }else {
            llAutoPay.setVisibility(View.VISIBLE);
        }
    }
}
