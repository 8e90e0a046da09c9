/*
 * One entry of a server answer's challenges: the controller reads nudata_verification's
 * notification_url when a challenge is required, and error when the verification FAILED.
 */
package sqip.internal.verification

import com.squareup.moshi.JsonClass
import sqip.internal.verification.models.ConnectChallengeError
import sqip.internal.verification.models.ConnectChallengeStatus
import sqip.internal.verification.models.ConnectChallengeType

@JsonClass(generateAdapter = true)
internal data class VerificationChallenge(
    val type: ConnectChallengeType,
    val status: ConnectChallengeStatus,
    val error: ConnectChallengeError?,
    val nudata_verification: NuDataVerification?
)
