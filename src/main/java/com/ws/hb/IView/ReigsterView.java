/*
 * View callbacks for registration, both signalling success without data.
 */
package com.ws.hb.IView;

import com.base.library.activity.base.view.BaseView;

public interface ReigsterView  extends BaseView{
    void reigsterSuccess();

    void success();

}
