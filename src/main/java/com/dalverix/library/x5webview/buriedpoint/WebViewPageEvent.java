/*
 * Lists page-view tracking events as pairs of an id and a readable name. toString renders both,
 * for example WebViewPageEvent{id='special', name='专题页'}.
 */
package com.dalverix.library.x5webview.buriedpoint;

/**
 * 页面类埋点事件
 */
public enum WebViewPageEvent {
    ABM_BASY_WDSYQ("abm_basy_wdsyq", "abm_百万试用_我的试用券"),
    SPECIAL("special", "专题页"),
    DC_MEMBERID("DC_MemberID", "会员号页");

    public String id;
    public String name;

    WebViewPageEvent(String id, String name){
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return "WebViewPageEvent{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
