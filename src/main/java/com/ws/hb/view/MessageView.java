/*
 * Extends BaseView with callbacks delivering a loaded MessageBean and confirming that a deletion
 * completed.
 */
package com.ws.hb.view;

import com.base.library.activity.base.view.BaseView;
import com.ws.hb.entity.MessageBean;

public interface MessageView extends BaseView {
    void getDataSucess(MessageBean bean);

    void deleteSuccess();
}
