package libraries.flutter.lib.domain.common.exception

/** An error a Flutter module reported back; an application error carries a message for the user. */
sealed class FSFlutterException(message: String?) : Exception(message) {
    class ApplicationError(message: String?) : FSFlutterException(message)
}
