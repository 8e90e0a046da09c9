package sqip.internal.verification

import com.squareup.moshi.JsonClass
import sqip.internal.verification.models.ConnectErrorCodes
import sqip.internal.verification.models.VerificationStatus

/**
 * The server's answer to a create or update request that it accepts.
 */
@JsonClass(generateAdapter = true)
internal data class VerifyBuyerSuccessResponse(
    val token: String,
    val status: VerificationStatus,
    val challenges: List<VerificationChallenge>?,
    val errors: List<ConnectErrorCodes>?
)
