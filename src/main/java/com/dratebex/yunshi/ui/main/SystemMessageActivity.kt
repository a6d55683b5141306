/*
 * Lists system messages in a RecyclerView with pull-to-refresh, fed by SystemMessageViewModel
 * through Rx streams. initData builds the adapter and subscribes to the list stream, the error
 * stream and the back button before it calls vm.init. That order means the first load's result is
 * not emitted before anyone listens. Every subscription goes into one CompositeDisposable, which
 * is disposed in onDestroy.
 */
package com.dratebex.yunshi.ui.main

import androidx.recyclerview.widget.LinearLayoutManager
import com.dratebex.yunshi.databinding.FragmentMeLayoutBinding
import com.dratebex.yunshi.net.data.po.SystemMessagePo
import com.dratebex.yunshi.ui.base.BaseViewActivity
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.disposables.CompositeDisposable

class SystemMessageActivity : BaseViewActivity<SystemMessageViewModel, FragmentMeLayoutBinding>() {


    override fun setupView() {

        insertControllerCompat.isAppearanceLightStatusBars = true
        insertControllerCompat.isAppearanceLightNavigationBars = true

    }

    private var adapter: SystemMessageAdapter?=null

    override fun initData() {
        initAdapter()
        disposable.add(vm.onSystemMessageListUpdate().subscribe {
            updateWarnList(it)
        })

        disposable.add(vm.onSystemMessageListError().subscribe {
            binding.swipeRefreshLayout.isRefreshing = false
        })

        disposable.add(
            RxView.clicks(binding.ivBack).subscribe {
                onBackPressed()
            }
        )
        vm.init()
    }

    fun initAdapter() {

        adapter = SystemMessageAdapter()

        binding.recyclerView.layoutManager =
            LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter?.onItemClickListener = (object : SystemMessageAdapter.OnItemClickListener {
            override fun onItemClick(
                id: Int,
                position: Int
            ) {
                // The clicked row is looked up by position in the adapter's current warnList, not
                // by the id argument.
                gotoDeviceMessageDetailActivity(adapter!!.warnList!![position])
            }

        })

        binding.swipeRefreshLayout.setOnRefreshListener {
            vm.loadMessageListFromServer()
        }

    }

    fun gotoDeviceMessageDetailActivity(deviceWarnPo: SystemMessagePo) {

    }


    /**
     * Replaces the whole list and redraws every row, then ends any refresh spinner that a pull
     * started.
     */
    fun updateWarnList(list: List<SystemMessagePo>) {
        adapter?.warnList = list
        adapter?.notifyDataSetChanged()

        binding.swipeRefreshLayout.isRefreshing = false
    }


    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }

    private var disposable = CompositeDisposable()

}
