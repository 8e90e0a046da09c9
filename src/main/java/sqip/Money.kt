package sqip

/**
 * An amount in the currency's smallest unit, such as cents.
 */
data class Money(val amount: Int, val currencyCode: Currency)
