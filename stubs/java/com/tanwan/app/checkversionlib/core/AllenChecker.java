/*
 * Stand-in for the version-check library's AllenChecker, written for this project because
 * com.tanwan.app.checkversionlib is not served by any registry.
 * Starts the check (the service named in the params asks the URL) and holds the download shared by
 * the service (silent download) and the dialog (download on 升级).
 */
package com.tanwan.app.checkversionlib.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AllenChecker {
    static final String PARAMS = "VERSION_PARAMS";
    static final OkHttpClient HTTP = new OkHttpClient();

    interface DownloadListener {
        /** Called on the download thread. */
        void onProgress(int percent);

        void onFinish(File file);

        void onFail(IOException e);
    }

    public static void startVersionCheck(Context context, VersionParams params) {
        context.startService(new Intent(context, params.service).putExtra(PARAMS, params));
    }

    /** Where the package behind {@code url} is stored. */
    static File apkFile(Context context, String url) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), Uri.parse(url).getLastPathSegment());
    }

    static void download(String url, final File file, final DownloadListener listener) {
        HTTP.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body();
                     InputStream in = body.byteStream();
                     OutputStream out = new FileOutputStream(file)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            listener.onProgress((int) (done * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    file.delete();
                    listener.onFail(e);
                    return;
                }
                listener.onFinish(file);
            }
        });
    }
}
