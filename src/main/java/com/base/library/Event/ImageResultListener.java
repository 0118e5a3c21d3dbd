/*
 * Callback reporting either a loaded ImageEntity on success or an error message on failure.
 */
package com.base.library.Event;

import com.base.library.model.ImageEntity;

public interface ImageResultListener {
    public void success(final ImageEntity imageEntity);
    public void error(String message);
}
