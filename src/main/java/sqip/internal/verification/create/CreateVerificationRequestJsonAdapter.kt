/*
 * Converts CreateVerificationRequest to and from a JSON object with keys client_id,
 * universal_token, payment_source, verification_details and device_profile. Delegate adapters come
 * from the Moshi instance at construction. fromJson collects values into local variables during
 * one pass over the object and checks the four required ones after endObject, while toJson writes
 * every key in a fixed order through the same delegates.
 */
package sqip.internal.verification.create

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import sqip.internal.nonce.DeviceInfoRequest
import sqip.internal.verification.UnitToken
import sqip.internal.verification.models.VerificationDetails

internal class CreateVerificationRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreateVerificationRequest>() {
    /**
     * The indices 0 to 4 returned by selectName follow this order and must match the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("client_id", "universal_token",
            "payment_source", "verification_details", "device_profile")

    /**
     * Also used for payment_source, since both fields are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "client_id")

    private val unitTokenAdapter: JsonAdapter<UnitToken> =
            moshi.adapter(UnitToken::class.java, emptySet(), "universal_token")

    private val verificationDetailsAdapter: JsonAdapter<VerificationDetails> =
            moshi.adapter(VerificationDetails::class.java, emptySet(), "verification_details")

    private val nullableDeviceInfoRequestAdapter: JsonAdapter<DeviceInfoRequest?> =
            moshi.adapter(DeviceInfoRequest::class.java, emptySet(), "device_profile")

    /**
     * 47 equals 21 characters of prefix, 25 of type name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(")
        append("CreateVerificationRequest")
        append(')')
    }

    override fun fromJson(reader: JsonReader): CreateVerificationRequest {
        var client_id: String? = null
        var universal_token: UnitToken? = null
        var payment_source: String? = null
        var verification_details: VerificationDetails? = null
        var device_profile: DeviceInfoRequest? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For the four required fields an explicit JSON null throws immediately, while
                // device_profile may be null; a key seen twice keeps its last value.
                0 -> client_id = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("client_id", "client_id", reader)
                1 -> universal_token = unitTokenAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("universal_token", "universal_token", reader)
                2 -> payment_source = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("payment_source", "payment_source", reader)
                3 -> verification_details = verificationDetailsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("verification_details", "verification_details", reader)
                4 -> device_profile = nullableDeviceInfoRequestAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required field that never appeared fails with a missing-property error naming it; a
        // missing device_profile is simply left null.
        return CreateVerificationRequest(
                client_id = client_id ?:
                        throw Util.missingProperty("client_id", "client_id", reader),
                universal_token = universal_token ?: throw
                        Util.missingProperty("universal_token", "universal_token", reader),
                payment_source = payment_source ?: throw
                        Util.missingProperty("payment_source", "payment_source", reader),
                verification_details = verification_details ?: throw
                        Util.missingProperty("verification_details", "verification_details", reader),
                device_profile = device_profile
        )
    }

    override fun toJson(writer: JsonWriter, value_: CreateVerificationRequest?) {
        // A null request is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_id")
        stringAdapter.toJson(writer, value_.client_id)
        writer.name("universal_token")
        unitTokenAdapter.toJson(writer, value_.universal_token)
        writer.name("payment_source")
        stringAdapter.toJson(writer, value_.payment_source)
        writer.name("verification_details")
        verificationDetailsAdapter.toJson(writer, value_.verification_details)
        // Only this value can be null; the nullable delegate receives it as-is.
        writer.name("device_profile")
        nullableDeviceInfoRequestAdapter.toJson(writer, value_.device_profile)
        writer.endObject()
    }
}
