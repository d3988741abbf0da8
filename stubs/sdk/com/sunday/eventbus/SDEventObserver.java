// STAND-IN for the in-house event wrapper com.sunday.eventbus (SDEventManager, SDBaseEvent, SDEventObserver), a module
// that is on no registry: an event is a tag (an EnumEventTag ordinal) with optional data, delivered to each
// registered observer through the onEvent* methods of its thread mode, as EventBus 2 named them.
package com.sunday.eventbus;

public interface SDEventObserver {
    /** On the posting thread. */
    void onEvent(SDBaseEvent event);

    /** On the main thread. */
    void onEventMainThread(SDBaseEvent event);

    /** On a new background thread. */
    void onEventAsync(SDBaseEvent event);

    /** On a background thread: the posting thread unless that is the main thread. */
    void onEventBackgroundThread(SDBaseEvent event);
}
