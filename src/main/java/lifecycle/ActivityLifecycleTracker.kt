package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.belvirex.androidmysdk.BaseApplication

import java.lang.ref.WeakReference

/**
 * Keeps BaseApplication.topActivity on the activity the user sees (the last one resumed) and
 * clears it when that activity is destroyed.
 */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        BaseApplication.topActivity = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (BaseApplication.topActivity?.get() === activity) {
            BaseApplication.topActivity = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
