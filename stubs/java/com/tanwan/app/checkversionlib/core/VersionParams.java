/*
 * Stand-in for the version-check library's VersionParams, written for this project because
 * com.tanwan.app.checkversionlib is not served by any registry.
 * What one version check does: the URL to ask, the service that reads the answer, the dialog
 * activity to show, and how the new package is fetched.
 */
package com.tanwan.app.checkversionlib.core;

import java.io.Serializable;

public class VersionParams implements Serializable {
    String requestUrl;
    Class<? extends VersionDialogActivity> customDownloadActivityClass;
    Class<? extends AVersionService> service;
    /** Fetch the package in the background first and show the dialog once it is stored. */
    boolean silentDownload;
    /** Fetch the package again even when a copy from an earlier download is stored. */
    boolean forceRedownload;

    public static class Builder {
        private final VersionParams params = new VersionParams();

        public Builder setRequestUrl(String requestUrl) {
            params.requestUrl = requestUrl;
            return this;
        }

        public Builder setCustomDownloadActivityClass(Class<? extends VersionDialogActivity> activityClass) {
            params.customDownloadActivityClass = activityClass;
            return this;
        }

        public Builder setService(Class<? extends AVersionService> service) {
            params.service = service;
            return this;
        }

        public Builder setSilentDownload(boolean silentDownload) {
            params.silentDownload = silentDownload;
            return this;
        }

        public Builder setForceRedownload(boolean forceRedownload) {
            params.forceRedownload = forceRedownload;
            return this;
        }

        public VersionParams build() {
            return params;
        }
    }
}
