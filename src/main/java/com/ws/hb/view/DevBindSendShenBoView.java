package com.ws.hb.view;

import com.base.library.activity.base.view.BaseView;
import com.ws.hb.entity.BabyBean;

/**
 * bindSuccess gets the bound device, or null and the error text; saveSuccess/saveError report the
 * sound file download.
 */
public interface DevBindSendShenBoView extends BaseView {
    void bindSuccess(BabyBean babyBean, String message);

    void saveSuccess();

    void saveError(String msg);
}
