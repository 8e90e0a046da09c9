package sqip.internal.verification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can travel in the result intent.
 */
@Parcelize
internal data class BuyerVerificationSuccessResult(
    val hasChallengedUser: Boolean,
    val verificationToken: String
) : Parcelable
