/*
 * Reads and writes ConnectErrorCodes as a JSON object with four required string members, using
 * Moshi. fromJson matches each key against the precomputed options and holds its value in a local.
 * It skips keys it does not know. Once endObject has consumed the whole object, it builds the
 * result and throws if any member was never seen. An explicit JSON null throws earlier, as soon as
 * it is read. toJson writes the same four keys in a fixed order and refuses a null top-level
 * value.
 */
package sqip.internal.verification.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// ktlint-disable max-line-length
internal class ConnectErrorCodesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConnectErrorCodes>() {
    /**
     * The index of each name here must match the when branches in fromJson (0 code, 1 detail, 2
     * field, 3 category); reordering one without the other sends values to the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "detail", "field", "category")

    /**
     * A single String adapter is shared by all four members.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "code")

    /**
     * A capacity of 39 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 17
     * for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ConnectErrorCodes").append(')')
    }

    override fun fromJson(reader: JsonReader): ConnectErrorCodes {
        var code: String? = null
        var detail: String? = null
        var field_: String? = null
        var category: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                    "code", reader)
                1 -> detail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detail",
                    "detail", reader)
                // The local is named field_ while the JSON key is field, so the error reports the
                // property and the key separately.
                2 -> field_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("field_",
                    "field", reader)
                3 -> category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
                    "category", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed so the reader moves past the unknown key and its whole
                    // value, however deeply nested.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the last value wins; a key that never appears throws here rather
        // than during the loop.
        return ConnectErrorCodes(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            detail = detail ?: throw Util.missingProperty("detail", "detail", reader),
            field = field_ ?: throw Util.missingProperty("field_", "field", reader),
            category = category ?: throw Util.missingProperty("category", "category", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConnectErrorCodes?) {
        if (value_ == null) {
            // A null here is rejected instead of being written as JSON null; nullSafe wraps the
            // adapter when null must be allowed.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("detail")
        stringAdapter.toJson(writer, value_.detail)
        writer.name("field")
        stringAdapter.toJson(writer, value_.field)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.endObject()
    }
}
