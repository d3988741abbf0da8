/*
 * A tab page that inherits all welfare setup from BaseWelfareFragment unchanged.
 */
package com.bravolin.app.pack_age.fragment;

public class ABM_HomeThisWelfareFragment extends BaseWelfareFragment {
    @Override
    protected void init() {
        super.init();
    }
}
