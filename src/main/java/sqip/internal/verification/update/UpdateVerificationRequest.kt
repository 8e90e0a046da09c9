/*
 * The body of verifications/update: the application id, the create answer's token, and the
 * challenge outcomes.
 */
package sqip.internal.verification.update

import com.squareup.moshi.JsonClass
import sqip.internal.verification.models.ConnectChallengeUpdate

@JsonClass(generateAdapter = true)
internal data class UpdateVerificationRequest(
    val client_id: String,
    val token: String,
    val challenge_updates: List<ConnectChallengeUpdate>
)
