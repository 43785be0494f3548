// Stand-in for the YouTube Android Player API (com.google.android.youtube.player): called members only;
// a plain player that keeps the cued video, its style and whether it plays; it shows and streams nothing.
package com.google.android.youtube.player;

/**
 * The player handed out by YouTubePlayerView.initialize. It keeps the video id it was last given,
 * its style and whether it plays, and tells the listeners as a real player would; time does not
 * pass, so the duration and current time are 0.
 */
public final class PlainYouTubePlayer implements YouTubePlayer {

    private String videoId;
    private boolean loaded;
    private boolean playing;
    private boolean started;
    private PlayerStyle playerStyle = PlayerStyle.DEFAULT;
    private PlayerStateChangeListener stateListener;
    private PlaybackEventListener playbackListener;

    PlainYouTubePlayer() {
    }

    /** Readies the video without playing it. */
    @Override
    public void cueVideo(String videoId) {
        prepare(videoId);
    }

    /** Readies the video and plays it. */
    @Override
    public void loadVideo(String videoId) {
        if (prepare(videoId)) {
            play();
        }
    }

    @Override
    public void play() {
        if (!loaded || playing) {
            return;
        }
        playing = true;
        if (!started) {
            started = true;
            if (stateListener != null) {
                stateListener.onVideoStarted();
            }
        }
        if (playbackListener != null) {
            playbackListener.onPlaying();
        }
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
        if (style == null) {
            throw new NullPointerException("style");
        }
        this.playerStyle = style;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        this.playbackListener = listener;
    }

    @Override
    public int getDurationMillis() {
        return 0;
    }

    @Override
    public int getCurrentTimeMillis() {
        return 0;
    }

    /** The video last cued or loaded, null before any. */
    public String getVideoId() {
        return videoId;
    }

    public PlayerStyle getPlayerStyle() {
        return playerStyle;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Switches to a new video (stopping the old one); false, with onError, when there is no id. */
    private boolean prepare(String id) {
        if (playing && playbackListener != null) {
            playbackListener.onStopped();
        }
        playing = false;
        started = false;
        if (id == null || id.length() == 0) {
            videoId = null;
            loaded = false;
            if (stateListener != null) {
                stateListener.onError(ErrorReason.NOT_PLAYABLE);
            }
            return false;
        }
        videoId = id;
        loaded = false;
        if (stateListener != null) {
            stateListener.onLoading();
        }
        loaded = true;
        if (stateListener != null) {
            stateListener.onLoaded(id);
        }
        return true;
    }
}
