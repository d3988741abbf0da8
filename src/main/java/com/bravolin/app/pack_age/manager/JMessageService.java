/*
 * Empty subclass that keeps all of JPush's JCommonService behaviour unchanged.
 */
package com.bravolin.app.pack_age.manager;

import cn.jpush.android.service.JCommonService;

public class JMessageService extends JCommonService {
}
