/*
 * The body POSTed to verifications/create; property names are the JSON keys, and Moshi leaves out
 * null values such as device_profile by default.
 */
package sqip.internal.verification.create

import com.squareup.moshi.JsonClass
import sqip.internal.nonce.DeviceInfoRequest
import sqip.internal.verification.UnitToken
import sqip.internal.verification.models.VerificationDetails

@JsonClass(generateAdapter = true)
internal data class CreateVerificationRequest(
    val client_id: String,
    val universal_token: UnitToken,
    val payment_source: String,
    val verification_details: VerificationDetails,
    val device_profile: DeviceInfoRequest?
)
