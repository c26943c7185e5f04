/*
 * Binds episode items into RoundTextView cells and marks one selected index by giving it the theme
 * color for both its stroke and its text; every other cell is black.
 */
package com.tv.video.adapter;

import com.tv.video.R;
import com.tv.video.data.dto.MovieEpisodesDO;
import com.tv.video.widget.roundview.RoundTextView;
import com.tv.video.widget.roundview.RoundViewDelegate;

import recyclerview.CommonAdapter;
import recyclerview.base.ViewHolder;

public class EpisodeAdapter extends CommonAdapter<MovieEpisodesDO> {
    /**
     * Starts at 0, so the first episode is highlighted until setCurrentPosition is called.
     */
    private int currentPosition = 0;

    public EpisodeAdapter() {
        super(R.layout.item_episode);
    }

    @Override
    protected void convert(ViewHolder holder, MovieEpisodesDO movieEpisodesDO, int position) {
        RoundTextView textView = holder.getView(R.id.text_episode);
        textView.setText(movieEpisodesDO.getEpisodeNum());
        RoundViewDelegate delegate = textView.getDelegate();
        // Both branches set both colors because a recycled cell keeps whatever colors it was last
        // given.
        if (currentPosition == position) {
            delegate.setStrokeColor(mContext.getColor(R.color.theme_color));
            textView.setTextColor(mContext.getColor(R.color.theme_color));
        } else {
            delegate.setStrokeColor(mContext.getColor(R.color.black));
            textView.setTextColor(mContext.getColor(R.color.black));
        }
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // A full refresh redraws both the old and the new selected cell.
        notifyDataSetChanged();
    }
}
