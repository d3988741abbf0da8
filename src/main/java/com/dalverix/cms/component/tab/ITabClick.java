/*
 * Callback that receives the index of the tab item the user picked.
 */
package com.dalverix.cms.component.tab;

public interface ITabClick {
    void onTabClick(int position);
}
