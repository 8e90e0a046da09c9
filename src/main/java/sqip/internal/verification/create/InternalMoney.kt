/*
 * Money for the request side; with no generated adapter, Moshi's reflective factory writes it.
 */
package sqip.internal.verification.create

import sqip.Currency

internal data class InternalMoney(
    val amount: Int,
    val currency_code: Currency
)
