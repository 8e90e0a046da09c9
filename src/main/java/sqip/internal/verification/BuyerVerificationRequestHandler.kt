/*
 * Turns public VerificationParameters into the server's create body, and a token with a challenge
 * update into the update body, returning Retrofit calls for the controller to enqueue with its
 * ResponseCallback. Real holds the two Retrofit services. Both bodies read client_id from
 * InAppPaymentsSdk, which must be set before either call, or the lateinit read throws.
 */
package sqip.internal.verification

import javax.inject.Inject
import retrofit2.Call
import sqip.BuyerAction
import sqip.Contact
import sqip.InAppPaymentsSdk
import sqip.SquareIdentifier
import sqip.VerificationParameters
import sqip.internal.verification.create.CreateVerificationRequest
import sqip.internal.verification.create.CreateVerificationService
import sqip.internal.verification.create.InternalContact
import sqip.internal.verification.create.InternalMoney
import sqip.internal.verification.models.ConnectChallengeUpdate
import sqip.internal.verification.models.VerificationDetails
import sqip.internal.verification.update.UpdateVerificationRequest
import sqip.internal.verification.update.UpdateVerificationService

/**
 * Builds the verification server's requests; the caller enqueues the returned call.
 */
internal interface BuyerVerificationRequestHandler {
    fun create(parameters: VerificationParameters): Call<VerifyBuyerSuccessResponse>

    fun update(token: String, challengeUpdate: ConnectChallengeUpdate): Call<VerifyBuyerSuccessResponse>

    class Real @Inject constructor(
        private val createVerificationService: CreateVerificationService,
        private val updateVerificationService: UpdateVerificationService
    ) : BuyerVerificationRequestHandler {
        override fun create(parameters: VerificationParameters): Call<VerifyBuyerSuccessResponse> {
            val buyerAction = parameters.buyerAction
            // The cast throws ClassCastException for any SquareIdentifier that is not a
            // LocationToken.
            val locationToken = parameters.squareIdentifier as SquareIdentifier.LocationToken
            // Charge(Money(500, USD)) gives total InternalMoney(500, USD) and intent CHARGE; Store
            // gives a null total and intent STORE.
            val details = VerificationDetails(
                billing_contact = parameters.contact.toInternalContact(),
                total = (buyerAction as? BuyerAction.Charge)?.money?.let {
                    InternalMoney(it.amount, it.currencyCode)
                },
                intent = if (buyerAction is BuyerAction.Charge) "CHARGE" else "STORE"
            )
            // The universal_token takes its default type, LOCATION, and device_profile is sent as
            // null.
            return createVerificationService.create(
                CreateVerificationRequest(
                    client_id = InAppPaymentsSdk.squareApplicationId,
                    universal_token = UnitToken(locationToken.token),
                    payment_source = parameters.payload,
                    verification_details = details,
                    device_profile = null
                )
            )
        }

        // Sends a single challenge update, for the verification named by token.
        override fun update(
            token: String,
            challengeUpdate: ConnectChallengeUpdate
        ): Call<VerifyBuyerSuccessResponse> = updateVerificationService.update(
            UpdateVerificationRequest(InAppPaymentsSdk.squareApplicationId, token, listOf(challengeUpdate))
        )

        // Maps field by field to the server's snake_case names; country stays an enum, which Moshi
        // writes by name.
        private fun Contact.toInternalContact() = InternalContact(
            given_name = givenName,
            family_name = familyName,
            email = email,
            phone = phone,
            address_lines = addressLines,
            city = city,
            region = region,
            postal_code = postalCode,
            country_code = country
        )
    }
}
