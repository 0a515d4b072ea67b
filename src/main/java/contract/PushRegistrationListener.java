package contract;

/** Starts the push registration service: to register a new push token, or to unregister the device. */
public interface PushRegistrationListener {
    void startRegisterService(String key, boolean updateToken);

    void startUnregisterService();
}
