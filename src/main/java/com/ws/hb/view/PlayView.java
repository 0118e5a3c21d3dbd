/*
 * Extends BaseView with callbacks receiving a loaded SingleBean and confirming that a collection
 * action completed.
 */
package com.ws.hb.view;

import com.base.library.activity.base.view.BaseView;
import com.ws.hb.entity.SingleBean;

public interface PlayView extends BaseView {
    void getSingleListSuccess(SingleBean bean);

    void collectionSuccess();
}
