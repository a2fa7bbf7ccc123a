/*
 * Checked exception carrying a message; RxGetdataRxSubscriber toasts it in onError.
 */
package com.app.niuyue.common.baserx;

public class ServerException extends Exception {
    public ServerException(String msg) {
        super(msg);
    }
}
