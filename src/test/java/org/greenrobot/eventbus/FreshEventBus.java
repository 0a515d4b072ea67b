package org.greenrobot.eventbus;

/**
 * The default event bus is one static instance; screens a test leaves open stay registered on it
 * and would answer the next test's events. The tests' sign-in steps give each test a new one.
 */
public final class FreshEventBus {
    private FreshEventBus() {
    }

    public static void reset() {
        EventBus.defaultInstance = null;
    }
}
