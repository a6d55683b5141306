/*
 * Drives a video player's on-screen controls from the player's state, and turns taps and seek-bar
 * drags into player calls. The player pushes each state change into onPlayStateChanged. That
 * method picks the visible parts through show, swaps the play/pause icon, starts or stops a
 * once-a-second progress tick on the main thread, and forwards play, pause and completion events
 * to the listener. setNiceVideoPlayer must be called before taps, drags or the tick do anything,
 * because onClick, onStopTrackingTouch and updateProgress return early while the player is null.
 * lastState is shared between the state switch and the tap handler.
 */
package com.pelvatix.library_player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * The controls over a {@link NiceVideoPlayer}: title, clip length, start, play/pause, progress
 * and seek bar, full-screen button, loading, error/retry and replay. It reports the player's
 * states and the full-screen taps to an {@link IScreenChangeListener}.
 */
public class TxVideoPlayerController extends FrameLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    private NiceVideoPlayer player;
    private IScreenChangeListener listener;
    /**
     * Last state seen by onPlayStateChanged. The picture-tap branch of onClick reads it to ignore
     * taps on the error and completed screens, and the PLAYING case compares the new state against
     * it.
     */
    private int lastState = NiceVideoPlayer.STATE_IDLE;
    /**
     * Full-screen mode is tracked here and not taken from the player; it flips on each tap of the
     * full-screen button.
     */
    private boolean fullScreen;
    /**
     * Bound to the main looper, so progressTick updates the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Refreshes the position, duration and seek bar, then reposts itself one second later. It
     * keeps running until removeCallbacks is called in IDLE, ERROR, COMPLETED or
     * onDetachedFromWindow, so it also runs on through paused and buffering states.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, 1000);
        }
    };

    private final TextView title;
    private final TextView length;
    private final ImageView centerStart;
    private final View top;
    private final View bottom;
    private final ImageView restartPause;
    private final TextView position;
    private final TextView duration;
    private final SeekBar seek;
    private final ImageView fullScreenButton;
    private final View loading;
    private final View error;
    private final View completed;

    public TxVideoPlayerController(Context context) {
        super(context);
        // The layout is attached to this view, and every findViewById below depends on its ids
        // being present.
        LayoutInflater.from(context).inflate(R.layout.tx_video_palyer_controller, this, true);
        title = findViewById(R.id.title);
        length = findViewById(R.id.length);
        centerStart = findViewById(R.id.center_start);
        top = findViewById(R.id.top);
        bottom = findViewById(R.id.bottom);
        restartPause = findViewById(R.id.restart_or_pause);
        position = findViewById(R.id.position);
        duration = findViewById(R.id.duration);
        seek = findViewById(R.id.seek);
        fullScreenButton = findViewById(R.id.full_screen);
        loading = findViewById(R.id.loading);
        error = findViewById(R.id.error);
        completed = findViewById(R.id.completed);

        // The three buttons, retry, replay and the controller itself all share this class's
        // onClick. The listener on the whole view is what makes a tap on the picture toggle the
        // bars.
        centerStart.setOnClickListener(this);
        restartPause.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        findViewById(R.id.retry).setOnClickListener(this);
        findViewById(R.id.replay).setOnClickListener(this);
        seek.setOnSeekBarChangeListener(this);
        setOnClickListener(this);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** The clip length in ms, shown before playback starts. */
    public void setLenght(long lengthMs) {
        // Formatted by formatTime; for example, 125000 ms shows as 02:05.
        length.setText(formatTime(lengthMs));
    }

    public void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    public void setScreenChangeListener(IScreenChangeListener listener) {
        this.listener = listener;
    }

    /** Called by the player on every state change. */
    void onPlayStateChanged(int state) {
        // The previous state is kept so that the PLAYING case can tell a fresh start or resume
        // from the end of buffering.
        int previous = lastState;
        lastState = state;
        switch (state) {
            case NiceVideoPlayer.STATE_IDLE:
                // IDLE stops the tick and resets both texts and both bar values to zero, then
                // shows the start button and clip length.
                handler.removeCallbacks(progressTick);
                seek.setProgress(0);
                seek.setSecondaryProgress(0);
                position.setText(formatTime(0));
                duration.setText(formatTime(0));
                show(centerStart, length);
                break;
            case NiceVideoPlayer.STATE_PREPARING:
                show(loading);
                break;
            case NiceVideoPlayer.STATE_PREPARED:
                // PREPARED only starts the tick and leaves visible whatever PREPARING showed.
                startProgress();
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                show(top, bottom);
                restartPause.setImageResource(R.drawable.ic_player_pause);
                // startProgress drops any pending tick first, so repeated PLAYING states still
                // leave a single tick running.
                startProgress();
                // Returning to PLAYING from buffering is not reported as a new onPlay. PAUSED
                // followed by PLAYING reports it; BUFFERING_PLAYING followed by PLAYING does not.
                if (listener != null && previous != NiceVideoPlayer.STATE_BUFFERING_PLAYING) {
                    listener.onPlay();
                }
                break;
            case NiceVideoPlayer.STATE_PAUSED:
                show(top, bottom);
                restartPause.setImageResource(R.drawable.ic_player_start);
                if (listener != null) {
                    listener.onPause();
                }
                break;
            case NiceVideoPlayer.STATE_BUFFERING_PLAYING:
                // Buffering keeps both bars and adds the loading indicator. The icon follows
                // whether playback will continue or stay paused.
                show(top, bottom, loading);
                restartPause.setImageResource(R.drawable.ic_player_pause);
                break;
            case NiceVideoPlayer.STATE_BUFFERING_PAUSED:
                show(top, bottom, loading);
                restartPause.setImageResource(R.drawable.ic_player_start);
                break;
            case NiceVideoPlayer.STATE_ERROR:
                handler.removeCallbacks(progressTick);
                show(top, error);
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                // COMPLETED stops the tick, then runs one last update so the bar shows the final
                // position.
                handler.removeCallbacks(progressTick);
                updateProgress();
                show(top, completed);
                if (listener != null) {
                    listener.onComplete();
                }
                break;
            default:
                break;
        }
    }

    /** Shows the given parts of the controls and hides the others. */
    private void show(View... visible) {
        // Every part that can be hidden is listed here, and a part left out would keep its
        // visibility across states. The requested parts end up visible because they are set after
        // all parts are hidden.
        View[] parts = {length, centerStart, top, bottom, loading, error, completed};
        for (View part : parts) {
            part.setVisibility(View.GONE);
        }
        for (View part : visible) {
            part.setVisibility(View.VISIBLE);
        }
    }

    private void startProgress() {
        // Removing before posting keeps at most one tick queued. The first update runs on the next
        // loop pass, not a second later.
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    private void updateProgress() {
        if (player == null) {
            return;
        }
        long pos = player.getCurrentPosition();
        long total = player.getDuration();
        position.setText(formatTime(pos));
        duration.setText(formatTime(total));
        // Gives a percentage for the 0..100 bar: 30000 of 120000 ms gives 25. The product is
        // computed in long, and a zero or negative duration gives 0 instead of dividing by zero.
        seek.setProgress(total > 0 ? (int) (100 * pos / total) : 0);
        seek.setSecondaryProgress(player.getBufferPercentage());
    }

    @Override
    public void onClick(View v) {
        if (player == null) {
            return;
        }
        int id = v.getId();
        // The center button starts playback only from idle.
        if (v == centerStart) {
            if (player.isIdle()) {
                player.start();
            }
        } else if (v == restartPause) {
            // Pauses from either playing state and resumes with restart from either paused state;
            // every other state ignores the tap.
            if (player.isPlaying() || player.isBufferingPlaying()) {
                player.pause();
            } else if (player.isPaused() || player.isBufferingPaused()) {
                player.restart();
            }
        } else if (id == R.id.retry || id == R.id.replay) {
            // Retry and replay both go through restart.
            player.restart();
        } else if (v == fullScreenButton) {
            // The icon and the listener calls follow the new value. On every tap onSwitchScreen
            // comes first, then onFullScreen or onExitFullScreen.
            fullScreen = !fullScreen;
            fullScreenButton.setImageResource(fullScreen ? R.drawable.ic_player_shrink : R.drawable.ic_player_enlarge);
            if (listener != null) {
                listener.onSwitchScreen();
                if (fullScreen) {
                    listener.onFullScreen();
                } else {
                    listener.onExitFullScreen();
                }
            }
        } else if (v == this && !player.isIdle() && lastState != NiceVideoPlayer.STATE_ERROR
                && lastState != NiceVideoPlayer.STATE_COMPLETED) {
            // a tap on the picture shows or hides the bars
            int bars = bottom.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            // The new visibility is decided by the bottom bar alone and applied to both bars, so
            // two bars that differ are brought back in step.
            top.setVisibility(bars);
            bottom.setVisibility(bars);
        }
    }

    /**
     * Dragging does not seek; the seek happens only when the finger lifts, in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player == null) {
            return;
        }
        if (player.isPaused() || player.isBufferingPaused()) {
            player.restart();
        }
        // Seeks to the same fraction of the duration: progress 40 on a 300000 ms clip seeks to
        // 120000 ms. A paused player is restarted first, so seeking also resumes playback.
        player.seekTo(player.getDuration() * seekBar.getProgress() / 100);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the tick once the view leaves the window, so the handler no longer posts updates
        // for it.
        handler.removeCallbacks(progressTick);
    }

    private static String formatTime(long ms) {
        // Negative times count as zero, and milliseconds are truncated. For example, 3725000 ms is
        // 1 h 2 min 5 s and prints 01:02:05, while 65000 ms prints 01:05 with no hour field.
        long seconds = Math.max(0, ms) / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
