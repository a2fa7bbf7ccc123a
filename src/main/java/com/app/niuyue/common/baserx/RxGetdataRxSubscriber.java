/*
 * Base RxJava subscriber that turns a response's status string into success or failure callbacks
 * and user-facing toasts. onStart can show a cancelable loading dialog, and onCompleted or onError
 * closes it. onNext sends status "200" to _onNext and then getDate, and every other status to
 * _onError. After that it shows a fixed toast for many known codes. onError picks its message by
 * checking connectivity first, then ServerException, then falls back to a generic network error.
 * Subclasses must implement _onNext and may override _onError and getDate.
 */
package com.app.niuyue.common.baserx;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.app.niuyue.common.R;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.commonutils.NetWorkUtils;
import com.app.niuyue.common.commonwidget.LoadingDialog;

import rx.Subscriber;

public abstract class RxGetdataRxSubscriber<T extends BaseRespose> extends Subscriber<T> {
    private Context mContext;
    private LoadingDialog loadingDialog;
    private String msg;
    /**
     * Read separately in onStart, onCompleted and onError, so a change made through showDialog()
     * or hideDialog() only affects calls made after it.
     */
    private boolean showDialog = true;
    private boolean isShowToast = true;

    public void showDialog() {
        this.showDialog = true;
    }

    public void hideDialog() {
        this.showDialog = false;
    }

    public RxGetdataRxSubscriber(Context context, String msg, boolean showDialog) {
        this.mContext = context;
        this.msg = msg;
        this.showDialog = showDialog;
        // Built by every constructor even when showDialog is false, so showDialog() can still
        // enable it before onStart.
        loadingDialog = new LoadingDialog(mContext, msg, true);
    }

    public RxGetdataRxSubscriber(Context context) {
        this(context, "", true);
    }

    public RxGetdataRxSubscriber(Context context, String msg) {
        this(context, msg, true);
    }

    public RxGetdataRxSubscriber(Context context, boolean showDialog) {
        // Unlike the other short constructors, this one takes its dialog text from the app's
        // loading string resource.
        this(context, context.getString(R.string.loading), showDialog);
    }


    @Override
    public void onCompleted() {
        // The dialog is closed here on a normal end; onNext never closes it.
        if (showDialog) {
            loadingDialog.cancelDialogForLoading();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showDialog) {
            // The shown dialog gets a cancel listener, so cancelling it ends the subscription
            // instead of only hiding the dialog.
            loadingDialog.showDialogForLoading().setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    unsubscribe();//返回键监听,返回时取消订阅


                }
            });

        }
    }

    /**
     * Success hook, called after _onNext with the response's message object; the default does
     * nothing.
     */
    public void getDate(Object result) {

    }

    @Override
    public void onNext(T t) {
        // Only a status exactly equal to "200" counts as success, so a null or empty status, or
        // one such as "500", goes to _onError.
        if (!TextUtils.isEmpty(t.getStatus()) && t.getStatus().equals("200")) {
            _onNext(t);
            getDate(t.getMessage());
        } else {
            // The message object is passed on as its toString text, or as null when it is absent.
            _onError(t.getMessage() == null ? null : t.getMessage().toString());
        }
        // These toasts come in addition to the _onError call above. Unlisted statuses, and 200, 303
        // and 801, show no toast. 400 shows the server message itself.
        if(!TextUtils.isEmpty(t.getStatus())){
            // Runs after either branch above. For example, status "308" first calls _onError with
            // the server message and then shows the low-balance toast.
            switch (t.getStatus()) {
                case "200":
                    break;
                case "501":
                    Toast.makeText(mContext, "填写项不能为空!", Toast.LENGTH_SHORT).show();
                    break;
                case "205":
                    Toast.makeText(mContext, "修改失败!", Toast.LENGTH_SHORT).show();
                    break;
                case "302":
                    Toast.makeText(mContext, "章节内容不存在!", Toast.LENGTH_SHORT).show();
                    break;
                case "301":
                    Toast.makeText(mContext, "图书不存在!", Toast.LENGTH_SHORT).show();
                    break;
                case "303":
                    break;
                case "800":

                    Toast.makeText(mContext, "验证码提交失败!", Toast.LENGTH_SHORT).show();
                    break;
                case "702":
                    Toast.makeText(mContext, "提交订单失败!", Toast.LENGTH_SHORT).show();
                    break;
                case "701":
                    Toast.makeText(mContext, "订单id重复!", Toast.LENGTH_SHORT).show();
                    break;


                case "304":

                    Toast.makeText(mContext, "购买失败，您所订阅的章节内容不存在!", Toast.LENGTH_SHORT).show();
                    break;

                case "305":
                    Toast.makeText(mContext, "免费章节，无需购买!", Toast.LENGTH_SHORT).show();
                    break;

                case "306":
                    Toast.makeText(mContext, "章节已经购买!", Toast.LENGTH_SHORT).show();
                    break;

                case "307":
                    Toast.makeText(mContext, "章节购买失败!", Toast.LENGTH_SHORT).show();
                    break;

                case "308":
                    Toast.makeText(mContext, "账户金额不足，请充值!", Toast.LENGTH_SHORT).show();
                    break;

                case "401":

                    Toast.makeText(mContext, "登录失败!", Toast.LENGTH_SHORT).show();
                    break;
                case "400":
                    Toast.makeText(mContext, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case "801":
                    break;

                case "503":

                    Toast.makeText(mContext, "今天用户数注册太多，请明天再试", Toast.LENGTH_SHORT).show();
                    break;
                case "504":

                    Toast.makeText(mContext, "用户名已被注册，请重新填写", Toast.LENGTH_SHORT).show();
                    break;
                case "601":

                    Toast.makeText(mContext, "用户名密码不能为空!", Toast.LENGTH_SHORT).show();
                    break;
                case "602":

                    Toast.makeText(mContext, "账号密码错误!", Toast.LENGTH_SHORT).show();
                    break;
                case "502":
                    Toast.makeText(mContext, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    }

    @Override
    public void onError(Throwable e) {
        // The dialog is closed before anything else so that it does not stay on screen after a
        // failure.
        if (showDialog) {
            loadingDialog.cancelDialogForLoading();
        }
        e.printStackTrace();
        // Connectivity is checked first, so while offline even a ServerException gets the
        // no-network text and toast.
        if (!NetWorkUtils.isNetConnected(mContext)) {
            Toast.makeText(mContext, mContext.getString(R.string.no_net), Toast.LENGTH_SHORT).show();
            _onError(mContext.getString(R.string.no_net));
        } else if (e instanceof ServerException) {
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            _onError(e.getMessage());
        } else {
            // Other errors get no toast; only the generic net_error text is passed to _onError.
            _onError(mContext.getString(R.string.net_error));
        }
    }

    /**
     * Called only for status "200", before getDate.
     */
    protected abstract void _onNext(T t);

    /**
     * Failure hook. It receives the server message text, null, or a no-network or network-error
     * resource string, and the default ignores it.
     */
    public void _onError(String message) {

    }

}
