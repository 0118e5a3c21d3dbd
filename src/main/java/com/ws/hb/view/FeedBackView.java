/*
 * Extends BaseView with one callback signalling that a submission went through.
 */
package com.ws.hb.view;

import com.base.library.activity.base.view.BaseView;

public interface FeedBackView extends BaseView {
    void submitSucess();
}
