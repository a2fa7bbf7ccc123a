/*
 * initView loads the URL into a web view with JavaScript and DOM storage turned on. It also
 * registers a JavaScript bridge named imagelistner and installs a client that watches each
 * navigation. Alipay and WeChat scheme links leave the web view as a view intent, while other
 * links load in place. After each page finishes, a script makes the page's first link call the
 * bridge, whose only action is to close the activity.
 */
package com.caldatix.dushuwu.ui.setting.pay;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import butterknife.Bind;

import com.app.niuyue.common.base.BaseActivity;
import com.app.niuyue.common.commonutils.LogUtils;
import com.caldatix.dushuwu.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Loads a payment page from the "weixinurl" extra. Alipay and WeChat links are handed to the
 * installed app (without it a toast says so), and then this screen closes.
 */
public class WeixinPayActivity extends BaseActivity {
    private String mPath;
    @Bind(R.id.mWeb_Recharge)
    WebView mWeb_Recharge;

    /**
     * This prefix is tested with startsWith, while the Alipay marker below is tested with contains
     * and so matches anywhere in a URL.
     */
    private final String PAY_WX = "weixin:";
    private final String PAY_ALIPAY = "alipays://";
    @Override
    public int getLayoutId() {
        return R.layout.activity_weixin_pay;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initWeb();
    }

    private void initWeb() {
        // This is null when the starting intent has no weixinurl extra.
        mPath = getIntent().getStringExtra("weixinurl");
        mWeb_Recharge.getSettings().setJavaScriptEnabled(true);
        mWeb_Recharge.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWeb_Recharge.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWeb_Recharge.getSettings().setDomStorageEnabled(true);
        mWeb_Recharge.loadUrl(mPath);
        // The name imagelistner must match window.imagelistner in the script that openImage
        // injects.
        mWeb_Recharge.addJavascriptInterface(new JavascriptInterfaces(this), "imagelistner");

        mWeb_Recharge.setWebViewClient(new SampleWebViewClient());


    }

    private void openImage() {
        if (null != mWeb_Recharge) {
            // Hooks the onclick of the first a element, so a tap on it calls the bridge's
            // openImage and closes this screen. On a page without links, objs[0] is undefined and
            // the script fails inside the page.
            mWeb_Recharge.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"a\");" +
                    "objs[0].onclick=function(){" +
                    "window.imagelistner.openImage(this.src);  " +
                    "}" +
                    "})()");

        } else {
            Toast.makeText(this, "支付异常，暂不支持您的设备", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    private class SampleWebViewClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.logi("url : " + url);
            if (parseAlipayScheme(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(WeixinPayActivity.this, "支付异常，暂不支持您的设备", Toast.LENGTH_SHORT).show();
                }
                // The screen closes whether or not the payment app opened.
                finish();
            } else if (url.startsWith(PAY_WX)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(WeixinPayActivity.this, "支付异常，暂不支持您的设备", Toast.LENGTH_SHORT).show();
                }
                finish();
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Returning true tells the web view the URL was handled here, so it does not try to
            // load the payment scheme itself.
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript is turned on again before the injection, so the script in openImage can
            // run.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            openImage();
        }

        private boolean parseAlipayScheme(String url) {
            return url.contains(PAY_ALIPAY);
        }


    }

    public class JavascriptInterfaces {
        @SuppressWarnings("unused")
        private Context context;

        /**
         * Marks the method as callable from page script; the img argument plays no part.
         */
        @JavascriptInterface
        public void openImage(String img) {
            finish();
        }

        public JavascriptInterfaces(Context context) {
            this.context = context;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // true is returned for every key, so no key event reaches the default handling; the back
        // key also finishes the activity.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
