package sqip.internal.event

import android.util.Log

/**
 * Writes each event of the verification flow to the Android log.
 */
internal class EventLogger {
    fun log(event: IapEvent) {
        Log.i(TAG, event.toString())
    }

    companion object {
        const val TAG = "SqipEvent"
    }
}
