/*
 * Callbacks a view implements to show and hide loading state and error messages.
 */
package com.app.niuyue.common.base;

public interface BaseView {
    void showLoading(String content);

    /**
     * 关闭
     */
    void stopLoading();

    /**
     * 错误提示
     */
    void showErrorTip(String msg);

}
