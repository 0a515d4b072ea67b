package app.instance;

/**
 * What {@link InstanceProvider} hands out, a new one per call.
 */
public final class Holder {
}
