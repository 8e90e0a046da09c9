/*
 * Each test builds a host activity, lets BuyerVerificationActivity.start record its intent, builds
 * the verification screen from that intent, and runs the main looper until the screen finishes. It
 * then decodes the result intent the way a host app would. Each test gets its own server, which
 * setUp points UrlModule's property at and tearDown stops. tearDown also resets the challenge
 * outcome that one test changes and clears ActivityControllerProvider.
 */
package sqip.internal.verification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.nds.nudetect.TransactionStatus
import com.nds.threeds.widget.ThreeDSWidget
import com.squareup.moshi.Moshi
import example.awaitFinish
import java.net.ServerSocket
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import sqip.BuyerAction
import sqip.BuyerVerificationResult
import sqip.BuyerVerificationResult.Error.Code
import sqip.Contact
import sqip.Currency
import sqip.InAppPaymentsSdk
import sqip.Money
import sqip.SquareIdentifier
import sqip.VerificationParameters
import sqip.internal.ActivityControllerProvider
import sqip.internal.UrlModule
import sqip.internal.event.EventLogger
import verificationserver.VerificationServer

/**
 * The whole flow, from BuyerVerificationActivity.start to onActivityResult, against the stand-in
 * verification server. It challenges a Charge of 10000 or more.
 */
@RunWith(RobolectricTestRunner::class)
class BuyerVerificationFlowTest {
    /**
     * JUnit makes a new instance for each test, so each test starts its own server.
     */
    private val server = VerificationServer().start()

    @Before
    fun setUp() {
        // UrlModule reads this property when it provides the base URL, so it is set before any
        // screen is built.
        System.setProperty(UrlModule.BASE_URL_PROPERTY, server.baseUrl)
        // Read as the client_id of every request.
        InAppPaymentsSdk.squareApplicationId = "test-application"
    }

    @After
    fun tearDown() {
        // Reset to SUCCESS, because failedChallengeGivesAnError sets FAILURE.
        ThreeDSWidget.challengeOutcome = TransactionStatus.SUCCESS
        ActivityControllerProvider.clear()
        server.stop()
    }

    /**
     * The tests use 500 for a frictionless charge and 25000 for a challenged one.
     */
    private fun charge(amount: Int, givenName: String = "Ada") = VerificationParameters("cnon:card",
        BuyerAction.Charge(Money(amount, Currency.USD)), SquareIdentifier.LocationToken("L1"), Contact(givenName))

    /**
     * start needs a real host activity; the intent it would launch is captured here instead of
     * being run.
     */
    private fun startedIntent(parameters: VerificationParameters): Intent {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        BuyerVerificationActivity.start(host, parameters, 7)
        return shadowOf(host).nextStartedActivityForResult.intent
    }

    /**
     * The result stays null if the lambda is never called.
     */
    private fun resultOf(screen: Activity): BuyerVerificationResult? {
        awaitFinish(screen)
        var result: BuyerVerificationResult? = null
        BuyerVerificationActivity.onActivityResult(shadowOf(screen).resultIntent) { result = it }
        return result
    }

    private fun verify(parameters: VerificationParameters) = resultOf(
        Robolectric.buildActivity(BuyerVerificationActivity::class.java, startedIntent(parameters)).setup().get()
    )

    /**
     * The cast makes a Success fail the test with a ClassCastException.
     */
    private fun BuyerVerificationResult?.assertError(code: Code) = (this as BuyerVerificationResult.Error)
        .also { assertEquals(code, it.code) }

    @Test
    fun frictionlessVerificationSucceeds() {
        val result = verify(charge(500)) as BuyerVerificationResult.Success
        // No challenge runs for 500, so hasChallengedUser stays false.
        assertEquals(false, result.hasChallengedUser)
        assertTrue(result.verificationToken.startsWith("verf-"))
    }

    @Test
    fun challengedVerificationSucceedsAndLogsThe3dsEvents() {
        val result = verify(charge(25000)) as BuyerVerificationResult.Success
        assertEquals(true, result.hasChallengedUser)
        // EventLogger logs each event's toString under its tag, and ShadowLog collects those
        // messages.
        val events = ShadowLog.getLogsForTag(EventLogger.TAG).map { it.msg }
        assertEquals(listOf("NuDataAuthenticationRequestCompleted(transStatus=SUCCESS)",
            "NuDataChallengeCompleted(transStatus=SUCCESS)"), events)
    }

    @Test
    fun failedChallengeGivesAnError() {
        // With the challenge failing, the test expects CHALLENGE_FAILED.
        ThreeDSWidget.challengeOutcome = TransactionStatus.FAILURE
        verify(charge(25000)).assertError(Code.CHALLENGE_FAILED)
    }

    @Test
    fun serverRefusalGivesItsError() {
        // An empty givenName makes the server refuse the request; its error's category and field
        // are joined into debugMessage.
        val error = verify(charge(500, givenName = "")).assertError(Code.REFUSED)
        assertEquals("verification_details.billing_contact.given_name is required.", error.message)
        assertEquals("MISSING_REQUIRED_PARAMETER", error.debugCode)
        assertEquals("INVALID_REQUEST_ERROR on verification_details.billing_contact.given_name", error.debugMessage)
    }

    @Test
    fun unreachableServerGivesNoNetwork() {
        // Binds a free port and closes it, so the create call goes to onFailure and gives
        // NO_NETWORK.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty(UrlModule.BASE_URL_PROPERTY, "http://localhost:$closedPort/")
        verify(charge(500)).assertError(Code.NO_NETWORK)
    }

    @Test
    fun backCancelsAndALateAnswerKeepsTheCancel() {
        // Not yet visible: nothing has run the main looper, where the server's answer arrives.
        val screen = Robolectric.buildActivity(BuyerVerificationActivity::class.java, startedIntent(charge(500)))
            .create().start().resume().get()
        // The cancel comes first; the create answer is drained from the looper afterwards and must
        // not replace CANCELED.
        screen.onBackPressed()
        // Waits until the server has seen the request, so its answer is on the way.
        while (server.verificationCount == 0) Thread.sleep(10)
        // Twenty rounds of about 10 ms, roughly 200 ms in all, give the late answer time to
        // arrive.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        resultOf(screen).assertError(Code.CANCELED)
    }

    @Test
    fun recreatedActivitySendsOneCreateRequest() {
        val screen = Robolectric.buildActivity(BuyerVerificationActivity::class.java, startedIntent(charge(500)))
            .create()
        // recreate builds a new instance in the same process; the controller has already started,
        // so continueFlow sends no second create.
        screen.recreate()
        assertTrue(resultOf(screen.get()) is BuyerVerificationResult.Success)
        // Expects one create request across both activity instances.
        assertEquals(1, server.verificationCount)
    }

    @Test
    fun savedStateCarriesTheFlowOnInANewController() {
        // The create request of the process that died, with the challenge it was given.
        val created = Moshi.Builder().build().adapter(Map::class.java).fromJson(OkHttpClient().newCall(
            Request.Builder().url(server.baseUrl + "verifications/create").post(
                """{"client_id":"test-application","universal_token":{"token":"L1"},"payment_source":"cnon:card",
                "verification_details":{"billing_contact":{"given_name":"Ada"},"intent":"CHARGE",
                "total":{"amount":25000,"currency_code":"USD"}}}""".toRequestBody("application/json".toMediaType())
            ).build()
        ).execute().body!!.string())!!
        val token = created["token"] as String
        val challenge = (created["challenges"] as List<*>).first() as Map<*, *>
        // The Bundle the activity would have saved: started, CHALLENGE_REQUIRED, the token and the
        // URL, so continueFlow reruns the challenge instead of creating again.
        val savedState = Bundle().apply {
            putBoolean(BuyerVerificationActivity.VERIFICATION_START_KEY, true)
            putString(BuyerVerificationActivity.VERIFICATION_STATE_KEY, created["status"] as String)
            putString(BuyerVerificationActivity.VERIFICATION_TOKEN_KEY, token)
            putString(BuyerVerificationActivity.CHALLENGE_URL_KEY,
                (challenge["nudata_verification"] as Map<*, *>)["notification_url"] as String)
        }

        // setup(savedState) hands the Bundle to onCreate as it would after process death, and a
        // controller that has not started takes it.
        val screen = Robolectric.buildActivity(BuyerVerificationActivity::class.java, startedIntent(charge(25000)))
            .setup(savedState).get()
        // The saved token comes back with challenged=true, because the rerun challenge sets the
        // flag before the update.
        assertEquals(BuyerVerificationResult.Success(true, token), resultOf(screen))
        // The count stays at one, so the screen made no create request of its own.
        assertEquals(1, server.verificationCount)
    }
}
