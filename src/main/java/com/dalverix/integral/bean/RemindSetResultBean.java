/*
 * Returned by both remind calls yet declares no fields, so holds no response data.
 */
package com.dalverix.integral.bean;

public class RemindSetResultBean {
}
