// STAND-IN for the Qiyu customer-service SDK com.qiyukf.unicorn (IM server, not served): where a
// consultation comes from and whom it asks for.
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public String uri;
    public String title;
    public String custom;
    public long staffId;
    public long groupId;
    public boolean robotFirst;
    public ProductDetail productDetail;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
