/*
 * Extends IView rather than BaseView, adding one callback that reports whether a send succeeded.
 */
package com.ws.hb.view;

import com.base.library.mvp.view.IView;

public interface TUTKPlayerView extends IView {

    void sendSuccess(boolean isSuccess);

}
