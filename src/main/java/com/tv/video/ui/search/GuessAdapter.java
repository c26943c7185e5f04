/*
 * Binds each MovieDetailDO to an item_guess_layout row: the poster goes through the shared
 * ImageLoaderHelper, and name, aword and movie mark fill text views.
 */
package com.tv.video.ui.search;

import com.tv.video.R;
import com.tv.video.data.dto.MovieDetailDO;
import com.tv.video.imageloader.ImageLoaderHelper;

import recyclerview.CommonAdapter;
import recyclerview.base.ViewHolder;

public class GuessAdapter extends CommonAdapter<MovieDetailDO> {

    public GuessAdapter() {
        super(R.layout.item_guess_layout);
    }

    @Override
    protected void convert(ViewHolder holder, MovieDetailDO mddo, int position) {
        // The image loader instance is passed to the holder, which performs the load.
        holder.loadImage(R.id.cover, mddo.getPosterImageUrl(), ImageLoaderHelper.getIstance());
        holder.setText(R.id.video_name, mddo.getName());
        holder.setText(R.id.aword, mddo.getAword());
        holder.setText(R.id.movie_mark, mddo.getMovieMark());
    }
}
