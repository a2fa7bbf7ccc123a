package com.app.niuyue.common.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.niuyue.common.R;

/**
 * Spinner dialog shown while a request runs. The constructor only keeps its arguments, so it may
 * run on any thread; the Dialog is built the first time it is shown. An empty msg shows the
 * spinner alone.
 */
public class LoadingDialog {
    private final Context mContext;
    private final String msg;
    private final boolean cancelable;
    private Dialog mLoadingDialog;

    public LoadingDialog(Context context, String msg, boolean cancelable) {
        this.mContext = context;
        this.msg = msg;
        this.cancelable = cancelable;
    }

    public Dialog showDialogForLoading() {
        if (mLoadingDialog == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.common_dialog_loading, null);
            TextView loadingText = (TextView) view.findViewById(R.id.common_loading_text);
            loadingText.setText(msg);
            loadingText.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
            mLoadingDialog = new Dialog(mContext, R.style.CommonLoadingDialog);
            mLoadingDialog.setCancelable(cancelable);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setContentView(view);
        }
        mLoadingDialog.show();
        return mLoadingDialog;
    }

    public void cancelDialogForLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
