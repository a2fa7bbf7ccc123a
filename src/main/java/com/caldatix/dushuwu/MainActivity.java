/*
 * Splash screen that shows the splash layout and asks for the phone-state permission if it is not
 * yet held. It then waits SPLASH_DISPLAY_LENGHT milliseconds before opening MainHomeActivity and
 * finishing itself. The wait starts at once when the permission is already granted, or from
 * onRequestPermissionsResult once the user answers, whatever the answer. The timer subscription is
 * kept so onDestroy can cancel a pending navigation.
 */
package com.caldatix.dushuwu;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.caldatix.dushuwu.ui.main.activity.MainHomeActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private final int SPLASH_DISPLAY_LENGHT = 2000; //闪屏时间

    private final int REQUEST_READ_PHONE_STATE = 999;

    private Subscription startTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        initPermission();
    }

    public void initView() {
        initPermission();
    }

    private void initStartTime() {
        // The timer fires once on a new thread, and observeOn moves the callback to the main
        // thread to start the next screen. finish() removes the splash, so Back does not return to
        // it.
        startTime = Observable.timer(SPLASH_DISPLAY_LENGHT, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        startActivity(new Intent(MainActivity.this,MainHomeActivity.class));
                        finish();
                    }
                });
    }

    private void initPermission() {
        // Manifest resolves to android.Manifest through the import, which shadows this package's
        // own Manifest class.
        int hasSelfPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
        if (hasSelfPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
        } else {
            initStartTime();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                // If granted, initPermission runs again, now passes its check and starts the
                // timer; if denied, or if the results are empty, the timer starts anyway.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initPermission();
                } else {
                    initStartTime();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (startTime != null) {
            startTime.unsubscribe();
        }
        super.onDestroy();
    }

}
