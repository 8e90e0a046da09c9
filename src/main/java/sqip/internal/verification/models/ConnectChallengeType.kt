/*
 * The kind of challenge; updateVerification always sends NUDATA, its only constant.
 */
package sqip.internal.verification.models

internal enum class ConnectChallengeType { NUDATA }
