/*
 * Shows drawable resources as a list of images, one ImageView row per entry of the int array
 * passed to setData. The array is kept as given, and a null array yields no rows.
 */
package cn.selnorex.p03a.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;

public class CustomWatchThemeListAdapter extends RecyclerView.Adapter<CustomWatchThemeListAdapter.ViewHolder> {

    private int[] resIdArray;

    public void setData(int[] resIdArray) {
        this.resIdArray = resIdArray;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_watch_theme_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each entry must be a valid drawable resource id. The image is set again from the id on
        // every bind.
        holder.iv_img.setImageResource(resIdArray[position]);
    }

    @Override
    public int getItemCount() {
        return resIdArray == null ? 0 : resIdArray.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_img;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_settingsWatchTheme_img);
        }
    }
}
