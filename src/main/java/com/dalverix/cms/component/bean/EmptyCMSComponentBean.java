/*
 * Placeholder component bean with item type 10001 and a height of zero, so it takes no space in
 * the list.
 */
package com.dalverix.cms.component.bean;

/**
 * @describe 占位Bean
 */
public class EmptyCMSComponentBean extends BaseCMSComponentBean {

    public EmptyCMSComponentBean() {
        type = "access-empty";
    }

    @Override
    public int getItemType() {
        return 10001;
    }

    @Override
    public int getItemHeight() {
        return 0;
    }
}
