package sqip

/**
 * What BuyerVerificationActivity.start verifies: the payment source (payload), what the buyer is
 * about to do, where, and the buyer's billing contact.
 */
data class VerificationParameters(
    val payload: String,
    val buyerAction: BuyerAction,
    val squareIdentifier: SquareIdentifier,
    val contact: Contact
)
