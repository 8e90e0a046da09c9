package sqip.internal.verification

import android.os.Parcel
import sqip.BuyerAction
import sqip.SquareIdentifier
import sqip.VerificationParameters

/**
 * Reads must follow the write order: payload, buyer action, location token, contact. A null string
 * throws.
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
