/*
 * The activity calls onActivityCreated, then continueFlow, and later onSaveInstanceState, onCancel
 * and onActivityDestroyed. Server answers arrive through ResponseCallback and move the flow from
 * the create request, through an optional challenge and update request, to a result handed to the
 * activity. Each step that touches the activity goes through withActivity, which runs it at once
 * or parks it until onActivityCreated attaches the next instance. The token, status, challenge URL
 * and challenged flag are written to the saved Bundle, so a new controller in a new process can go
 * on from the last answer.
 */
package sqip.internal.verification

import android.os.Bundle
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import sqip.BuyerVerificationResult.Error.Code
import sqip.VerificationParameters
import sqip.internal.event.EventLogger
import sqip.internal.verification.BuyerVerificationActivity.Companion.CHALLENGED_USER_KEY
import sqip.internal.verification.BuyerVerificationActivity.Companion.CHALLENGE_URL_KEY
import sqip.internal.verification.BuyerVerificationActivity.Companion.VERIFICATION_START_KEY
import sqip.internal.verification.BuyerVerificationActivity.Companion.VERIFICATION_STATE_KEY
import sqip.internal.verification.BuyerVerificationActivity.Companion.VERIFICATION_TOKEN_KEY
import sqip.internal.verification.BuyerVerificationActivity.Companion.VERIFY_BUYER_PARAMS_KEY
import sqip.internal.verification.models.ConnectChallengeType
import sqip.internal.verification.models.ConnectChallengeUpdate
import sqip.internal.verification.models.NuDataVerificationStatus
import sqip.internal.verification.models.VerificationStatus
import sqip.internal.verification.service.VerificationService

/**
 * Drives one buyer verification: the create request, the 3-D Secure challenge that the server may
 * ask for, and the update request with its outcome. It outlives activity recreation, and touches
 * the activity only on the main thread (Retrofit's callbacks run there) and only while one is
 * attached; what comes while none is attached waits for the next one.
 */
@Singleton
internal class BuyerVerificationController @Inject constructor(
    private val requestHandler: BuyerVerificationRequestHandler,
    private val verificationService: VerificationService,
    private val errorConverter: Converter<ResponseBody, ConnectErrorResponse>,
    private val eventLogger: EventLogger
) {
    /**
     * The attached activity; it is null between a destroy and the next create.
     */
    private var activity: BuyerVerificationActivity? = null
    /**
     * Holds at most one parked step; a second step parked while no activity is attached replaces
     * the first.
     */
    private var pendingAction: ((BuyerVerificationActivity) -> Unit)? = null
    /**
     * Set when a result is handed to an activity; from then on withActivity runs nothing.
     */
    private var finished = false
    /**
     * Read from the intent on each onActivityCreated and used by createVerification, so
     * continueFlow must come after onActivityCreated.
     */
    private lateinit var parameters: VerificationParameters

    /**
     * True once the first create request has gone out; it is also restored from the saved Bundle.
     */
    private var verificationStarted = false
    /**
     * True only for a controller that read started=true from saved state; the first continueFlow
     * clears it so that the resume happens once.
     */
    private var restoredAfterProcessDeath = false
    private var state: VerificationStatus? = null
    private var token: String? = null
    /**
     * Becomes true when a challenge step runs, and is reported in the success result.
     */
    private var challengedUser = false
    private var challengeUrl: String? = null

    /**
     * Attaches the activity, reads the parameters, restores saved state when this controller has
     * not started, and then runs any parked step on the new instance.
     */
    fun onActivityCreated(activity: BuyerVerificationActivity, savedInstanceState: Bundle?) {
        this.activity = activity
        parameters = activity.intent
            .getParcelableExtra<VerifyBuyerParametersParcelable>(VERIFY_BUYER_PARAMS_KEY)!!
            .verificationParameters
        // A controller that has started keeps its own state; a new one after process death takes
        // the saved state.
        if (!verificationStarted && savedInstanceState != null) {
            // For example, a Bundle with started=true, state CHALLENGE_REQUIRED and a URL makes
            // continueFlow run the challenge again instead of creating a new verification.
            verificationStarted = savedInstanceState.getBoolean(VERIFICATION_START_KEY)
            restoredAfterProcessDeath = verificationStarted
            // The state is saved by name; valueOf throws on a name that is not a
            // VerificationStatus.
            state = savedInstanceState.getString(VERIFICATION_STATE_KEY)
                ?.let { VerificationStatus.valueOf(it) }
            token = savedInstanceState.getString(VERIFICATION_TOKEN_KEY)
            challengedUser = savedInstanceState.getBoolean(CHALLENGED_USER_KEY)
            challengeUrl = savedInstanceState.getString(CHALLENGE_URL_KEY)
        }
        pendingAction?.let {
            // Cleared before it runs, so the step runs only once.
            pendingAction = null
            it(activity)
        }
    }

    /**
     * The first call sends the create request. After a recreation in the same process, started is
     * already true and restored is false, so nothing is sent again. After a restore, the flow
     * resumes once.
     */
    fun continueFlow() {
        if (!verificationStarted) {
            verificationStarted = true
            createVerification()
        } else if (restoredAfterProcessDeath) {
            restoredAfterProcessDeath = false
            val url = challengeUrl
            // The process died: a challenge that was under way runs again; without the answer to
            // the create request there is nothing to go on with, so the request is sent again.
            if (state == VerificationStatus.CHALLENGE_REQUIRED && url != null) {
                startChallenge(url)
            } else {
                createVerification()
            }
        }
    }

    /**
     * When an activity is attached, this sets finished, so any server answer that arrives later is
     * dropped.
     */
    fun onCancel() {
        finishWithError(Code.CANCELED, "The buyer canceled the verification.", "CANCELED")
    }

    /**
     * Writes exactly the fields that onActivityCreated reads back, under keys shared with the
     * activity's companion.
     */
    fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(VERIFICATION_START_KEY, verificationStarted)
        outState.putString(VERIFICATION_STATE_KEY, state?.name)
        outState.putString(VERIFICATION_TOKEN_KEY, token)
        outState.putBoolean(CHALLENGED_USER_KEY, challengedUser)
        outState.putString(CHALLENGE_URL_KEY, challengeUrl)
    }

    /**
     * Detaches only when the destroyed instance is the attached one, so a late destroy of an older
     * instance leaves a newer one in place.
     */
    fun onActivityDestroyed(activity: BuyerVerificationActivity) {
        if (this.activity === activity) {
            this.activity = null
        }
    }

    /**
     * Each call sends a new create request, whose answer goes to a fresh ResponseCallback.
     */
    private fun createVerification() {
        requestHandler.create(parameters).enqueue(ResponseCallback())
    }

    private fun onVerificationResponse(response: VerifyBuyerSuccessResponse) {
        // The token and state are stored before any step is parked, so they get saved even while
        // no activity is attached.
        token = response.token
        state = response.status
        when (response.status) {
            VerificationStatus.COMPLETED -> withActivity {
                finished = true
                it.finishWithSuccess(BuyerVerificationSuccessResult(challengedUser, response.token))
            }
            VerificationStatus.CHALLENGE_REQUIRED -> {
                // Takes the first challenge that carries a notification URL, treating null
                // challenges as empty; for example, [{error only}, {nudata_verification with url
                // u}] picks u.
                val url = response.challenges.orEmpty()
                    .firstNotNullOfOrNull { it.nudata_verification?.notification_url }
                // Stored even when it is null; continueFlow reruns a challenge after process death
                // only when a URL is present.
                challengeUrl = url
                if (url != null) {
                    startChallenge(url)
                } else {
                    finishWithError(Code.REFUSED, "The server asked for a challenge it did not name.",
                        "NO_CHALLENGE")
                }
            }
            VerificationStatus.FAILED -> {
                // Uses the first challenge that has an error. Without one, the message falls back
                // and debugCode becomes FAILED, the status name.
                val error = response.challenges.orEmpty().firstNotNullOfOrNull { it.error }
                finishWithError(Code.CHALLENGE_FAILED, error?.detail ?: "The buyer was not verified.",
                    error?.code ?: response.status.name)
            }
        }
    }

    /**
     * Runs only with an activity, because verify needs one; challengedUser becomes true only when
     * the step actually runs.
     */
    private fun startChallenge(notificationUrl: String) = withActivity { activity ->
        challengedUser = true
        // The callback's first value is passed to updateVerification as the notification URL.
        verificationService.verify(activity, notificationUrl, eventLogger) { verificationToken, status ->
            updateVerification(verificationToken, status)
        }
    }

    private fun updateVerification(notificationUrl: String, status: NuDataVerificationStatus) {
        val update = ConnectChallengeUpdate(ConnectChallengeType.NUDATA, NuDataVerification(status, notificationUrl))
        // The token comes from the create answer or from saved state, and it must be non-null by
        // the time a challenge reports.
        requestHandler.update(token!!, update).enqueue(ResponseCallback())
    }

    /**
     * When no debugMessage is given, it repeats message.
     */
    private fun finishWithError(
        code: Code,
        message: String,
        debugCode: String,
        debugMessage: String = message
    ) = withActivity {
        // Set before the result is delivered, so steps that come later are ignored.
        finished = true
        it.finishWithError(BuyerVerificationFailureResult(code, message, debugCode, debugMessage))
    }

    /**
     * Runs action on the attached activity, or on the next one to attach. Nothing runs once the
     * flow has finished, so a late answer can't replace the result of a cancel.
     */
    private fun withActivity(action: (BuyerVerificationActivity) -> Unit) {
        if (finished) return
        val current = activity
        if (current != null) action(current) else pendingAction = action
    }

    /**
     * Handles the answers to both create and update requests.
     */
    private inner class ResponseCallback : Callback<VerifyBuyerSuccessResponse> {
        override fun onResponse(
            call: Call<VerifyBuyerSuccessResponse>,
            response: Response<VerifyBuyerSuccessResponse>
        ) {
            val body = response.body()
            // Only a 2xx answer with a body counts as an answer; a 2xx answer with an empty body
            // falls to the error path below.
            if (response.isSuccessful && body != null) {
                onVerificationResponse(body)
                return
            }
            // Failures to convert the error body are swallowed. For example, a 503 with a body
            // that is not JSON gives the message "The server answered HTTP 503." and debugCode
            // 503.
            val error = response.errorBody()
                ?.let { runCatching { errorConverter.convert(it) }.getOrNull() }
                ?.errors?.firstOrNull()
            if (error != null) {
                // The debugMessage joins category and field, for example INVALID_REQUEST_ERROR on
                // verification_details.billing_contact.given_name.
                finishWithError(Code.REFUSED, error.detail, error.code, "${error.category} on ${error.field}")
            } else {
                finishWithError(Code.REFUSED, "The server answered HTTP ${response.code()}.",
                    response.code().toString())
            }
        }

        /**
         * Called when no HTTP answer arrives, such as when a connection is refused; the
         * throwable's text becomes debugMessage.
         */
        override fun onFailure(call: Call<VerifyBuyerSuccessResponse>, t: Throwable) {
            finishWithError(Code.NO_NETWORK, "The verification server could not be reached.", "NO_NETWORK",
                t.toString())
        }
    }
}
