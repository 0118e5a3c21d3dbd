/*
 * View contract for the home screen, extending IView rather than BaseView. Each method hands the
 * view one parsed result bean: banner data, recommendations, product detail, categories, a switch
 * state, baby info, a URL, pictures, a single item or the device list. getClassisySuccess alone
 * also reports failure.
 */
package com.ws.hb.IView;

import com.base.library.mvp.view.IView;
import com.ws.hb.entity.BabyInfoBean;
import com.ws.hb.entity.ClassisyBean;
import com.ws.hb.entity.DeviceListBean;
import com.ws.hb.entity.PicsBean;
import com.ws.hb.entity.ProductBean;
import com.ws.hb.entity.SearchItemBean;
import com.ws.hb.entity.ShifflingBean;
import com.ws.hb.entity.SingleBean;
import com.ws.hb.entity.SwitchBean;
import com.ws.hb.entity.UrlBean;

public interface HomeView extends IView {

    void getShifflingSuccess(ShifflingBean shifflingBean);

    void getRecommendSuccess(SearchItemBean searchItemBean);

    void getDeviceDetailSuccess(ProductBean productBean);

    /**
     * isSuccess is false, and the bean null, when the request failed.
     */
    void getClassisySuccess(ClassisyBean classisyBean, boolean isSuccess);

    void switchSuccess(SwitchBean switchBean);

    void getBabyInfoSuccess(BabyInfoBean babyInfoBean);

    void getUrlBean(UrlBean urlBean);

    void  getPicSuccess(PicsBean picsBean);

    void  getDataSuccess(SingleBean singleBean);

    /**
     * fromServer lets the receiver tell apart lists that arrive through different paths.
     */
    void getDeviceListSuccess(DeviceListBean deviceListBean, boolean fromServer);
}
