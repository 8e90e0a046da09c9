/*
 * The challenge events that EventLogger logs through toString, so each data class gives text such
 * as NuDataChallengeCompleted(transStatus=SUCCESS).
 */
package sqip.internal.event

internal sealed class IapEvent {
    sealed class BuyerVerification : IapEvent() {
        data class NuDataAuthenticationRequestCompleted(val transStatus: String) : BuyerVerification()

        data class NuDataChallengeCompleted(val transStatus: String) : BuyerVerification()

        data class NuDataError(val errorCode: String, val errorDescription: String) : BuyerVerification()
    }
}
