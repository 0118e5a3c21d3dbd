/*
 * View callbacks for login: one for the login result, one for the device list.
 */
package com.ws.hb.IView;

import com.base.library.activity.base.view.BaseView;
import com.ws.hb.entity.DeviceListBean;
import com.ws.hb.entity.LoginBean;

public interface LoginView  extends BaseView{
    void loginSuccess(LoginBean loginBean);

    void getDeviceListSuccess(DeviceListBean deviceListBean);

}
