/*
 * Reads and writes the JSON object of a successful verify-buyer response, mapping the keys token,
 * status, challenges and errors onto VerifyBuyerSuccessResponse. Each field gets its own delegate
 * adapter from the Moshi instance at construction, and fromJson and toJson hand every value to the
 * matching delegate. Parsing gathers values into local nullable variables while walking the
 * object, and builds the response only after endObject, so required keys are checked once the
 * whole object has been seen.
 */
package sqip.internal.verification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import sqip.internal.verification.models.ConnectErrorCodes
import sqip.internal.verification.models.VerificationStatus

internal class VerifyBuyerSuccessResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<VerifyBuyerSuccessResponse>() {
    /**
     * Key order here fixes the indices selectName returns, 0 for token through 3 for errors, so
     * reordering it without changing the when branches would assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "status", "challenges",
            "errors")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

    private val verificationStatusAdapter: JsonAdapter<VerificationStatus> =
            moshi.adapter(VerificationStatus::class.java, emptySet(), "status")

    private val nullableListOfVerificationChallengeAdapter:
            JsonAdapter<List<VerificationChallenge>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            VerificationChallenge::class.java), emptySet(), "challenges")

    private val nullableListOfConnectErrorCodesAdapter: JsonAdapter<List<ConnectErrorCodes>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ConnectErrorCodes::class.java),
            emptySet(), "errors")

    /**
     * Capacity 48 is exactly the result length: 21 characters of prefix, 26 of type name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(")
        append("VerifyBuyerSuccessResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): VerifyBuyerSuccessResponse {
        var token: String? = null
        var status: VerificationStatus? = null
        var challenges: List<VerificationChallenge>? = null
        var errors: List<ConnectErrorCodes>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last one wins; an explicit null
            // for token or status throws here, while a null challenges or errors list is accepted.
            when (reader.selectName(options)) {
                0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                        "token", reader)
                1 -> status = verificationStatusAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("status", "status", reader)
                2 -> challenges = nullableListOfVerificationChallengeAdapter.fromJson(reader)
                3 -> errors = nullableListOfConnectErrorCodesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent token or status fails with a missing-property error naming the field, distinct
        // from the explicit-null error above; absent lists stay null.
        return VerifyBuyerSuccessResponse(
                token = token ?: throw Util.missingProperty("token", "token", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                challenges = challenges,
                errors = errors
        )
    }

    override fun toJson(writer: JsonWriter, value_: VerifyBuyerSuccessResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("status")
        verificationStatusAdapter.toJson(writer, value_.status)
        writer.name("challenges")
        nullableListOfVerificationChallengeAdapter.toJson(writer, value_.challenges)
        writer.name("errors")
        nullableListOfConnectErrorCodesAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}
