/*
 * Callback reporting whether an operation succeeded.
 */
package com.ws.hb.listener;

public interface MyListener {
    void success(boolean isSuccess);
}
