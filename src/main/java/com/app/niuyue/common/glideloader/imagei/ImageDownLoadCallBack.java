/*
 * Reports a bitmap download's outcome: the decoded Bitmap on success, nothing on failure.
 */
package com.app.niuyue.common.glideloader.imagei;

import android.graphics.Bitmap;

public interface ImageDownLoadCallBack {
    void onDownLoadSuccess(Bitmap bitmap);

    void onDownLoadFailed();
}
