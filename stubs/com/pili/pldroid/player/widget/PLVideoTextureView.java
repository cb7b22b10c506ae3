/*
 * Stand-in for PLDroidPlayer's video view (com.pili.pldroid.player.widget.PLVideoTextureView), written from this
 * app's calls. PLDroidPlayer is not served by any registry, and no video can be played here: this is a plain, empty
 * FrameLayout that does not open, decode or draw the file or URL it is given.
 *
 * What it does:
 * - setVideoPath keeps the path, shows the cover view and the buffering indicator, and then (posted to the UI
 *   thread, as the real player prepares asynchronously) calls the prepared listener and hides the indicator.
 *   The app starts playback from that callback.
 * - start/pause/seekTo/stopPlayback keep the play state and position; the position does not advance.
 *   The first start after a path is set hides the cover view and reports MEDIA_INFO_VIDEO_RENDERING_START (3)
 *   to the info listener, which the app waits for to go on with a training step.
 * - setLooping and setDisplayAspectRatio only keep their values.
 * It reports no errors, no completion and no duration (it has no video to measure).
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;

public class PLVideoTextureView extends FrameLayout {
    private String videoPath;
    private boolean prepared;
    private boolean playing;
    private boolean renderingStarted;
    private boolean looping;
    private int displayAspectRatio;
    private long position;
    private long prepareStartTime;
    private View coverView;
    private View bufferingIndicator;
    private PLOnPreparedListener onPreparedListener;
    private PLOnInfoListener onInfoListener;

    private final Runnable prepareDone = new Runnable() {
        @Override
        public void run() {
            prepared = true;
            if (bufferingIndicator != null) bufferingIndicator.setVisibility(GONE);
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared((int) (SystemClock.uptimeMillis() - prepareStartTime));
            }
        }
    };

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoPath(String path) {
        removeCallbacks(prepareDone);
        videoPath = path;
        prepared = false;
        playing = false;
        renderingStarted = false;
        position = 0;
        prepareStartTime = SystemClock.uptimeMillis();
        if (coverView != null) coverView.setVisibility(VISIBLE);
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(VISIBLE);
        post(prepareDone);
    }

    public void start() {
        if (videoPath == null) return;
        playing = true;
        if (prepared && !renderingStarted) {
            renderingStarted = true;
            if (coverView != null) coverView.setVisibility(GONE);
            if (onInfoListener != null) {
                onInfoListener.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }
    }

    public void pause() {
        playing = false;
    }

    public void seekTo(long msec) {
        position = msec;
    }

    public void stopPlayback() {
        removeCallbacks(prepareDone);
        videoPath = null;
        prepared = false;
        playing = false;
        renderingStarted = false;
        position = 0;
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(GONE);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setDisplayAspectRatio(int ratio) {
        displayAspectRatio = ratio;
    }

    public void setCoverView(View view) {
        coverView = view;
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfoListener = listener;
    }
}
