package com.ws.hb.view;

import com.base.library.activity.base.view.BaseView;
import com.ws.hb.entity.SingleBean;

/**
 * Callbacks of RecordLIstPresenter.
 */
public interface RecordLIstView extends BaseView {
    void getDataSuccess(SingleBean singleBean);

    void collectionSuccess();
}
