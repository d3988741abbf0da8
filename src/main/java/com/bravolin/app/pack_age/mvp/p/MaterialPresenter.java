/*
 * Presenter for a MaterialView that only hands the view to its base class and adds no behaviour of
 * its own.
 */
package com.bravolin.app.pack_age.mvp.p;

import com.bravolin.app.pack_age.mvp.v.MaterialView;
import com.dalverix.library.framework.base.BasePresenter;

public class MaterialPresenter extends BasePresenter<MaterialView> {
    public MaterialPresenter(MaterialView view) {
        super(view);
    }
}
