package videopath;

import com.belvirex.androidmysdk.BaseApplication;
import com.belvirex.androidmysdk.init.ServiceFactory;
import com.belvirex.cloudmedia.api.CloudMediaError;
import com.belvirex.cloudmedia.api.CloudPlayListenerAdapter;
import com.belvirex.cloudmedia.api.CloudPlayRequest;
import com.belvirex.cloudmedia.api.CloudPlayableMedia;

/**
 * Turns a cloud recording's m3u8 URL into a path a player can open: the cloud media service
 * fetches the playlist and its segments (decrypting them with the device id and password) and
 * serves them through its local proxy; the proxy's playlist URL is the path.
 */
public final class VideoPathFetcher {

    public static final VideoPathFetcher INSTANCE = new VideoPathFetcher();

    private VideoPathFetcher() {
    }

    public void getVideoPath(String m3u8Url, String deviceId, String devicePwd, VideoPathCallback callback) {
        CloudPlayRequest request = new CloudPlayRequest(deviceId, devicePwd, null, m3u8Url);
        ServiceFactory.getCloudMediaService().preparePlay(
                BaseApplication.getContext(), request, new CloudPlayListenerAdapter() {
                    private boolean answered;

                    @Override
                    public void onPlayableUrl(CloudPlayableMedia media) {
                        if (answered) return;
                        answered = true;
                        callback.onSuccess(media.getHttpUrl());
                    }

                    @Override
                    public void onError(String sessionId, CloudMediaError error) {
                        if (answered) return;
                        answered = true;
                        callback.onFail();
                    }
                });
    }

    public interface VideoPathCallback {
        void onSuccess(String videoPath);

        void onFail();
    }
}
