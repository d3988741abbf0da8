package com.dalverix.sdk.getui;

import com.igexin.sdk.PushService;

/*
这个是个推需要的推送Service
 */
public class AccPushService extends PushService {


}
