/*
 * Extends BaseView with callbacks for a finished upload and a send-result flag.
 */
package com.ws.hb.view;

import com.base.library.activity.base.view.BaseView;

public interface BabyVideoPlayView extends BaseView {
    void uploadSuccess();
    void sendSuccess(boolean isSuccess);
}
