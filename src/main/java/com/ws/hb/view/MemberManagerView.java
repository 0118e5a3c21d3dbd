package com.ws.hb.view;

import com.base.library.activity.base.view.BaseView;
import com.ws.hb.entity.MemberListBean;

/**
 * Callbacks of MemberManagerPresenter.
 */
public interface MemberManagerView extends BaseView {
    void getMemberListSuccess(MemberListBean bean);

    void updateSuccess();

    void addMemberSuccess();

    void exitSuccess();
}
