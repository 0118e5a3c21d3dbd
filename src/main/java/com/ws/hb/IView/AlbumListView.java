/*
 * View callback that receives a loaded album list on success.
 */
package com.ws.hb.IView;

import com.base.library.activity.base.view.BaseView;
import com.ws.hb.entity.AlbumListBean;

public interface AlbumListView extends BaseView {
    void getAlbumlistSuccess(AlbumListBean albumListBean);

}
