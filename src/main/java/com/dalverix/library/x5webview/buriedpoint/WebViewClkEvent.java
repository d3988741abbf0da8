/*
 * Lists click-tracking events, each pairing the id string that is sent with a readable name.
 */
package com.dalverix.library.x5webview.buriedpoint;

/**
 * 详细埋点事件
 */
public enum WebViewClkEvent {
    ABM_000038("abm_000038", "我的试用券_赠送记录"),

    DC_9("DC_9", "Share"),
    DC_11("DC_11", "Share_Moments"),
    DC_12("DC_12", "Share_Wechat"),
    DC_13("DC_13", "Share_Preserve");

    public String id;
    public String name;

    WebViewClkEvent(String id) {
        this.id = id;
    }

    WebViewClkEvent(String id, String name){
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        // The label for name follows the quote directly with no comma, for example
        // WebViewClkEvent{id='DC_9'name='Share'}.
        return "WebViewClkEvent{" +
                "id='" + id +
                "'name='" + name +
                "'}";
    }
}
