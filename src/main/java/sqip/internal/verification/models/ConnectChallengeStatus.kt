/*
 * A challenge's status, matched to JSON by constant name.
 */
package sqip.internal.verification.models

internal enum class ConnectChallengeStatus { PENDING, COMPLETED, FAILED }
