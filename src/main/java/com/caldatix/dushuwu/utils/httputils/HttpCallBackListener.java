/*
 * Callback contract: onFinish gets the result string, onError the exception raised.
 */
package com.caldatix.dushuwu.utils.httputils;

public interface HttpCallBackListener {
    /**
     * 从服务器获取数据成功后会回调这个方法
     */

    void onFinish(String result);

    /**
     * 当数据异步通信过程中出现异常时调用
     */
    void onError(Exception e);
}
