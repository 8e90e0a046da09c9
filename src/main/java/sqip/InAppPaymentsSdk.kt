package sqip

object InAppPaymentsSdk {
    /**
     * The host app's application id, sent with every verification request as client_id.
     */
    lateinit var squareApplicationId: String
}
