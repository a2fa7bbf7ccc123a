package com.app.niuyue.common.basebean;

import java.io.Serializable;

/**
 * The server's envelope {"status":"200","message":payload}. The status is text; "200" means
 * success. message carries the payload, or the error text on any other status.
 */
public class BaseRespose<T> implements Serializable {
    private String status;
    private T message;

    public String getStatus() {
        return status;
    }

    public T getMessage() {
        return message;
    }
}
