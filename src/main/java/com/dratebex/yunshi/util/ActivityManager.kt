/*
 * Keeps a process-wide stack of activities that callers push and pop from their lifecycle
 * callbacks. The top is the most recently added one, and the whole stack can be finished at once.
 */
package com.dratebex.yunshi.util

import android.app.Activity
import java.util.Stack

object ActivityManager {
    private val activityStack = Stack<Activity>()

    // 将 Activity 添加到栈中
    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    // 将 Activity 从栈中移除
    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    // 获取当前栈顶的 Activity
    val currentActivity: Activity?
        get() = if (activityStack.isEmpty()) null else activityStack.lastElement()

    /**
     * 判断是否包含特定class所代表的activity
     */
    fun containsActivity(activityClass: Class<out Activity>): Boolean {
        for (activityItem in activityStack) {
            // Exact class comparison, so a subclass of activityClass does not match.
            if (activityItem.javaClass == activityClass) {
                return true
            }
        }

        return false
    }

    // 结束所有 Activity
    fun finishAllActivities() {
        for (activity in activityStack) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
        // Cleared here, so later removeActivity calls for these activities find nothing to remove.
        activityStack.clear()
    }
}
