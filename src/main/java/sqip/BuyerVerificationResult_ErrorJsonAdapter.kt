/*
 * Converts a BuyerVerificationResult.Error to and from a JSON object with four required keys.
 * Reading matches each key against a fixed option list by index, stores the value in a nullable
 * local, and skips unknown keys. Once the object closes, it builds the Error and throws if any key
 * never appeared. Writing always emits all four keys in the same order.
 */
package sqip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BuyerVerificationResult_ErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BuyerVerificationResult.Error>() {
  /**
   * The order of these names fixes the indexes that selectName returns (0 code, 1 message, 2
   * debugCode, 3 debugMessage), so reordering them means changing the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "debugCode",
      "debugMessage")

  private val codeAdapter: JsonAdapter<BuyerVerificationResult.Error.Code> =
      moshi.adapter(BuyerVerificationResult.Error.Code::class.java, emptySet(), "code")

  /**
   * This one String adapter serves message, debugCode and debugMessage; the "message" argument is
   * only a label for Moshi's lookup errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  /**
   * A capacity of 51 is the exact length of the result: 21 characters of prefix, 29 for the type
   * name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("BuyerVerificationResult.Error").append(')') }

  override fun fromJson(reader: JsonReader): BuyerVerificationResult.Error {
    // Each local stays null until its key is read, so a null after the loop means the key was
    // absent.
    var code: BuyerVerificationResult.Error.Code? = null
    var message: String? = null
    var debugCode: String? = null
    var debugMessage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null throws right away, which is distinct from a missing key; if a
            // key repeats, the later value overwrites the earlier one.
            code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        }
        1 -> {
            message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                "message", reader)
        }
        2 -> {
            debugCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debugCode",
                "debugCode", reader)
        }
        3 -> {
            debugMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debugMessage",
                "debugMessage", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in declaration order, so an object without both code and message
    // reports code.
    return BuyerVerificationResult.Error(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        debugCode = debugCode ?: throw Util.missingProperty("debugCode", "debugCode", reader),
        debugMessage = debugMessage ?: throw Util.missingProperty("debugMessage", "debugMessage",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BuyerVerificationResult.Error?) {
    // Nulls are rejected here; a nullable field needs this adapter wrapped with nullSafe().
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
