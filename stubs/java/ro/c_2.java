package ro;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for greenrobot's EventBus under the shrunk name the code uses (ro.c_2): c() is
 * getDefault, n is post, p is register, t is unregister. It is an EventBus, and every instance
 * hands on to the one default bus, so code that uses either name shares the same subscribers.
 */
public class c_2 extends EventBus {
    private static final c_2 DEFAULT = new c_2();

    public static c_2 c() {
        return DEFAULT;
    }

    public void n(Object event) {
        post(event);
    }

    public void p(Object subscriber) {
        register(subscriber);
    }

    public void t(Object subscriber) {
        unregister(subscriber);
    }

    @Override
    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    @Override
    public void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    @Override
    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    @Override
    public synchronized boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }
}
