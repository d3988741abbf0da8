// STAND-IN for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk), a vendor SDK that is not served and
// needs a carrier network and a SIM: only the members the app calls.
// The SDK's own auth page; the stand-in never opens it (no carrier network here).
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;

public class ShanYanOneKeyActivity extends Activity {
}
