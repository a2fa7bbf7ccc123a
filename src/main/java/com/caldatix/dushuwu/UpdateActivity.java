/*
 * Update-prompt dialog screen that takes all its behaviour from the library's
 * VersionDialogActivity.
 */
package com.caldatix.dushuwu;

import android.os.Bundle;

import com.tanwan.app.checkversionlib.core.VersionDialogActivity;

/**
 * 检测更新弹窗
 */
public class UpdateActivity extends VersionDialogActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
