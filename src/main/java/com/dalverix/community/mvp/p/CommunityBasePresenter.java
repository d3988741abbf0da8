/*
 * Shared base for the community presenters. It passes the view to BasePresenter and creates a
 * CommunityBaseModel for each instance; V must be a CommunityBaseView.
 */
package com.dalverix.community.mvp.p;

import com.dalverix.community.mvp.m.CommunityBaseModel;
import com.dalverix.community.mvp.v.CommunityBaseView;
import com.dalverix.library.framework.base.BasePresenter;

public class CommunityBasePresenter<V extends CommunityBaseView> extends BasePresenter<V> {

    private CommunityBaseModel commonModel;

    public CommunityBasePresenter(V viewImpl) {
        super(viewImpl);
        commonModel = new CommunityBaseModel();
    }

}
