/*
 * A Retrofit interface whose path resolves against the base URL; update returns a Call that has
 * not been started yet.
 */
package sqip.internal.verification.update

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import sqip.internal.verification.VerifyBuyerSuccessResponse

internal interface UpdateVerificationService {
    @POST("verifications/update")
    fun update(@Body request: UpdateVerificationRequest): Call<VerifyBuyerSuccessResponse>
}
