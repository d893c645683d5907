/*
 * Lists watch faces from a WatchFaceListData in a RecyclerView. Rows for which the data reports a
 * title get their own view type and show a heading above the face's name and preview. A marker
 * appears on the row the data reports as selected. Tapping a row passes that face's
 * WatchFaceFormatInfo to the listener; the adapter never changes the selection itself, which
 * arrives only through setSelectedIndex.
 */
package cn.selnorex.p03a.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.resource.watchface.WatchFaceFormatInfo;
import cn.selnorex.p03a.resource.watchface.WatchFaceInfo;
import cn.selnorex.p03a.ui.watchface.WatchFaceListData;

public class WatchFaceS21Adapter extends RecyclerView.Adapter<WatchFaceS21Adapter.WatchFaceItemViewHolder> {

    public void setSelectedIndex(WatchFaceFormatInfo faceFormatInfo) {
        mWatchFaceListData.setSelectedIndex(faceFormatInfo);
        // A full refresh is used because the data object, not the adapter, knows which rows gained
        // or lost the selection.
        notifyDataSetChanged();
    }

    public interface OnWatchFaceItemSelectedListener {
        void onWatchFaceItemSelected(WatchFaceFormatInfo faceFormatInfo);
    }

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_NORMAL = 1;

    private WatchFaceListData mWatchFaceListData = new WatchFaceListData();

    @Override
    public int getItemViewType(int position) {
        // Title rows need their own type because the heading's visibility is fixed once when a
        // holder is created, so a holder built without a heading must not be reused for a title
        // row.
        if (mWatchFaceListData.hasTitle(position)) {
            return TYPE_TITLE;
        }
        return TYPE_NORMAL;
    }

    private OnWatchFaceItemSelectedListener mListener;

    public void setListener(OnWatchFaceItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public WatchFaceItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WatchFaceItemViewHolder(parent, viewType == TYPE_TITLE);
    }

    @Override
    public void onBindViewHolder(WatchFaceItemViewHolder holder, int position) {
        holder.bindData();
    }

    @Override
    public int getItemCount() {
        return mWatchFaceListData.getCount();
    }

    class WatchFaceItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.v_watch_face_selected)
        View mWatchFaceSelectedView;
        @BindView(R.id.tv_watch_face_title)
        TextView watchFaceTitleView;
        @BindView(R.id.ic_watch_face)
        ImageView imageView;
        @BindView(R.id.tv_watch_face_name)
        TextView watchFaceNameView;

        private WatchFaceItemViewHolder(ViewGroup parent, boolean hasTitle) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watchface_s21_layout, parent, false));
            ButterKnife.bind(this, itemView);
            watchFaceTitleView.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(this::onItemClick);
        }

        void onItemClick(View v) {
            if (mListener != null) {
                int position = getAdapterPosition();
                // A tap on a row that is being removed or not yet laid out has no adapter position
                // and is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                WatchFaceInfo watchFaceInfo = mWatchFaceListData.getItem(position);
                // A row without a WatchFaceInfo reports nothing.
                if (watchFaceInfo != null) {
                    mListener.onWatchFaceItemSelected(watchFaceInfo.getFaceFormatInfo());
                }
            }
        }

        void bindData() {
            int position = getAdapterPosition();
            WatchFaceInfo watchFaceInfo = mWatchFaceListData.getItem(position);
            if (watchFaceInfo != null) {
                watchFaceNameView.setText(watchFaceInfo.getNameResId());
                imageView.setImageResource(watchFaceInfo.getPreviewResId());
            } else {
                watchFaceNameView.setText(null);
                imageView.setImageDrawable(null);
            }
            if (mWatchFaceListData.hasTitle(position)) {
                watchFaceTitleView.setText(mWatchFaceListData.getTitleResId(position));
            } else {
                // The heading text is cleared even though non-title rows have their heading hidden
                // from creation.
                watchFaceTitleView.setText(null);
            }
            mWatchFaceSelectedView.setVisibility(mWatchFaceListData.isSelected(position) ? View.VISIBLE : View.GONE);
        }
    }
}
