/*
 * Login screen. initView fills in the user name saved under "user_name". The login button copies
 * the name and password fields into user and pwd, then calls initLogin. initLogin sends a signed
 * form map through mRxManager. On success it saves the user name, removes "pass_world", sets
 * "is_login", and posts the stored "uname" value under "is_login". It then returns RESULT_OK and
 * closes. The register link opens RegisterActivity; the toolbar back closes the screen.
 */
package com.caldatix.dushuwu.ui.login;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.app.niuyue.common.commonutils.ToastUitl;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.api.Api;
import com.caldatix.dushuwu.app.AppConstant;
import com.caldatix.dushuwu.app.SampleApplicationLike;
import com.caldatix.dushuwu.utils.SharedPreferencesUtil;

import java.util.Map;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.text_toolbar_title)
    TextView textToolbarTitle;
    @Bind(R.id.img_toolbar_back)
    LinearLayout imgToolbarBack;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.user_name)
    EditText userName;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.login_button)
    Button loginButton;
    @Bind(R.id.register_btn)
    TextView registerBtn;
    @Bind(R.id.text_password_forget)
    TextView textPasswordForget;
    @Bind(R.id.dushuw_login_frg)
    LinearLayout dushuwLoginFrg;
    @Bind(R.id.layout_login_root)
    LinearLayout layoutLoginRoot;
    /**
     * A new map is built on every login attempt, so no entries from an earlier attempt carry over.
     */
    private Map map;
    private String user;
    private String pwd;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // An empty or missing saved name leaves the field as the layout defines it.
        String userNameSP = SharedPreferencesUtil.getInstance().getString("user_name");
        if (!TextUtils.isEmpty(userNameSP))
        {
            userName.setText(userNameSP);
        }
        textToolbarTitle.setText("登录");

    }


    @OnClick({R.id.img_toolbar_back, R.id.login_button, R.id.register_btn,R.id.text_password_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.login_button:
                // user and pwd must be set before initLogin runs, because initLogin reads these
                // fields, not the EditTexts.
                user = userName.getText().toString();
                pwd = password.getText().toString();
                initLogin();
                break;
            case R.id.register_btn:
                startActivity(RegisterActivity.class);
                break;
            case R.id.text_password_forget:
                break;
        }
    }

    private void initLogin() {
        map = new ArrayMap();
        map.put("version", "1.0.0");
        map.put("ac", "login");
        map.put("uname", user);
        map.put("pwd", pwd);
        // The sign is computed after version, ac, uname and pwd are in the map, so it covers those
        // four entries.
        map.put("sign", AppConstant.getFormRequest(map));
        mRxManager.add(Api.getDefault().loginId(map)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, "登录中", true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.show(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "登录成功!", Toast.LENGTH_SHORT);
                        // The name saved here is what initView reads back as "user_name" the next
                        // time the screen opens.
                        SharedPreferencesUtil.getInstance().putString("user_name", user);
                        SharedPreferencesUtil.getInstance().remove("pass_world");
                        SharedPreferencesUtil.getInstance().putBoolean("is_login", true);
                        // uname is read from preferences rather than from user, so the posted
                        // value is whatever is stored under that key at this moment.
                        String uname = SharedPreferencesUtil.getInstance().getString("uname");
                        mRxManager.post("is_login", uname);
                        // Setting RESULT_OK before finish lets a caller that started this screen
                        // for a result tell a finished login from a back press, which returns
                        // without it.
                        setResult(RESULT_OK);
                        finish();

                    }
                }));
    }
}
