package com.tv.videoplay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.video.controller.BaseVideoController;
import com.yc.video.player.VideoPlayer;

/**
 * 播放器控制器：封面、标题、播放按钮、全屏按钮和涂抹层
 */
public class BasisVideoController extends BaseVideoController {

    private final ImageView mThumb;
    private final TextView mTitle;
    private final View mPlayView;
    private final MosaicView mMosaicView;

    public BasisVideoController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.video_basis_controller, this, true);
        mThumb = findViewById(R.id.controller_thumb);
        mTitle = findViewById(R.id.controller_title);
        mPlayView = findViewById(R.id.controller_play);
        // mControlWrapper is set once the controller is given to the player, before any tap.
        mPlayView.setOnClickListener(v -> mControlWrapper.start());
        findViewById(R.id.controller_full_screen).setOnClickListener(v -> mControlWrapper.toggleFullScreen());
        // Added as a control component, so it sits below the cover and hears every state change.
        mMosaicView = new MosaicView(context);
        addControlComponent(mMosaicView);
    }

    /**
     * The cover, shown until the source is prepared and again after release.
     */
    public ImageView getThumb() {
        return mThumb;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public MosaicView getMosaicView() {
        return mMosaicView;
    }

    /**
     * Shows or hides the mosaic's top and bottom regions.
     */
    public void setMosaicViewStatus(boolean show) {
        mMosaicView.showMosaicRegion(show);
    }

    /**
     * The play control shows whenever nothing is playing or about to play.
     */
    @Override
    protected void onPlayStateChanged(int playState) {
        boolean started = playState == VideoPlayer.STATE_PREPARING || playState == VideoPlayer.STATE_PREPARED
                || playState == VideoPlayer.STATE_PLAYING;
        mPlayView.setVisibility(started ? GONE : VISIBLE);
        mThumb.setVisibility(playState == VideoPlayer.STATE_IDLE || playState == VideoPlayer.STATE_PREPARING
                ? VISIBLE : GONE);
    }
}
