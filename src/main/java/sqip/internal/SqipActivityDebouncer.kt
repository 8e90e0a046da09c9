package sqip.internal

import android.app.Activity
import android.app.Application.ActivityLifecycleCallbacks
import android.os.Bundle
import java.util.WeakHashMap

/**
 * Drops a second start of the same screen from a host activity while the first is pending, as a
 * double tap would make. The pending mark ends when the host activity is resumed again.
 */
internal object SqipActivityDebouncer {
    private val pendingTags = WeakHashMap<Activity, MutableSet<String>>()

    /**
     * Returns false when the screen named by tag is already pending for this host activity.
     */
    fun install(activity: Activity, tag: String): Boolean {
        if (!pendingTags.getOrPut(activity) { mutableSetOf() }.add(tag)) {
            return false
        }
        val application = activity.application
        application.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(resumed: Activity) {
                if (resumed === activity) {
                    pendingTags[activity]?.remove(tag)
                    application.unregisterActivityLifecycleCallbacks(this)
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
        return true
    }
}
