/*
 * Stand-in for com.yc.video.player.VideoPlayer (YCVideoPlayer); not the real library. It keeps
 * the address and the play state, opens the address when it starts and moves the position on with
 * the clock while playing; it decodes and draws no video.
 */
package com.yc.video.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.yc.video.bridge.ControlWrapper;
import com.yc.video.controller.BaseVideoController;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * The player view. Play states go to the controller (and its components) and to the listener.
 */
public class VideoPlayer extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int MODE_NORMAL = 1001;
    public static final int MODE_FULL_SCREEN = 1002;

    private static final long TICK_MS = 1000;
    private static final int TIMEOUT_MS = 10000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = this::tick;
    private BaseVideoController mController;
    private OnVideoStateListener mListener;
    private String mUrl;
    private int mPlayState = STATE_IDLE;
    private int mPlayerState = MODE_NORMAL;
    /**
     * Position and duration in ms; a duration of 0 is unknown and never completes.
     */
    private long mPosition;
    private long mDuration;
    private long mLastTick;
    /**
     * Replaced on every start and cleared on release, so an open that ends late is dropped.
     */
    private Object mSession;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setController(BaseVideoController controller) {
        mController = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.setMediaPlayer(new ControlWrapper(this));
        controller.setPlayerState(mPlayerState);
    }

    public void setOnStateChangeListener(OnVideoStateListener listener) {
        mListener = listener;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Goes on from a pause; otherwise opens the address on a background thread and plays from the
     * saved position, or reports STATE_ERROR when it can't be opened. Without an address it does
     * nothing.
     */
    public void start() {
        if (mPlayState == STATE_PAUSED) {
            play();
            return;
        }
        if (TextUtils.isEmpty(mUrl) || (mPlayState != STATE_IDLE && mPlayState != STATE_ERROR
                && mPlayState != STATE_COMPLETED)) {
            return;
        }
        mPosition = progressManager().getSavedProgress(mUrl);
        final Object session = new Object();
        final String url = mUrl;
        mSession = session;
        setPlayState(STATE_PREPARING);
        new Thread(() -> {
            long duration;
            try {
                duration = open(url);
            } catch (Exception e) {
                duration = -1;
            }
            final long result = duration;
            mHandler.post(() -> {
                if (session != mSession) {
                    return;
                }
                if (result < 0) {
                    mSession = null;
                    setPlayState(STATE_ERROR);
                } else {
                    mDuration = result;
                    setPlayState(STATE_PREPARED);
                    play();
                }
            });
        }).start();
    }

    public void pause() {
        if (mPlayState == STATE_PLAYING) {
            stopClock();
            progressManager().saveProgress(mUrl, mPosition);
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mPlayState == STATE_PAUSED) {
            play();
        }
    }

    /**
     * Saves the position of a playing or paused source and goes back to STATE_IDLE.
     */
    public void release() {
        if (mPlayState == STATE_IDLE) {
            return;
        }
        if (mPlayState == STATE_PLAYING) {
            stopClock();
        }
        if (mPlayState == STATE_PLAYING || mPlayState == STATE_PAUSED) {
            progressManager().saveProgress(mUrl, mPosition);
        }
        mSession = null;
        mPosition = 0;
        mDuration = 0;
        setPlayState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return mPlayState == STATE_PLAYING;
    }

    public boolean isFullScreen() {
        return mPlayerState == MODE_FULL_SCREEN;
    }

    /**
     * Only the mode changes: the stand-in has no picture to enlarge.
     */
    public void startFullScreen() {
        setPlayerState(MODE_FULL_SCREEN);
    }

    public void stopFullScreen() {
        setPlayerState(MODE_NORMAL);
    }

    /**
     * Leaves full screen and returns true; returns false in the normal mode.
     */
    public boolean onBackPressed() {
        if (isFullScreen()) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    /**
     * Opens the address and returns the duration in ms that an HLS playlist's #EXTINF lines add
     * up to, or 0 for any other content.
     */
    private static long open(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
            String line = reader.readLine();
            if (line == null || !line.startsWith("#EXTM3U")) {
                return 0;
            }
            double seconds = 0;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
                }
            }
            return (long) (seconds * 1000);
        }
    }

    private void play() {
        mLastTick = SystemClock.uptimeMillis();
        setPlayState(STATE_PLAYING);
        mHandler.post(mTick);
    }

    /**
     * Moves the position on by the time since the last tick and hands it to the controller; at
     * the end of a known duration the source completes and its saved position goes back to 0.
     */
    private void tick() {
        advance();
        if (mDuration > 0 && mPosition >= mDuration) {
            mPosition = mDuration;
            progressManager().saveProgress(mUrl, 0);
            setPlayState(STATE_COMPLETED);
            return;
        }
        if (mController != null) {
            mController.setProgress((int) mDuration, (int) mPosition);
        }
        mHandler.postDelayed(mTick, TICK_MS);
    }

    private void advance() {
        long now = SystemClock.uptimeMillis();
        mPosition += now - mLastTick;
        mLastTick = now;
    }

    private void stopClock() {
        mHandler.removeCallbacks(mTick);
        advance();
    }

    private ProgressManager progressManager() {
        return VideoViewManager.getConfig().mProgressManager;
    }

    private void setPlayState(int playState) {
        mPlayState = playState;
        if (VideoViewManager.getConfig().mIsEnableLog) {
            Log.d("VideoPlayer", "play state " + playState + " at " + mPosition + " ms, " + mUrl);
        }
        if (mController != null) {
            mController.setPlayState(playState);
        }
        if (mListener != null) {
            mListener.onPlayStateChanged(playState);
        }
    }

    private void setPlayerState(int playerState) {
        mPlayerState = playerState;
        if (mController != null) {
            mController.setPlayerState(playerState);
        }
        if (mListener != null) {
            mListener.onPlayerStateChanged(playerState);
        }
    }
}
