package sqip.internal.verification.models

import sqip.internal.verification.NuDataVerification

/**
 * The outcome of a challenge, sent back to the server in an update request.
 */
internal data class ConnectChallengeUpdate(
    val type: ConnectChallengeType,
    val nudata_verification: NuDataVerification
)
