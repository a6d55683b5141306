package com.raldatro.lib_video.ijk;

/**
 * The playback controls an {@link IjkVideoView} shows and hides on a tap and enables once its
 * video is prepared.
 */
public interface IMediaController {
    void hide();

    boolean isShowing();

    void setEnabled(boolean enabled);

    void show();
}
