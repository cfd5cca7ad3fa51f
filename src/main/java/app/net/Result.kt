/*
 * A call's outcome: its data, or an error code and message.
 */
package app.net

sealed class Result<out T> {
    data class Success<T>(val data: T) : Result<T>()

    data class Failure(val code: Int, val message: String) : Result<Nothing>()
}
