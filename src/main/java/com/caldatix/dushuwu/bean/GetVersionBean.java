package com.caldatix.dushuwu.bean;

/**
 * The newest app version (ac=get_version).
 */
public class GetVersionBean {
    //versionCode of the newest build
    private int code;
    private String downloadurl;
    private String version_name;
    private String version_updatainfo;
    //1 = download silently
    private int auto_download;
    //1 = download again even when already downloaded
    private int auto_update;

    public int getCode() {
        return code;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getVersion_updatainfo() {
        return version_updatainfo;
    }

    public int getAuto_download() {
        return auto_download;
    }

    public int getAuto_update() {
        return auto_update;
    }
}
