package com.velnemex.adapterlibrary.abslistview;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads an image address into an ImageView; the adapters' view holders call it.
 */
public interface IImageLoader {
    void loadImage(Context context, String url, ImageView imageView);

    void loadCricle(Context context, String url, ImageView imageView);

    void loadSquareImage(Context context, String url, ImageView imageView);
}
