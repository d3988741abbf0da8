/*
 * Holds a response's tags as one string, mapped by field name.
 */
package com.dalverix.login.entity;

public class FetchGrayTagResp {
    public String tags;
}
