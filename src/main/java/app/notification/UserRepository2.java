package app.notification;

/** A form screen that hosts lookup and chip fields; the fields' injectors are handed it. */
public interface UserRepository2 {
}
