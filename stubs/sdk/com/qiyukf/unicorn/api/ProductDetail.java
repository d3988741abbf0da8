// STAND-IN for the Qiyu customer-service SDK com.qiyukf.unicorn (IM server, not served): goods card sent
// with a consultation.
package com.qiyukf.unicorn.api;

public class ProductDetail {
    public String title;
    public String desc;
    public String picture;
    public String url;
}
