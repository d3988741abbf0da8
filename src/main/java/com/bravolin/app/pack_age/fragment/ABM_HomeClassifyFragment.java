/*
 * Plain BaseWXFragment subclass with no overrides or members of its own.
 */
package com.bravolin.app.pack_age.fragment;

import com.bravolin.app.pack_age.weex.BaseWXFragment;

public class ABM_HomeClassifyFragment  extends BaseWXFragment {
}
