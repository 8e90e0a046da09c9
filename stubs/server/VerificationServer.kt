// Stand-in for the verification server, which can't be had here: a small HTTP server on localhost
// that serves the two paths of CreateVerificationService and UpdateVerificationService and speaks
// the JSON of the library's adapters. The tests and the example start it; it is no part of the
// library.
//
// Its one rule for challenges: a Charge of 10000 or more (in the currency's smallest unit, such as
// 100.00 USD) asks for a 3-D Secure challenge; a smaller Charge and a Store complete at once.
package verificationserver

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class VerificationServer {
    private class Verification(val clientId: String, var status: String)

    private class Refusal(val errors: List<Map<String, String>>) : Exception()

    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
    private val json = Moshi.Builder().build().adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )

    /** Every verification created, by its token. */
    private val verifications = ConcurrentHashMap<String, Verification>()

    val verificationCount get() = verifications.size

    val baseUrl get() = "http://localhost:${server.address.port}/"

    fun start(): VerificationServer = apply {
        server.createContext("/verifications/create") { answer(it, ::create) }
        server.createContext("/verifications/update") { answer(it, ::update) }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun create(request: Map<String, Any?>): Map<String, Any?> {
        val errors = mutableListOf<Map<String, String>>()
        val clientId = request.text("client_id", errors)
        (request["universal_token"] as? Map<*, *>).text("token", errors, "universal_token.")
        request.text("payment_source", errors)
        val details = request["verification_details"] as? Map<*, *>
        (details?.get("billing_contact") as? Map<*, *>)
            .text("given_name", errors, "verification_details.billing_contact.")
        val intent = details?.get("intent")
        var amount = 0.0
        if (intent == "CHARGE") {
            val total = details["total"] as? Map<*, *>
            amount = total?.get("amount") as? Double ?: 0.0
            if (amount <= 0) errors += invalid("verification_details.total.amount", "A Charge needs an amount above 0.")
            if (total?.get("currency_code")?.toString()?.matches(Regex("[A-Z]{3}")) != true) {
                errors += invalid("verification_details.total.currency_code", "A Charge needs an ISO currency code.")
            }
        } else if (intent != "STORE") {
            errors += invalid("verification_details.intent", "The intent must be CHARGE or STORE.")
        }
        if (errors.isNotEmpty()) throw Refusal(errors)

        val token = "verf-${UUID.randomUUID()}"
        val challenged = amount >= CHALLENGE_AMOUNT
        verifications[token] = Verification(clientId, if (challenged) "CHALLENGE_REQUIRED" else "COMPLETED")
        if (!challenged) return mapOf("token" to token, "status" to "COMPLETED")
        val nuData = mapOf("status" to "PENDING", "notification_url" to "${baseUrl}verifications/$token/notifications")
        val challenge = mapOf("type" to "NUDATA", "status" to "PENDING", "nudata_verification" to nuData)
        return mapOf("token" to token, "status" to "CHALLENGE_REQUIRED", "challenges" to listOf(challenge))
    }

    private fun update(request: Map<String, Any?>): Map<String, Any?> {
        val errors = mutableListOf<Map<String, String>>()
        val clientId = request.text("client_id", errors)
        val token = request.text("token", errors)
        val update = (request["challenge_updates"] as? List<*>)?.firstOrNull() as? Map<*, *>
        val outcome = (update?.get("nudata_verification") as? Map<*, *>)?.get("status")
        if (outcome != "COMPLETED" && outcome != "FAILED") {
            errors += invalid("challenge_updates", "An update needs a COMPLETED or FAILED NuData outcome.")
        }
        if (errors.isNotEmpty()) throw Refusal(errors)

        val verification = verifications[token]?.takeIf { it.clientId == clientId }
            ?: throw Refusal(listOf(error("NOT_FOUND", "No verification has this token.", "token")))
        synchronized(verification) {
            if (verification.status != "CHALLENGE_REQUIRED") {
                throw Refusal(listOf(invalid("token", "This verification is ${verification.status}, not pending.")))
            }
            verification.status = outcome.toString()
        }
        if (outcome == "COMPLETED") return mapOf("token" to token, "status" to "COMPLETED")
        val failure = mapOf("code" to "CHALLENGE_FAILED", "detail" to "The buyer did not pass the challenge.")
        val challenge = mapOf("type" to "NUDATA", "status" to "FAILED", "error" to failure)
        return mapOf("token" to token, "status" to "FAILED", "challenges" to listOf(challenge))
    }

    /** The non-blank text under name, or "" with an error for its absence. */
    private fun Map<*, *>?.text(name: String, errors: MutableList<Map<String, String>>, prefix: String = ""): String {
        val value = this?.get(name) as? String
        if (value.isNullOrBlank()) {
            errors += error("MISSING_REQUIRED_PARAMETER", "$prefix$name is required.", prefix + name)
        }
        return value.orEmpty()
    }

    private fun invalid(field: String, detail: String) = error("INVALID_VALUE", detail, field)

    private fun error(code: String, detail: String, field: String) =
        mapOf("code" to code, "detail" to detail, "field" to field, "category" to "INVALID_REQUEST_ERROR")

    private fun answer(exchange: HttpExchange, handle: (Map<String, Any?>) -> Map<String, Any?>) {
        val (status, body) = try {
            if (exchange.requestMethod != "POST") throw Refusal(listOf(invalid("method", "Only POST is served.")))
            val request = exchange.requestBody.bufferedReader().readText()
            200 to handle(runCatching { json.fromJson(request) }.getOrNull()
                ?: throw Refusal(listOf(invalid("body", "The body is no JSON object."))))
        } catch (refusal: Refusal) {
            400 to mapOf("errors" to refusal.errors)
        }
        val bytes = json.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        const val CHALLENGE_AMOUNT = 10000
    }
}
