/*
 * Extends BaseView with one callback that is invoked once an update has gone through.
 */
package com.ws.hb.view;

import com.base.library.activity.base.view.BaseView;

public interface UpdateBabyRelationView extends BaseView {
    /**
     * 修改成功
     */
    void updateSuccess();
}
