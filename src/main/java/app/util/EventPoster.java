package app.util;

import com.privinor.staff.bean.EventCenter;

import m.b.a.c_2;

/**
 * post events to the event bus
 */
public class EventPoster {

    /**
     * send an event to the event bus
     *
     * @param code event code
     */
    public static void postEvent(int code) {
        c_2.f().q(new EventCenter<Object>(code));
    }

    /**
     * send an event to the event bus
     *
     * @param code      event code
     * @param eventData parameters in the event
     */
    public static void postEvent(int code, Object eventData) {
        // Same as above, with a data payload attached to the event.
        c_2.f().q(new EventCenter<>(code, eventData));
    }
}
