/*
 * Stand-in for the version-check library's VersionDialogActivity, written for this project because
 * com.tanwan.app.checkversionlib is not served by any registry.
 * Shows the new version's title and notes; 升级 downloads the package into the app's external
 * Download folder with a progress dialog (unless it is already stored) and reports where it went.
 */
package com.tanwan.app.checkversionlib.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class VersionDialogActivity extends Activity {
    static final String DOWNLOAD_URL = "downloadUrl";
    static final String TITLE = "title";
    static final String UPDATE_MSG = "updateMsg";
    /** Set when a silent download has already stored the package. */
    static final String DOWNLOADED = "downloaded";

    private VersionParams params;
    private String downloadUrl;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = (VersionParams) getIntent().getSerializableExtra(AllenChecker.PARAMS);
        downloadUrl = getIntent().getStringExtra(DOWNLOAD_URL);
        new AlertDialog.Builder(this)
                .setTitle(getIntent().getStringExtra(TITLE))
                .setMessage(getIntent().getStringExtra(UPDATE_MSG))
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        upgrade();
                    }
                })
                .show();
    }

    private void upgrade() {
        File file = AllenChecker.apkFile(this, downloadUrl);
        if (getIntent().getBooleanExtra(DOWNLOADED, false) || file.exists() && !params.forceRedownload) {
            onDownloaded(file);
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
        AllenChecker.download(downloadUrl, file, new AllenChecker.DownloadListener() {
            @Override
            public void onProgress(final int percent) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.setProgress(percent);
                    }
                });
            }

            @Override
            public void onFinish(final File file) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        onDownloaded(file);
                    }
                });
            }

            @Override
            public void onFail(IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Toast.makeText(VersionDialogActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        });
    }

    /**
     * A finished download is only reported in a toast with the file's path, and then the activity
     * closes. The version-check library goes on to open the system installer for the downloaded
     * package.
     */
    private void onDownloaded(File file) {
        Toast.makeText(this, "下载完成：" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        finish();
    }
}
