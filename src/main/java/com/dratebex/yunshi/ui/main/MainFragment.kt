/*
 * Runs the main device screen: cameras go in a vertical list, devices of type 200 go in a
 * horizontal strip, and the screen also shows a current-live banner and may add a native ad.
 * Device lists come from DeviceProvider, either from its replay cache when the view is created or
 * from the update stream. Each list goes through setDeviceList, which splits it, switches the
 * empty state and reloads the ad only while the fragment is resumed. Ad results come back through
 * NativeAdLoadListener into showNativeAd, whose express listener puts the rendered view in the ad
 * container.
 */
package com.dratebex.yunshi.ui.main

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.clj.fastble.BleManager
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.FragmentMainLayoutBinding
import com.dratebex.yunshi.databinding.LayoutPopupAddDeviceBinding
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.provider.AdManager
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.provider.EventProvider
import com.dratebex.yunshi.provider.ToastProvider
import com.dratebex.yunshi.ui.permission.checkBluetoothPermission
import com.dratebex.yunshi.ui.permission.requestBluetoothPermission
import com.dratebex.yunshi.ui.toy.ToyDetailActivity
import com.dratebex.yunshi.ui.toy.ToyWifiConfigActivity
import com.dratebex.yunshi.ui.webview.WebViewActivity
import com.jakewharton.rxbinding2.view.RxView
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import coil3.request.transformations
import coil3.transform.RoundedCornersTransformation
import com.bumptech.glide.Glide
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import xyz.calretra.amps.ad.nativead.AMPSNativeAd
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdExpressListener
import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo
import xyz.calretra.amps.config.AMPSRequestParameters
import xyz.calretra.amps.tool.util.AMPSScreenUtil
import java.util.concurrent.TimeUnit

class MainFragment : Fragment() {
    /**
     * NativeAdLoadListener fills this before it calls showNativeAd, and only the first entry is
     * ever rendered.
     */
    var ampsNativeAdExpressInfoList: List<AMPSNativeAdExpressInfo>? = null
    /**
     * Set when the ad reports it is shown, and cleared when the ad closes and before each reload.
     */
    private var isNativeAdIsShow = false
    /**
     * True between onResume and onPause; setDeviceList requests a new ad only while this holds, so
     * lists that arrive while paused load no ad.
     */
    private var resuming = false

    /**
     * Scoped to the host activity, so it outlives this fragment's view; it is assigned in
     * onViewCreated and dereferenced with !! after that.
     */
    private var vm: MainViewModel? = null

    /**
     * Non-null only from onCreateView until onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentMainLayoutBinding? = null
    private val binding get() = _binding!!

    /**
     * Cleared in onDestroyView so a recreated view can add fresh subscriptions, and disposed for
     * good in onDestroy.
     */
    private val disposable = CompositeDisposable()

    /**
     * Internal rather than private, so other code in the module can reach it.
     */
    internal var deviceAdapter: DeviceAdapter2? = null
    private var toyDeviceAdapter: ToyDeviceAdapter? = null
    private var mNativeAd: AMPSNativeAd? = null

    /**
     * A new popup is built on each open; the reference is kept so a second tap on the scan icon or
     * onDestroyView can dismiss it.
     */
    private var addDevicePopup: PopupWindow? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMainLayoutBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vm = ViewModelProvider(requireActivity())[MainViewModel::class.java]

        // initAdapter and initEvent run before any list is pushed, so both adapters and the update
        // subscription exist when data arrives.
        initAdapter()

        initEvent()

        // If the channel's replay cache already holds a list it is shown at once; otherwise a
        // fresh request is made.
        if (DeviceProvider.instance.deviceListChannel.replayCache.isEmpty()) {
            DeviceProvider.instance.requestDeviceList()
        } else {
            // Only the first replayed element is used.
            setDeviceList(DeviceProvider.instance.deviceListChannel.replayCache[0])
        }

        vm!!.getCurrentLive()
    }

    fun initEvent() {
        // Delivered on the main thread because setDeviceList touches views. Errors and completion
        // are ignored. The subscription lives until onDestroyView clears it.
        disposable.add(
            DeviceProvider.instance.onDeviceListUpdate().observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { deviceList -> setDeviceList(deviceList) },
                    { throwable -> },
                    {

                    })
        )

        // Runs in the fragment's own lifecycleScope rather than the view's, so this collection is
        // cancelled only when the fragment itself is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            EventProvider.instance.deviceCoverEvent.collect(
                DeviceCoverCollector(this@MainFragment)
            )
        }

        // Tied to the view lifecycle, so collection stops before onDestroyView nulls _binding.
        // Each emission shows the banner, loads the cover with 6dp rounded corners and restarts
        // the animated live icon.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            vm!!.currentLiveChannel.collect { liveInfo ->
                binding.rlLive.visibility = View.VISIBLE
                binding.tvLiveTitle.text = liveInfo.title
                val ivLiveCover = binding.ivLiveCover
                val imageLoader = SingletonImageLoader.get(ivLiveCover.context)
                val request = ImageRequest.Builder(ivLiveCover.context)
                    .data(liveInfo.coverUrl)
                    .target(ivLiveCover)
                    .transformations(RoundedCornersTransformation(ConvertUtils.dp2px(6f).toFloat()))
                    .build()
                imageLoader.enqueue(request)
                Glide.with(requireActivity())
                    .asGif()
                    .load(R.drawable.icon_live_enter)
                    .into(binding.ivLiveGif)
            }
        }

        // The empty-state image and the add-device text both start QR scanning. Because the two
        // streams are merged before throttleFirst, one second is enforced across both, so a tap on
        // one also blocks the other for that second.
        disposable.add(RxView.clicks(binding.ivDeviceEmpty).mergeWith(RxView.clicks(binding.tvAddDevice))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe { aLong: Any? ->
                vm!!.onScanQrCodeBtnClicked(requireActivity())
            })

        // A shorter 500 ms window, because a second tap is meant to close the popup again.
        disposable.add(RxView.clicks(binding.ivScan).throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { showAddDevicePopup() })

        disposable.add(RxView.clicks(binding.rlLive).throttleFirst(1, TimeUnit.SECONDS)
            .subscribe { vm!!.onGotoLiveBtnClick(requireActivity()) })

        disposable.add(
            RxView.clicks(binding.tvHelp).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                WebViewActivity.gotoWebViewActivity(
                    requireContext(),
                    getString(R.string.help),
                    "https://help.vendor.example/contacts/contact.html"
                )
            })

    }

    /**
     * Works as a toggle: a tap while the popup shows only dismisses it; otherwise a new binding
     * and popup are built.
     */
    private fun showAddDevicePopup() {
        if (addDevicePopup?.isShowing == true) {
            addDevicePopup?.dismiss()
            return
        }

        val popupBinding = LayoutPopupAddDeviceBinding.inflate(layoutInflater)
        // Width is fixed at 112dp, height wraps the content, and the last argument makes the popup
        // focusable.
        addDevicePopup = PopupWindow(
            popupBinding.root,
            ConvertUtils.dp2px(112f),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            isOutsideTouchable = true
            elevation = ConvertUtils.dp2px(8f).toFloat()
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Each option dismisses the popup before it navigates.
        popupBinding.llAddCamera.setOnClickListener {
            addDevicePopup?.dismiss()
            vm?.onScanQrCodeBtnClicked(requireActivity())
        }
        popupBinding.llAddAiToy.setOnClickListener {
            addDevicePopup?.dismiss()
            openToyWifiConfig()
        }
        // Offset 80dp left and 6dp down from the scan icon's bottom-left corner, so the 112dp
        // popup extends to the left of the icon.
        addDevicePopup?.showAsDropDown(binding.ivScan, -ConvertUtils.dp2px(80f), ConvertUtils.dp2px(6f))
    }

    /**
     * Needs both the Bluetooth permission and Bluetooth switched on. If the permission is already
     * granted the adapter check runs at once; otherwise it runs only after a grant, and a denial
     * shows a toast.
     */
    private fun openToyWifiConfig() {
        val activity = requireActivity()
        // Captures the activity once, so the same check can run later from the permission
        // callback.
        val openWifiConfig = {
            if (!BleManager.getInstance().isBlueEnable) {
                ToastProvider.showToast(activity, getString(R.string.bluetooth_disabled))
            } else {
                ToyWifiConfigActivity.start(activity, "ASK-AiJL_72(BLE)")
            }
        }

        if (checkBluetoothPermission(activity)) {
            openWifiConfig()
        } else {
            requestBluetoothPermission(activity, {
                openWifiConfig()
            }) {
                ToastProvider.showToast(activity, getString(R.string.bluetooth_permission_required))
            }
        }
    }

    private fun triggerMockQiaoAnVideoCall() {
        val device = deviceAdapter?.getDeviceList().orEmpty().filterNotNull().firstOrNull {
            it.deviceModel.device_type == 100 && it.cameraModel?.ddnsStatus == 1
        }
        if (device == null) {
            ToastProvider.showToast(requireContext(), getString(R.string.no_online_qiaoan_device))
            return
        }

        val msg = JSONObject()
            .put("type", 202607)
            .put("flag", "start")
            .put("device_id", device.deviceModel.device_id)
            .put("displayText", getString(R.string.qiaoan_video_call, device.deviceModel.device_name))
            .put("message_id", "mock_qiaoan_${System.currentTimeMillis()}")
            .put("key_no", 1)
            .toString()

        KLog.i("模拟乔安视频来电：$msg")
        EventProvider.instance.sendJMessage(msg)
        ToastProvider.showToast(requireContext(), getString(R.string.mock_qiaoan_video_call_started))
    }

    /**
     * Must run after the binding exists and before setDeviceList, which writes to both adapters;
     * both adapters start empty.
     */
    fun initAdapter() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        deviceAdapter = DeviceAdapter2()
        binding.recyclerView.adapter = deviceAdapter
        binding.recyclerViewToy.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // A tap opens the detail screen only when the device has a camera model, passing online as
        // ddnsStatus equal to 1; devices without one are ignored.
        toyDeviceAdapter = ToyDeviceAdapter { device ->
            val camera = device.cameraModel ?: return@ToyDeviceAdapter
            ToyDetailActivity.start(
                requireContext(),
                device.deviceModel.device_id,
                device.deviceModel.device_name,
                camera.ddnsStatus == 1,
                camera.batteryLevel
            )
        }
        binding.recyclerViewToy.adapter = toyDeviceAdapter
        deviceAdapter?.setOnItemChildClickListener(object :
            DeviceAdapter2.OnItemChildClickListener {
            override fun onItemClick(id: Int, position: Int) {
                // Drops a stale position after the list has been replaced; for example, a click on
                // position 3 that arrives after a refresh emptied the list is only logged.
                if (position >= deviceAdapter!!.getDeviceList()!!.size) {
                    KLog.i("点击的位置不合法，忽略掉，需要刷新列表再试。")
                    return
                }

                // The ids are distinct and the ifs are independent, so at most one action runs;
                // op_settings and toy_device_root both open device details.
                if (id == R.id.op_settings) {
                    vm!!.onItemClickGoToDeviceDetail(deviceAdapter!!.getDeviceList()!![position]!!)
                }

                if (id == R.id.iv_device_icon) {
                    vm!!.onItemClickGoToDevicePlay(deviceAdapter!!.getDeviceList()!![position]!!)
                }

                if (id == R.id.toy_device_root) {
                    vm!!.onItemClickGoToDeviceDetail(deviceAdapter!!.getDeviceList()!![position]!!)
                }

                if (id == R.id.op_cloud_play) {
                    vm!!.onItemClickGoToCloudPlay(deviceAdapter!!.getDeviceList()!![position]!!)
                }

                if (id == R.id.op_back_play) {
                    vm!!.onItemClickGoToBackPlay(deviceAdapter!!.getDeviceList()!![position]!!)
                }

                if (id == R.id.op_share) {
                    vm!!.onItemClickGoToShareActivity(deviceAdapter!!.getDeviceList()!![position]!!)
                }
            }
        })

        // Clears both lists and hides the toy row, ad and live banner before the new request, so
        // stale data is not shown while loading. The spinner is stopped by setDeviceList, or by
        // onError after it switches to the main thread before touching views.
        binding.swipeRefreshLayout.setOnRefreshListener {
            deviceAdapter?.setDeviceList(ArrayList())
            deviceAdapter?.notifyDataSetChanged()
            toyDeviceAdapter?.deviceList = emptyList()
            toyDeviceAdapter?.notifyDataSetChanged()
            binding.llToyDevices.visibility = View.GONE
            binding.adsNativeFl.visibility = View.GONE
            binding.rlLive.visibility = View.GONE
            vm!!.getCurrentLive()
            DeviceProvider.instance.requestDeviceList(onError = { msg ->
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.swipeRefreshLayout.isRefreshing = false
                    ToastProvider.showToast(requireContext(), msg)
                }
            })
        }

        // 禁用 RecyclerView 的滚动事件
        binding.recyclerView.isNestedScrollingEnabled = false
        // Fixed size lets RecyclerView skip re-measuring its own bounds on adapter changes;
        // setDeviceList calls requestLayout itself after updating.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerViewToy.isNestedScrollingEnabled = false
        binding.recyclerViewToy.setHasFixedSize(true)
    }

    /**
     * Does nothing unless AdManager allows native ads. The request asks for an ad as wide as the
     * screen with a timeout value of 5000, and results go to NativeAdLoadListener, which calls
     * back into showNativeAd.
     */
    private fun loadNativeAd() {
        if (AdManager.instance.showNativeAd()) {
            val adParams = AMPSRequestParameters.Builder().setSpaceId(AdManager.nativeAdId)
                .setTimeOut(5000)
                .setWidth(AMPSScreenUtil.getScreenWidth(requireContext()))
                .build()
            mNativeAd = AMPSNativeAd(requireContext(), adParams, NativeAdLoadListener(this))
            mNativeAd?.loadAd()
        }
    }

    /**
     * Only the first loaded ad is rendered and the rest are ignored. The listener is bound before
     * render so no render callback is missed.
     */
    fun showNativeAd() {
        if (ampsNativeAdExpressInfoList != null && ampsNativeAdExpressInfoList?.isNotEmpty() == true) {
            //获取广告视图并渲染
            val ampsNativeExpressInfo = ampsNativeAdExpressInfoList!![0]
            bindNativeExpressListener(ampsNativeExpressInfo)
            ampsNativeExpressInfo.render()
        } else {
            KLog.e("amps_log_tag", " onAdError code:0; message:no ads")
        }
    }

    /**
     * A successful render replaces whatever is in the ad container with the new view, and closing
     * removes it. Show and click events are reported to AdManager.
     */
    private fun bindNativeExpressListener(ampsNativeAdExpressInfo: AMPSNativeAdExpressInfo) {
        ampsNativeAdExpressInfo.setAMPSNativeAdExpressListener(object :
            AMPSNativeAdExpressListener() {
            override fun onAdShow() {
                KLog.e("amps_log_tag", " onNativeAdShow")
                isNativeAdIsShow = true
                AdManager.instance.traceAd(AdManager.nativeAdId, AdManager.actionDisplay)
            }

            override fun onAdClicked() {
                KLog.e("amps_log_tag", " onNativeAdClicked")
                AdManager.instance.traceAd(AdManager.nativeAdId, AdManager.actionClick)
            }

            override fun onAdClosed(view: View) {
                KLog.e("amps_log_tag", " onNativeAdClosed")
                binding.adsNativeFl.removeView(view)
                isNativeAdIsShow = false
            }

            override fun onRenderFail(view: View, msg: String, code: Int) {
                KLog.e("amps_log_tag", " onNativeRenderFail")
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                KLog.e("amps_log_tag", " onNativeRenderSuccess")
                binding.adsNativeFl.removeAllViews()
                binding.adsNativeFl.addView(view)
            }
        })
    }

    /**
     * Both the replay cache and the update stream feed this method, so it always ends the refresh
     * spinner. Devices with device_type 200 go to the toy strip and the rest go to the main list.
     * For example, types 100, 200 and 100 give two cameras and one toy, and the count text shows
     * 3.
     */
    fun setDeviceList(deviceList: List<CameraDeviceModel>) {
        binding.swipeRefreshLayout.isRefreshing = false
        val toyDevices = deviceList.filter { it.deviceModel.device_type == 200 }
        val realCameras = deviceList.filter { it.deviceModel.device_type != 200 }

        // An empty list shows the empty view, hides the scroll view and the ad, and returns before
        // any ad load.
        if (deviceList.isEmpty()) {
            deviceAdapter?.setDeviceList(emptyList())
            deviceAdapter?.notifyDataSetChanged()
            toyDeviceAdapter?.deviceList = emptyList()
            toyDeviceAdapter?.notifyDataSetChanged()
            binding.llToyDevices.visibility = View.GONE
            binding.llEmpty.visibility = View.VISIBLE
            binding.scrollView.visibility = View.GONE
            binding.adsNativeFl.visibility = View.GONE

            binding.tvRunningDevices.text =
                getString(R.string.all_devices_count, deviceList.size)

            return
        }

        // Makes the ad container visible again after a refresh or an empty list hid it.
        binding.adsNativeFl.visibility = View.VISIBLE

        val onlineDeviceList: MutableList<CameraDeviceModel> = ArrayList()

        for (device in deviceList) {
            if (device.cameraModel?.ddnsStatus == 1) {
                onlineDeviceList.add(device)
            }
        }

        //设置正在运行的设备
        if (onlineDeviceList.size == 0) {
            binding.tvRunningDevices.text =
                getString(R.string.all_devices_count, deviceList.size)
        } else {
            binding.tvRunningDevices.text =
                getString(R.string.all_devices_count, deviceList.size)
        }

        // deviceList is non-empty at this point, so these lines always show the scroll view and
        // hide the empty view.
        binding.llEmpty.visibility = if (deviceList.isEmpty()) View.VISIBLE else View.GONE
        binding.scrollView.visibility = if (deviceList.isEmpty()) View.GONE else View.VISIBLE

        //填充设备列表
        deviceAdapter?.setDeviceList(realCameras)
        deviceAdapter?.notifyDataSetChanged()

        toyDeviceAdapter?.deviceList = toyDevices
        toyDeviceAdapter?.notifyDataSetChanged()
        // The toy row shows only when at least one device of type 200 exists.
        binding.llToyDevices.visibility = if (toyDevices.isNotEmpty()) View.VISIBLE else View.GONE

        //强制RecyclerView重新布局
        binding.recyclerView.requestLayout()

        // A fresh ad is requested on every list update that arrives while resumed, pull-to-refresh
        // results included.
        if (resuming) {
            isNativeAdIsShow = false
            loadNativeAd()
        }
    }

    override fun onResume() {
        resuming = true
        super.onResume()
    }

    override fun onPause() {
        resuming = false
        super.onPause()
    }

    /**
     * After dispose, any later addition to the composite is disposed at once. The ad object
     * belongs to the fragment rather than the view, so it is released here.
     */
    override fun onDestroy() {
        disposable.dispose()
        mNativeAd?.destroy()
        mNativeAd = null
        super.onDestroy()
    }

    /**
     * The popup and view-scoped subscriptions are released while the binding is still set, and
     * _binding is nulled last.
     */
    override fun onDestroyView() {
        addDevicePopup?.dismiss()
        addDevicePopup = null
        disposable.clear()
        super.onDestroyView()
        _binding = null
    }
}
