package providers;

/**
 * The service that {@link SingletonProvider} builds, a new one per call.
 */
public final class ProvidedService {
}
