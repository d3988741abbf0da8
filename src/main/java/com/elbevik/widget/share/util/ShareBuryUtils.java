/*
 * Sends a click-tracking event for a choice in the share dialog. The menu item picks the event,
 * the config's share type becomes a numeric type code, and the config id and specialId travel as
 * parameters. Every event is attributed to the SPECIAL page and goes out through the singleton
 * analytics uploader.
 */
package com.elbevik.widget.share.util;

import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.upload.analyze.EventSendAnalyze;
import com.dalverix.library.x5webview.buriedpoint.WebViewClkEvent;
import com.dalverix.library.x5webview.buriedpoint.WebViewPageEvent;
import com.dalverix.library.x5webview.share.bean.ShareConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享功能埋点类
 */
public final class ShareBuryUtils {

    /**
     *   shareType：0 默认，1.商品  2.文章  3.其他  4.专场
     *   id = 分享goods_id|article_id
     **/
    public static void shareDlgMenuItemBigData(int shareForm, ShareConfig config, String specialId) {
        // Without a config there is no type or id to report, so nothing is sent.
        if (config == null) {
            return;
        }
        WebViewClkEvent event;
        int eventFrom;
        // Menu item 1 maps to DC_12 and 2 to DC_11; 3 and every other value fall through to DC_13.
        switch (shareForm) {
            case 1:event = WebViewClkEvent.DC_12;break;
            case 2:event = WebViewClkEvent.DC_11;break;
            case 3:
            default:
                event = WebViewClkEvent.DC_13;break;
        }
        // Codes follow the table above: an ARTICLE config, for example, yields type "2", and any
        // share type not listed yields "0".
        switch (config.getShareType()) {
            case GOOD:eventFrom = 1;break;
            case ARTICLE:eventFrom = 2;break;
            case OTHER:eventFrom = 3;break;
            case SPECIAL:eventFrom = 4;break;
            default:
                eventFrom = 0;break;
        }

        // All values are strings; specialId is put as given, while the numeric code and the id go
        // through String.valueOf.
        Map<String, String> params = new HashMap<>();
        params.put("special_id", specialId);
        params.put("type", String.valueOf(eventFrom));
        params.put("id", String.valueOf(config.getId()));

        EventBean eventBean = new EventBean();
        eventBean.setEvent_id(event.id);
        eventBean.setEvent_name(event.name);

        PageBean pageBean = new PageBean();
        pageBean.setPage_id(WebViewPageEvent.SPECIAL.id);
        pageBean.setPage_name(WebViewPageEvent.SPECIAL.name);

        EventSendAnalyze.getInstance().sendClkEventToOss(eventBean, pageBean, params);
    }
}
