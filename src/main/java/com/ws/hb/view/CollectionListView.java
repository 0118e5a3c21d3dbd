/*
 * Marker interface that adds nothing to BaseView, so only its inherited callbacks apply.
 */
package com.ws.hb.view;

import com.base.library.activity.base.view.BaseView;

public interface CollectionListView extends BaseView {

}
