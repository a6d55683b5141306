/*
 * Shows the system message list. It inflates the layout, attaches SystemMessageAdapter and
 * subscribes to the view model's list-update and list-error streams, and only after that calls
 * vm.init(). Pull-to-refresh asks the view model to reload from the server, and both an update and
 * an error stop the refresh spinner. onDestroyView drops the binding and the stream subscriptions
 * together.
 */
package com.dratebex.yunshi.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratebex.yunshi.databinding.FragmentMeLayoutBinding
import com.dratebex.yunshi.net.data.po.SystemMessagePo
import com.dratebex.yunshi.ui.base.BaseViewFragment
import io.reactivex.disposables.CompositeDisposable

class SystemMessageFragment : BaseViewFragment<SystemMessageViewModel>() {
    private var _binding: FragmentMeLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private var adapter: SystemMessageAdapter? = null
    /**
     * Cleared rather than disposed in onDestroyView, so the same container can take new
     * subscriptions when the view is recreated.
     */
    private val disposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMeLayoutBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initAdapter()

        disposable.add(vm.onSystemMessageListUpdate().subscribe { list ->
            updateWarnList(list)
        })

        disposable.add(vm.onSystemMessageListError().subscribe {
            binding.swipeRefreshLayout.isRefreshing = false
        })

        vm.init()
    }

    fun initAdapter() {
        adapter = SystemMessageAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        adapter?.onItemClickListener = object : SystemMessageAdapter.OnItemClickListener {
            override fun onItemClick(id: Int, position: Int) {
                // Rows exist only once warnList is set, so a tap always finds a non-null list at a
                // bound position.
                adapter!!.warnList!![position].let { deviceWarnPo ->
                    gotoDeviceMessageDetailActivity(deviceWarnPo)
                }
            }

        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            vm.loadMessageListFromServer()
        }
    }

    fun updateWarnList(list: List<SystemMessagePo>) {
        adapter?.warnList = (list)
        // The whole list is rebound, since no per-item change information is kept.
        adapter?.notifyDataSetChanged()
        binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null

        // Clearing here stops update and error handlers from touching the binding after it has
        // been nulled.
        disposable.clear()
    }

    fun gotoDeviceMessageDetailActivity(deviceWarnPo: SystemMessagePo) {
    }
}
