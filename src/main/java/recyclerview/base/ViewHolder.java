package recyclerview.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnemex.adapterlibrary.abslistview.IImageLoader;

/**
 * Row holder that caches the child views it has looked up.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates the layout with the parent's layout params, without attaching it.
     */
    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Unchecked cast: a wrong target type fails at the caller with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder loadImage(int viewId, String url, IImageLoader imageLoader) {
        ImageView imageView = getView(viewId);
        imageLoader.loadImage(itemView.getContext(), url, imageView);
        return this;
    }

    /**
     * Loads the image cropped to a circle.
     */
    public ViewHolder loadCricle(int viewId, String url, IImageLoader imageLoader) {
        ImageView imageView = getView(viewId);
        imageLoader.loadCricle(itemView.getContext(), url, imageView);
        return this;
    }
}
