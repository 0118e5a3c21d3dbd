/*
 * View callbacks for searching: raw protocol results, plus deletion and collection success.
 */
package com.ws.hb.IView;

import com.base.library.mvp.view.IView;
import com.base.library.net.GsonBaseProtocol;

public interface SearchView extends IView {

    void getDataSuccess(GsonBaseProtocol gsonBaseProtocol);


    void deleteSuccess();

    void collectionSuccess();
}
