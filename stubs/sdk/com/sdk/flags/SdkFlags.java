// STAND-IN for the carrier one-key SDK core (com.sdk.*, bundled with the one-key login vendor SDK, not served):
// only the members the app calls. It talks to no carrier network.
package com.sdk.flags;

public class SdkFlags {
    public static boolean enabled = false;
}
