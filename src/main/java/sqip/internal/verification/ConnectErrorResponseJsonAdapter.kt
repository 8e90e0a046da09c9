/*
 * Reads and writes ConnectErrorResponse as a JSON object whose one required key is "errors".
 * fromJson scans the object once, sends that key by its options index to a list adapter obtained
 * from the supplied Moshi, and then builds the response. toJson writes the same key back through
 * that adapter.
 */
package sqip.internal.verification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import sqip.internal.verification.models.ConnectErrorCodes

internal class ConnectErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ConnectErrorResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    /**
     * A parameterized List type makes each element decode through the ConnectErrorCodes adapter.
     */
    private val listOfConnectErrorCodesAdapter: JsonAdapter<List<ConnectErrorCodes>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ConnectErrorCodes::class.java), emptySet(), "errors")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ConnectErrorResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ConnectErrorResponse {
        var errors: List<ConnectErrorCodes>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here, an empty array is accepted, and a repeated key keeps
                // the last value read.
                0 -> errors = listOfConnectErrorCodesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors", "errors", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws if "errors" never appeared, so {} is rejected rather than yielding a null list.
        return ConnectErrorResponse(
                errors = errors ?: throw Util.missingProperty("errors", "errors", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConnectErrorResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        listOfConnectErrorCodesAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}
