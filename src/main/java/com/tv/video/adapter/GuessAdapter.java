/*
 * Binds each MovieDetailDO into an item_guess_layout row. The poster URL is loaded into the cover
 * view through the shared ImageLoaderHelper, and the name, aword and movie mark values are set as
 * text.
 */
package com.tv.video.adapter;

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
    protected void convert(ViewHolder holder, MovieDetailDO movieDetailDO, int position) {
        holder.loadImage(R.id.cover, movieDetailDO.getPosterImageUrl(), ImageLoaderHelper.getIstance());
        holder.setText(R.id.video_name, movieDetailDO.getName());
        holder.setText(R.id.aword, movieDetailDO.getAword());
        holder.setText(R.id.movie_mark, movieDetailDO.getMovieMark());
    }
}
