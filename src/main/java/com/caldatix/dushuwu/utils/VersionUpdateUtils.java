/*
 * Checks the server for a newer app version as soon as an instance is built. The constructor sends
 * a signed get_version request. If the reply's code is above the installed version code, the code
 * notifies the listener, saves the download url, name and notes to SharedPreferences, then starts
 * the version-check library with download settings from the reply. Otherwise NoVersionUpdate is
 * called. The listener field is read only when the reply arrives, so it must be set before then to
 * be used.
 */
package com.caldatix.dushuwu.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxGetdataRxSubscriber;
import com.app.niuyue.common.baserx.RxSchedulers;
import com.app.niuyue.common.commonutils.AppUtils;
import com.caldatix.dushuwu.UpdateActivity;
import com.caldatix.dushuwu.api.Api;
import com.caldatix.dushuwu.api.VersionService;
import com.caldatix.dushuwu.app.AppConstant;
import com.caldatix.dushuwu.bean.GetVersionBean;
import com.caldatix.dushuwu.callback.VersionUpdateListern;
import com.orhanobut.logger.Logger;
import com.tanwan.app.checkversionlib.core.AllenChecker;
import com.tanwan.app.checkversionlib.core.VersionParams;

import java.util.Map;

/**
 * 版本更新
 */

public class VersionUpdateUtils {

    private Context mContext;
    /**
     * Handed with the context to the subscriber. The one-argument constructor leaves it false.
     */
    private boolean isShowDia=false;
    private VersionUpdateListern versionUpdateListern;

    public VersionUpdateUtils(Context mContext) {
        this.mContext = mContext;
        // The request starts here, before the caller can call setVersionUpdateListern on the new
        // object.
        initVersionUpdate();
    }


    public VersionUpdateUtils(Context mContext,boolean isShowDia){
        this.mContext = mContext;
        this.isShowDia=isShowDia;
        initVersionUpdate();
    }

    public void setVersionUpdateListern(VersionUpdateListern versionUpdateListern){
        this.versionUpdateListern =versionUpdateListern;
    }

    /**
     * 检测版本更新
     */
    private void initVersionUpdate() {



        Map<String, Object> parameter = new ArrayMap<>();

        // The sent version is a fixed string, while the update decision below compares the
        // installed version code.
        parameter.put("version","1.0.0");//当前版本
        parameter.put("ac", "get_version");
        // The sign covers only version and ac, so it has to be computed before "sign" itself is
        // put in the map.
        String sign = AppConstant.getFormRequest(parameter);
        parameter.put("sign",sign);

        Logger.e(parameter.toString());

        Api.getDefault().getVersion(parameter)
                .compose(RxSchedulers.<BaseRespose<GetVersionBean>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<GetVersionBean>>(mContext, isShowDia) {
                    @Override
                    protected void _onNext(BaseRespose<GetVersionBean> getVersionBeanBaseRespose) {
                        // Only a strictly higher server code counts as an update. An equal code
                        // takes the no-update branch.
                        if(getVersionBeanBaseRespose.getMessage().getCode()>AppUtils.getPackageVersionCode(mContext)) {
                            //更新
                            if(versionUpdateListern!=null){
                                versionUpdateListern.VersionUpdate(getVersionBeanBaseRespose.getMessage());
                            }
                            // Saved under fixed keys so the url, title and notes can be read after
                            // this callback.
                            SharedPreferencesUtil.getInstance().putString("VERSIONUPDATEURL", getVersionBeanBaseRespose.getMessage().getDownloadurl());
                            SharedPreferencesUtil.getInstance().putString("VERSIONUPDATETITLE", getVersionBeanBaseRespose.getMessage().getVersion_name());
                            SharedPreferencesUtil.getInstance().putString("VERSIONUPDATEMSG", getVersionBeanBaseRespose.getMessage().getVersion_updatainfo());

                            initUpdate(getVersionBeanBaseRespose.getMessage());
                        }else{
                            //不更新
                            if(versionUpdateListern!=null)versionUpdateListern.NoVersionUpdate();
                        }
                    }
                });
    }


    private void initUpdate(GetVersionBean message) {
        VersionParams.Builder builder = new VersionParams.Builder()
                .setRequestUrl(message.getDownloadurl())
                .setCustomDownloadActivityClass(UpdateActivity.class)
                .setService(VersionService.class);

        // Only exactly 1 turns silent download on. Any other value turns it off, and the same
        // holds for auto_update below.
        if (message.getAuto_download() == 1) {//后台自动下载
            builder.setSilentDownload(true);
        } else {//不自动下载
            builder.setSilentDownload(false);
        }

        if (message.getAuto_update() == 1) {//新版本重新下载覆盖安装
            builder.setForceRedownload(true);
        } else {
            //新版本 不重新下载覆盖安装
            builder.setForceRedownload(false);
        }


        // Stops any VersionService still running before startVersionCheck is given the new params.
        mContext.stopService(new Intent(mContext, VersionService.class));
        AllenChecker.startVersionCheck(mContext, builder.build());
    }
}
