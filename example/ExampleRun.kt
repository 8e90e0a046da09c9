// Runs the example host app under Robolectric, which plays the device's part, against the
// stand-in verification server, which it starts and stops. The README gives the command.
package example

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sqip.internal.verification.BuyerVerificationActivity
import verificationserver.VerificationServer

@RunWith(RobolectricTestRunner::class)
class ExampleRun {
    @Test
    fun run() {
        val server = VerificationServer().start()
        try {
            System.setProperty("sqip.verifybuyer.baseUrl", server.baseUrl)
            val args = System.getProperty("example.args", "").split(' ').filter { it.isNotEmpty() }
            val host = Robolectric.buildActivity(
                ExampleHostActivity::class.java,
                Intent().putExtra(ExampleHostActivity.ARGS, args.toTypedArray())
            ).setup().get()
            val started = shadowOf(host).nextStartedActivityForResult
            val screen = Robolectric.buildActivity(BuyerVerificationActivity::class.java, started.intent).setup().get()
            awaitFinish(screen)
            shadowOf(host).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        } finally {
            server.stop()
        }
    }
}

/**
 * Runs the main looper, where the verification flow's answers arrive, until activity finishes.
 */
fun awaitFinish(activity: Activity) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
