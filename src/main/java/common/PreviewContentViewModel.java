package common;

/**
 * The content shown in a preview; SessionManager keeps the current one.
 */
public class PreviewContentViewModel {
}
