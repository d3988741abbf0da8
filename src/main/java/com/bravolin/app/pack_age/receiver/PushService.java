/*
 * Declares a push service that takes all its behaviour unchanged from JPush's JCommonService.
 */
package com.bravolin.app.pack_age.receiver;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
