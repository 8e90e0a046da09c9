/*
 * Converts a BuyerVerificationResult.Success to and from a JSON object with two required keys,
 * hasChallengedUser and verificationToken. fromJson selects keys by index and fills nullable
 * locals. It throws when a present key holds null or a key is missing, and it skips unknown keys.
 * toJson writes both keys in a fixed order.
 */
package sqip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BuyerVerificationResult_SuccessJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BuyerVerificationResult.Success>() {
  /**
   * The index of each name here must match the when branches in fromJson: 0 is hasChallengedUser
   * and 1 is verificationToken.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hasChallengedUser",
      "verificationToken")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "hasChallengedUser")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "verificationToken")

  /**
   * Capacity 53 is 21 prefix characters, 31 for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("BuyerVerificationResult.Success").append(')') }

  override fun fromJson(reader: JsonReader): BuyerVerificationResult.Success {
    // A null after the loop signals an absent key, because a JSON null value throws before it is
    // stored.
    var hasChallengedUser: Boolean? = null
    var verificationToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for a present key throws at once, and a repeated key keeps its last
            // value.
            hasChallengedUser = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("hasChallengedUser", "hasChallengedUser", reader)
        }
        1 -> {
            verificationToken = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("verificationToken", "verificationToken", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys such as extra server fields are dropped together with their values.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys are required, and hasChallengedUser is checked first.
    return BuyerVerificationResult.Success(
        hasChallengedUser = hasChallengedUser ?: throw
            Util.missingProperty("hasChallengedUser", "hasChallengedUser", reader),
        verificationToken = verificationToken ?: throw
            Util.missingProperty("verificationToken", "verificationToken", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BuyerVerificationResult.Success?) {
    // A null value throws; a nullable value needs the adapter wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The keys are written in this order, whatever order they were read in.
    writer.beginObject()
    writer.name("hasChallengedUser")
    booleanAdapter.toJson(writer, value_.hasChallengedUser)
    writer.name("verificationToken")
    stringAdapter.toJson(writer, value_.verificationToken)
    writer.endObject()
  }
}
