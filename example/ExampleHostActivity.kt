// An example host app: it sets its application id, starts the buyer verification with the
// parameters it is given, and prints the result that comes back. ExampleRun runs it.
package example

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import sqip.BuyerAction
import sqip.BuyerVerificationResult
import sqip.Contact
import sqip.Country
import sqip.Currency
import sqip.InAppPaymentsSdk
import sqip.Money
import sqip.SquareIdentifier
import sqip.VerificationParameters
import sqip.internal.verification.BuyerVerificationActivity

/**
 * Starts the verification as soon as it is created and prints whatever result comes back.
 */
class ExampleHostActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request handler reads this for the client_id of each request, so it is set before
        // the verification starts.
        InAppPaymentsSdk.squareApplicationId = "example-application-id"

        // Each argument is name=value.
        val args = intent.getStringArrayExtra(ARGS).orEmpty()
            .associate { it.substringBefore('=') to it.substringAfter('=') }
        // Each argument splits at its first '=', and for a repeated name the last value wins. Any
        // action other than Charge gives Store. Charge needs amount and currency, and getValue
        // throws when either is missing; for example, action=Charge amount=500 currency=USD
        // charges 500 in USD's smallest unit.
        val buyerAction = if (args["action"] == "Charge") {
            BuyerAction.Charge(Money(args.getValue("amount").toInt(), Currency.valueOf(args.getValue("currency"))))
        } else {
            BuyerAction.Store()
        }
        // A missing name gives null, except givenName, which becomes empty. addressLines splits on
        // commas, and country must be a Country constant name or valueOf throws.
        val contact = Contact(
            givenName = args["givenName"].orEmpty(),
            familyName = args["familyName"],
            email = args["email"],
            phone = args["phone"],
            addressLines = args["addressLines"]?.split(','),
            city = args["city"],
            region = args["region"],
            postalCode = args["postalCode"],
            country = args["country"]?.let { Country.valueOf(it) }
        )
        // The payload and the location token default to empty when they are not given.
        val parameters = VerificationParameters(
            args["payload"].orEmpty(),
            buyerAction,
            SquareIdentifier.LocationToken(args["location"].orEmpty()),
            contact
        )
        // Starts the verification screen for a result under VERIFY_BUYER_REQUEST; the answer comes
        // back through onActivityResult.
        BuyerVerificationActivity.start(this, parameters, VERIFY_BUYER_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code are left alone.
        if (requestCode != VERIFY_BUYER_REQUEST) return
        // Turns the result intent into a BuyerVerificationResult for the lambda, which prints
        // either branch.
        BuyerVerificationActivity.onActivityResult(data) { result ->
            when (result) {
                is BuyerVerificationResult.Success -> println(
                    "Success: token ${result.verificationToken}, buyer challenged: ${result.hasChallengedUser}"
                )
                is BuyerVerificationResult.Error -> println(
                    "Error: ${result.code}: ${result.message} (debug: ${result.debugCode}: ${result.debugMessage})"
                )
            }
        }
    }

    companion object {
        const val ARGS = "ARGS"
        /**
         * Any value works, as long as start and onActivityResult use the same one.
         */
        private const val VERIFY_BUYER_REQUEST = 1
    }
}
