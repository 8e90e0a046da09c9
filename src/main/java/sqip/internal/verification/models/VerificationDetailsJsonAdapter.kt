/*
 * Reads and writes VerificationDetails as a JSON object. The billing_contact and total objects are
 * handed to the Moshi adapters for InternalContact and InternalMoney, and intent is read as a
 * string. billing_contact and intent are required: an explicit null throws while reading, and a
 * missing key throws after endObject. total may be absent or null and stays null in the result.
 * toJson writes all three keys in a fixed order and refuses a null top-level value.
 */
package sqip.internal.verification.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import sqip.internal.verification.create.InternalContact
import sqip.internal.verification.create.InternalMoney

// ktlint-disable max-line-length
internal class VerificationDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VerificationDetails>() {
    /**
     * The name order must match the when indices in fromJson: 0 billing_contact, 1 total, 2
     * intent.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("billing_contact", "total", "intent")

    private val internalContactAdapter: JsonAdapter<InternalContact> =
        moshi.adapter<InternalContact>(InternalContact::class.java, emptySet(),
            "billing_contact")

    /**
     * This adapter is declared nullable, so a JSON null for total is accepted rather than treated
     * as an error.
     */
    private val nullableInternalMoneyAdapter: JsonAdapter<InternalMoney?> =
        moshi.adapter<InternalMoney?>(InternalMoney::class.java, emptySet(), "total")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "intent")

    /**
     * A capacity of 41 is the exact output length: 21 for "GeneratedJsonAdapter(", 19 for
     * "VerificationDetails" and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("VerificationDetails").append(')')
    }

    override fun fromJson(reader: JsonReader): VerificationDetails {
        var billing_contact: InternalContact? = null
        var total: InternalMoney? = null
        var intent: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The nested contact object is parsed entirely by its own adapter, which leaves
                // the reader positioned at the next key.
                0 -> billing_contact = internalContactAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("billing_contact", "billing_contact", reader)
                // There is no null check here, so both a JSON null and a missing key leave total
                // as null.
                1 -> total = nullableInternalMoneyAdapter.fromJson(reader)
                2 -> intent = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("intent", "intent", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only billing_contact and intent are checked for presence; total is passed through as it
        // is, possibly null.
        return VerificationDetails(
            billing_contact = billing_contact ?: throw Util.missingProperty("billing_contact",
                "billing_contact", reader),
            total = total,
            intent = intent ?: throw Util.missingProperty("intent", "intent", reader))
    }

    override fun toJson(writer: JsonWriter, value_: VerificationDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("billing_contact")
        internalContactAdapter.toJson(writer, value_.billing_contact)
        writer.name("total")
        // The total key is written even when the value is null, and the nullable adapter handles
        // the null value.
        nullableInternalMoneyAdapter.toJson(writer, value_.total)
        writer.name("intent")
        stringAdapter.toJson(writer, value_.intent)
        writer.endObject()
    }
}
