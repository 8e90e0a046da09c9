/*
 * Reads and writes VerificationChallenge as a JSON object with required "type" and "status" and
 * optional "error" and "nudata_verification". Each key has its own adapter from the supplied
 * Moshi, so the nested verification object goes through whatever adapter Moshi resolves for
 * NuDataVerification. fromJson gathers values in local variables, skips unknown keys and checks
 * the required ones after endObject. toJson writes all four keys in a fixed order.
 */
package sqip.internal.verification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import sqip.internal.verification.models.ConnectChallengeError
import sqip.internal.verification.models.ConnectChallengeStatus
import sqip.internal.verification.models.ConnectChallengeType

internal class VerificationChallengeJsonAdapter(moshi: Moshi) : JsonAdapter<VerificationChallenge>() {
    /**
     * selectName returns the index of the matched name, 0 through 3 in this order, or -1 for an
     * unknown name; the when branches rely on these positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "status", "error", "nudata_verification")

    private val connectChallengeTypeAdapter: JsonAdapter<ConnectChallengeType> =
            moshi.adapter(ConnectChallengeType::class.java, emptySet(), "type")

    private val connectChallengeStatusAdapter: JsonAdapter<ConnectChallengeStatus> =
            moshi.adapter(ConnectChallengeStatus::class.java, emptySet(), "status")

    private val nullableConnectChallengeErrorAdapter: JsonAdapter<ConnectChallengeError?> =
            moshi.adapter(ConnectChallengeError::class.java, emptySet(), "error")

    private val nullableNuDataVerificationAdapter: JsonAdapter<NuDataVerification?> =
            moshi.adapter(NuDataVerification::class.java, emptySet(), "nudata_verification")

    /**
     * Capacity 43 is 21 characters for the prefix, 21 for "VerificationChallenge" and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("VerificationChallenge").append(')')
    }

    override fun fromJson(reader: JsonReader): VerificationChallenge {
        var type: ConnectChallengeType? = null
        var status: ConnectChallengeStatus? = null
        var error: ConnectChallengeError? = null
        var nudata_verification: NuDataVerification? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = connectChallengeTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                // Both required fields reject a JSON null here, before the end of the object is
                // reached, with a message naming the key.
                1 -> status = connectChallengeStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                // The nullable adapters turn a JSON null into null, which leaves the field as if
                // the key were absent.
                2 -> error = nullableConnectChallengeErrorAdapter.fromJson(reader)
                3 -> nudata_verification = nullableNuDataVerificationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also skips a nested object or array, so unknown structured values
                    // do not break the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Type is checked before status, so an object with only "status" reports a missing "type";
        // error and nudata_verification pass through as null when absent.
        return VerificationChallenge(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                error = error,
                nudata_verification = nudata_verification)
    }

    override fun toJson(writer: JsonWriter, value_: VerificationChallenge?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        connectChallengeTypeAdapter.toJson(writer, value_.type)
        writer.name("status")
        connectChallengeStatusAdapter.toJson(writer, value_.status)
        writer.name("error")
        nullableConnectChallengeErrorAdapter.toJson(writer, value_.error)
        writer.name("nudata_verification")
        nullableNuDataVerificationAdapter.toJson(writer, value_.nudata_verification)
        writer.endObject()
    }
}
