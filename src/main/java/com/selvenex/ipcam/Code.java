/*
 * Integer codes in three separate families: MSG_ codes for status and result notifications,
 * direction codes 0 to 10, and AUTO_MOVE with DIRECTION_ON/OFF at 13 to 15. Values repeat across
 * families (MSG_START_PLAY and DOWN are both 1; MSG_INFO and RIGHT are both 3), so a value means
 * something only in the context where it is read.
 */
package com.selvenex.ipcam;

public class Code {
	public static final int MSG_START_PLAY                        = 1;
	
	/**启动讲话**/
	public final static int MSG_START_TALK_SUCCESS                = 33;
	
	/**
	 * EXCEED (31) and UNSUPPORT (32) sit below the success code 33, so talk-start results can't be
	 * ranked by value and must be compared with each constant.
	 */
	public final static int MSG_START_TALK_EXCEED                 = 31;
	
	public final static int MSG_START_TALK_UNSUPPORT              = 32;
	
	/**
	 * UP through NEAR fill 0 to 10 with no gaps, so a check of 0 <= v <= 10 covers exactly these
	 * eleven codes. STOP is 6, in the middle of the range rather than at its end.
	 */
	public final static int UP = 0;
	public final static int DOWN = 1;
	public final static int LEFT = 2;
	public final static int RIGHT = 3;
	public final static int LEFT_DOWN = 4;
	public final static int LEFT_UP = 5;
	public final static int STOP = 6;
	public final static int RIGHT_DOWN = 7;
	public final static int RIGHT_UP = 8;
	public final static int FAR = 9;
	public final static int NEAR = 10;
	
	//消息回调
	public static final int MSG_INFO                              = 3;
	/**
	 * Among the MSG_ codes, 26, 35 and 36 are not assigned in this class, so any of these numbers
	 * matches no constant here.
	 */
	public static final int MSG_ERROR                             = 4;
	/**登陆失败**/
	public static final int MSG_OPENCAMERA_FAILURE				  = 21;
	/**登陆成功**/
	public static final int MSG_OPENCAMERA_SUCCESS				  = 20;
	/**录像下载开始**/
	public static final int MSG_RECORD_DOWNLOAD_START			  = 22;
	/**准备播放录像数据**/
	public static final int MSG_RECORD_START_PLAY_SUCCESS         = 23;
	
	public static final int MSG_RECORD_START_PLAY_FAILED          = 24;
	
	public static final int MSG_RECORD_START_VIDEO_FAILED         = 25;
	
	/**快照回调**/
	public static final int MSG_SNAP_SUCCESS					= 27;
	
	/**快照失败**/
	public static final int MSG_SNAP_FAILED						= 28;
	
	/**启动录像**/
	public final static int MSG_START_RECORD_SUCCESS              = 29;
	
	public final static int MSG_START_RECORD_FAILED               = 30;
	
	/**认证失败**/
	public final static int MSG_OPENCAMERA_VERIFY_FAILED          = 63;
	
	/**
	 * The P2P states take the consecutive block 64 to 68, right after the verification failure
	 * code 63.
	 */
	public final static int MSG_P2P_CONNECTED                     = 64;
	
	public final static int MSG_P2P_DISCONNECTED                  = 65;
	
	public final static int MSG_P2P_TIMEOUT                       = 66;
	
	public final static int MSG_P2P_OCCUPIED                      = 67;
	
	public final static int MSG_P2P_UNSUPPORTED                   = 68;
	
	/**
	 * These three codes (13 to 15) fall outside the 0 to 10 direction range, and no constant here
	 * uses 11 or 12.
	 */
	public final static int AUTO_MOVE                             = 15;
	public final static int DIRECTION_ON                          = 13;
	public final static int DIRECTION_OFF                         = 14;
	public final static int MSG_TRANSDATA                         = 37;
	//无录像数据
	public final static int MSG_NO_VIDEO_DATA                     = 34;
	
	/**
	 * The reverse-video start results take 38 to 40 and follow the same success, exceed,
	 * unsupported pattern as the talk results, but in ascending order.
	 */
	public final static int MSG_START_REVERVIDEO_SUCCESS          = 38;
	public final static int MSG_START_REVERVIDEO_EXCEED           = 39;
	public final static int MSG_START_REVERVIDEO_UNSUPPORT        = 40;
	
	public static final int MSG_RECORD_START_PLAY_COMPLETE        = 41;
}
