package app.util;

import com.privinor.staff.bean.EventCenter;

import org.greenrobot.eventbus.EventBus;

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
        EventBus.getDefault().post(new EventCenter<Object>(code));
    }

    /**
     * send an event to the event bus
     *
     * @param code      event code
     * @param eventData parameters in the event
     */
    public static void postEvent(int code, Object eventData) {
        // Same as above, with a data payload attached to the event.
        EventBus.getDefault().post(new EventCenter<>(code, eventData));
    }
}
