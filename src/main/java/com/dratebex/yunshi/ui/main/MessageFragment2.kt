/*
 * Shows a horizontal strip of device warnings, a banner with the latest system message, and a list
 * of notices, all filled from update streams that the view model exposes. onViewCreated builds the
 * warning adapter, subscribes to each stream and only then calls vm.init(), so results from the
 * first load reach a subscriber that already exists. Pull-to-refresh and onResume ask the view
 * model to reload, and new data comes back through the same subscriptions. The binding and the
 * subscriptions live only from onCreateView to onDestroyView.
 */
package com.dratebex.yunshi.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvatix.library_core.utils.CameraModelHelp
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.FragmentMessage2Binding
import com.dratebex.yunshi.net.data.po.DeviceWarnPo
import com.dratebex.yunshi.net.data.po.NoticePo
import com.dratebex.yunshi.net.data.po.SystemMessagePo
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.provider.MessageTabWrap
import com.dratebex.yunshi.ui.base.BaseViewFragment
import com.dratebex.yunshi.ui.device.DeviceCloudMessageActivity
import com.dratebex.yunshi.ui.device.DeviceMessageActivity
import com.dratebex.yunshi.ui.webview.OriginWebViewActivity
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList

class MessageFragment2 : BaseViewFragment<MessageViewModel2>() {
    private var _binding: FragmentMessage2Binding? = null
    /**
     * Throws if it is read before onCreateView or after onDestroyView, because _binding is null
     * then.
     */
    private val binding get() = _binding!!

    private var adapter : DeviceWarnAdapter? = null

    private var noticeAdapter: NoticeAdapter? = null

    /**
     * Cleared rather than disposed in onDestroyView, so the same container can take new
     * subscriptions if the view is created again.
     */
    private var disposable = CompositeDisposable()

    val tabList:MutableList<MessageTabWrap> = ArrayList()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMessage2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        disposable.add(vm.onWarnListUpdate().subscribe { updateWarnList(it) })
        disposable.add(vm.onSystemMessageListUpdate().subscribe { updateSystemMessageList(it) })
        disposable.add(vm.onNoticeListUpdate().subscribe { updateNoticeList(it) })
        // A failed warn-list load only stops the refresh spinner, and the list keeps its old
        // contents.
        disposable.add(vm.onWarnListError().subscribe { binding.swipeRefreshLayout.isRefreshing = false })
        disposable.add(RxView.clicks(binding.llSystemMessage).subscribe {
            startActivity(Intent(requireContext(), SystemMessageActivity::class.java))
        })
        vm.init()
    }

    fun initAdapter(){
        adapter = DeviceWarnAdapter()
        // Horizontal orientation makes the warnings scroll sideways as a strip.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        adapter?.onItemClickListener = (object : DeviceWarnAdapter.OnItemClickListener{
            override fun onItemClick(id :Int,position: Int) {
                // The device is looked up by the clicked warning's device_id. Cloud messages open
                // only when the device is found, supports cloud storage and is inside its validity
                // period. If any check fails, for example when the id is not in the provider, the
                // local DeviceMessageActivity opens.
                var device = DeviceProvider.instance.getDeviceByUid(adapter!!.warnList!![position].device_id)
                //云存是否有效，决定跳转
                if(device!=null&&CameraModelHelp.isSupportCloudStorage(device)&&CameraModelHelp.isWithinTheValidityOfCloudWithStatus(device)){
                    gotoDeviceMessageDetailActivity(adapter!!.warnList!![position])
                }else{
                    gotoDeviceMessageDetailActivity1(adapter!!.warnList!![position])
                }

            }

        })
        // Reloads all three sources, but only the warn-list update or error turns the spinner off.
        binding.swipeRefreshLayout.setOnRefreshListener {
            vm.loadDeviceListFromServer()
            vm.loadSystemMessageListFromServer()
            vm.loadRecommendList()
        }
    }


    fun gotoDeviceMessageDetailActivity1(deviceWarnPo: DeviceWarnPo){
        val intent = Intent(requireContext(), DeviceMessageActivity::class.java)
        // The target activity receives only the device id, under the "device" key.
        intent.putExtra("device", deviceWarnPo.device_id)
        startActivity(intent)
    }
    fun gotoDeviceMessageDetailActivity(deviceWarnPo: DeviceWarnPo){
        val intent = Intent(requireContext(), DeviceCloudMessageActivity::class.java)
        intent.putExtra("device", deviceWarnPo.device_id)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the foreground, so warnings stay current after leaving a
        // detail screen.
        vm.loadDeviceListFromServer()
    }

    fun updateNoticeList(list: List<NoticePo>) {
        // A new adapter and click listener are created on each update instead of reusing the
        // previous ones.
        noticeAdapter = NoticeAdapter()
        binding.recyclerViewNotice.adapter = noticeAdapter
        noticeAdapter?.noticeList = list
        noticeAdapter?.notifyDataSetChanged()
        noticeAdapter?.onItemClickListener = (object : NoticeAdapter.OnItemClickListener{
            override fun onItemClick(data: NoticePo, position: Int) {
                // message_type 1 gets the flash-sale title, and any other value, such as 2, gets
                // the coupon title.
                val title = getString(if (data.message_type == 1) R.string.flash_sale else R.string.coupon)
                OriginWebViewActivity.gotoWebViewActivity(requireContext(), title, data.link_url)
            }
        })
    }

    fun updateSystemMessageList(list : List<SystemMessagePo>){
        // Only the first message is shown. With an empty list the banner is hidden and the old
        // text stays.
        if(!list.isEmpty()){
            binding.llSystemMessage.visibility = View.VISIBLE
            binding.tvContent.text = list[0].content
            // The unread dot shows whenever has_read is not 1, so a value of 0 shows it.
            binding.viewDot.visibility = if (list[0].has_read != 1) View.VISIBLE else View.GONE
        }else{
            binding.llSystemMessage.visibility = View.GONE
        }
    }

    fun updateWarnList(list: List<DeviceWarnPo>) {
        adapter?.warnList = list
        adapter?.notifyDataSetChanged()
        binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        disposable.clear()
    }
}
