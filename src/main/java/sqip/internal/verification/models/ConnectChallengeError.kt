/*
 * A failed challenge's code and detail, which the controller turns into the error.
 */
package sqip.internal.verification.models

internal data class ConnectChallengeError(
    val code: String,
    val detail: String
)
