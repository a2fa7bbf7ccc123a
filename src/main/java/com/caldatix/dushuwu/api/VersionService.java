/*
 * Version-check service built on the library's AVersionService. When a check response arrives, it
 * logs the response and opens the library's version dialog.
 */
package com.caldatix.dushuwu.api;

import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.caldatix.dushuwu.utils.SharedPreferencesUtil;
import com.tanwan.app.checkversionlib.core.AVersionService;

public class VersionService extends AVersionService {

    private String downloadUrl;
    private String title;
    private String updateMsg;


    public VersionService(String updateUrl, String versionName, String updateMsg) {
        downloadUrl = SharedPreferencesUtil.getInstance().getString("VERSIONUPDATEURL");
        title = SharedPreferencesUtil.getInstance().getString("VERSIONUPDATETITLE");
        this.updateMsg = SharedPreferencesUtil.getInstance().getString("VERSIONUPDATEMSG");
    }

    public VersionService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * The dialog is filled from the VERSIONUPDATEURL, VERSIONUPDATETITLE and VERSIONUPDATEMSG
     * preference keys, not from the response text. These keys are read again on each response, so
     * they must hold current values before the check completes.
     */
    @Override
    public void onResponses(AVersionService service, String response) {
        Log.e("DemoService", response);
        downloadUrl = SharedPreferencesUtil.getInstance().getString("VERSIONUPDATEURL");
        title = SharedPreferencesUtil.getInstance().getString("VERSIONUPDATETITLE");
        updateMsg = SharedPreferencesUtil.getInstance().getString("VERSIONUPDATEMSG");
        showVersionDialog(downloadUrl, title, updateMsg);
    }
}
