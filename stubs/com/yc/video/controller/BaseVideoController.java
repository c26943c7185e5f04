/*
 * Stand-in for com.yc.video.controller.BaseVideoController (YCVideoPlayer); not the real library.
 */
package com.yc.video.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yc.video.bridge.ControlWrapper;
import com.yc.video.ui.view.InterControlView;

import java.util.ArrayList;
import java.util.List;

/**
 * The view a VideoPlayer shows over its picture. It holds control components and hands them the
 * player's state and progress; subclasses hear the same through the onXxxChanged hooks.
 */
public abstract class BaseVideoController extends FrameLayout {
    private final List<InterControlView> mControlComponents = new ArrayList<>();
    /**
     * Null until the controller is given to a player.
     */
    protected ControlWrapper mControlWrapper;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called by VideoPlayer.setController.
     */
    public void setMediaPlayer(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
        for (InterControlView component : mControlComponents) {
            component.attach(controlWrapper);
        }
    }

    /**
     * Each component's view goes below the views already added.
     */
    public void addControlComponent(InterControlView... components) {
        for (InterControlView component : components) {
            mControlComponents.add(component);
            if (mControlWrapper != null) {
                component.attach(mControlWrapper);
            }
            addView(component.getView(), 0);
        }
    }

    public void setPlayState(int playState) {
        for (InterControlView component : mControlComponents) {
            component.onPlayStateChanged(playState);
        }
        onPlayStateChanged(playState);
    }

    public void setPlayerState(int playerState) {
        for (InterControlView component : mControlComponents) {
            component.onPlayerStateChanged(playerState);
        }
        onPlayerStateChanged(playerState);
    }

    public void setProgress(int duration, int position) {
        for (InterControlView component : mControlComponents) {
            component.setProgress(duration, position);
        }
    }

    protected void onPlayStateChanged(int playState) {
    }

    protected void onPlayerStateChanged(int playerState) {
    }
}
