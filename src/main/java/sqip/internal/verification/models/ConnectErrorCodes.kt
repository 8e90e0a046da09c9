package sqip.internal.verification.models

import com.squareup.moshi.JsonClass

/**
 * One error that the server reports: a code, what is wrong, the field it concerns, and its kind.
 */
@JsonClass(generateAdapter = true)
internal data class ConnectErrorCodes(
    val code: String,
    val detail: String,
    val field: String,
    val category: String
)
