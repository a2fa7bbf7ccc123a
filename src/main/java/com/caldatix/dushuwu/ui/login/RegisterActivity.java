/*
 * Runs the phone-number registration screen. Every click from the bound views reaches
 * onViewClicked, which closes the screen for either back image, requests a verification code for
 * the code button, or calls register for the sign button. register checks the form, builds a
 * signed parameter map and sends it through Api. On success it stores login state in
 * SharedPreferencesUtil, posts an is_login event through mRxManager and opens MainHomeActivity.
 * The user, pwd, code, againPwd and map fields keep the last submitted form between register and
 * its callback.
 */
package com.caldatix.dushuwu.ui.login;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.niuyue.common.base.BaseActivity;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxGetdataRxSubscriber;
import com.app.niuyue.common.baserx.RxSchedulers;
import com.app.niuyue.common.commonutils.ToastUitl;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.api.Api;
import com.caldatix.dushuwu.app.AppConstant;
import com.caldatix.dushuwu.app.SampleApplicationLike;
import com.caldatix.dushuwu.ui.login.contract.RegisterContract;
import com.caldatix.dushuwu.ui.login.model.RegisterModel;
import com.caldatix.dushuwu.ui.login.presenter.RegisterPresenter;
import com.caldatix.dushuwu.ui.main.activity.MainHomeActivity;
import com.caldatix.dushuwu.utils.CountDownTimerButton;
import com.caldatix.dushuwu.utils.SharedPreferencesUtil;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class RegisterActivity extends BaseActivity<RegisterPresenter,RegisterModel> implements RegisterContract.View{


    /**
     * 手机正则
     */
    public static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";
    @Bind(R.id.user_name)
    EditText userName;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.again_password)
    EditText againPassword;
    @Bind(R.id.sign_button)
    Button signButton;

    @Bind(R.id.auth_code)
    EditText authCode;
    @Bind(R.id.code_enter)
    CountDownTimerButton codeEnter;

    @Bind(R.id.text_toolbar_title)
    TextView textToolbarTitle;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;

    private String user;//用户名
    private String pwd;//密码
    private String code;//验证码
    private String againPwd;//确认密码
    private Map map;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initPresenter() {

    }
    @Override
    public void initView() {
        textToolbarTitle.setText("手机号注册");
    }
    private void initData() {
    }
    private void initcode(String uname){
        Map<String, Object> param = new ArrayMap<>();
        param.put("version","1.0.0");
        param.put("uname",uname);
        param.put("ac","getVerifyCode");
        param.put("sign", AppConstant.getFormRequest(param));
    }
    @OnClick({R.id.img_toolbar_back, R.id.sign_button,R.id.code_enter,R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.sign_button://注册
                register();
                break;
            case R.id.code_enter://请求验证码
                // The phone text is read once here. It decides what setSatrt receives and whether
                // a request goes out, and it is also copied into the params map.
                String uname = userName.getText().toString();
                Logger.e(uname);
                // Empty input passes false to setSatrt and leaves the case without building a
                // request.
                if (TextUtils.isEmpty(uname)){
                    codeEnter.setSatrt(false);
                    break;
                }else{
                    // Otherwise setSatrt gets the result of isMobile. An 11-character entry gives
                    // true and a 10-character entry gives false.
                    codeEnter.setSatrt(isMobile(uname));
                }
                Map<String, Object> params = new ArrayMap<>();
                params.put("version","1.0.0");
                params.put("uname",uname);
                params.put("ac","getVerifyCode");
                // sign is computed last, from a map that already holds version, uname and ac, so
                // it receives every other field of the request.
                params.put("sign", AppConstant.getFormRequest(params));
                if(!TextUtils.isEmpty(uname)) {
                    if (isMobile(uname)) {
                        initcode(uname);
                        // Sends the params map to RegisterForPhone. Unlike the request in
                        // register, this subscription is not handed to mRxManager.
                        Observable<BaseRespose> observable = Api.getDefault().RegisterForPhone(params).compose(RxSchedulers.<BaseRespose>io_main());
                        observable.subscribe(new RxGetdataRxSubscriber<BaseRespose>(this, false) {//传false表示不显示dialog
                            @Override
                            protected void _onNext(BaseRespose baseRespose) {

                                if (baseRespose.getStatus().equals("200")){
                                }
                            }

                        });

                    } else {
                        ToastUitl.show(SampleApplicationLike.getInstance().getApplication()
                                .getApplicationContext(), "请输入手机号码!",Toast.LENGTH_SHORT);

                    }
                }else {
                    ToastUitl.show(SampleApplicationLike.getInstance().getApplication()
                            .getApplicationContext(), "请先输入手机号!",Toast.LENGTH_SHORT);
                }
                break;
        }
    }
    /**
     * The checks run in this order and stop at the first failure with a toast: empty phone, phone
     * not 11 characters, empty password, empty confirmation. Only when all of them pass are the
     * fields read and compared.
     */
    private void register() {
        if (TextUtils.isEmpty(userName.getText())) {
            ToastUitl.show(SampleApplicationLike.getInstance().getApplication()
                    .getApplicationContext(), "手机号不能为空!",Toast.LENGTH_SHORT);

        } else if (!isMobile(userName.getText().toString())){
            ToastUitl.show(SampleApplicationLike.getInstance().getApplication()
                    .getApplicationContext(), "用户名不是手机号码!",Toast.LENGTH_SHORT);
        }
        else if (TextUtils.isEmpty(password.getText())) {
            ToastUitl.showShort(SampleApplicationLike.getInstance().getApplication()
                    .getApplicationContext(), "请输入密码");

        } else if (TextUtils.isEmpty(againPassword.getText())) {
            ToastUitl.showShort(SampleApplicationLike.getInstance().getApplication()
                    .getApplicationContext(), "请重复确认密码");

        }
        else {

            user = userName.getText().toString();
            pwd = password.getText().toString();
            code = authCode.getText().toString();
            againPwd = againPassword.getText().toString();
            Logger.e(user);
            // The password and its confirmation must match exactly, since String.equals compares
            // case and spaces. A mismatch only shows a toast and sends nothing.
            if(pwd.equals(againPwd)){

                map= new ArrayMap<>();
                map.put("version", "1.0.0");
                map.put("ac", "reg");
                map.put("uname",user);
                map.put("pwd",pwd);//密码明文
                map.put("code",code);
                map.put("mark", AppConstant.getMacAddress(this));
                // sign is computed after the other six entries are in place. Any entry added after
                // this line would not be in the map it is computed from.
                map.put("sign", AppConstant.getFormRequest(map));
                // 日志中不输出密码
                Map logged = new HashMap(map);
                // The copy is a separate HashMap, so removing pwd from it leaves the map that is
                // sent unchanged.
                logged.remove("pwd");
                Logger.e(logged.toString());
                // The subscription is added to mRxManager. The subscriber gets a progress text and
                // the flag true, the opposite of the false that the code request passes.
                mRxManager.add(Api.getDefault().registerId(map)
                        .compose(RxSchedulers.<BaseRespose>io_main())
                        .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext,"正在注册",true) {
                            @Override
                            protected void _onNext(BaseRespose s) {

                                // On success the entered phone is stored under user_name,
                                // pass_world is removed and is_login is set. The is_login event is
                                // then posted with the value stored under uname, and
                                // MainHomeActivity is opened. The phone comes from the user field,
                                // which was set before the request.
                                ToastUitl.show(SampleApplicationLike.getInstance().getApplication()
                                        .getApplicationContext(), "注册成功!",Toast.LENGTH_SHORT);
                                SharedPreferencesUtil.getInstance().putString("user_name", RegisterActivity.this.user);
                                SharedPreferencesUtil.getInstance().remove("pass_world");
                                SharedPreferencesUtil.getInstance().putBoolean("is_login", true);
                                String uname = SharedPreferencesUtil.getInstance().getString("uname");
                                RegisterActivity.this.mRxManager.post("is_login",uname);
                                RegisterActivity.this.startActivity(MainHomeActivity.class);
                        }
                }));
            }
            else {
                ToastUitl.show(SampleApplicationLike.getInstance().getApplication()
                        .getApplicationContext(), "两次密码不一致!",Toast.LENGTH_SHORT);
            }

        }
    }

    /**
     * 验证手机格式（仅校验长度为11位）
     */
    public static boolean isMobile(String mobile) {
        // Only the length is tested. For example, 13812345678 has 11 characters and passes, while
        // +8613812345678 has 14 and fails. A null argument throws NullPointerException.
        return mobile.length() == 11;
    }

    private void initPhoneCode() {

    }




}
