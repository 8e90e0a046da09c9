/*
 * Lazily builds one shared verification component and keeps it across calls until clear drops it,
 * so the next request builds a fresh graph.
 */
package sqip.internal

internal object ActivityControllerProvider {
    private var activityComponent: BuyerVerificationActivityComponent? = null

    fun getActivityComponent(): BuyerVerificationActivityComponent? {
        if (activityComponent == null) {
            activityComponent = DaggerBuyerVerificationActivityComponent.builder()
                .build()
        }
        return activityComponent
    }

    fun clear() {
        activityComponent = null
    }
}
