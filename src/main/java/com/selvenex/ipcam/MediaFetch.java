/*
 * Abstract base for reaching one camera: it holds the Handler that receives status messages and
 * the VideoInfo of the device, plus optional callbacks set through setters. Each operation has a
 * default body that does nothing and returns 0, null or nothing at all, so a subclass such as the
 * one built by MediaFetchFactory overrides only what it supports. sendMessage is the shared path
 * by which subclasses post results to the handler's thread.
 */
package com.selvenex.ipcam;

import android.os.Handler;
import android.view.View;

abstract public class MediaFetch {
	
	/**
	 * The callback types are concrete classes with empty hooks, so a caller subclasses one and
	 * overrides only the methods it needs.
	 */
	public static class encryptCallback {
		
		public void onVideoEncrypted() {
			
		}
	}
	
	public static class vodSearchCallback {
		
		public void onVODSearchData(String searchData) {
			
		}
	}
	
	public static class yuvDataCallback {
		
		public void onData(final int width, final int height, final byte[] data) {
			
		}
	}
	
	public static class sdCardInfoCallback {
		
		public void onSDCardInfo(final String searchData) {
			
		}
	}
	
	/**
	 * There are two onVODDownloadData overloads, one with and one without a download id, and both
	 * default to doing nothing.
	 */
	public static class vodDownloadCallback {
		
		public void onVODDownloadData(final int size) {
			
		}
		public void onVODDownloadData(final int dlId, final int size) {
			
		}
		public void onVODDownloadProgress(final double per) {
			
		}
		public void onVODDownloadComplete(final String filename) {
			
		}
		
	}
	
	private final static String TAG = "MediaFetch";
	protected Handler handler;
	/**
	 * All callback fields start as null, so code that fires one has to check it for null first.
	 * mSDCardInfoCallback has no setter, and GetSDCardInfo takes its callback as an argument
	 * instead.
	 */
	protected encryptCallback mEncryptCallback = null;
	protected vodSearchCallback mVodSearchCallback = null;
	protected yuvDataCallback mYuvDataCallback = null;
	protected sdCardInfoCallback mSDCardInfoCallback = null;
	
	protected String mSearchResult = null;
	protected String mSDCardInfo = null;
	protected VideoInfo mVideoInfo;
	
	// 非在线
	public static final int CAM_NOT_ONLINE = -1;
	// 不支持
	public static final int CAM_NOT_SUPPORT = -2;
	// hash为空
	public static final int CAM_IS_NULL = -3;
	// DDNS服务器获取错误
	public static final int CAM_DDNS_SERVER_NOT_REP = -4;
	// DDNS服务器返回错误
	public static final int CAM_DDNS_SERVER_PARAM_RETURN_ERROR = -5;
	// P2P服务器连接失败
	public static final int CAM_P2P_SERVER_CONNECT_ERROR = -6;
	// 转发服务器连失败
	public static final int CAM_MEDIA_SERVER_CONNECT_ERROR = -7;
	
	/**
	 * Neither argument is checked here. A null handler only fails with a NullPointerException once
	 * sendMessage runs, and a null videoInfo only fails once getDeviceID runs.
	 */
	public MediaFetch(Handler handler, VideoInfo videoInfo) {
		super();
		this.handler = handler;
		mVideoInfo = videoInfo;
	}

	public void setEncryptCallback(encryptCallback callback) {
		mEncryptCallback = callback;
	}
	
	public void setVodSearchCallback(vodSearchCallback callback) {
		mVodSearchCallback = callback;
	}
	
	public void setYuvDataCallback(yuvDataCallback callback) {
		mYuvDataCallback = callback;
	}
	
	/**
	 * The new handler only receives messages sent after this call; messages already queued on the
	 * old one stay there.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	protected void sendMessage(int what, int arg1, int arg2, String obj) {
		// Copying the field into a local means one handler both builds and queues the message,
		// even if setHandler runs at the same time.
		Handler handler = this.handler;
		handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
	}
	
	/**
	 * The device id is the DDNS name held by the VideoInfo passed to the constructor.
	 */
	public String getDeviceID() {
		return mVideoInfo.getDdnsname();
	}

	/**
	 * From here on the default bodies return 0 without doing anything, so a caller gets 0 whether
	 * or not the subclass implements the operation.
	 */
	public int closecamera() {
		return 0;
	}
	public int opencamera() {
		return 0;
	}
	public int opencamera(String hash) {
		return 0;
	}
	public int getVideoWidth(int channelId) {
		return 0;
	}
	public int getVideoHeight(int channelId) {
		return 0;
	}
	public int getVideoFramerate(int channelId) {
		return 0;
	}
	public int getVideoBitrate(int channelId) {
		return 0;
	}
	public int getVideoType(int channelId) {
		return 0;
	}
	
	public int getRealVideoFramerate(int channelId) {
		return 0;
	}
	public int getSumSize() {
		return 0;
	}
	
	/**
	 * One overload plays one channel into a View, and the other takes MultiViewParams for layouts
	 * with several views.
	 */
	public int StartRealPlay(int channelId, View surface) {
		return 0;
	}
	public int UpdateView(final MultiViewParams param) {
		return 0;
	}
	public int StartRealPlay(MultiViewParams params) {
		return 0;
	}
	public int StopRealPlay() {
		return 0;
	}
	public int StopRealPlay(int channelId) {
		return 0;
	}

	
	public int getAudioFormat() {
		return 0;
	}
	public int getAudioSamplerate() {
		return 0;
	}
	public int getAudioBitwidth() {
		return 0;
	}
	public int getAudioSoundmode() {
		return 0;
	}

	public int setJitterFrameCount(int count) {
		return 0;
	}
	
	/**
	 * 启动实时音频
	 * */
	public int startAudio() {
		return 0;
	}
	/**
	 * 结束实时音频
	 * */
	public int endAudio() {
		return 0;
	}
	
	public int startTalk() {
		return 0;
	}
	
	public int pauseTalk() {
		return 0;
	}

	public int resumeTalk() {
		return 0;
	}
	
	public int amplifyTalk(float num) {
		return 0;
	}
	
	public int setTalkAgc(boolean bOpen) {
		return 0;
	}
	
	public int endTalk() {
		return 0;
	}
	
	/**
	 * This is a no-op by default, so talk audio is dropped unless a subclass overrides it.
	 */
	public void sendTalkData(byte[] buf) {
		
	}
	
	/**
	 * 发送返向视频数据
	 */
	public void sendReverVideoData(byte[] data, int length, long timestamp) {
		
	}
	
	public int startReverVideo(int _channelId, int width, int height, int framerate, int videobps) {
		return 0;
	}
	public int endReverVideo() {
		return 0;
	}
	
	public int ptzGo(int type) {
		return 0;
	}
	public int preSet(int value) {
		return 0;
	}
	public int preGo(int value) {
		return 0;
	}
	public int preDel(int value) {
		return 0;
	}
	
	
	public int startRecord(int _channelid, String path) {
		return 0;
	}
	public int stopRecord() {
		return 0;
	}
	public int stopRecord(int _channelid) {
		return 0;
	}
	public int setRecordState(int state) {
		return 0;
	}
	
	/**
	 * 抓拍
	 * */
	public int snap(int _channelid, String path) {
		return 0;
	}
	
	public int getWifiList() {
		return 0;
	}
	
	/**
	 * The default returns null, so callers must handle a null result.
	 */
	public String getWifiInfoDatas() {
		return null;
	}
	
	public int setwifi(String name ,String ssid, int confuration , int security, int code , int auth) {
		return 0;
	}
	
	/**
	 * 设置图像反转
	 * @param directin 方向值，参考 {@link #getCameraDirection()}
	 * */
	public int setCameraDirection(int directin) {
		return 0;
	}
	/**
	 * 获取图像反转方向值
	 * */
	public int getCameraDirection() {
		return 0;
	}
	
	
	public int QueryCameraStatus() {
		return 0;
	}
	/**
	 * 查询OSD时间
	 * */
	public int GetOSDTime() {
		return 0;
	}
	
	/**
	 * 查询sd卡信息
	 * */
	public int GetSDCardInfo(sdCardInfoCallback callback) {
		return 0;
	}
	
	public int StartICE(String local_ip, String buisness_id, String present_id,
			int local_port, String turn_ips) {
		return 0;
	}
	
	public int StopICE() {
		return 0;
	}
	
	public int ModifyPassword (String password) {
		return 0;
	}
	
	public int GetModifyPasswordResult() {
		return 0;
	}
	
	public int CameraReset() {
		return 0;
	}
	
	public int VODStopPlayRecord() {
		return 0;
	}
	
	/**
	 * Overload resolution picks the version by argument type: VODSeekPlayRecord(5) calls the
	 * int-second form, and VODSeekPlayRecord(5.0) calls the double form.
	 */
	public int VODSeekPlayRecord(final double duration) {
		return 0;
	}
	
	public int VODSeekPlayRecord(final int second) {
		return 0;
	}
	
	public int VODSpeedPlayRecord(final double value) {
		return 0;
	}
	
	public int VODPauseResumePlayRecord(final int physChannelId) {
		return 0;
	}
	
	public int VODMute() {
		return 0;
	}
	
	public int VODUnMute() {
		return 0;
	}
	
	/**
	 * The short parameters need explicit casts such as (short) 1, because an int argument is not
	 * narrowed in a method call.
	 */
	public int VODSearch(short _channelid , String _begin , String _end , short _maxsize, short _type) {
		return 0;
	}

	public int VODSearchEx(final short _channelid , String _begin , String _end , short _maxsize,
			short _type, long wait) {
		return 0;
	}
	
	public int VODGetCurrentTimestamp() {
		return 0;
	}
	
	public int VODGetRecordTotalTime() {
		return 0;
	}
	
	public int VODStartPlayRecord(String fileName, View surface) {
		return 0;
	}
	
	/**
	 * The default returns null. Search data can also arrive as a String through
	 * vodSearchCallback.onVODSearchData.
	 */
	public String getVODSearchData() {
		return null;
	}
	
	public int VODStartPlayRecord(int channelid, int timestamp, View surface) {
		return 0;
	}
	
	public int VODStartPlayRecord(String fileName, final MultiViewParams params[]) {
		return 0;
	}
	
	public int VODStartPlayRecord(final int channelId, final int timestamp, final MultiViewParams params[]) {
		return 0;
	}
	
	/**
	 * The download starters return a long download id, which is 0 here. VODStopDownload and
	 * VODDownloadData take that id back.
	 */
	public long VODStartDownload(String fileName, int _channel, String path) {
		return 0;
	}
	
	public long VODStartDownload(int _subtype, int _filesize, int _session, String _id, vodDownloadCallback callback) {
		return 0;
	}
	
	public int VODStopDownload(long downloadId) {
		return 0;
	}
	
	public long VODStartDownload(String fileName, int _channel, String path, vodDownloadCallback callback) {
		return 0;
	}
	
	/**
	 * The default returns null, so callers must treat null as no data.
	 */
	public byte[] VODDownloadData(long downloadId) {
		return null;
	}
	
	/**
	 * aircondition, light and curtain are no-ops unless a subclass overrides them.
	 */
	public void aircondition(boolean on) {
		
	}
	
	public void light(boolean on) {
		
	}
	
	public void curtain(int action) {
		
	}
	
}
