/*
 * Page bean that adds a dwell time page_dur and can copy id, name, type and previous-page fields
 * from another PageBean.
 */
package com.dalverix.library.bigdata.buriedpoint.bean;

/**
 * description ： 页面停留时长、以及关联页面信息
 */
public class PageDurBean extends PageBean {

    private long page_dur;

    public PageDurBean(long page_dur) {
        this.page_dur = page_dur;
    }

    public long getPage_dur() {
        return page_dur;
    }

    public void setPage_dur(long page_dur) {
        this.page_dur = page_dur;
    }

    public void setPageBean(PageBean bean) {
        // A null bean is ignored. is_begin, is_slide and page_business are not copied, so they
        // keep this bean's own values.
        if (bean == null) return;
        setPage_id(bean.getPage_id());
        setPage_name(bean.getPage_name());
        setPage_type(bean.getPage_type());

        setOld_page_id(bean.getOld_page_id());
        setOld_page_name(bean.getOld_page_name());
        setOld_page_type(bean.getOld_page_type());

    }
}
