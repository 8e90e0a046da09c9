/*
 * The universal_token of a create request, whose type defaults to LOCATION.
 */
package sqip.internal.verification

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class UnitToken(
    val token: String,
    val type: String = "LOCATION"
)
