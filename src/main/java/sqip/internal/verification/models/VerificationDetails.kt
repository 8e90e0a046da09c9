package sqip.internal.verification.models

import com.squareup.moshi.JsonClass
import sqip.internal.verification.create.InternalContact
import sqip.internal.verification.create.InternalMoney

/**
 * intent is the buyer action, CHARGE or STORE; total is the Charge's money and null for STORE.
 */
@JsonClass(generateAdapter = true)
internal data class VerificationDetails(
    val billing_contact: InternalContact,
    val total: InternalMoney?,
    val intent: String
)
