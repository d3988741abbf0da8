/*
 * Presenter typed to the generic IView that only hands the view to its base class.
 */
package com.bravolin.app.pack_age.mvp.p;

import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.IView;

public class VideoPresenter extends BasePresenter<IView> {
    public VideoPresenter(IView view) {
        super(view);
    }
}
