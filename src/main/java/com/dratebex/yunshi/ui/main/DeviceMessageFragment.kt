/*
 * Shows the user's device warnings in a pull-to-refresh list, backed by the fragment's view model.
 * onViewCreated builds the adapter and subscribes to the view model's list and error streams
 * before calling vm.init(). Reloads happen on each resume and on each swipe. A new list replaces
 * the adapter contents and stops the refresh spinner. Tapping a row opens DeviceMessageActivity
 * for that row's device. onDestroyView drops the binding and clears the subscriptions.
 */
package com.dratebex.yunshi.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.dratebex.yunshi.databinding.FragmentMeLayoutBinding
import com.dratebex.yunshi.net.data.po.DeviceWarnPo
import com.dratebex.yunshi.ui.base.BaseViewFragment
import com.dratebex.yunshi.ui.device.DeviceMessageActivity

import io.reactivex.disposables.CompositeDisposable

class DeviceMessageFragment : BaseViewFragment<MessageViewModel>() {

    private var _binding: FragmentMeLayoutBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is only non-null
     * between them.
     */
    private val binding get() = _binding!!
    private var adapter: DeviceWarnAdapter? = null
    private var disposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMeLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        // On success the whole list is replaced. On error only the spinner is stopped, so the
        // previously shown rows stay visible.
        disposable.add(vm.onWarnListUpdate().subscribe { list ->
            updateWarnList(list)
        })
        disposable.add(vm.onWarnListError().subscribe {
            binding.swipeRefreshLayout.isRefreshing = false
        })
        vm.init()
    }

    fun initAdapter() {
        adapter = DeviceWarnAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        adapter?.onItemClickListener = object : DeviceWarnAdapter.OnItemClickListener {
            override fun onItemClick(id: Int, position: Int) {
                // Looks up the tapped row in the adapter's current list by position. This relies
                // on warnList being non-null whenever rows exist to be clicked.
                gotoDeviceMessageDetailActivity(adapter!!.warnList!![position])
            }
        }
        binding.swipeRefreshLayout.setOnRefreshListener {
            vm.loadMessageListFromServer()
        }
    }

    fun gotoDeviceMessageDetailActivity(deviceWarnPo: DeviceWarnPo) {
        var intent = Intent(requireContext(), DeviceMessageActivity::class.java)
        // Only device_id is handed over, under the key "device". The detail screen receives no
        // other field of the warning.
        intent.putExtra("device", deviceWarnPo.device_id)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returning from DeviceMessageActivity, so the list and
        // its dots are refetched each time.
        vm.loadMessageListFromServer()
    }

    fun updateWarnList(list: List<DeviceWarnPo>) {
        adapter?.warnList = list
        adapter?.notifyDataSetChanged()
        binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // clear() rather than dispose() keeps the CompositeDisposable reusable, so a recreated
        // view can add new subscriptions in onViewCreated.
        disposable.clear()
    }
}
