/*
 * Shows a modal dialog, as soon as it is constructed, that asks the user to re-verify the account
 * with a code. The code button sends the stored user name to the getVerifyCode action and starts
 * its countdown on success; the submit button sends the entered code and a device mark to the
 * memberedit action. Each request map gets its sign entry last, computed from the fields already
 * in it. Success and taps on the cancel link are reported through VerifyPhoneListern.
 */
package com.caldatix.dushuwu.widget;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxGetdataRxSubscriber;
import com.app.niuyue.common.baserx.RxSchedulers;
import com.app.niuyue.common.commonutils.ToastUitl;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.api.Api;
import com.caldatix.dushuwu.app.AppConstant;
import com.caldatix.dushuwu.app.SampleApplicationLike;
import com.caldatix.dushuwu.utils.CountDownTimerButton;
import com.caldatix.dushuwu.utils.SharedPreferencesUtil;

import java.util.Map;

public class VerificationPhone {

    private Context mContext;
    /**
     * Created and shown in initVerification; cancelled after a successful verification or
     * dismissed from the cancel link.
     */
    private CustomDialog customDialog;
    private EditText et_auth_code;
    private TextView cancle;
    private CountDownTimerButton cdtb_code_enter;
    private Button btn_Submit_Comment;
    private String phone;
    private VerifyPhoneListern verifyPhoneListern;
    private TextView tv_user_hint;

    public void setVerifyPhoneListern(VerifyPhoneListern verifyPhoneListern) {
        this.verifyPhoneListern = verifyPhoneListern;
    }

    /**
     * The user name is read once here; constructing the object also shows the dialog.
     */
    public VerificationPhone(Context context) {
        mContext = context;
        phone = SharedPreferencesUtil.getInstance().getString("user_name");
        initVerification();
    }

    private void initVerification() {
        customDialog = new CustomDialog(mContext);
        customDialog.show();
        // Back and outside touches cannot close it, so the only exits are the cancel link or a
        // successful verification.
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.addView(R.layout.dialog_verification_phone);

        // All lookups go through getV() after addView has added the verification layout.
        cancle = (TextView) customDialog.getV().findViewById(R.id.cancle);

        tv_user_hint = (TextView) customDialog.getV().findViewById(R.id.tv_user_hint);
        tv_user_hint.setText("您需要重新验证账户!");

        et_auth_code = (EditText) customDialog.getV().findViewById(R.id.et_auth_code);
        cdtb_code_enter = (CountDownTimerButton) customDialog.getV().findViewById(R.id.cdtb_code_enter);
        cdtb_code_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterCode();
            }
        });

        btn_Submit_Comment = (Button) customDialog.getV().findViewById(R.id.btn_Submit_Comment);
        btn_Submit_Comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                memberedit();
            }
        });

        // Dismisses only when a listener is set; otherwise the tap does nothing and the dialog
        // stays open.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (verifyPhoneListern != null) {
                    customDialog.dismiss();
                    verifyPhoneListern.verifyCancle();
                }
            }
        });
    }

    /**
     * 获取验证
     */
    private void enterCode() {
        Map<String, Object> phoneMap = new ArrayMap<>();
        phoneMap.put("version", "1.0.0");//版本号
        phoneMap.put("uname", phone);//uname
        phoneMap.put("ac", "getVerifyCode");
        // The sign is computed from the map as it stands, so it is added after every other field.
        phoneMap.put("sign", AppConstant.getFormRequest(phoneMap));
        Api.getDefault().RegisterForPhone(phoneMap).compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, true) {

                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // The countdown starts only in _onNext, after a successful response.
                        cdtb_code_enter.startTimer();
                        ToastUitl.showShort(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "获取验证码成功!");
                    }
                });
    }

    /**
     * 验证
     *
     */
    private void memberedit() {
        // An empty code shows a prompt and sends no request.
        if (android.text.TextUtils.isEmpty(et_auth_code.getText())) {
            ToastUitl.showShort(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "请输入验证码!");
            return;
        }
        Map<String, Object> membereditMap = new ArrayMap<>();
        membereditMap.put("version", "1.0.0");//版本号
        membereditMap.put("ac", "memberedit");
        membereditMap.put("mark", AppConstant.getMacAddress(mContext));
        membereditMap.put("code", et_auth_code.getText().toString());
        // Signed last, as in enterCode, so that code and mark are included.
        membereditMap.put("sign", AppConstant.getFormRequest(membereditMap));
        Api.getDefault().memberedit(membereditMap).compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.show(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "验证成功!", Toast.LENGTH_SHORT);
                        // The listener is told of success before the dialog is cancelled.
                        if (verifyPhoneListern != null) {
                            verifyPhoneListern.verifysuccess();
                        }
                        customDialog.cancel();
                    }

                });
    }

    /**
     * Callbacks for a successful verification and for the cancel link.
     */
    public interface VerifyPhoneListern {
        void verifysuccess();

        void verifyCancle();
    }


}
