/*
 * Plays one media source at a time with Android's MediaPlayer and draws it on an optional
 * SurfaceView or TextureView placed as the first child. setRender creates the picture view, whose
 * surface callbacks attach the current player to its surface and detach it again. setVideoPath
 * builds a fresh player, attaches whichever surface already exists and prepares it asynchronously.
 * The state set by the player's listeners and by start and pause gates every MediaPlayerControl
 * call through inPlaybackState. A start requested before preparation is remembered and carried out
 * once the player is prepared. Video-size reports and view resizes both go through fitRenderView,
 * which sizes the picture to keep its aspect ratio.
 */
package com.raldatro.lib_video.ijk;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

/**
 * Video view: plays a path or URL with Android's MediaPlayer on a SurfaceView or TextureView
 * (setRender), keeps the picture's aspect ratio inside the view, and shows/hides its
 * {@link IMediaController} on a tap.
 */
public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {
    private static final String TAG = "IjkVideoView";

    private static final int RENDER_SURFACE_VIEW = 1;
    private static final int RENDER_TEXTURE_VIEW = 2;

    /**
     * Only PREPARED, PLAYING, PAUSED and COMPLETED count as playback states; see inPlaybackState.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    private MediaPlayer mediaPlayer;
    private int state = STATE_IDLE;
    /**
     * Set by start() while the player is not yet prepared, and cleared by pause() and
     * setVideoPath. A start asked for during PREPARING therefore runs when onPrepared fires.
     */
    private boolean startWhenPrepared;
    private int bufferPercentage;
    private int videoWidth;
    private int videoHeight;

    /**
     * Only one kind of render view exists at a time. setRender clears both surfaceHolder and
     * surface before creating the new view.
     */
    private View renderView;
    private SurfaceHolder surfaceHolder;
    private Surface surface;

    private IMediaController mediaController;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 0 no picture, 1 SurfaceView, 2 TextureView. */
    public void setRender(int render) {
        // The old view is removed and both surface references dropped before the new one is made.
        // Render values other than 1 and 2 leave no picture view at all.
        if (renderView != null) {
            removeView(renderView);
            renderView = null;
        }
        releaseSurface();
        if (render == RENDER_SURFACE_VIEW) {
            SurfaceView view = new SurfaceView(getContext());
            view.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // The holder is kept for a player created later, and is handed to the current
                    // player now if there is one.
                    surfaceHolder = holder;
                    if (mediaPlayer != null) {
                        mediaPlayer.setDisplay(holder);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    surfaceHolder = null;
                    if (mediaPlayer != null) {
                        // Detaches the current player from the surface that is going away.
                        mediaPlayer.setDisplay(null);
                    }
                }
            });
            renderView = view;
        } else if (render == RENDER_TEXTURE_VIEW) {
            TextureView view = new TextureView(getContext());
            view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    // Wraps the texture in a Surface owned by this view; releaseSurface frees it.
                    surface = new Surface(texture);
                    if (mediaPlayer != null) {
                        mediaPlayer.setSurface(surface);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    if (mediaPlayer != null) {
                        mediaPlayer.setSurface(null);
                    }
                    releaseSurface();
                    // Returning true lets the TextureView release its SurfaceTexture now that the
                    // Surface wrapping it has been released.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
            renderView = view;
        }
        if (renderView != null) {
            // Index 0 places the picture below any other children added to this FrameLayout.
            addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            fitRenderView();
        }
    }

    public void setVideoPath(String path) {
        // Each new path gets a new MediaPlayer. The old one is released, and the state, the
        // pending start and the buffer percentage are reset.
        release();
        startWhenPrepared = false;
        bufferPercentage = 0;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Enables the controller, tells the outside listener, then carries out a start requested
        // during preparation. That start succeeds because the state is already PREPARED.
        mediaPlayer.setOnPreparedListener(mp -> {
            state = STATE_PREPARED;
            if (mediaController != null) {
                mediaController.setEnabled(true);
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            if (startWhenPrepared) {
                start();
            }
        });
        // Stores the size and refits the picture. fitRenderView returns early until both this size
        // and the view's own size are positive.
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            fitRenderView();
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferPercentage = percent);
        mediaPlayer.setOnCompletionListener(mp -> {
            state = STATE_COMPLETED;
            if (mediaController != null) {
                mediaController.hide();
            }
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "playback error what=" + what + " extra=" + extra);
            state = STATE_ERROR;
            if (mediaController != null) {
                mediaController.hide();
            }
            return true;
        });
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(path));
            // Uses whichever surface already exists; a surface created later is attached by the
            // callbacks set up in setRender.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            } else if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            // The state becomes PREPARING only after prepareAsync returns. If setDataSource or
            // prepareAsync throws, the catch sets ERROR instead.
            state = STATE_PREPARING;
        } catch (Exception e) {
            Log.e(TAG, "cannot open " + path, e);
            state = STATE_ERROR;
        }
    }

    public void setMediaController(IMediaController controller) {
        // The outgoing controller is hidden. The new one starts enabled only if a prepared video
        // is already loaded.
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        if (controller != null) {
            controller.setEnabled(inPlaybackState());
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    /** Stops playback and frees the player. */
    public void stopPlayback() {
        release();
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The state goes to IDLE even when there is no player, which turns off every state-gated
        // MediaPlayerControl method.
        state = STATE_IDLE;
    }

    private void releaseSurface() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        surfaceHolder = null;
    }

    private boolean inPlaybackState() {
        // True only in PREPARED, PLAYING, PAUSED or COMPLETED, and only while a player exists.
        return mediaPlayer != null && state != STATE_ERROR && state != STATE_IDLE && state != STATE_PREPARING;
    }

    /** Sizes the picture to fit the view with the video's aspect ratio. */
    private void fitRenderView() {
        // While any size is unknown, the previous layout stays. The fit runs again on a video-size
        // report or when the view resizes.
        if (renderView == null || videoWidth <= 0 || videoHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Compares aspect ratios by cross-multiplying in long. A 1920x1080 video in a 1000x1000
        // view has 1920*1000 > 1000*1080, so the width stays 1000 and the height becomes
        // 1000*1080/1920 = 562. A relatively taller video keeps the height and narrows the width
        // instead.
        if ((long) videoWidth * height > (long) width * videoHeight) {
            height = (int) ((long) width * videoHeight / videoWidth);
        } else {
            width = (int) ((long) height * videoWidth / videoHeight);
        }
        renderView.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted rather than run inline, so the new layout params are applied after the current
        // layout pass.
        post(this::fitRenderView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Taps toggle the controller only while a video is in a playback state. Every event is
        // consumed by the return below, whether or not it toggled anything.
        if (ev.getAction() == MotionEvent.ACTION_UP && inPlaybackState() && mediaController != null) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        return true;
    }

    @Override
    public void start() {
        // Before preparation the request is only remembered, and the prepared listener starts
        // playback later.
        if (inPlaybackState()) {
            mediaPlayer.start();
            state = STATE_PLAYING;
        } else {
            startWhenPrepared = true;
        }
    }

    @Override
    public void pause() {
        // Only a player that is actually playing gets paused, but a pending start is cancelled in
        // every case.
        if (inPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            state = STATE_PAUSED;
        }
        startWhenPrepared = false;
    }

    @Override
    public int getDuration() {
        // Outside playback states the duration is -1, while getCurrentPosition reports 0.
        return inPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return inPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        if (inPlaybackState()) {
            mediaPlayer.seekTo(pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return inPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // The last percentage from the buffering listener; setVideoPath resets it to 0.
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        // All three capability checks answer true whatever the state.
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }
}
