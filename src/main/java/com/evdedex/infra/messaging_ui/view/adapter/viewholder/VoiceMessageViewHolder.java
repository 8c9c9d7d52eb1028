/*
 * Shows a voice message row with a play/pause button, a progress bar animated by a ValueAnimator
 * alongside the shared AudioPlayer, a duration label, and a download or upload status. An
 * anonymous DownloadableFileViewProcessor supplies the status hooks, which switch between the
 * status icon and the play button. bindVoice and applyBundle store the file fields and wire either
 * playback (when a local file exists) or a download click. A play click checks the playing flag:
 * playVoiceMessage registers this holder as a playback listener, stops other playback and starts
 * this file. The started callback builds the progress animator, and completion or onComplete
 * unregisters the holder and resets the button and bar. setCurrentPlaying reattaches a row to
 * playback already under way, and recycle unregisters and cancels the animator for a row that was
 * playing.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.controller.CompletionListener;
import com.evdedex.infra.database.tables.FilesTable;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.messaging_ui.DrawableIds;
import com.evdedex.infra.messaging_ui.IdRes;
import com.evdedex.infra.messaging_ui.StringIds;
import com.evdedex.infra.model.ItemModel;
import com.evdedex.infra.ui.UiStringIds;
import com.evdedex.infra.utils.AppContextProvider;
import com.evdedex.infra.utils.AudioPlayer;
import com.evdedex.infra.utils.TimeFormatUtils;
import com.evdedex.lp_structured_content.ui.customlayout.CustomTextView;
import com.evdedex.messaging.background.filesharing.FileType;
import com.evdedex.messaging.model.FullMessageRow;
import com.evdedex.messaging.model.MessagingChatMessage;
import com.evdedex.messaging.MessagingManager;

public class VoiceMessageViewHolder extends MessageStatusViewHolder implements CompletionListener {

    private static final String TAG = "AmsConsumerVoiceViewHolder";

    /**
     * Taken from the messaging core, so one player is shared by every voice row.
     */
    public AudioPlayer audioPlayer;

    /**
     * Created in the constructor with hooks that read this holder's fields at call time.
     */
    public DownloadableFileViewProcessor fileProcessor;

    public String messageId;
    public String fileUrl;
    /**
     * Duration and row id stay -1 until bindVoice or a bundle supplies them.
     */
    public long duration = -1;
    public long fileRowId = -1;
    public String fileType;
    /**
     * Exists only after playback starts through playVoiceMessage or setCurrentPlaying; each start
     * replaces it with a new animator.
     */
    public ValueAnimator progressAnimator;

    /**
     * While false, applyBundle reloads the duration and play listener whenever a local URL is
     * present; recycle sets it back to false.
     */
    public boolean localFileLoaded = false;
    /**
     * Decides whether a button tap stops or starts playback; updatePlayState and recycle keep it
     * current.
     */
    public boolean playing = false;

    public ImageView playPauseButton;
    public ProgressBar progressBar;
    public CustomTextView durationText;
    public ImageView downloadButton;

    public VoiceMessageViewHolder(View itemView, MessagingChatMessage.MessageType type, String messageId) {
        super(itemView, type);
        playPauseButton = itemView.findViewById(IdRes.voicePlayButton);
        progressBar = itemView.findViewById(IdRes.voiceProgressBar);
        durationText = itemView.findViewById(IdRes.voiceDurationText);
        downloadButton = itemView.findViewById(IdRes.fileStatusImage);
        this.messageId = messageId;
        audioPlayer = MessagingManager.getInstance().getCore().getAudioPlayer();
        // Download, progress and completion all toggle between the status image and the play
        // button, because both sit in the same place on the row.
        fileProcessor = new DownloadableFileViewProcessor(itemView, type) {

            @Override
            public void onNotStarted() {
                clearStatusAnimation();
                statusView.setVisibility(View.VISIBLE);
                playPauseButton.setVisibility(View.INVISIBLE);
                statusView.setImageResource(DrawableIds.voiceDownloadIcon);
                // Qualified with the outer class because the processor has its own fileType field,
                // which would otherwise be used.
                setDownloadClickListener(fileUrl, duration, fileRowId, VoiceMessageViewHolder.this.fileType);
            }

            @Override
            public void onInProgress() {
                statusView.setVisibility(View.VISIBLE);
                playPauseButton.setVisibility(View.INVISIBLE);
                startProgressAnimation();
            }

            @Override
            public void onCompleted() {
                clearStatusAnimation();
                statusView.setVisibility(View.INVISIBLE);
                playPauseButton.setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * downloadButton is the same file status image the processor shows, so tapping the status icon
     * starts the download.
     */
    public final void setDownloadClickListener(final String localUrl, final long duration, final long rowId, final String fileType) {
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadVoiceFile(localUrl, rowId, duration, fileType, v);
            }
        });
    }

    private void downloadVoiceFile(String localUrl, long rowId, long duration, String fileType, View view) {

        // Without a ready socket for this message, the download is not requested and the icon
        // plays the failed animation instead.
        if (!MessagingManager.getInstance().getCore().connectionController.isSocketReady(messageId)) {
            Logger.INSTANCE.debug(TAG, "onClick: Socket not ready, play fail animation");
            fileProcessor.startFailedAnimation();
            return;
        }
        Logger.INSTANCE.debug(TAG, "onClick: Download voice file " + localUrl);

        // messageId fills both id arguments of the core download call.
        MessagingManager.getInstance().getCore().downloadFile(FileType.VOICE, messageId, messageId, localUrl, rowId, duration, fileType);
    }

    /**
     * Rebinds a row to playback already running; for example, 12000 ms played of 30000 animates
     * the bar from 12000 to 30000 over 18000 ms, picking up at 40%.
     */
    public void setCurrentPlaying(String localUrl, int playedMs, int durationMs) {
        Logger.INSTANCE.debug(TAG, "setCurrentPlaying: binding currently playing file. FilePath = " + localUrl + ", Location = " + playedMs + ", Duration = " + durationMs);

        updatePlayState(true);

        // Registering lets the player reach onComplete for this row, for example when another file
        // starts.
        audioPlayer.getPlaybackListeners().add(this);

        Logger.INSTANCE.debug(TAG, "setCurrentPlaying: current location: " + audioPlayer.getCurrentPosition());
        progressAnimator = ValueAnimator.ofInt(playedMs,durationMs);
        progressAnimator.setDuration(durationMs - playedMs);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressBar.setMax(durationMs);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateProgress(animation);
            }
        });
        progressAnimator.start();

        // Reattaches a completion callback for this URL so the row resets when the running
        // playback ends.
        audioPlayer.attachPlaybackCallback(localUrl, new AudioPlayer.PlaybackCallback() {
            @Override
            public void onPlaybackCompleted(boolean isStopped, String lastPlayedLocalUrl) {
                Logger.INSTANCE.debug(TAG, "onPlaybackCompleted: audio playback reached end of file");
                audioPlayer.getPlaybackListeners().remove(VoiceMessageViewHolder.this);
                updatePlayState(false);
            }

            @Override
            public void onPlaybackStarted(String localUrl, int duration) {
                // ignored
            }
        });
    }

    private void updateProgress(ValueAnimator animator) {
        // The animator was built with ofInt, so its animated value is an Integer.
        progressBar.setProgress((int) animator.getAnimatedValue());
    }

    /**
     * A non-empty local URL means the file is on the device, so playback is wired and the download
     * mapping is used. Otherwise the download click is wired and the upload mapping is used.
     */
    public void bindVoice(final String localUrl, FilesTable.LoadStatus loadStatus, FullMessageRow fullMessage) {
        // Hide the duration until it is loaded
        durationText.setVisibility(View.INVISIBLE);

        // The file fields are stored before the status is applied, because the processor's
        // onNotStarted reads them to wire the download click.
        this.fileUrl = fullMessage.getFileMessage().getFileUrl();
        this.duration = fullMessage.getFileMessage().getDuration();
        this.fileRowId = fullMessage.getFileMessage().getFileRowId();
        this.fileType = fullMessage.getFileMessage().getFileType();

        if (!TextUtils.isEmpty(localUrl)) {
            Logger.INSTANCE.debug(TAG, downloadButton.hashCode() + " fullImagePath available loadStatus = " + loadStatus);
            // Always shows the play icon on bind; updatePlayState switches it to pause once
            // playback starts.
            playPauseButton.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), DrawableIds.playIcon));
            loadDuration(localUrl);
            setPlayClickListener(localUrl);
            fileProcessor.applyDownloadStatus(loadStatus);
        } else {
            Logger.INSTANCE.debug(TAG, downloadButton.hashCode() + " previewUri available loadStatus = " + loadStatus);
            setDownloadClickListener(this.fileUrl, duration, fileRowId, this.fileType);
            fileProcessor.applyUploadStatus(loadStatus);
        }
    }

    public final void setPlayClickListener(final String localUrl) {
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayPauseClicked(localUrl, v);
            }
        });
    }

    private void onPlayPauseClicked(String localUrl, View v) {
        if (playing) {
            Logger.INSTANCE.debug(TAG, "Play/pause button clicked. Stop playing");
            // Tapping while playing uses the same stop path as the player's CompletionListener
            // call.
            onComplete();
        } else {
            Logger.INSTANCE.debug(TAG, "Play/pause button clicked. Start playing file: " + localUrl);
            playVoiceMessage(localUrl);
        }
    }

    public final void loadDuration(String localUrl) {

        // The duration is read asynchronously and the label is filled in from the callback.
        AudioPlayer.getDuration(localUrl, new TaskCallback<Integer, Exception>() {
            @Override
            public void onSuccess(Integer milliSeconds) {
                Logger.INSTANCE.debug(TAG, "onSuccess: set the duration string from milliseconds: " + milliSeconds);
                durationText.setVisibility(View.VISIBLE);
                // The milliseconds are formatted by the shared time formatter before display.
                durationText.setText(TimeFormatUtils.formatDuration(milliSeconds));
            }

            @Override
            public void onError(Exception e) {
                Logger.INSTANCE.warn(TAG, "onError: error getting the voice file duration. Set 00:00", e);
                // On failure, the label shows zero time.
                durationText.setText("00:00");
            }
        });
    }

    public final void updatePlayState(boolean playing) {
        // The flag is updated first so a tap arriving during the icon change sees the new state.
        this.playing = playing;

        Drawable drawable;
        if (playing) {
            drawable = ContextCompat.getDrawable(itemView.getContext(), DrawableIds.pauseIcon);
            playPauseButton.setContentDescription(AppContextProvider.getAppContext().getString(UiStringIds.pauseDescription));
        } else {
            drawable = ContextCompat.getDrawable(itemView.getContext(), DrawableIds.playIcon);
            playPauseButton.setContentDescription(AppContextProvider.getAppContext().getString(UiStringIds.playDescription));

            // Stopping also rewinds the bar to 0, so a later play starts from the beginning
            // visually.
            progressAnimator.cancel();
            progressBar.setProgress(0);
        }
        playPauseButton.setImageDrawable(drawable);
    }

    public void playVoiceMessage(final String localUrl) {
        Logger.INSTANCE.debug(TAG, "playVoiceMessage: play audio file: " + localUrl);

        // Registers this row, stops whatever is playing, then plays, so only one file sounds at a
        // time. The URL fills both of the player's first two arguments.
        audioPlayer.getPlaybackListeners().add(this);
        audioPlayer.stop();
        audioPlayer.play(localUrl, localUrl, new AudioPlayer.PlaybackCallback() {
            @Override
            public void onPlaybackCompleted(boolean isStopped, String lastPlayedLocalUrl) {
                Logger.INSTANCE.debug(TAG, "onPlaybackCompleted: audio playback reached end of file");
                audioPlayer.getPlaybackListeners().remove(VoiceMessageViewHolder.this);
                updatePlayState(false);
            }

            @Override
            public void onPlaybackStarted(String localUrl, int duration) {
                // Init animators and start animating
                updatePlayState(true);

                // The bar runs in step with the audio, for example a 30000 ms file animates 0 to
                // 30000 over 30000 ms linearly.
                progressAnimator = ValueAnimator.ofInt(0, duration);
                progressAnimator.setDuration(duration);
                progressAnimator.setInterpolator(new LinearInterpolator());
                progressBar.setMax(duration);
                progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        updateProgress(animation);
                    }
                });
                progressAnimator.start();
            }
        });
    }

    @Override // CompletionListener - stops the audio playback
    public void onComplete() {
        Logger.INSTANCE.debug(TAG, "stopPlaying: stop playing audio file");
        audioPlayer.getPlaybackListeners().remove(VoiceMessageViewHolder.this);
        audioPlayer.stop();
        updatePlayState(false);
    }

    @Override
    public void updateContentDescription() {
        Context context = getContext();
        if (context != null) {
            String who_says = context.getResources().getString(StringIds.whoSays);
            String owner = context.getResources().getString(StringIds.owner);
            String voice_message = context.getResources().getString(StringIds.voiceMessage);
            String content = voice_message + " " + owner;
            // The bubble view gets a short label, while the whole row is described by speaker,
            // owner and timestamp.
            messageView.setContentDescription(content);
            String contentText = who_says + ", " + owner + ": " + timestampText;
            setItemContentDescription(contentText);
        }
    }

    @Override
    public int resendMessage(ItemModel itemModel, MessagingChatMessage.MessageType messageType) {
        // The message text is masked by the logger before it is written.
        Logger.INSTANCE.debug("AmsConsumerVoiceViewHolder", "resend: resending message: " + com.evdedex.infra.log.Logger.INSTANCE.mask(itemModel.getText()));

        // Resending uses the file row id stored by the last bindVoice or bundle.
        return MessagingManager.getInstance().getCore().resendFileMessage(itemModel.getEventId(), itemModel.getConversationId(), fileRowId, messageType, false);
    }

    @Override
    public void applyBundle(Bundle bindBundle, ItemModel itemModel) {
        super.applyBundle(bindBundle, itemModel);
        // The processor binds first and updates the status views. The holder then copies the row
        // id, keeping its current value when the key is absent.
        fileProcessor.bindBundle(bindBundle);
        fileRowId = bindBundle.getLong("EXTRA_FILE_ROW_ID", fileRowId);

        String localUrl = bindBundle.getString("EXTRA_LOCAL_URL", null);
        // Play wiring and duration loading here cover bundle updates that reveal a newly available
        // local file.
        if (!localFileLoaded && !TextUtils.isEmpty(localUrl)) {
            loadDuration(localUrl);
            setPlayClickListener(localUrl);
        }

        // Rebuilt on every bundle because the timestamp text may have changed.
        updateContentDescription();
    }

    @Override
    public void recycle() {
        super.recycle();
        Logger.INSTANCE.debug(TAG, "recycle: recycling AmsConsumerVoiceViewHolder");
        // Only a playing row has an animator to cancel and a listener registration to remove.
        if (playing) {
            // Cancel animation and remove progress listener
            progressAnimator.cancel();
            progressBar.setProgress(0);
            audioPlayer.getPlaybackListeners().remove(this);
        }
        // Leaves the holder unbound so the next bind starts from a stopped state.
        localFileLoaded = false;
        playing = false;
    }
}
