package bus;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/** The app's event bus (EventBus's default one), for screens that tell others of a change. */
public class AppEventBus {
    @Inject
    public AppEventBus() {
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
