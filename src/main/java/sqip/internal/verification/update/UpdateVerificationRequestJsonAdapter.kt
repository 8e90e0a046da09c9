/*
 * Converts UpdateVerificationRequest to and from a JSON object with the keys client_id, token and
 * challenge_updates, using Moshi. Reading matches each key against a prebuilt options table and
 * hands the value to a shared string adapter or a list adapter. All three fields are required,
 * none may be null, and unknown keys are skipped. Writing always emits all three keys in that
 * fixed order.
 */
package sqip.internal.verification.update

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import sqip.internal.verification.models.ConnectChallengeUpdate

internal class UpdateVerificationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateVerificationRequest>() {
  /**
   * fromJson relies on this order, because selectName returns these positions as 0, 1 and 2;
   * reordering the names would swap which field each value fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("client_id", "token", "challenge_updates")

  /**
   * One adapter serves both string fields, client_id and token.
   */
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter<String>(String::class.java, emptySet(), "client_id")

  private val listOfConnectChallengeUpdateAdapter: JsonAdapter<List<ConnectChallengeUpdate>> =
    moshi.adapter<List<ConnectChallengeUpdate>>(
      Types.newParameterizedType(List::class.java, ConnectChallengeUpdate::class.java),
      emptySet(), "challenge_updates"
    )

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("UpdateVerificationRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): UpdateVerificationRequest {
    var client_id: String? = null
    var token: String? = null
    var challenge_updates: List<ConnectChallengeUpdate>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here with unexpectedNull, while an absent key fails only after
        // the loop. For example, {"client_id":null} throws here, but {} throws missingProperty for
        // client_id.
        0 -> client_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("client_id",
            "client_id", reader)
        1 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        // If a key repeats, the later value overwrites the earlier one.
        2 -> challenge_updates = listOfConnectChallengeUpdateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("challenge_updates", "challenge_updates", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required checks run in argument order, so when both client_id and token are missing, the
    // error names client_id.
    return UpdateVerificationRequest(
        client_id = client_id ?: throw Util.missingProperty("client_id", "client_id", reader),
        token = token ?: throw Util.missingProperty("token", "token", reader),
        challenge_updates = challenge_updates ?: throw Util.missingProperty("challenge_updates",
            "challenge_updates", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UpdateVerificationRequest?) {
    if (value_ == null) {
      // A null top-level value is rejected rather than written as JSON null; callers that need
      // null must wrap this adapter with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("client_id")
    stringAdapter.toJson(writer, value_.client_id)
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("challenge_updates")
    listOfConnectChallengeUpdateAdapter.toJson(writer, value_.challenge_updates)
    writer.endObject()
  }
}
