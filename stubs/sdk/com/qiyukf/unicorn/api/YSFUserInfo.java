// STAND-IN for the Qiyu customer-service SDK com.qiyukf.unicorn (IM server, not served): the visitor's
// identity and its JSON data array.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String authToken;
    public String data;
}
