/*
 * Extends BaseView with callbacks receiving a loaded PicsBean and confirming that a deletion
 * completed.
 */
package com.ws.hb.view;

import com.base.library.activity.base.view.BaseView;
import com.ws.hb.entity.PicsBean;

public interface VideoListView extends BaseView {
    void getListSuccess(PicsBean bean);
    void deleteSuccess();

}
