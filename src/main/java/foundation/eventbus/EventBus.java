package foundation.eventbus;

/**
 * The app's event bus: the same default bus as org.greenrobot.eventbus, which the rest of the app
 * uses, so one bus carries every event.
 */
public final class EventBus {

    private EventBus() {
    }

    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
