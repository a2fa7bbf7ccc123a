/*
 * Stand-in for the version-check library's AVersionService, written for this project because
 * com.tanwan.app.checkversionlib is not served by any registry.
 * A started service: it asks the params' URL, hands the answer to onResponses (on the main thread),
 * and showVersionDialog opens the params' dialog activity, after a silent download if asked for.
 */
package com.tanwan.app.checkversionlib.core;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class AVersionService extends Service {
    private static final String TAG = "AVersionService";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private VersionParams params;

    /** The body the request URL answered with. */
    public abstract void onResponses(AVersionService service, String response);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        params = (VersionParams) intent.getSerializableExtra(AllenChecker.PARAMS);
        // The version-check library's params can carry a request method, parameters and headers.
        // Here the request is always a plain GET of the URL, with no headers and no body.
        AllenChecker.HTTP.newCall(new Request.Builder().url(params.requestUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "version request failed: " + params.requestUrl, e);
                stopSelf();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResponses(AVersionService.this, body);
                    }
                });
            }
        });
        return START_NOT_STICKY;
    }

    public void showVersionDialog(final String downloadUrl, final String title, final String updateMsg) {
        File file = AllenChecker.apkFile(this, downloadUrl);
        if (!params.silentDownload || file.exists() && !params.forceRedownload) {
            openDialog(downloadUrl, title, updateMsg, params.silentDownload);
            return;
        }
        AllenChecker.download(downloadUrl, file, new AllenChecker.DownloadListener() {
            @Override
            public void onProgress(int percent) {
                Log.d(TAG, "silent download " + percent + "%");
            }

            @Override
            public void onFinish(File file) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        openDialog(downloadUrl, title, updateMsg, true);
                    }
                });
            }

            @Override
            public void onFail(IOException e) {
                Log.e(TAG, "silent download failed: " + downloadUrl, e);
                stopSelf();
            }
        });
    }

    private void openDialog(String downloadUrl, String title, String updateMsg, boolean downloaded) {
        startActivity(new Intent(this, params.customDownloadActivityClass)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(AllenChecker.PARAMS, params)
                .putExtra(VersionDialogActivity.DOWNLOAD_URL, downloadUrl)
                .putExtra(VersionDialogActivity.TITLE, title)
                .putExtra(VersionDialogActivity.UPDATE_MSG, updateMsg)
                .putExtra(VersionDialogActivity.DOWNLOADED, downloaded));
        stopSelf();
    }
}
