/*
 * A Retrofit interface whose path resolves against the base URL; create returns a Call that has
 * not been started yet.
 */
package sqip.internal.verification.create

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import sqip.internal.verification.VerifyBuyerSuccessResponse

internal interface CreateVerificationService {
    @POST("verifications/create")
    fun create(@Body request: CreateVerificationRequest): Call<VerifyBuyerSuccessResponse>
}
