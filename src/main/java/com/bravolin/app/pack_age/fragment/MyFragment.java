/*
 * Declares a Weex fragment with no behavior beyond BaseWXFragment.
 */
package com.bravolin.app.pack_age.fragment;

import com.bravolin.app.pack_age.weex.BaseWXFragment;

public class MyFragment extends BaseWXFragment {

}
