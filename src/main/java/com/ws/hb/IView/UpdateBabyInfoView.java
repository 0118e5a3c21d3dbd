/*
 * View callback signalling that baby info was updated.
 */
package com.ws.hb.IView;

import com.base.library.activity.base.view.BaseView;

public interface UpdateBabyInfoView  extends BaseView{
    void updateSucess();

}
