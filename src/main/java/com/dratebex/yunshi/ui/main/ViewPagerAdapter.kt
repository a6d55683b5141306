/*
 * Supplies the pager's pages from the tab list returned by AppCapacityProvider, mapping each tab's
 * fragmentName to one of five fragment classes. The item count and each page are read from that
 * list at call time, so its order decides the page order. createFragment always builds a new
 * instance and records it in fragmentMap under the tab's name, replacing any instance created in
 * init.
 */
package com.dratebex.yunshi.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dratebex.yunshi.provider.AppCapacityProvider

class ViewPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    // 保存最近创建的Fragment实例
    private val fragmentMap = mutableMapOf<String, Fragment>()


    /**
     * Pre-fills fragmentMap with one instance per recognised tab name; names outside the five
     * listed are skipped here.
     */
    init {
        val tabList = AppCapacityProvider.instance.getTabList()
        tabList.forEach {
            if (it.fragmentName == "MainFragment") {
                fragmentMap[it.fragmentName] = MainFragment()
            }
            if (it.fragmentName == "MessageFragment2") {
                fragmentMap[it.fragmentName] = MessageFragment2()
            }
            if (it.fragmentName == "MessageFragment") {
                fragmentMap[it.fragmentName] = MessageFragment()
            }
            if (it.fragmentName == "StoreFragment") {
                fragmentMap[it.fragmentName] = StoreFragment()
            }
            if (it.fragmentName == "MeFragment") {
                fragmentMap[it.fragmentName] = MeFragment()
            }
        }
    }

    // 必须实现的抽象方法：获取Fragment总数
    override fun getItemCount(): Int = AppCapacityProvider.instance.getTabList().size

    // 必须实现的抽象方法：根据位置获取Fragment实例
    override fun createFragment(position: Int): Fragment {
        val tabList = AppCapacityProvider.instance.getTabList()
        // 验证位置是否有效
        require(position in 0 until tabList.size) {
            "Invalid position: $position"
        }

        // 创建新的Fragment实例并记录
        val name = tabList[position].fragmentName
        // Example: a tab list of MainFragment then MeFragment maps position 1 to a new MeFragment,
        // while an unknown name throws IllegalArgumentException instead.
        val fragment = newFragment(name)
            ?: throw IllegalArgumentException("Fragment not found for position: $position")
        fragmentMap[name] = fragment
        return fragment
    }

    private fun newFragment(name: String): Fragment? = when (name) {
        "MainFragment" -> MainFragment()
        "MessageFragment2" -> MessageFragment2()
        "MessageFragment" -> MessageFragment()
        "StoreFragment" -> StoreFragment()
        "MeFragment" -> MeFragment()
        else -> null
    }
}
