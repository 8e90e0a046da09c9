// Stand-in for the 3-D Secure SDK's com.nds.threeds.widget package, which no registry serves: only
// the members that NuDataVerificationService uses, written from its calls. The real widget is a
// device-side screen; this one shows nothing and reports through the callbacks at once.
package com.nds.threeds.widget

import android.app.Activity
import com.nds.nudetect.AuthenticationResponse
import com.nds.nudetect.TransactionError
import com.nds.nudetect.TransactionStatus
import com.nds.nudetect.WidgetOutcomeMessage
import com.nds.threeds.core.EMVDirectoryServer
import com.nds.threeds.core.EMVUiCustomization

class DsConfig(val directoryServers: MutableList<EMVDirectoryServer>)

class ThreeDSCallbacks {
    val authenticate = Authenticate()
    val challenge = Challenge()
    val transaction = Transaction()

    class Authenticate {
        var after: (AuthenticationResponse) -> Unit = {}
    }

    class Challenge {
        var completed: (WidgetOutcomeMessage) -> Unit = {}
    }

    class Transaction {
        var error: (TransactionError?) -> Unit = {}
    }
}

@Suppress("UNUSED_PARAMETER")
class Configuration(
    notificationUrl: String,
    activity: Activity,
    val callbacks: ThreeDSCallbacks,
    options: Any?,
    val dsConfig: DsConfig
) {
    var uiCustomization: EMVUiCustomization? = null
    var timeout: Long = 0
}

class ThreeDSWidget(private val configuration: Configuration) {
    /**
     * Reports a transaction error when no directory server is configured; else the authentication
     * and then the challenge's outcome, which is challengeOutcome.
     */
    fun start() {
        val callbacks = configuration.callbacks
        if (configuration.dsConfig.directoryServers.isEmpty()) {
            callbacks.transaction.error(TransactionError(NO_DIRECTORY_SERVER, "No directory server is configured"))
            return
        }
        callbacks.authenticate.after(AuthenticationResponse(TransactionStatus.SUCCESS))
        callbacks.challenge.completed(WidgetOutcomeMessage(challengeOutcome))
    }

    companion object {
        const val NO_DIRECTORY_SERVER = 101

        /** The outcome every challenge reports; only a test sets another. */
        var challengeOutcome = TransactionStatus.SUCCESS
    }
}
