package sqip.internal.verification.service

import android.app.Activity
import sqip.internal.event.EventLogger
import sqip.internal.verification.models.NuDataVerificationStatus

/**
 * Runs the 3-D Secure challenge that the server asks for, and reports its outcome to callback.
 */
internal interface VerificationService {
    fun verify(
        activity: Activity,
        notificationUrl: String,
        eventLogger: EventLogger,
        callback: (verificationToken: String, status: NuDataVerificationStatus) -> Unit
    )
}
