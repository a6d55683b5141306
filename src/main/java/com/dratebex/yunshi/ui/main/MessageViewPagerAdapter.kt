/*
 * Supplies ViewPager2 with one page per MessageTabWrap entry, picking the fragment class from the
 * entry's fragmentName. The init block fills fragmentMap for the two known names, and
 * createFragment replaces that entry with each fragment it builds. A tab whose name matches
 * neither known fragment throws IllegalArgumentException when its page is created.
 */
package com.dratebex.yunshi.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dratebex.yunshi.provider.MessageTabWrap

class MessageViewPagerAdapter(
    fragmentActivity: FragmentActivity, private val tabList: List<MessageTabWrap>
) : FragmentStateAdapter(fragmentActivity) {

    /**
     * Holds the latest instance per fragment name. createFragment builds a new instance each
     * time it is asked for that name and records it here.
     */
    private val fragmentMap = mutableMapOf<String, Fragment>()

    /**
     * createFragment always constructs new instances rather than reading these, so these entries
     * last only until their page is first created.
     */
    init {
        tabList.forEach {
            if (it.fragmentName == "DeviceMessageFragment") {
                fragmentMap[it.fragmentName] = DeviceMessageFragment()
            }

            if (it.fragmentName == "SystemMessageFragment") {
                fragmentMap[it.fragmentName] = SystemMessageFragment()
            }
        }
    }

    override fun getItemCount(): Int = tabList.size
    override fun createFragment(position: Int): Fragment {
        return when {
            // Positions outside the list throw, e.g. position 2 with two tabs gives "Invalid
            // position: 2".
            position >= 0 && position < tabList.size -> {
                val name = tabList[position].fragmentName
                // An unrecognised name yields null, which skips the map update and reaches the
                // elvis throw.
                when (name) {
                    "DeviceMessageFragment" -> DeviceMessageFragment()
                    "SystemMessageFragment" -> SystemMessageFragment()
                    else -> null
                }?.also { fragmentMap[name] = it }
                    ?: throw IllegalArgumentException("Fragment not found for position: $position")
            }

            else -> throw IllegalArgumentException("Invalid position: $position")
        }
    }
}
