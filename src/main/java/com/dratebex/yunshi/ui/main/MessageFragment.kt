/*
 * Shows two message tabs, alarm and system, in a ViewPager2 paired with a TabLayout whose tabs use
 * a custom layout. The binding is created in onCreateView, used by initAdapter from onViewCreated,
 * and cleared in onDestroyView. tabList is rebuilt on every view creation and supplies both the
 * pager adapter and the tab titles.
 */
package com.dratebex.yunshi.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.FragmentMessageBinding
import com.dratebex.yunshi.provider.MessageTabWrap
import com.dratebex.yunshi.ui.base.BaseViewFragment
import io.reactivex.disposables.CompositeDisposable

class MessageFragment : BaseViewFragment<MessageViewModel>() {
    private var _binding: FragmentMessageBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; it throws a NullPointerException outside
     * that window.
     */
    private val binding get() = _binding!!
    private val disposable = CompositeDisposable()
    val tabList: MutableList<MessageTabWrap> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
    }

    fun initAdapter() {
        // Cleared first so that recreating the view does not add the tabs twice.
        tabList.clear()
        tabList.add(MessageTabWrap(DeviceMessageFragment::class.java.simpleName, getString(R.string.alarm_messages)))
        tabList.add(MessageTabWrap(SystemMessageFragment::class.java.simpleName, getString(R.string.system_messages)))

        val viewPager = binding.viewPager
        val tabLayout = binding.tabLayout
        val adapter = MessageViewPagerAdapter(requireActivity(), tabList)
        // Swiping is disabled, so pages change only by selecting a tab.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = adapter
        // autoRefresh is true, so the tabs are rebuilt when the adapter's data changes.
        // smoothScroll is false, so selecting a tab jumps to the page without animating.
        TabLayoutMediator(tabLayout, viewPager, true, false) { tab, position ->
            val itemView = tabList[position]
            val inflater = LayoutInflater.from(requireContext())
            updateTab(tabLayout, tab, inflater, itemView.tabName)
        }.attach()
        // Keeps both pages alive off screen, so switching tabs does not recreate them.
        viewPager.offscreenPageLimit = tabList.size
    }

    private fun updateTab(tabLayout: TabLayout, tab: TabLayout.Tab, inflater: LayoutInflater, tabName: String): TabLayout.Tab {
        // Inflated without attaching. setCustomView replaces the tab's default title view.
        val tabView = inflater.inflate(R.layout.item_message_tab, tabLayout, false)
        val textView = tabView.findViewById<View>(R.id.textView) as TextView
        textView.text = tabName
        return tab.setCustomView(tabView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Disposes any subscriptions collected in disposable together with the view.
        disposable.dispose()
    }
}
