/*
 * Writes BuyerAction values to a Parcel as a string tag followed, for Charge, by the amount and
 * the currency constant name; create must read the fields in exactly that order.
 */
package sqip.internal.verification

import android.os.Parcel
import sqip.BuyerAction
import sqip.Currency
import sqip.Money
import sqip.internal.Parceler

internal object BuyerActionParceler: Parceler<BuyerAction> {
    override fun BuyerAction.write(parcel: Parcel, flags: Int) {
        if (this is BuyerAction.Store) {
            parcel.writeString("Store")
        } else if (this is BuyerAction.Charge) {
            parcel.writeString("Charge")
            parcel.writeInt(money.amount)
            parcel.writeString(money.currencyCode.name)
        }
    }

    /**
     * A null or unknown tag throws, and Currency.valueOf also throws if the written name matches
     * no constant.
     */
    override fun create(parcel: Parcel): BuyerAction =
        when (parcel.readString()) {
            "Store" -> BuyerAction.Store()
            "Charge" -> BuyerAction.Charge(
                Money(
                    parcel.readInt(),
                    Currency.valueOf(parcel.readString()!!)
                )
            )
            else -> throw RuntimeException("BuyerAction must be either Store or Charge")
        }
}
