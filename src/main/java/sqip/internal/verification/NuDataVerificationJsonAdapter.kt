/*
 * Maps NuDataVerification to and from a JSON object with a required "status" and an optional
 * "notification_url". fromJson collects both values in local variables while skipping unknown
 * keys, and it checks the required one only after endObject. toJson always writes both keys in
 * that order and passes the possibly null URL to the nullable string adapter.
 */
package sqip.internal.verification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import sqip.internal.verification.models.NuDataVerificationStatus

internal class NuDataVerificationJsonAdapter(moshi: Moshi) : JsonAdapter<NuDataVerification>() {
    /**
     * selectName returns 0 for "status" and 1 for "notification_url", matching the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "notification_url")

    private val nuDataVerificationStatusAdapter: JsonAdapter<NuDataVerificationStatus> =
            moshi.adapter(NuDataVerificationStatus::class.java, emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "notification_url")

    /**
     * Capacity 40 is 21 characters for the prefix, 18 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("NuDataVerification").append(')')
    }

    override fun fromJson(reader: JsonReader): NuDataVerification {
        var status: NuDataVerificationStatus? = null
        var notification_url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = nuDataVerificationStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                // Unlike status, a JSON null here is kept as null instead of throwing.
                1 -> notification_url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"notification_url":"x"} status is still null at this point, so missingProperty
        // throws.
        return NuDataVerification(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                notification_url = notification_url
        )
    }

    override fun toJson(writer: JsonWriter, value_: NuDataVerification?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        nuDataVerificationStatusAdapter.toJson(writer, value_.status)
        writer.name("notification_url")
        nullableStringAdapter.toJson(writer, value_.notification_url)
        writer.endObject()
    }
}
