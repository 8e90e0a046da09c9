/*
 * Hosts the buyer verification flow as a screen launched for a result. start packs the parameters
 * into the Intent, and onCreate restores the application id and hands the activity to the shared
 * controller, which later ends the flow through finishWithSuccess or finishWithError. Both finish
 * paths put a success flag plus a parcelable result in the Intent, clear the shared component and
 * close the screen. The companion's onActivityResult turns that Intent back into a public
 * BuyerVerificationResult for the caller's callback.
 */
package sqip.internal.verification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import sqip.BuyerVerificationResult
import sqip.Callback
import sqip.InAppPaymentsSdk
import sqip.VerificationParameters
import sqip.internal.ActivityControllerProvider
import sqip.internal.BuyerVerificationActivityComponent
import sqip.internal.SqipActivityDebouncer
import sqip.verifybuyer.R

class BuyerVerificationActivity : AppCompatActivity() {
    private lateinit var activityController: BuyerVerificationController

    private var buyerVerificationActivityComponent: BuyerVerificationActivityComponent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.sqip_activity_buyer_verification)

        // Restore the application id after process death
        savedInstanceState?.getString(APPLICATION_ID_KEY)?.let {
            InAppPaymentsSdk.squareApplicationId = it
        }

        // The provider is a process-wide object, so an activity recreated after a configuration
        // change gets the same component and controller until a finish path clears it.
        buyerVerificationActivityComponent = ActivityControllerProvider.getActivityComponent()
        activityController = buyerVerificationActivityComponent!!.buyerVerificationActivityController()
        // This call must come before continueFlow, so the controller already has this activity and
        // any saved state when the flow proceeds.
        activityController.onActivityCreated(this, savedInstanceState)

        activityController.continueFlow()
    }

    internal fun finishWithSuccess(result: BuyerVerificationSuccessResult) {
        val resultData = Intent().apply {
            putExtra(ACTIVITY_RESULT_SUCCESS, true)
            putExtra(BUYER_VERIFICATION_SUCCESS_RESULT, result)
        }
        // Failures are also returned with RESULT_OK, so only the ACTIVITY_RESULT_SUCCESS flag
        // tells success from error.
        setResult(Activity.RESULT_OK, resultData)
        // The shared component is cleared before finishing, so the next launch builds a new
        // component instead of reusing this flow's.
        ActivityControllerProvider.clear()
        finish()
    }

    internal fun finishWithError(result: BuyerVerificationFailureResult) {
        val resultData = Intent().apply {
            putExtra(ACTIVITY_RESULT_SUCCESS, false)
            putExtra(BUYER_VERIFICATION_FAILURE_RESULT, result)
        }
        setResult(Activity.RESULT_OK, resultData)
        // The same clearing happens on the error path, so no later launch inherits a failed flow's
        // controller.
        ActivityControllerProvider.clear()
        finish()
    }

    override fun onBackPressed() {
        // Back does not finish the activity here; the controller decides how a cancelled flow
        // ends.
        activityController.onCancel()
    }

    override fun onSupportNavigateUp(): Boolean {
        activityController.onCancel()
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(APPLICATION_ID_KEY, InAppPaymentsSdk.squareApplicationId)
        activityController.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The controller is notified on every destroy, including configuration changes where the
        // shared component survives.
        activityController.onActivityDestroyed(this)
    }

    companion object {
        private const val APPLICATION_ID_KEY = "APPLICATION_ID_KEY"
        private const val ACTIVITY_RESULT_SUCCESS = "com.squareup.ACTIVITY_RESULT_SUCCESS"
        private const val BUYER_VERIFICATION_SUCCESS_RESULT = "BUYER_VERIFICATION_SUCCESS_RESULT"
        private const val BUYER_VERIFICATION_FAILURE_RESULT = "BUYER_VERIFICATION_FAILURE_RESULT"

        /**
         * start writes the parameters extra under this key.
         */
        const val VERIFY_BUYER_PARAMS_KEY = "VERIFY_BUYER_PARAMS_KEY"
        const val VERIFICATION_START_KEY = "VERIFICATION_START_KEY"
        const val VERIFICATION_STATE_KEY = "VERIFICATION_STATE_KEY"
        const val VERIFICATION_TOKEN_KEY = "VERIFICATION_TOKEN_KEY"
        const val CHALLENGED_USER_KEY = "CHALLENGED_USER_KEY"
        const val CHALLENGE_URL_KEY = "CHALLENGE_URL_KEY"

        fun start(
            activity: Activity,
            verificationParameters: VerificationParameters,
            requestCode: Int
        ) {
            // When the debouncer returns false, nothing is launched and the call returns without
            // error.
            if (!SqipActivityDebouncer.install(activity, BuyerVerificationActivity::class.simpleName!!)) {
                return
            }
            val intent = Intent(activity, BuyerVerificationActivity::class.java)
            // Setting the package keeps the Intent resolved within the calling app's own package.
            intent.`package` = activity.packageName
            intent.putExtra(VERIFY_BUYER_PARAMS_KEY, VerifyBuyerParametersParcelable(verificationParameters))
            activity.startActivityForResult(intent, requestCode)
        }

        fun onActivityResult(data: Intent?, callback: Callback<BuyerVerificationResult>) {
            // A null Intent, or one without the flag, produces no callback at all.
            if (data != null && data.hasExtra(ACTIVITY_RESULT_SUCCESS)) {
                val result = if (data.getBooleanExtra(ACTIVITY_RESULT_SUCCESS, false)) {
                    // The !! throws if the flag is present but the matching result extra is
                    // missing.
                    val parceledResult = data.getParcelableExtra<BuyerVerificationSuccessResult>(
                        BUYER_VERIFICATION_SUCCESS_RESULT)!!
                    BuyerVerificationResult.Success(parceledResult.hasChallengedUser, parceledResult.verificationToken)
                } else {
                    val parceledResult = data.getParcelableExtra<BuyerVerificationFailureResult>(
                        BUYER_VERIFICATION_FAILURE_RESULT)!!
                    // Every field of the parceled failure is copied into the public Error value in
                    // the same order.
                    BuyerVerificationResult.Error(parceledResult.code, parceledResult.message, parceledResult.debugCode, parceledResult.debugMessage)
                }
                callback.onResult(result)
            }
        }
    }
}
