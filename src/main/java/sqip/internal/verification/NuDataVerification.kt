/*
 * A challenge outcome and its notification URL, carried in update requests and server answers.
 */
package sqip.internal.verification

import com.squareup.moshi.JsonClass
import sqip.internal.verification.models.NuDataVerificationStatus

@JsonClass(generateAdapter = true)
internal data class NuDataVerification(
    val status: NuDataVerificationStatus,
    val notification_url: String?
)
