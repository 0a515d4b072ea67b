package talnero.libraries.core.domain.model

/** The outcome of a use case: its data, or the error that stopped it. */
sealed class Result<out T, out E : Throwable> {
    data class Success<out T>(val data: T) : Result<T, Nothing>()

    data class Error<out E : Throwable>(val exception: E) : Result<Nothing, E>()
}

/** The data of a success; the error of a failure is thrown. */
fun <T, E : Throwable> Result<T, E>.getOrThrow(): T = when (this) {
    is Result.Success -> data
    is Result.Error -> throw exception
}
