/*
 * Pairs a step code with its token; LoginSuccessResp carries the same two fields.
 */
package com.dalverix.login.entity;

public class StepEntity {

    public String stepCode;
    public String stepCodeToken;
}
