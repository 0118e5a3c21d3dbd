/*
 * View callbacks, one per completed device action, each carrying no result data.
 */
package com.ws.hb.IView;

import com.base.library.activity.base.view.BaseView;

public interface DeviceDetailView extends BaseView {
    void releaseSuccess();

    void updateCallHintSuccess();

    void updateDistrubSuccess();

    void updateSuccess();

}
