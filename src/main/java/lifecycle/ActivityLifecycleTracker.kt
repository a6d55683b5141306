package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.belvirex.androidmysdk.BaseApplication
import java.lang.ref.WeakReference

/**
 * 记录当前最上层的 Activity（BaseApplication.topActivity，弱引用）。
 */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        BaseApplication.topActivity = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        BaseApplication.topActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (BaseApplication.topActivity?.get() === activity) BaseApplication.topActivity = null
    }
}
