// STAND-IN for the in-house event wrapper com.sunday.eventbus (SDEventManager, SDBaseEvent, SDEventObserver), a module
// that is on no registry: an event is a tag (an EnumEventTag ordinal) with optional data, delivered to each
// registered observer through the onEvent* methods of its thread mode, as EventBus 2 named them.
package com.sunday.eventbus;

public class SDBaseEvent {
    private Object data;
    private int tagInt;

    public SDBaseEvent(Object data, int tagInt) {
        this.data = data;
        this.tagInt = tagInt;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getTagInt() {
        return tagInt;
    }

    public void setTagInt(int tagInt) {
        this.tagInt = tagInt;
    }
}
