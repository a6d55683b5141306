package com.pelvatix.library_player;

/**
 * What a {@link TxVideoPlayerController} tells its page: playback states of its
 * {@link NiceVideoPlayer}, and taps on the full-screen button.
 */
public interface IScreenChangeListener {

    /** Playback has started, or resumed after a pause (not after buffering). */
    void onPlay();

    void onPause();

    /** The end of the video was reached. */
    void onComplete();

    /** The full-screen button was tapped; onFullScreen or onExitFullScreen follows. */
    void onSwitchScreen();

    void onFullScreen();

    void onExitFullScreen();
}
