package ro;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for greenrobot's EventBus under the shrunk name the code uses (ro.c_2): c() is
 * getDefault, n is post, p is register, t is unregister. It is an EventBus, and every instance
 * hands on to the one default bus, so code that uses either name shares the same subscribers.
 * Methods marked with ro.l_2 (the shrunk Subscribe) are called by this bus itself.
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
        for (Map.Entry<Object, List<Method>> subscriber : MARKED.entrySet()) {
            for (Method method : subscriber.getValue()) {
                if (method.getParameterTypes()[0].isInstance(event)) {
                    Runnable call = () -> {
                        try {
                            method.invoke(subscriber.getKey(), event);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    };
                    if (method.getAnnotation(l_2.class).threadMode() == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
                        new Handler(Looper.getMainLooper()).post(call);
                    } else {
                        call.run();
                    }
                }
            }
        }
    }

    @Override
    public void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    /** Subscribers with methods marked by ro.l_2, which this bus calls itself. */
    private static final Map<Object, List<Method>> MARKED = new ConcurrentHashMap<>();

    @Override
    public void register(Object subscriber) {
        List<Method> marked = new ArrayList<>();
        boolean subscribes = false;
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(l_2.class) && method.getParameterCount() == 1) {
                marked.add(method);
            }
            subscribes |= method.isAnnotationPresent(org.greenrobot.eventbus.Subscribe.class);
        }
        if (!marked.isEmpty()) {
            MARKED.put(subscriber, marked);
        }
        if (subscribes || marked.isEmpty()) {
            EventBus.getDefault().register(subscriber);
        }
    }

    @Override
    public void unregister(Object subscriber) {
        if (MARKED.remove(subscriber) == null || EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Override
    public synchronized boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }
}
