package recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import recyclerview.base.ViewHolder;

/**
 * Keeps the item list and reports item clicks. Subclasses create the holders and bind each item in
 * convert. Every data change rebinds all rows.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    /**
     * The context of the RecyclerView, set when the first holder is created.
     */
    protected Context mContext;
    protected final List<T> mDatas = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    protected abstract void convert(ViewHolder holder, T t, int position);

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is the one this adapter bound, so it stays right when a wrapper adds
        // headers in front. Every change rebinds all rows, so it never goes stale.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, holder, position);
            }
        });
        holder.itemView.setOnLongClickListener(v ->
                mOnItemClickListener != null && mOnItemClickListener.onItemLongClick(v, holder, position));
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Replaces the items with a copy of the given list.
     */
    public void setDatas(List<T> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addDatas(List<T> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * The adapter's own list; changing it directly needs a notifyDataSetChanged afterwards.
     */
    public List<T> getDatas() {
        return mDatas;
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewHolder holder, int position);

        /**
         * Return true when the long click is consumed.
         */
        boolean onItemLongClick(View view, ViewHolder holder, int position);
    }
}
