package com.caldatix.dushuwu.callback;

import com.caldatix.dushuwu.bean.GetVersionBean;

/**
 * 版本更新回调
 */

public interface VersionUpdateListern {
    /**
     * 服务器获取版本成功,显示下载对话框
     * @param version
     */
    void VersionUpdate(GetVersionBean version);

    /**
     * 没有版本更新
     */
    void NoVersionUpdate();
}
