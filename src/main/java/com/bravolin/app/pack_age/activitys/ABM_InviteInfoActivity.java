/*
 * Reuses WXActivity's behaviour unchanged under its own activity class.
 */
package com.bravolin.app.pack_age.activitys;

import com.bravolin.app.pack_age.weex.WXActivity;

public class ABM_InviteInfoActivity extends WXActivity {


}
