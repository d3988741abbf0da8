/*
 * Builds tracking records from event, exposure and page enums and hands them to the upload
 * analyzers: clicks go to EventSendAnalyze and exposures to PageSendAnalyze. The shorter overloads
 * only fill in nulls and delegate to a fuller overload. A PageBean is created only when a PageEnum
 * is passed. Otherwise null is sent in its place. No state is kept between calls.
 */
package com.dalverix.buriedpoint.agent

import android.text.TextUtils
import com.dalverix.buriedpoint.constants.EventEnum
import com.dalverix.buriedpoint.constants.ExposureEnum
import com.dalverix.buriedpoint.constants.PageEnum
import com.dalverix.library.bigdata.buriedpoint.bean.EventBean
import com.dalverix.library.bigdata.buriedpoint.bean.OldPageBean
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean
import com.dalverix.library.bigdata.upload.analyze.EventSendAnalyze
import com.dalverix.library.bigdata.upload.analyze.PageSendAnalyze
import kotlin.jvm.JvmStatic

object BuriedPointAgent {
    @JvmStatic
    fun onEvent(event: EventEnum, page: PageEnum? = null) {
        // Delegates with no source page and no business payload, so the resulting PageBean carries
        // no old_page fields.
        onEvent(event, page, null, null)
    }

    @JvmStatic
    fun onEvent(event: EventEnum, page: PageEnum? = null, business: Any? = null) {
        onEvent(event, page, null, business)
    }

    @JvmStatic
    fun onEvent(event: EventEnum, business: Any? = null) {
        // This overload always sends a null page, so only the event fields and the business object
        // reach the analyzer.
        onEvent(event, null, null, business)
    }

    @JvmStatic
    fun onEvent(
        event: EventEnum,
        page: PageEnum?,
        oldPage: OldPageBean?,
        business: Any?
    ) {
        //事件
        val eventBean = EventBean()
        eventBean.event_id = event.eventId
        eventBean.event_name = event.eventName
        //页面
        var pageBean: PageBean? = null
        if (page != null) {
            pageBean = PageBean()
            pageBean.page_id = page.pageId
            pageBean.page_name = page.pageName
            // TextUtils.isEmpty is true for both null and "", so either case is recorded as
            // "native". Any other value is copied unchanged.
            val pageType = if (TextUtils.isEmpty(page.pageType)) {
                "native"
            } else {
                page.pageType
            }
            pageBean.page_type = pageType
            //来源页
            if (oldPage != null) {
                pageBean.old_page_id = oldPage.old_page_id
                pageBean.old_page_name = oldPage.old_page_name
                pageBean.old_page_type = oldPage.old_page_type
            }
        }
        // pageBean is null whenever page was null, and business may also be null.
        EventSendAnalyze.getInstance().sendClkEventToOss(eventBean, pageBean, business)
    }


    @JvmStatic
    fun onExposure(event: ExposureEnum) {
        onExposure(event, null)
    }

    @JvmStatic
    fun onExposure(event: ExposureEnum, page: PageEnum?) {
        onExposure(event, page, null)
    }

    @JvmStatic
    fun onExposure(event: ExposureEnum, page: PageEnum?, business: Any?) {
        //事件
        val eventBean = EventBean()
        // Unlike onExposureToPvDB, this method leaves event_type unset. Otherwise it builds the
        // same EventBean and PageBean.
        eventBean.event_id = event.eventId
        eventBean.event_name = event.eventName
        //页面
        var pageBean: PageBean? = null
        if (page != null) {
            pageBean = PageBean()
            pageBean.page_id = page.pageId
            pageBean.page_name = page.pageName
            val pageType = if (TextUtils.isEmpty(page.pageType)) {
                "native"
            } else {
                page.pageType
            }
            pageBean.page_type = pageType
        }
        // Only the page fields are filled here, because no source-page parameter exists for
        // exposures.
        PageSendAnalyze.getInstance().sendExpEventToOss(eventBean, pageBean, business)
    }

    @JvmStatic
    fun onExposureToPvDB(event: ExposureEnum, page: PageEnum?, business: Any?) {
        //事件
        val eventBean = EventBean()
        eventBean.event_id = event.eventId
        eventBean.event_name = event.eventName
        // Setting event_type to "exp" is the only field difference from onExposure. Both methods
        // call the same sendExpEventToOss.
        eventBean.event_type = "exp"
        //页面
        var pageBean: PageBean? = null
        if (page != null) {
            pageBean = PageBean()
            pageBean.page_id = page.pageId
            pageBean.page_name = page.pageName
            val pageType = if (TextUtils.isEmpty(page.pageType)) {
                "native"
            } else {
                page.pageType
            }
            pageBean.page_type = pageType
        }
        PageSendAnalyze.getInstance().sendExpEventToOss(eventBean, pageBean, business)
    }

    @JvmStatic
    fun onExposureToPvDB(event: ExposureEnum, page: PageEnum?) {
        //事件
        val eventBean = EventBean()
        eventBean.event_id = event.eventId
        eventBean.event_name = event.eventName
        eventBean.event_type = "exp"
        //页面
        var pageBean: PageBean? = null
        if (page != null) {
            pageBean = PageBean()
            pageBean.page_id = page.pageId
            pageBean.page_name = page.pageName
            val pageType = if (TextUtils.isEmpty(page.pageType)) {
                "native"
            } else {
                page.pageType
            }
            pageBean.page_type = pageType
        }
        // This calls the two-argument sendExpEventToOss, so no business argument is passed at all,
        // not even null.
        PageSendAnalyze.getInstance().sendExpEventToOss(eventBean, pageBean)
    }
}
