/*
 * Carries a verification error from the activity back to the caller, parcelable for the result
 * Intent and mapped to JSON through a generated Moshi adapter.
 */
package sqip.internal.verification

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import sqip.BuyerVerificationResult

@Parcelize
@JsonClass(generateAdapter = true)
internal data class BuyerVerificationFailureResult(
    val code: BuyerVerificationResult.Error.Code,
    val message: String,
    val debugCode: String,
    val debugMessage: String
) : Parcelable
