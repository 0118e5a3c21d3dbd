package com.ws.hb.view;

import com.base.library.activity.base.view.BaseView;
import com.ws.hb.entity.ClockInfoBean;
import com.ws.hb.entity.CloctBean;

/**
 * Callbacks of TixingPresenter.
 */
public interface TixingView extends BaseView {
    void getClockSuccess(CloctBean cloctBean);

    void success();

    void delSuccess();

    void getClockInfoSuccess(ClockInfoBean clockBean);
}
