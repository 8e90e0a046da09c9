/*
 * Converts BuyerVerificationFailureResult to and from a JSON object with the keys code, message,
 * debugCode and debugMessage. Reading collects each key by its position in the options table and
 * builds the result only when all four are present. Writing always emits all four keys in that
 * fixed order.
 */
package sqip.internal.verification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import sqip.BuyerVerificationResult

/**
 * [JsonAdapter] for [BuyerVerificationFailureResult].
 */
@Suppress("unused")
internal class BuyerVerificationFailureResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BuyerVerificationFailureResult>() {

  /**
   * The index order here drives the when branches in fromJson: selectName returns 0 for "code"
   * through 3 for "debugMessage", and -1 for any other key.
   */
  private val options = JsonReader.Options.of("code", "message", "debugCode", "debugMessage")

  private val codeAdapter: JsonAdapter<BuyerVerificationResult.Error.Code> =
    moshi.adapter(BuyerVerificationResult.Error.Code::class.java, emptySet(), "code")

  /**
   * This single String adapter serves message, debugCode and debugMessage alike.
   */
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "message")

  override fun toString(): String {
    return "GeneratedJsonAdapter(BuyerVerificationFailureResult)"
  }

  override fun fromJson(reader: JsonReader): BuyerVerificationFailureResult {
    var code: BuyerVerificationResult.Error.Code? = null
    var message: String? = null
    var debugCode: String? = null
    var debugMessage: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one, so the last occurrence
      // wins.
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected here with an unexpected-null error instead of being
        // treated as absent.
        0 -> code = codeAdapter.fromJson(reader)
            ?: throw unexpectedNull("code", "code", reader)
        1 -> message = stringAdapter.fromJson(reader)
            ?: throw unexpectedNull("message", "message", reader)
        2 -> debugCode = stringAdapter.fromJson(reader)
            ?: throw unexpectedNull("debugCode", "debugCode", reader)
        3 -> debugMessage = stringAdapter.fromJson(reader)
            ?: throw unexpectedNull("debugMessage", "debugMessage", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested objects or arrays, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Every field is required. For example, {"code":…,"message":"m"} with no debug keys fails on
    // debugCode with a missing-property error.
    return BuyerVerificationFailureResult(
        code = code ?: throw missingProperty("code", "code", reader),
        message = message ?: throw missingProperty("message", "message", reader),
        debugCode = debugCode ?: throw missingProperty("debugCode", "debugCode", reader),
        debugMessage = debugMessage ?: throw
        missingProperty("debugMessage", "debugMessage", reader)
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value_: BuyerVerificationFailureResult?
  ) {
    // Null values are refused, so callers that may pass null must use the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    codeAdapter.toJson(writer, value_.code)

    writer.name("message")
    stringAdapter.toJson(writer, value_.message)

    writer.name("debugCode")
    stringAdapter.toJson(writer, value_.debugCode)

    writer.name("debugMessage")
    stringAdapter.toJson(writer, value_.debugMessage)
    writer.endObject()
  }
}
