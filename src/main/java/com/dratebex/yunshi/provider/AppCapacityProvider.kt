/*
 * Builds the ordered list of main-screen tabs once, when the singleton is first created: main,
 * messages, store only if the user's enableMall is 1, then me. refresh rebuilds the list after the
 * user data changes.
 */
package com.dratebex.yunshi.provider

import com.dratebex.yunshi.R
import com.dratebex.yunshi.mmkv.repository.UserRepository

class AppCapacityProvider {
    companion object {

        @get:JvmName("instance")
        val instance: AppCapacityProvider get() = getInstance()
        private var sInstance: AppCapacityProvider? = null

        /**
         * init runs only on creation, so tabList reflects enableMall as it was at first access
         * until refresh is called.
         */
        @Synchronized
        fun getInstance(): AppCapacityProvider {
            if (sInstance == null) {
                sInstance = AppCapacityProvider()
                sInstance!!.init()
            }
            return sInstance!!
        }
    }

    @get:JvmName("tabList")
    val tabList: MutableList<MainTabWrap> = ArrayList()

    /**
     * Returns the same mutable list instance, so callers see refresh's changes and can alter the
     * list themselves.
     */
    fun getTabList(): MutableList<MainTabWrap> = tabList

    fun init() {
        tabList.add(
            MainTabWrap(
                "MainFragment",
                R.string.tab_devices,
                R.drawable.tab_main_item,
                R.drawable.tab_main_item_night
            )
        )
        tabList.add(
            MainTabWrap(
                "MessageFragment2",
                R.string.tab_messages,
                R.drawable.tab_msg_item,
                R.drawable.tab_msg_item_night
            )
        )

        // enableMall == 1 gives four tabs; any other value gives three.
        if (UserRepository.user.enableMall == 1) {
            tabList.add(
                MainTabWrap(
                    "StoreFragment",
                    R.string.tab_store,
                    R.drawable.tab_store_item,
                    R.drawable.tab_store_item_night
                )
            )
        }

        tabList.add(
            MainTabWrap(
                "MeFragment",
                R.string.tab_me,
                R.drawable.tab_me_item,
                R.drawable.tab_me_item_night
            )
        )
    }

    fun refresh() {
        // Clearing first keeps init from appending duplicates onto the old tabs.
        tabList.clear()
        init()
    }

    val currentVersion: String
        get() {
            return "3.2.0"
        }

    fun showMessageTab(): Boolean{
        return true
    }

    fun showStoreTab(): Boolean{
        return true
    }
}
