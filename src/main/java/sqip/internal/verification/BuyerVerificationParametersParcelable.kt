/*
 * Moves VerificationParameters across a Parcel for the buyer verification activity. The writer and
 * the reader must use the same field order: payload, buyer action, location token, then contact.
 */
package sqip.internal.verification

import android.os.Parcel
import android.os.Parcelable
import sqip.BuyerAction
import sqip.SquareIdentifier
import sqip.VerificationParameters

/**
 * Reads the fields in the same order that writeToParcel writes them. A null payload or token
 * string fails on the non-null assertion.
 */
internal fun Parcel.readVerifyBuyerParams(): VerificationParameters {
  val payload = readString()!!
  val verificationMode: BuyerAction = BuyerActionParceler.create(this)
  val locationToken = readString()!!
  return VerificationParameters(payload,
      verificationMode,
      SquareIdentifier.LocationToken(locationToken),
      ContactParceler.create(this))
}

/**
 * Carries the VerificationParameters from BuyerVerificationActivity.start to the activity.
 */
internal class VerifyBuyerParametersParcelable(
    val verificationParameters: VerificationParameters
) : Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(verificationParameters.payload)
    with(BuyerActionParceler) { verificationParameters.buyerAction.write(parcel, flags) }
    // Only a LocationToken identifier can be written. Any other SquareIdentifier makes this cast
    // throw ClassCastException.
    parcel.writeString((verificationParameters.squareIdentifier as SquareIdentifier.LocationToken).token)
    with(ContactParceler) { verificationParameters.contact.write(parcel, flags) }
  }

  override fun describeContents(): Int = 0

  /**
   * Android requires a Parcelable.Creator named CREATOR to unparcel this class.
   */
  companion object CREATOR : Parcelable.Creator<VerifyBuyerParametersParcelable> {
    override fun createFromParcel(parcel: Parcel) =
        VerifyBuyerParametersParcelable(parcel.readVerifyBuyerParams())

    override fun newArray(size: Int): Array<VerifyBuyerParametersParcelable?> = arrayOfNulls(size)
  }
}
