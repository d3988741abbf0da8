/*
 * Mutable holder for four page-load timings: DOM parse completion, the load of the page and its
 * resources, time to interactivity, and render completion. Each is a long with a plain getter and
 * setter, and any value never set reads as 0.
 */
package com.dalverix.library.x5webview.bean;

public class PagePerformanceInfo {
    //页面结构解析完毕时间
    private long domComplete;
    //页面以及页面依赖资源加载完毕时间
    private long loadEventEnd;
    //页面可交互时间
    private long contentReady;
    //页面渲染完成时间
    private long contentRender;

    public long getDomComplete() {
        return domComplete;
    }

    public void setDomComplete(long domComplete) {
        this.domComplete = domComplete;
    }

    public long getLoadEventEnd() {
        return loadEventEnd;
    }

    public void setLoadEventEnd(long loadEventEnd) {
        this.loadEventEnd = loadEventEnd;
    }

    public long getContentReady() {
        return contentReady;
    }

    public void setContentReady(long contentReady) {
        this.contentReady = contentReady;
    }

    public long getContentRender() {
        return contentRender;
    }

    public void setContentRender(long contentRender) {
        this.contentRender = contentRender;
    }
}
