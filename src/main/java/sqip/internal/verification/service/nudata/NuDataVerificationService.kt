/*
 * Runs a 3-D Secure challenge through the NuData ThreeDSWidget and reports the outcome through a
 * caller-supplied callback. verify stores the logger and callback in fields, builds the
 * directory-server configuration on the first call and reuses it afterwards, then starts the
 * widget. The widget callbacks read those fields when they fire. A completed challenge reports
 * COMPLETED only for a SUCCESS transaction status and FAILED for anything else, and a transaction
 * error reports FAILED. Authentication completion is only logged and reports nothing.
 */
package sqip.internal.verification.service.nudata

import android.app.Activity
import com.nds.nudetect.AuthenticationResponse
import com.nds.nudetect.TransactionStatus
import com.nds.nudetect.WidgetOutcomeMessage
import com.nds.threeds.core.EMVDirectoryServer
import com.nds.threeds.core.EMVUiCustomization
import com.nds.threeds.widget.Configuration
import com.nds.threeds.widget.DsConfig
import com.nds.threeds.widget.ThreeDSCallbacks
import com.nds.threeds.widget.ThreeDSWidget
import sqip.internal.R.attr
import sqip.internal.event.EventLogger
import sqip.internal.event.IapEvent.BuyerVerification.NuDataAuthenticationRequestCompleted
import sqip.internal.event.IapEvent.BuyerVerification.NuDataChallengeCompleted
import sqip.internal.event.IapEvent.BuyerVerification.NuDataError
import sqip.internal.verification.models.NuDataVerificationStatus
import sqip.internal.verification.service.VerificationService
import sqip.verifybuyer.R.string
import sqip.verifybuyer.R.style

internal class NuDataVerificationService : VerificationService {
    /**
     * Null until the first verify call, then kept for the life of this instance so later
     * verifications skip rebuilding the server list.
     */
    private var dsConfig: DsConfig? = null
    private lateinit var eventLogger: EventLogger
    /**
     * Overwritten by each verify call, and the widget lambdas read this field only when they fire,
     * so a second verify redirects results from a widget that is still running to the newer
     * callback.
     */
    private lateinit var callback: (verificationToken: String, status: NuDataVerificationStatus) -> Unit

    override fun verify(
        activity: Activity,
        notificationUrl: String,
        eventLogger: EventLogger,
        callback: (verificationToken: String, status: NuDataVerificationStatus) -> Unit
    ) {
        this.eventLogger = eventLogger
        this.callback = callback

        if (dsConfig == null) {
            dsConfig = createDsConfig()
        }

        // The non-null assertion holds because the branch above has just filled dsConfig when it
        // was empty.
        startThreeDSWidget(activity, dsConfig!!, notificationUrl)
    }

    private fun startThreeDSWidget(activity: Activity, dsConfig: DsConfig, notificationUrl: String) {
        val callbacks = ThreeDSCallbacks()

        // If the challenge is completed, check the status in the outcome message
        callbacks.challenge.completed = {
            val outcome = it.transStatus

            eventLogger.log(NuDataChallengeCompleted(it.transStatus.toString()))

            if (outcome == TransactionStatus.SUCCESS) {
                callback(notificationUrl, NuDataVerificationStatus.COMPLETED)
            } else {
                // Every status other than SUCCESS lands here, so the caller sees only COMPLETED or
                // FAILED from a finished challenge.
                callback(notificationUrl, NuDataVerificationStatus.FAILED)
            }
        }

        // A null error is still logged, with the text "null" for both code and description, and
        // still reports FAILED.
        callbacks.transaction.error = { error ->
            eventLogger.log(NuDataError(error?.errorCode.toString(), error?.errorDescription.toString()))
            callback(notificationUrl, NuDataVerificationStatus.FAILED)
        }

        // This hook only logs, so the callback is reached only through challenge completion or a
        // transaction error.
        callbacks.authenticate.after = {
            eventLogger.log(NuDataAuthenticationRequestCompleted(it.transStatus.toString()))
        }

        val threeDSConfiguration =
            Configuration(notificationUrl, activity, callbacks, null, dsConfig)

        val customization = EMVUiCustomization()
        customization.theme = style.sqip_Theme_BuyerVerification

        // The header text comes from the theme's activity title, with a default string as fallback
        val typedArray = activity.theme.obtainStyledAttributes(intArrayOf(attr.sqipActivityTitle))

        // Index 0 is the single attribute requested above; when the theme leaves it unset,
        // getString returns null and the bundled header string is used instead.
        customization.toolbar().headerText =
            typedArray.getString(0) ?: activity.getString(string.sqip_verify_buyeraction_bar_header)
        // The TypedArray is recycled once its value has been read, as Android requires for arrays
        // obtained from a theme.
        typedArray.recycle()

        threeDSConfiguration.uiCustomization = customization
        threeDSConfiguration.timeout = 30L
        ThreeDSWidget(threeDSConfiguration).start()
    }

    private fun createDsConfig(): DsConfig {
        return DsConfig(
            DirectoryServers
                .allDirectoryServers
                .asSequence()
                .filter {
                    // A server whose CA certificate is null or empty is dropped here, so it never
                    // appears in the widget's directory-server list.
                    !it.caCert.isNullOrEmpty()
                }
                .map { directoryServer ->
                    EMVDirectoryServer(
                        directoryServer.dsId,
                        directoryServer.publicKey,
                        directoryServer.caCert
                    )
                }
                .toMutableList()
        )
    }
}
