/*
 * Lets one Android MediaController bar drive several MediaPlayerControl instances. The constructor
 * gives the bar a GroupControl. Its commands (start, pause, seekTo) fan out over the player list,
 * while its queries read only the first player added. Players are added afterwards with
 * addMediaPlayer. Until one is added, every query returns 0 or false and every command does
 * nothing.
 */
package com.raldatro.lib_video.ijk;

import android.content.Context;
import android.widget.MediaController;

import java.util.ArrayList;
import java.util.List;

/**
 * Android's MediaController bar for one or more players at once: play/pause and seeking act on
 * every player added with addMediaPlayer; the position, duration and state shown are the first
 * player's.
 */
public class AndroidMediaController extends MediaController implements IMediaController {
    /**
     * The order of addition matters, because index 0 supplies everything the bar displays.
     */
    private final List<MediaPlayerControl> players = new ArrayList<>();

    public AndroidMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
        setMediaPlayer(new GroupControl());
    }

    public void addMediaPlayer(MediaPlayerControl player) {
        // A player already in the list is not added again, so each command reaches it once. The
        // check uses equals.
        if (!players.contains(player)) {
            players.add(player);
        }
    }

    private final class GroupControl implements MediaPlayerControl {
        /**
         * Returns null when the list is empty; every query checks for that and falls back to 0 or
         * false.
         */
        private MediaPlayerControl first() {
            return players.isEmpty() ? null : players.get(0);
        }

        @Override
        public void start() {
            for (MediaPlayerControl p : players) {
                p.start();
            }
        }

        @Override
        public void pause() {
            for (MediaPlayerControl p : players) {
                p.pause();
            }
        }

        @Override
        public int getDuration() {
            return first() != null ? first().getDuration() : 0;
        }

        @Override
        public int getCurrentPosition() {
            return first() != null ? first().getCurrentPosition() : 0;
        }

        @Override
        public void seekTo(int pos) {
            // Each player is sent the same absolute position, which the bar takes from the first
            // player's timeline.
            for (MediaPlayerControl p : players) {
                p.seekTo(pos);
            }
        }

        @Override
        public boolean isPlaying() {
            return first() != null && first().isPlaying();
        }

        @Override
        public int getBufferPercentage() {
            return first() != null ? first().getBufferPercentage() : 0;
        }

        @Override
        public boolean canPause() {
            return first() != null && first().canPause();
        }

        @Override
        public boolean canSeekBackward() {
            return first() != null && first().canSeekBackward();
        }

        @Override
        public boolean canSeekForward() {
            return first() != null && first().canSeekForward();
        }

        @Override
        public int getAudioSessionId() {
            return first() != null ? first().getAudioSessionId() : 0;
        }
    }
}
