/*
 * Converts UnitToken to and from a JSON object with keys "token" and "type", both strings read
 * through one shared String adapter. fromJson requires "token", treats "type" as optional, and
 * picks a constructor call depending on whether "type" was present. toJson always emits both keys.
 */
package sqip.internal.verification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UnitTokenJsonAdapter(moshi: Moshi) : JsonAdapter<UnitToken>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token", "type")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "token")

    /**
     * Capacity 31 is 21 characters for the prefix, 9 for "UnitToken" and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("UnitToken").append(')')
    }

    override fun fromJson(reader: JsonReader): UnitToken {
        var token: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                // An explicit null for "type" throws here, so only an absent key falls back to the
                // default.
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Without a "type" value the constructor's default is used.
        return type?.let {
            // Runs only when "type" held a string; for {"token":"abc"} type stays null, so the
            // call after ?: builds UnitToken(token = "abc") instead, and both calls throw if token
            // is missing.
            UnitToken(
                    token = token ?: throw Util.missingProperty("token", "token", reader),
                    type = it
            )
        } ?: UnitToken(
                token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UnitToken?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
