package sqip

import com.squareup.moshi.JsonClass

/**
 * What BuyerVerificationActivity.onActivityResult hands the host app's callback.
 */
sealed class BuyerVerificationResult {
    @JsonClass(generateAdapter = true)
    data class Success(
        val hasChallengedUser: Boolean,
        val verificationToken: String
    ) : BuyerVerificationResult()

    @JsonClass(generateAdapter = true)
    data class Error(
        val code: Code,
        val message: String,
        val debugCode: String,
        val debugMessage: String
    ) : BuyerVerificationResult() {
        enum class Code {
            /** The verification server refused the request. */
            REFUSED,
            /** The verification server could not be reached. */
            NO_NETWORK,
            /** The buyer did not pass the 3-D Secure challenge. */
            CHALLENGE_FAILED,
            /** The buyer left the verification screen. */
            CANCELED
        }
    }
}
