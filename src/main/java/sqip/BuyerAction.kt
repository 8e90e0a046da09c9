package sqip

sealed class BuyerAction {
    /** The card is stored on file. */
    class Store : BuyerAction()

    /** The card is charged this amount. */
    data class Charge(val money: Money) : BuyerAction()
}
