/*
 * Lists social media apps with an icon, a name and an on/off toggle. Toggle changes are reported
 * to an OnButtonCheckedChangeListener along with the row position. Binding follows a fixed order:
 * the old toggle listener is removed, the checked state is set from the model, and then a listener
 * for this position is attached. That order means only changes made after binding reach mListener.
 */
package cn.selnorex.p03a.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.presenter.mode.SocialMediaModel;
import cn.selnorex.presenter.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 社交软件App列表
 */

public class SocialMediaAppListAdapter extends RecyclerView.Adapter<SocialMediaAppListAdapter.AppViewHolder> {

    private static final String TAG = "SocialMediaAppListAdapt";


    private List<SocialMediaModel> mData;

    private OnButtonCheckedChangeListener mListener;


    public void setOnCheckedChangedListener(OnButtonCheckedChangeListener listener) {
        mListener = listener;
    }

    public void setData(List<SocialMediaModel> data) {
        // Null or empty input becomes a new empty list, so mData is non-null after the first
        // setData. Before that it is null and the count is 0.
        mData = CollectionUtils.isNullOrEmpty(data) ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new AppViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_list_social_media, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder appViewHolder, int i) {
        // Without this, setChecked inside bindData would fire the listener attached at an earlier
        // bind and report that row's old position.
        appViewHolder.tb_toggle.setOnCheckedChangeListener(null);
        appViewHolder.bindData(mData.get(i));
        // No listener is attached when bindData calls setChecked, so the bound state is not
        // reported.
        appViewHolder.setToggleListener(i);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isNullOrEmpty(mData) ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder created for one position is never
        // rebound to another.
        return position;
    }


    class AppViewHolder extends RecyclerView.ViewHolder {


        ImageView iv_icon;
        TextView tv_left_text;
        ToggleButton tb_toggle;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_listView_left_icon);
            tv_left_text = itemView.findViewById(R.id.tv_listView_left_text);
            tb_toggle = itemView.findViewById(R.id.tb_listView_toggle);
        }

        private void setToggleListener(final int position) {
            tb_toggle.setOnCheckedChangeListener((compoundButton, b) -> {
                if (mListener != null) {
                    // b is the new checked state. The model's enable flag is not changed here;
                    // that is left to the listener.
                    mListener.onCheckedChanged(b, position);
                }
            });
        }

        public void bindData(SocialMediaModel mode) {

            iv_icon.setImageDrawable(mode.getAppIcon());
            tv_left_text.setText(mode.getAppName());
            tb_toggle.setChecked(mode.isEnable());

        }
    }

    public interface OnButtonCheckedChangeListener {

        /**
         * isChecked is the toggle's new state, and position is the adapter index the row had when
         * it was bound.
         */
        void onCheckedChanged(boolean isChecked, int position);

    }
}
