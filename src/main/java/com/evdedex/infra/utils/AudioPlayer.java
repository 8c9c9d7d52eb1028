package com.evdedex.infra.utils;

import android.media.MediaPlayer;

import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.controller.CompletionListener;
import com.evdedex.infra.log.Logger;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Plays one audio file at a time over {@link MediaPlayer}. The one who started the playback hears,
 * through its callback, when it starts and when it ends or is stopped; the views that show a
 * playback keep themselves in {@link #getPlaybackListeners()}.
 */
public class AudioPlayer {

    private static final String TAG = "AudioPlayer";

    /** Hears when a playback starts (its length in ms) and when it ends (isStopped: stopped before its end). */
    public interface PlaybackCallback {
        void onPlaybackCompleted(boolean isStopped, String lastPlayedLocalUrl);

        void onPlaybackStarted(String localUrl, int duration);
    }

    private final Set<CompletionListener> playbackListeners = new HashSet<>();
    private MediaPlayer player;
    private String playingId;
    private PlaybackCallback callback;
    private boolean started;

    public Set<CompletionListener> getPlaybackListeners() {
        return playbackListeners;
    }

    /**
     * Plays the file at localUrl, known as playingId, after stopping what plays now. The callback hears
     * once the file has started, and when it ends; a file that can't be played is logged and never starts.
     */
    public void play(String playingId, String localUrl, PlaybackCallback callback) {
        // Stopping first means the previous callback hears that it was stopped, and its
        // MediaPlayer is released before player is replaced.
        stop();
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        this.playingId = playingId;
        this.callback = callback;
        // Stays false until preparation ends. Until then getCurrentPosition gives 0 and finish
        // reports nothing.
        started = false;
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            started = true;
            // Reads the field, not the parameter, so a callback given by attachPlaybackCallback
            // during preparation still hears the start.
            this.callback.onPlaybackStarted(localUrl, mp.getDuration());
        });
        mediaPlayer.setOnCompletionListener(mp -> finish(false));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Logger.INSTANCE.warn(TAG, "play: error " + what + " playing " + localUrl);
            finish(true);
            // True marks the error as handled, so MediaPlayer does not also call the completion
            // listener and finish twice.
            return true;
        });
        try {
            mediaPlayer.setDataSource(localUrl);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Logger.INSTANCE.warn(TAG, "play: can't play " + localUrl, e);
            // The file never started, so finish only releases the player and the callback hears
            // nothing.
            finish(true);
        }
    }

    /** Gives the playback of playingId, if it is the one playing, to this callback. */
    public void attachPlaybackCallback(String playingId, PlaybackCallback callback) {
        // A null id, or one that is no longer playing, leaves the current callback in place.
        if (player != null && playingId != null && playingId.equals(this.playingId)) {
            this.callback = callback;
        }
    }

    /** Stops what plays now; its callback hears that it was stopped. */
    public void stop() {
        if (player != null) {
            finish(true);
        }
    }

    /** Where the playback stands, in ms; 0 when nothing plays. */
    public int getCurrentPosition() {
        return player != null && started ? player.getCurrentPosition() : 0;
    }

    private void finish(boolean stopped) {
        // State is cleared before release and the callback. A callback that calls play() or stop()
        // then sees no player, and stop() cannot finish the same playback twice.
        MediaPlayer mediaPlayer = player;
        PlaybackCallback playbackCallback = callback;
        String lastPlayed = playingId;
        boolean wasStarted = started;
        player = null;
        callback = null;
        playingId = null;
        started = false;
        // Needs a held player: stop() checks for one, and the listeners belong to the player still
        // held.
        mediaPlayer.release();
        // Only a playback that started is reported as ended.
        if (wasStarted && playbackCallback != null) {
            playbackCallback.onPlaybackCompleted(stopped, lastPlayed);
        }
    }

    /** Reads the length in ms of the audio file at localUrl; the callback hears on the main thread. */
    public static void getDuration(String localUrl, TaskCallback<Integer, Exception> callback) {
        // Each call makes its own player and releases it on every path, so it does not touch the
        // playing one.
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            int duration = mp.getDuration();
            mp.release();
            callback.onSuccess(duration);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            mp.release();
            callback.onError(new IOException("can't read " + localUrl + ": error " + what));
            return true;
        });
        try {
            mediaPlayer.setDataSource(localUrl);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // No listener fires after this failure, so it is released here.
            mediaPlayer.release();
            callback.onError(e);
        }
    }
}
