/*
 * RecyclerView adapter that lists CityTimeZoneMode entries by display name and tracks a single
 * selected position, shown by a distinct background. Clicking a row first updates the selection
 * and then notifies an optional listener. Callers can look up a position by IATA code and then
 * select it, or read back the selected city. The getters that read the selection guard against a
 * null or empty list.
 */
package cn.selnorex.p03a.ui.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.presenter.mode.CityTimeZoneMode;
import cn.selnorex.presenter.util.CollectionUtils;

import java.util.List;

public class CityTimezoneAdapter extends RecyclerView.Adapter<CityTimezoneAdapter.CityTimeZoneViewHolder> {

    public static final int INVALIDATE_POSITION=-1;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mListener;
    private List<CityTimeZoneMode> mListMode;
    /**
     * Starts at 0, so the first row is selected by default; replacing the list does not reset it.
     */
    private int mSelectedPosition=0;

    @Override
    public CityTimeZoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CityTimeZoneViewHolder viewHolder = new CityTimeZoneViewHolder(parent);
        View view = viewHolder.itemView;

        view.setOnClickListener(v -> {
            // The position is read at click time because the holder may have been rebound;
            // NO_POSITION means the row is being removed, and the click is ignored.
            int position = viewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;

            // Selection is updated before the listener runs, so the listener sees the new
            // getSelectedPosition.
            selectPosition(position);

            if (mListener != null)
                mListener.onItemClick(position);
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CityTimeZoneViewHolder viewHolder, int position) {
        viewHolder.bindData(mListMode.get(position),isSelected(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached without data.
        return mListMode == null ? 0 : mListMode.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setCityTimeZoneListMode(List<CityTimeZoneMode> listMode) {
        this.mListMode = listMode;
        notifyDataSetChanged();
    }

    public void selectPosition(int position){
        mSelectedPosition = position;
        // A full refresh rebinds every row, which clears the old highlight and draws the new one.
        notifyDataSetChanged();
    }

    public List<CityTimeZoneMode> getCityTimeZoneListMode() {
        return mListMode;
    }

    public String getSelectedCityIata(){
        // With a null or empty list this returns an empty string; otherwise the selected position
        // is assumed to lie within the list.
        return CollectionUtils.isNullOrEmpty(mListMode)?"":getItem(mSelectedPosition).getIata();
    }

    public CityTimeZoneMode getSelectedCity(){
        return CollectionUtils.isNullOrEmpty(mListMode)?null:getItem(mSelectedPosition);
    }

    public int getSelectedPosition(){
        return mSelectedPosition;
    }

    /**
     * Returns the index of the first city whose IATA code equals place, and 0 when there is no
     * match or no data. Example: codes [X, Y] with place Y gives 1, while an unknown code gives 0,
     * the same as a match at index 0.
     */
    public int getPosition(String place){
        if(CollectionUtils.isNullOrEmpty(mListMode)){
            return 0;
        }

        for(int i=0;i<mListMode.size();i++){
            if(getItem(i).getIata().equals(place)){
                return i;
            }
        }

        return 0;
    }

    private boolean isSelected(int position) {
        return position == mSelectedPosition;
    }

    private CityTimeZoneMode getItem(int position) {
        return mListMode.get(position);
    }

    static class CityTimeZoneViewHolder extends RecyclerView.ViewHolder {

        CityTimeZoneViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_timezone, parent, false));
        }

        void bindData(CityTimeZoneMode model,boolean isSeleted) {
            ((TextView) itemView).setText(model.getDisplayName());
            // A selected row gets a plain colour resource, while other rows get the selector
            // drawable for press feedback.
            itemView.setBackgroundResource(isSeleted?R.color.colorUnitSelect:R.drawable.single_choice_item_selector);
        }
    }

}
