/*
 * JNI bindings to the native "ipcsdk" library, which is loaded when the class is first
 * initialised. The two OpenCameraByDistribute methods return a long, and the other native methods
 * take a long deviceId of that type. onEventMessage logs each event and passes it on to the
 * callback given at construction.
 */
package com.selvenex.ipcam;

public class dev_2 {
	
	/**
	 * This class is abstract although its hook is empty, so callers supply a subclass, usually an
	 * anonymous one, and override onEventMessage.
	 */
	public static abstract class eventCallback {
		
		public void onEventMessage(final int type, final int subType, final String msg) {  
			
		}
	}
	
	private static final String TAG = "dev";
	/**
	 * This may be null, in which case events are only logged.
	 */
	private eventCallback mCallback;
	
	public dev_2(eventCallback callback) {
		mCallback = callback;
	}
	
	static {
        // If the library can't be loaded, class initialisation fails with UnsatisfiedLinkError,
        // and later uses of the class fail with NoClassDefFoundError.
        System.loadLibrary("ipcsdk");
    }
	
	public native long OpenCameraByDistribute(String ddnsname,String agent_id, String managerid, 
			int servertype,String host,String buinessid, int camera_online);
	
	/**
	 * Same as OpenCameraByDistribute, with an extra token argument before camera_online.
	 */
	public native long OpenCameraByDistributeToken(String ddnsname,String agent_id, String managerid, 
			int servertype,String host,String buinessid,String token, int camera_online);
	
	public native int CloseCamera(long deviceId);

	public native int StartRealPlay(long deviceId,int channelNo);

	public native int StopRealPlayChid(long deviceId,int channelNo);

	public native int QueryCameraStatus(long deviceId);

	public native int QuerySDCardInfo(long deviceId);

	public native int GetOSDTime(long deviceId);

	public native int StopRealPlay(long deviceId);
	
	public native byte[] GetVideoData(long deviceId, int size,long[] array);

	public native byte[] GetAudioData(long deviceId,long[] array);

	public native int PTZCtrlStandard(long deviceId, int direct, int speed);

	public native int PTZCtrlPreset(long deviceId, int action, int mode);
	public native int PTZZoom(long deviceId, int mode);
	
	public native int VODStartPlayRecord(long deviceId, String filename);

	public native int VODStartPlayRecordByTime(long deviceId, int _begin, int _end);

	/**
	 * size is passed separately from chidarray, so nothing on the Java side checks it against
	 * chidarray.length.
	 */
	public native int VODStartPlayRecordByTimeChid(long deviceId,int _begin, int _end,int[] chidarray,int size);

	public native int VODStartPlayRecordChid(long deviceId, String filename, int[] chidarray, int size);

	public native int VODStopPlayRecord(long deviceId);

	public native int setRecordState(long deviceId,int record_flage);

	public native int VODPauseResumePlayRecord(long deviceId, int chid);

	public native int VODSeekPlayRecord(long deviceId, int time);
	
	/**
	 * This takes a double (per) where VODSeekPlayRecord takes an int time; the two are separate
	 * native entry points, not overloads.
	 */
	public native int VODSeekPlayRecordDouble(long deviceId, double per);
	
	public native int VODSpeedPlayRecord(long deviceId, double speed);
	
	public native int VODSearch(long deviceId, short channelId, String begin, String end, short filesize, short type);
	
	public native int VODSearchEx(long deviceId, short channelId, String begin, String end, short filesize, short type, long wait);
	
	public native long VODGetCurrentTimestamp(long deviceId);
	
	public native int VODGetRecordTotalTime(long deviceId);
	
	/**
	 * Both download starters return a long that VODStopDownload, GetVODDownloadTotalSize and the
	 * data getters take as their download id.
	 */
	public native long VODStartDownloadByTime(long deviceId, int timestamp_begin,
			int timestamp_end, int max_size, String session_id);
	
	public native long VODStartDownload(long deviceId, String fileName, int chnid, String session_id);
	
	public native int VODStopDownload(long deviceId, long download_id);

	public native int GetVODDownloadTotalSize(long deviceId, long downloadid);
	
	public native byte[] GetVODDownloadData(long deviceId, long downloadid);

	public native byte[] GetVODDownloadByTimeData(long deviceId, long downloadid, long[] array);
	
	public native int StartListenIn(long deviceId,int chid);

	public native int StopListenIn(long deviceId,int chid);

	public native int JitterFrameCount(long deviceId,int count);

	public native int AmplifyVoice(long deviceId,float type);

	public native int AgcVoice(long deviceId,boolean on);

	public native int StartTalk(long deviceId);

	public native int StopTalk(long deviceId);

	public native int SendVoiceData(long deviceId,byte[] data,int size);

	public native int SendVoiceRefData(long deviceId,byte[] data,int size);
	
	public native int SendTransData(long deviceId,String data);

	public native int StartReverVideo(long deviceId,int _channelId,int _width,int _height,int _framerate,int _videobps);

	public native int StopReverVideo(long deviceId);

	/**
	 * Unlike MediaFetch.sendReverVideoData, this takes an extra flags argument, so a caller must
	 * supply that value.
	 */
	public native int SendReverVideoData(long deviceId,byte[] buf,int length,int flags,long timestemp);
	
	public native int setImgFlip(long deviceId, int mode);

	/**
	 * All three values are logged at info level before the null check, so events are recorded even
	 * with no callback. Forwarding runs on whatever thread calls this method.
	 */
	public void onEventMessage(int event_type, int event_subtype, final String value) {
		MyLog.i(TAG, "onEventMessage " + event_type + " " + event_subtype + " " + value);
		if (mCallback != null) {
			mCallback.onEventMessage(event_type, event_subtype, value);
		}
	}
}
