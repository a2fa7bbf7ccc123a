/*
 * Login choice screen that leads to either WeChat login or phone login. For WeChat, a tap checks
 * that the WeChat package is installed and sends a SendAuth request, then waits for the
 * "authlogin" broadcast registered in onCreate. The receiver reads the stored wx_code, exchanges
 * it for access_token and openid, and fetches the user profile. It then sends openid, nickname and
 * unionid to the app's WeixinLogin API. On status "200" it saves login flags to preferences, posts
 * "is_login" through mRxManager, sets RESULT_OK and finishes. The phone path opens LoginActivity
 * and closes this screen once an "is_login" event arrives.
 */
package com.caldatix.dushuwu.ui.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.caldatix.dushuwu.ui.login.LoginActivity;
import com.caldatix.dushuwu.ui.setting.FollowWeixinActivity;
import com.caldatix.dushuwu.utils.SharedPreferencesUtil;
import com.caldatix.dushuwu.utils.httputils.HttpCallBackListener;
import com.caldatix.dushuwu.utils.httputils.HttpUtil;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

public class LoginLeadActivity extends BaseActivity {

    @Bind(R.id.img_toolbar_back)
    ImageView imgToolbarBack;
    @Bind(R.id.text_toolbar_title)
    TextView textToolbarTitle;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.wei_xin_login)
    Button weiXinLogin;
    @Bind(R.id.phone_login)
    Button phoneLogin;
    /**
     * Created on the first WeChat tap in weChatAuth and reused for later taps.
     */
    private IWXAPI api;    //微信登录


    @Override
    public int getLayoutId() {
        return R.layout.dushuwu_login_select;
    }

    /**
     * No presenter is set up, because this screen makes its network calls directly.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        textToolbarTitle.setText("登录");
    }


    @OnClick({R.id.img_toolbar_back, R.id.text_toolbar_title, R.id.toolbar, R.id.wei_xin_login, R.id.phone_login,
            R.id.follow_button})
    public void onViewClicked(View view) {
        // Tapping the back icon, the title or anywhere on the toolbar closes the screen in the
        // same way.
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.text_toolbar_title:
                finish();
                break;
            case R.id.toolbar:
                finish();
                break;
            case R.id.wei_xin_login:
                // The package check runs first, so sendReq is only attempted when WeChat is
                // installed. Otherwise a toast says it is not installed.
                if (isWeixinAvilible()) {
                    weChatAuth();
                } else {
                    Toast.makeText(this, "您尚未安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.phone_login:
                startActivity(LoginActivity.class);
                // The "is_login" listener is added through mRxManager each time phone login is
                // tapped. When either login path posts that event, this screen finishes.
                mRxManager.on("is_login", new Action1<String>() {
                    @Override
                    public void call(String s) {
                        finish();
                    }
                });
                break;
            case R.id.follow_button:
                startActivity(FollowWeixinActivity.class);
                break;
        }
    }

    /**
     * 微信认证
     */
    private void weChatAuth() {
        if (api == null) {
            // The third argument is the SDK's checkSignature flag, set to true here.
            api = WXAPIFactory.createWXAPI(LoginLeadActivity.this, "YOUR_WECHAT_APP_ID", true);
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for access to the user's profile, which getPersonMessage later
        // reads with the access token.
        req.scope = "snsapi_userinfo";
        // WeChat returns state unchanged with the auth result, and nothing in this class checks
        // it.
        req.state = "wx_login_duzun";   //自己随便命名
        api.sendReq(req);
    }

    /**
     * 通过登录得到的code获取access_token
     */
    private void getAccessToken() {
        // The code is not passed in but read from preferences under wx_code. Whatever handles the
        // WeChat auth response must store it there before the authlogin broadcast arrives.
        final String code = SharedPreferencesUtil.getInstance().getString("wx_code");
        String Url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";
        Logger.e("--------即将获取到的access_token的地址--------");
        HttpUtil.sendHttpRequest(Url, new HttpCallBackListener() {
            @Override
            public void onFinish(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    try {
                        String accesstoken = jsonObject.getString("access_token");
                        String openid = jsonObject.getString("openid");
                        // An empty openid ends the chain without any message. A missing
                        // access_token or openid key makes getString throw JSONException, which
                        // goes to onError.
                        if (!openid.equals("")) {
                            getPersonMessage(accesstoken, openid);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(e);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures are routed to this listener's own onError, so bad JSON shows
                    // the same toast as a failed request.
                    onError(e);
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUitl.show(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "通过code获取数据没有成功", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 获取access_token获取到的用户信息
     */
    private void getPersonMessage(String accessToken, final String openid) {
        String personMesUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openid;
        HttpUtil.sendHttpRequest(personMesUrl, new HttpCallBackListener() {
            @Override
            public void onFinish(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Logger.e("------获取到的个人信息------" + jsonObject.toString());
                    // The openid sent to the server comes from this profile response, not the
                    // parameter. A missing key (JSONException) or a non-string value
                    // (ClassCastException) is caught below and shown as the openid toast.
                    String openid = (String) jsonObject.get("openid");
                    final String nickname = (String) jsonObject.get("nickname");
                    final String unionid = (String) jsonObject.get("unionid");
                    final String headimgurl = (String) jsonObject.get("headimgurl");
                    Map<String, Object> params = new ArrayMap<>();
                    params.put("version", "1.0.0");
                    params.put("ac", "oauth_login");
                    params.put("openid", openid);
                    params.put("nickname", nickname);
                    params.put("unionid", unionid);
                    // sign is put last, after getFormRequest has been given the map with the other
                    // five entries. An entry added after this line would not be in the map it
                    // received.
                    params.put("sign", AppConstant.getFormRequest(params));
                    Observable<BaseRespose> weixinLogin = Api.getDefault().WeixinLogin(params)
                            .compose(RxSchedulers.<BaseRespose>io_main());
                    weixinLogin.subscribe(new RxGetdataRxSubscriber<BaseRespose>(LoginLeadActivity.this, false) {
                        @Override
                        protected void _onNext(BaseRespose baseRespose) {
                            // Only status "200" counts as success. Any other status leaves the
                            // screen open, and this handler shows no message.
                            if (baseRespose.getStatus().equals("200")) {
                                ToastUitl.show(SampleApplicationLike.getInstance().getApplication().getApplicationContext(),
                                        "登录成功!", Toast.LENGTH_SHORT);
                                SharedPreferencesUtil.getInstance().putBoolean("is_login", true);
                                // user_name is copied from the existing uname preference, not from
                                // the WeChat nickname, and uname is also the payload of the
                                // is_login event.
                                String uname = SharedPreferencesUtil.getInstance().getString("uname");
                                SharedPreferencesUtil.getInstance().putString("user_name", uname);
                                SharedPreferencesUtil.getInstance().putBoolean("THIRD_LOGIN", true);
                                // The avatar URL is saved only when it differs from the string
                                // \/0, so in that case any earlier user_img is kept.
                                if (!headimgurl.equals("\\/0")) {
                                    SharedPreferencesUtil.getInstance().putString("user_img", headimgurl);
                                }
                                // Subscribers to is_login, such as the one the phone-login branch
                                // adds, receive uname.
                                mRxManager.post("is_login", uname);
                                // Lets a caller that started this screen for a result see that
                                // login succeeded.
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUitl.show(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "通过openid获取数据没有成功", Toast.LENGTH_SHORT);

            }
        });
    }


    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private ReceiveBroadCast receiveBroadCast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("authlogin");
        // Registering in onCreate keeps the receiver active for the activity's whole life, not
        // only while it is visible. The broadcast is therefore caught even while the WeChat app is
        // in front.
        registerReceiver(receiveBroadCast, filter);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the onCreate registration. Without it, Android reports a leaked receiver when the
        // activity is destroyed.
        unregisterReceiver(receiveBroadCast);
    }

    class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast matching the authlogin filter starts the token exchange, and the
            // intent's extras are not read.
            getAccessToken();
        }

    }

    /**
     * Scans every installed package for com.tencent.mm. Returns false when the list is null or the
     * package is not in it.
     */
    public boolean isWeixinAvilible() {
        final PackageManager packageManager = getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

}
