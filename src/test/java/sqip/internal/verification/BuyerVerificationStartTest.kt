/*
 * Checks under Robolectric how BuyerVerificationActivity.start builds the intent that opens the
 * verification screen, and how nearby helpers treat bad input. startedIntent launches from a fresh
 * host, takes the started-for-result intent from the shadow, writes it to a Parcel and reads it
 * back, so the parameters must survive a real parcel round trip through
 * VerifyBuyerParametersParcelable. The other tests cover an unknown BuyerActionParceler tag, a
 * repeated start before the host resumes, onActivityResult without the result flag, and Moshi
 * result adapters given null or missing fields.
 */
package sqip.internal.verification

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sqip.BuyerAction
import sqip.BuyerVerificationResult
import sqip.Contact
import sqip.Country
import sqip.Currency
import sqip.Money
import sqip.SquareIdentifier
import sqip.VerificationParameters

@RunWith(RobolectricTestRunner::class)
class BuyerVerificationStartTest {
    /**
     * Sets every argument, including a two-line address list, so the parcel round trip in the
     * first test has all of them to compare.
     */
    private val contact = Contact("Ada", "Lovelace", "ada@example.com", "+44 20 7946 0000",
        listOf("12 Example Street", "Flat 3"), "London", "Greater London", "N1 9GU", Country.GB)

    /**
     * Builds a new instance on each call, so the assertions compare by equals, not by identity.
     */
    private fun charge() = VerificationParameters("cnon:card", BuyerAction.Charge(Money(1250, Currency.GBP)),
        SquareIdentifier.LocationToken("L1"), contact)

    /** Starts the screen from a new host and returns the intent, marshalled as across processes. */
    private fun startedIntent(parameters: VerificationParameters): Intent {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        BuyerVerificationActivity.start(host, parameters, 7)
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        // Rewinding to position 0 before reading is needed; otherwise createFromParcel would start
        // reading at the end of the written data.
        val parcel = Parcel.obtain()
        intent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The class loader lets getParcelableExtra find VerifyBuyerParametersParcelable when it
        // unmarshals the extras.
        return Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(javaClass.classLoader) }
    }

    /**
     * The !! makes a missing or mistyped extra fail the test with a NullPointerException instead
     * of passing silently.
     */
    private fun Intent.carriedParameters() =
        getParcelableExtra<VerifyBuyerParametersParcelable>(BuyerVerificationActivity.VERIFY_BUYER_PARAMS_KEY)!!
            .verificationParameters

    @Test
    fun startIntentCarriesChargeAndStoreParametersToTheScreen() {
        val charge = startedIntent(charge())
        assertEquals(BuyerVerificationActivity::class.java.name, charge.component!!.className)
        assertEquals(charge(), charge.carriedParameters())

        // Swaps in a Store action and a contact built from a single name, to check that the second
        // action type and a sparse contact also survive the parcel.
        val store = startedIntent(charge().copy(buyerAction = BuyerAction.Store(), contact = Contact("Grace")))
            .carriedParameters()
        assertTrue(store.buyerAction is BuyerAction.Store)
        assertEquals(Contact("Grace"), store.contact)
        assertEquals(SquareIdentifier.LocationToken("L1"), store.squareIdentifier)
    }

    @Test
    fun unknownBuyerActionTagThrows() {
        // The parcel holds only the tag "Refund". The assertion accepts any RuntimeException, so
        // it does not pin down which exception type create throws.
        val parcel = Parcel.obtain()
        parcel.writeString("Refund")
        parcel.setDataPosition(0)
        assertThrows(RuntimeException::class.java) { BuyerActionParceler.create(parcel) }
    }

    @Test
    fun secondStartBeforeTheHostResumesOpensNothing() {
        val host = Robolectric.buildActivity(Activity::class.java).setup()
        BuyerVerificationActivity.start(host.get(), charge(), 7)
        BuyerVerificationActivity.start(host.get(), charge(), 7)
        // nextStartedActivity removes the intent it returns from the queue, so the null that
        // follows shows the second start queued nothing.
        assertNotNull(shadowOf(host.get()).nextStartedActivity)
        assertNull(shadowOf(host.get()).nextStartedActivity)

        host.pause().resume()
        BuyerVerificationActivity.start(host.get(), charge(), 7)
        assertNotNull(shadowOf(host.get()).nextStartedActivity)
    }

    @Test
    fun onActivityResultMakesNoCallWithoutTheResultFlag() {
        // Each callback calls fail, so the test passes only if neither call invokes it.
        BuyerVerificationActivity.onActivityResult(null) { fail("called for no data") }
        BuyerVerificationActivity.onActivityResult(Intent()) { fail("called for an intent without the flag") }
    }

    @Test
    fun resultAdaptersRefuseNullAndMissingFields() {
        val moshi = Moshi.Builder().build()
        val success = moshi.adapter(BuyerVerificationResult.Success::class.java)
        val error = moshi.adapter(BuyerVerificationResult.Error::class.java)
        assertEquals(BuyerVerificationResult.Success(true, "t"),
            success.fromJson("""{"hasChallengedUser":true,"verificationToken":"t"}"""))
        // The first JSON sends null for the Boolean and the second leaves out verificationToken;
        // each must throw.
        for (json in listOf("""{"hasChallengedUser":null,"verificationToken":"t"}""",
                """{"hasChallengedUser":true}""")) {
            assertThrows(JsonDataException::class.java) { success.fromJson(json) }
        }
        // The first JSON has a null message and the second leaves out debugMessage.
        for (json in listOf("""{"code":"CANCELED","message":null,"debugCode":"c","debugMessage":"d"}""",
                """{"code":"CANCELED","message":"m","debugCode":"c"}""")) {
            assertThrows(JsonDataException::class.java) { error.fromJson(json) }
        }
    }
}
