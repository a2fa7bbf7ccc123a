package com.app.niuyue.common.baseapi;

/**
 * 全局管理类接口
 */
public interface IGlobalManager {
    /**
     * 退出登录
     */
    void exitLogin();
}
