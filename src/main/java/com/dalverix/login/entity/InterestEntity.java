/*
 * One selectable interest tag; isSelected and isFirstVisited are strings, not booleans.
 */
package com.dalverix.login.entity;

public class InterestEntity {

    public String id; //标签ID
    public String frontName; //中文名字
    public String blackName; //港繁体名称
    public String imageUrl; // 标签图片
    public String isSelected; //是否被选中
    public String isFirstVisited;
}
