/*
 * Extends BaseView with a single success() callback for a presenter to invoke.
 */
package com.ws.hb.view;

import com.base.library.activity.base.view.BaseView;

public interface AddTixingView extends BaseView {
    void success();
}
