/*
 * Plays one source with Android's MediaPlayer and reports each playback state to the attached
 * controller. setUp stores the URL and headers, setController attaches the overlay, and start
 * builds the MediaPlayer, hooks its listeners, adds a TextureView and begins an asynchronous
 * prepare, whose callback starts playback. The surface arrives on its own through the
 * SurfaceTextureListener callbacks, so either the player or the surface may be ready first. The
 * state field, changed only through setState, drives the controller, hasMedia and the is* queries.
 * releasePlayer frees everything and returns to idle so setUp and start can run again.
 */
package com.pelvatix.library_player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Video player view: plays one URL or file path with Android's MediaPlayer on a TextureView, and
 * shows a {@link TxVideoPlayerController} over it. Call setUp, setController, then start.
 */
public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    private static final String TAG = "NiceVideoPlayer";

    /**
     * Buffering has a playing and a paused form, so that when buffering ends the player goes back
     * to whichever of PLAYING or PAUSED it was in before.
     */
    static final int STATE_ERROR = -1;
    static final int STATE_IDLE = 0;
    static final int STATE_PREPARING = 1;
    static final int STATE_PREPARED = 2;
    static final int STATE_PLAYING = 3;
    static final int STATE_PAUSED = 4;
    static final int STATE_BUFFERING_PLAYING = 5;
    static final int STATE_BUFFERING_PAUSED = 6;
    static final int STATE_COMPLETED = 7;

    private final AudioManager audioManager;
    private final FrameLayout container;
    private TextureView textureView;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private TxVideoPlayerController controller;
    private String url;
    private Map<String, String> headers;
    private int state = STATE_IDLE;
    private int bufferPercentage;
    /**
     * Speed and volume are kept here because the MediaPlayer is created later; the prepared
     * callback and applySpeed apply them to each new player.
     */
    private float speed = 1f;
    private float playerVolume = 1f;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        container = new FrameLayout(context);
        container.setBackgroundColor(0xFF000000);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The decoder to use (111 ijkplayer, 222 Android's). This player always decodes with Android's
     * MediaPlayer, which plays the same HLS playlists and files.
     */
    public void setPlayerType(int playerType) {
        Log.d(TAG, "player type " + playerType + ": playing with android.media.MediaPlayer");
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) {
            container.removeView(this.controller);
        }
        this.controller = controller;
        // The new controller gets the current state at once, so it shows the right controls even
        // when attached after playback has begun.
        controller.setNiceVideoPlayer(this);
        controller.onPlayStateChanged(state);
        container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Opens the source set by setUp and plays it once prepared; only from the idle state. */
    public void start() {
        if (state != STATE_IDLE) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Playback starts as soon as prepare finishes; the controller sees PREPARED and then
        // PLAYING, and the stored volume and speed are set on this new player.
        mediaPlayer.setOnPreparedListener(mp -> {
            setState(STATE_PREPARED);
            mp.setVolume(playerVolume, playerVolume);
            mp.start();
            applySpeed();
            setState(STATE_PLAYING);
        });
        // Buffering keeps the paused or playing intent: PAUSED becomes BUFFERING_PAUSED and
        // PLAYING becomes BUFFERING_PLAYING, and BUFFERING_END maps each back. Returning true
        // marks the event as handled.
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                if (state == STATE_PAUSED || state == STATE_BUFFERING_PAUSED) {
                    setState(STATE_BUFFERING_PAUSED);
                } else {
                    setState(STATE_BUFFERING_PLAYING);
                }
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                if (state == STATE_BUFFERING_PLAYING) {
                    setState(STATE_PLAYING);
                } else if (state == STATE_BUFFERING_PAUSED) {
                    setState(STATE_PAUSED);
                }
            }
            return true;
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferPercentage = percent);
        // The screen may sleep again once the video has ended.
        mediaPlayer.setOnCompletionListener(mp -> {
            setState(STATE_COMPLETED);
            container.setKeepScreenOn(false);
        });
        // Returning true means MediaPlayer does not also call the completion listener after an
        // error, so the state stays ERROR.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "playback error what=" + what + " extra=" + extra);
            setState(STATE_ERROR);
            return true;
        });
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        // Index 0 puts the video under the controller, which setController adds later on top.
        container.addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        openMediaPlayer();
    }

    private void openMediaPlayer() {
        // The screen is kept on from opening until completion or release, and the buffer
        // percentage starts again from 0 for each open.
        container.setKeepScreenOn(true);
        bufferPercentage = 0;
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
            // The surface may not exist yet; onSurfaceTextureAvailable attaches it later in that
            // case.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            Log.e(TAG, "cannot open " + url, e);
            setState(STATE_ERROR);
        }
    }

    /** Resumes after a pause; after the end or an error it opens the source again. */
    public void restart() {
        // In the paused states only the MediaPlayer is resumed and the speed is applied again; in
        // ENDED or ERROR it is rebuilt. Any other state is ignored.
        if (state == STATE_PAUSED) {
            mediaPlayer.start();
            applySpeed();
            setState(STATE_PLAYING);
        } else if (state == STATE_BUFFERING_PAUSED) {
            mediaPlayer.start();
            applySpeed();
            setState(STATE_BUFFERING_PLAYING);
        } else if (state == STATE_COMPLETED || state == STATE_ERROR) {
            // reset returns the MediaPlayer to its idle state, so setDataSource is allowed again
            // while the listeners set in start stay attached.
            mediaPlayer.reset();
            openMediaPlayer();
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (state == STATE_BUFFERING_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    /** Position in ms. */
    public void seekTo(long pos) {
        // The position is cast to int, so it must fit in an int number of milliseconds.
        if (hasMedia()) {
            mediaPlayer.seekTo((int) pos);
        }
    }

    /** Sets the music stream's volume (0..getMaxVolume()). */
    public void setVolume(int volume) {
        // This changes the device's music stream for every app; flag 0 shows no volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    /** Sets this player's own volume, 0 (mute) to 1 (full), without touching the stream volume. */
    public void setVolume(float volume) {
        // Stored even when no player exists yet, so the next prepared player starts at this level.
        playerVolume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /** The music stream's volume. */
    public int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /** Playback speed (1 is normal); takes effect now while playing, else at the next start. */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (state == STATE_PLAYING || state == STATE_BUFFERING_PLAYING) {
            applySpeed();
        }
    }

    private void applySpeed() {
        try {
            // An unsupported speed or a player in the wrong state is logged, and playback goes on
            // at its current speed.
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        } catch (IllegalArgumentException | IllegalStateException e) {
            Log.e(TAG, "speed " + speed + " not supported", e);
        }
    }

    /** Duration in ms, 0 until prepared. */
    public long getDuration() {
        return hasMedia() ? mediaPlayer.getDuration() : 0;
    }

    /** Position in ms, 0 until prepared. */
    public long getCurrentPosition() {
        return hasMedia() ? mediaPlayer.getCurrentPosition() : 0;
    }

    int getBufferPercentage() {
        return bufferPercentage;
    }

    private boolean hasMedia() {
        // A MediaPlayer has been prepared at least once; for example PAUSED or COMPLETED gives
        // true, while PREPARING gives false, so getDuration returns 0 then.
        return mediaPlayer != null && state != STATE_IDLE && state != STATE_PREPARING && state != STATE_ERROR;
    }

    boolean isIdle() {
        return state == STATE_IDLE;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    public boolean isBufferingPlaying() {
        return state == STATE_BUFFERING_PLAYING;
    }

    public boolean isBufferingPaused() {
        return state == STATE_BUFFERING_PAUSED;
    }

    public boolean isCompleted() {
        return state == STATE_COMPLETED;
    }

    /** Stops and frees the MediaPlayer and its surface; the player is idle again (setUp/start). */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            // The MediaPlayer is released before the view and the surface it draws to, and the
            // state goes to IDLE last so that the controller is told and start is accepted again.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (textureView != null) {
            container.removeView(textureView);
            textureView = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        container.setKeepScreenOn(false);
        setState(STATE_IDLE);
    }

    private void setState(int newState) {
        state = newState;
        if (controller != null) {
            controller.onPlayStateChanged(newState);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // If start has already run, the player gets the surface now; otherwise openMediaPlayer
        // attaches it.
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is detached before the surface is released. Returning true lets the
        // TextureView release its SurfaceTexture itself.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
