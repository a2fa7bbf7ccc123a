/*
 * Both methods end in Toast.makeText. show checks the calling thread and either shows the toast at
 * once or posts the same call to the main looper, so callers need no looper of their own.
 */
package com.app.niuyue.common.commonutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts that may be requested from any thread: off the main thread they are posted to it.
 */
public class ToastUitl {
    private ToastUitl() {
    }

    public static void show(final Context context, final CharSequence message, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, duration).show();
        } else {
            // A Toast needs a looper thread to be created, hence the post to the main one.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, duration).show();
                }
            });
        }
    }

    public static void showShort(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }
}
