/*
 * Binds video cards showing the poster, name, aword and mark, then sizes each card's width. A
 * percent of 1 fills the parent's width; any other percent sets the width to that fraction of the
 * device screen width, which is measured once and then cached.
 */
package com.tv.video.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velnemex.utils.ScreenUtil;
import com.tv.video.R;
import com.tv.video.data.dto.MovieDetailDO;
import com.tv.video.imageloader.ImageLoaderHelper;

import recyclerview.CommonAdapter;
import recyclerview.base.ViewHolder;

public class HomeVideoAdapter extends CommonAdapter<MovieDetailDO> {

    /**
     * A value of 1 means the card fills the parent; values such as 0.28 scale it against the
     * screen width.
     */
    private double percent = 1;

    public HomeVideoAdapter() {
        super(R.layout.item_video);
    }

    @Override
    protected void convert(ViewHolder holder, MovieDetailDO movieDetailDO, int position) {
        holder.loadImage(R.id.cover, movieDetailDO.getPosterImageUrl(), ImageLoaderHelper.getIstance());
        holder.setText(R.id.video_name, movieDetailDO.getName());
        holder.setText(R.id.aword, movieDetailDO.getAword());
        holder.setText(R.id.movie_mark, movieDetailDO.getMovieMark());
        RelativeLayout item = holder.getView(R.id.item_video);
        ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
        // Exact comparison works because setPercent turns any zero or negative value into 1.
        if (percent == 1) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // For example, 1080 × 0.28 = 302.4, which is truncated to 302 px. This path requires
            // mContext to be an Activity.
            layoutParams.width = (int)(getScreenWith((Activity) mContext) * percent);
        }
        item.setLayoutParams(layoutParams);
    }

    public void setPercent(double percent) {
        // Zero or negative inputs fall back to full width.
        this.percent = percent <= 0 ? 1 : percent;
    }

    /**
     * Stays 0 until the first non-full-width bind measures the screen.
     */
    private int screenWith;

    private int getScreenWith(Activity context) {
        if (screenWith <= 0) {
            screenWith = ScreenUtil.getDeviceWidth(context);
        }
        if (screenWith <= 0) {
            // Used when ScreenUtil reports a non-positive width.
            screenWith = 1080;
        }
        return screenWith;
    }
}
