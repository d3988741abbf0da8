/*
 * Empty subclass of the Getui PushService, handed to PushManager.initialize by GTInstall.
 */
package com.dalverix.library.sdk.getui;

import com.igexin.sdk.PushService;

public class AccPushService extends PushService {

}
