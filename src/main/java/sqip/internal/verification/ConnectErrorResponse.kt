package sqip.internal.verification

import com.squareup.moshi.JsonClass
import sqip.internal.verification.models.ConnectErrorCodes

/**
 * The body of a request that the verification server refuses.
 */
@JsonClass(generateAdapter = true)
internal data class ConnectErrorResponse(val errors: List<ConnectErrorCodes>)
