/*
 * Picks the MediaFetch implementation from the VideoInfo link type. Only type 2 yields a
 * MediaFetchRayCommP2P; a null VideoInfo or any other type returns null, so callers must check the
 * result.
 */
package com.selvenex.ipcam;

import android.os.Handler;

import com.selvenex.ipcam.p2p.MediaFetchRayCommP2P;

public abstract class MediaFetchFactory {
	
	public static MediaFetch makeMeidaFetch(Handler handler, VideoInfo videoInfo) {
		MyLog.i("MediaFetchFactory", "makeMeidaFetch 2025-10-29 01:55:53");
		MediaFetch meidaFetch = null;
		if (videoInfo != null) {
			
			// link type 2: RayComm P2P
			if (videoInfo.getLinkTypeId() == 2) {
				MyLog.v("MediaFetchFactory", "MediaFetchRayCommP2P");
				meidaFetch = new MediaFetchRayCommP2P(handler, videoInfo);
            }  
		}
		return meidaFetch;
	}

}
