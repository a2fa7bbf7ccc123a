/*
 * Password change screen: the user enters a phone number, asks for a verification code, then
 * submits that code with a new password. onViewClicked either closes the screen, calls
 * getPhoneCode to request a code, or calls forgotPaasWorld to submit. Both requests fill an
 * ArrayMap of form fields, add a sign value from AppConstant.getFormRequest over the entries
 * already in the map, and subscribe to the Api result. The edit request closes the screen only
 * when the response status is "200".
 */
package com.caldatix.dushuwu.ui.login;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.caldatix.dushuwu.utils.CountDownTimerButton;
import com.orhanobut.logger.Logger;

import java.util.Map;
import java.util.regex.Pattern;

import rx.Observable;

public class ForgetActivity extends BaseActivity {
    @Bind(R.id.button)
    Button button;
    @Bind(R.id.text_toolbar_title)
    TextView textToolbarTitle;
    @Bind(R.id.user_name)
    EditText userName;
    @Bind(R.id.auth_code)
    EditText authCode;
    @Bind(R.id.code_enter)
    CountDownTimerButton codeEnter;
    @Bind(R.id.password)
    EditText password;
    private String code;
    private String pwd;
    @Bind(R.id.root)
    LinearLayout root;
    /**
     * Matches exactly 11 digits that start with 1, where the second digit is 3 to 9. For example,
     * 13812345678 matches, while 12812345678 (second digit 2) and 1381234567 (ten digits) do not.
     */
    public static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        textToolbarTitle.setText("修改密码");
    }

    /**
     * Reads the code and the new password at the moment the button is pressed, so whatever the
     * fields hold then is what gets sent.
     */
    private void forgotPaasWorld() {
        code = authCode.getText().toString();
        pwd = password.getText().toString();
        Map map = new ArrayMap<>();
        map.put("version", "1.0.0");
        map.put("ac", "memberedit");
        map.put("mark", AppConstant.getMacAddress(this));
        map.put("pwd", pwd);
        map.put("code", code);
        // getFormRequest is called after version, ac, mark, pwd and code are in the map, so its
        // result is computed from those five entries.
        map.put("sign", AppConstant.getFormRequest(map));
        Observable<BaseRespose> observable = Api.getDefault().MemberEdit(map).compose(RxSchedulers.<BaseRespose>io_main());
        observable.subscribe(new RxGetdataRxSubscriber<BaseRespose>(this, false) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                // The status is compared as the string "200". Any other status leaves the screen
                // open and shows no toast.
                if (baseRespose.getStatus().equals("200")) {
                    ToastUitl.show(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "修改成功!", Toast.LENGTH_SHORT);
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.button, R.id.img_toolbar_back, R.id.text_toolbar_title, R.id.img_back, R.id.code_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Three ids share the close action through case fall-through.
            case R.id.img_toolbar_back:
            case R.id.text_toolbar_title:
            case R.id.img_back:
                finish();
                break;
            case R.id.button:
                forgotPaasWorld();
                break;
            case R.id.code_enter:
                getPhoneCode();
                break;
        }
    }

    /**
     * An empty field only calls setSatrt(false) and sends nothing. A non-empty field passes the
     * result of isMobile to setSatrt. It then sends the code request if the number matches
     * REGEX_MOBILE, and shows a toast if it does not.
     */
    private void getPhoneCode() {
        String user = userName.getText().toString();
        Logger.e(user);
        //校验手机号
        if (TextUtils.isEmpty(user)) {
            codeEnter.setSatrt(false);
        } else {
            codeEnter.setSatrt(isMobile(user));
            final Map phone = new ArrayMap<>();
            phone.put("version", "1.0.0");
            phone.put("uname", user);
            phone.put("ac", "getVerifyCode");
            // The sign here is computed from version, uname and ac, the only entries present at
            // this point.
            phone.put("sign", AppConstant.getFormRequest(phone));
            if (!TextUtils.isEmpty(user)) {
                if (isMobile(user)) {
                    initcode(user);
                    // The verification code is requested through RegisterForPhone, using the phone
                    // map built above.
                    Observable<BaseRespose> observable = Api.getDefault().RegisterForPhone(phone).compose(RxSchedulers.<BaseRespose>io_main());
                    observable.subscribe(new RxGetdataRxSubscriber<BaseRespose>(this, false) {
                        @Override
                        protected void _onNext(BaseRespose baseRespose) {
                            if (baseRespose.getStatus().equals("200")) {

                            }
                        }
                    });

                } else {
                    ToastUitl.show(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "请输入手机号码!", Toast.LENGTH_SHORT);
                }
            } else {
                ToastUitl.show(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "请先输入手机号!", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Pattern.matches requires the whole string to match, so surrounding spaces or a leading +
     * make the check fail.
     */
    public static boolean isMobile(String mobile) {
        return Pattern.matches(REGEX_MOBILE, mobile);
    }

    private void initcode(String uname) {
        final Map phone = new ArrayMap<>();
        phone.put("version", "1.0.0");
        phone.put("uname", uname);
        phone.put("ac", "getVerifyCode");
        phone.put("sign", AppConstant.getFormRequest(phone));
    }
}
