/*
 * Declares the Dagger graph built from the verification and event modules, exposing the controller
 * that the verification activity drives through the whole flow.
 */
package sqip.internal

import dagger.Component
import javax.inject.Singleton
import sqip.internal.event.EventModule
import sqip.internal.verification.BuyerVerificationController
import sqip.internal.verification.BuyerVerificationModule

@Singleton
@Component(
    modules = [
        BuyerVerificationModule::class,
        EventModule::class
    ]
)
internal interface BuyerVerificationActivityComponent {
    fun buyerVerificationActivityController(): BuyerVerificationController
}
