package com.ws.hb.view;

import com.base.library.activity.base.view.BaseView;
import com.ws.hb.entity.ClockInfoBean;
import com.ws.hb.entity.ClockListBean;

/**
 * Callbacks of TixingPresenter.
 */
public interface TixingView extends BaseView {
    void getClockSuccess(ClockListBean clockListBean);

    void success();

    void delSuccess();

    void getClockInfoSuccess(ClockInfoBean clockBean);
}
