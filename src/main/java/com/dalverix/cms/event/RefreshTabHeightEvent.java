/*
 * Carries one component id as a public long set by the constructor.
 */
package com.dalverix.cms.event;

public class RefreshTabHeightEvent {

    public RefreshTabHeightEvent(long componentId){
        this.componentId = componentId;
    }

    public long componentId;


}
