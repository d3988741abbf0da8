/*
 * Models a task statistics response: a numeric code and message, plus a nested data object that
 * holds a task's status, level amounts, winner details and progress. Everything is a plain public
 * field, with no logic.
 */
package com.dalverix.cms.model;

/**
 * @Description 获取任务统计
 **/
public class TaskInfoBean {

    public int code;
    public String msg;
    public TaskInfoData data;

    public static class TaskInfoData {
        //	任务状态
        public int taskStatus;
        //	上一等级达标金额(分)
        public String preRuleAmount;
        //	下一等级达标金额(分)
        public String nextRuleAmount;
        //	满足条件需要的买车数(达成等级总数)
        public String demandAmount;
        //	中奖id
        public String luckNum;
        //	任务名称
        public String taskName;
        //	任务描述
        public String taskDesc;
        //	中奖人名称
        public String luckName;
        //	任务进度
        public float taskProgress;

    }

}
