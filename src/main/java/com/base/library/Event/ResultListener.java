/*
 * Callback generic over a GsonBaseProtocol subtype, reporting the parsed response data or an error
 * message.
 */
package com.base.library.Event;

import com.base.library.net.GsonBaseProtocol;

public interface ResultListener<T extends GsonBaseProtocol> {
    public void success(final T data);
    public void error(String message);
}
