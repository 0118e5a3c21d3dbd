/*
 * Extends BaseView with a callback receiving a SingleBean and two separate collection-success
 * callbacks, one plain and one for albums.
 */
package com.ws.hb.view;

import com.base.library.activity.base.view.BaseView;
import com.ws.hb.entity.SingleBean;

public interface SingleView extends BaseView {
    void getSingleListSuccess(SingleBean singleListBean);
    void collectionSuccess();


    void albumCollectionSuccess();
}
