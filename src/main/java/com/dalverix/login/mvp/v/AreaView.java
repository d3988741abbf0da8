/*
 * View callback for area handling that receives a country code.
 */
package com.dalverix.login.mvp.v;

import com.dalverix.library.framework.base.IView;

public interface AreaView extends IView {
    void areaRequest(String countryCode);
}
