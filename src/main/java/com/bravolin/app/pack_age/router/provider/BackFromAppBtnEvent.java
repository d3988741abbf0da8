/*
 * Sends a click or an exposure analytics event through BPEventManager, but only while a URL is
 * stored in SPUtils under EXTRA_JUMP_TO_ABM_URL. Both public record methods funnel into one
 * builder that fills the same event and page beans and attaches the stored URL, differing only in
 * which send method is called.
 */
package com.bravolin.app.pack_age.router.provider;

import android.content.Context;
import android.text.TextUtils;

import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.buriedpoint.manager.BPEventManager;
import com.dalverix.library.framework.router.IBackFromAppBtnEvent;
import com.blankj.utilcode.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class BackFromAppBtnEvent implements IBackFromAppBtnEvent {
    /**
     * Also serves as the SPUtils key read in recordEvent, so the event is sent only while a value
     * is saved under this key.
     */
    public static final String EXTRA_JUMP_TO_ABM_URL = "EXTRA_JUMP_TO_ABM_URL";

    @Override
    public void init(Context context) {

    }

    @Override
    public void recordClkEvent() {
        recordEvent(false);
    }

    @Override
    public void recordExpEvent() {
        recordEvent(true);
    }


    /**
     * The flag picks the send method: true reports an exposure, false a click.
     */
    private void recordEvent(boolean isExposure) {
        String url = SPUtils.getInstance().getString(EXTRA_JUMP_TO_ABM_URL);
        // A missing or empty stored URL means no event of either kind is sent.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //----------record event data----------
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("vtn_000413");
        eventBean.setEvent_name("返回ABM入口");

        PageBean pageBean = new PageBean();
        pageBean.setPage_id("shipping_goods");
        pageBean.setPage_name("商品详情页");
        Map<String, Object> customMap = new HashMap<>();
        customMap.put("jump_url", url);
        if (isExposure) {
            // The two send methods take their arguments in different orders: the custom map comes
            // second here and third for clicks.
            BPEventManager.getInstance().sendExposureEvent(eventBean, customMap, null, pageBean);
        } else {
            BPEventManager.getInstance().sendClkEvent(eventBean, pageBean, customMap, null);
        }
    }
}
