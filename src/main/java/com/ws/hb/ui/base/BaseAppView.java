package com.ws.hb.ui.base;

import com.base.library.activity.base.view.BaseView;

/**
 * Toolbar settings that BaseAppActivity reads in setContentView to build its standard toolbar.
 */
public interface BaseAppView extends BaseView {

    /**
     * Set the top title, default setting the title of the app
     */
    int getTopTitle();

    /**
     * Whether the back button is shown
     * @return
     */
    boolean hasBackButton();

    /**
     * Whether the subtitle is shown
     * @return
     */
    boolean hasSubTitle();


}
