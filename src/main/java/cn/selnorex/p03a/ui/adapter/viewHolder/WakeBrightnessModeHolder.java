/*
 * Row holder for choosing among three brightness levels shown as radio-style rows. A tap
 * highlights the tapped row at once and then reports its row index 0 to 2 to the
 * OnWakeBrightnessModeCallBack. setBrightnessLevel maps a level constant to a row index and
 * highlights it without calling back. The mapping runs in reverse: level 1 is row 2, level 2 is
 * row 1, and any other value, level 3 included, is row 0.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnorex.p03a.R;

public class WakeBrightnessModeHolder extends RecyclerView.ViewHolder
{

    public static final int BRIGHTNESS_LEVEL_1 = 1;

    public static final int BRIGHTNESS_LEVEL_2 = 2;

    public static final int BRIGHTNESS_LEVEL_3 = 3;

    @BindView(R.id.lyt_wake_bright_level_1)
    View mBrightLevel1View;

    @BindView(R.id.radio_wake_bright_level_1)
    ImageView mBrightLevel1RadioView;

    @BindView(R.id.lyt_wake_bright_level_2)
    View mBrightLevel2View;

    @BindView(R.id.radio_wake_bright_level_2)
    ImageView mBrightLevel2RadioView;


    @BindView(R.id.lyt_wake_bright_level_3)
    View mBrightLevel3View;

    @BindView(R.id.radio_wake_bright_level_3)
    ImageView mBrightLevel3RadioView;

    /**
     * The three level rows in display order; position here is the index reported to the callback.
     */
    private View[] mSelectedViews;

    private ImageView[] mRadioViews;

    private OnWakeBrightnessModeCallBack mCallBack;

    public WakeBrightnessModeHolder(ViewGroup parent, OnWakeBrightnessModeCallBack callBack)
    {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wake_setting_brightness_layout, parent, false));
        ButterKnife.bind(this, itemView);
        mSelectedViews = new View[]{mBrightLevel1View, mBrightLevel2View, mBrightLevel3View};

        mRadioViews = new ImageView[]{mBrightLevel1RadioView, mBrightLevel2RadioView, mBrightLevel3RadioView};

        mCallBack = callBack;
    }

    @OnClick({R.id.lyt_wake_bright_level_1, R.id.lyt_wake_bright_level_2, R.id.lyt_wake_bright_level_3})
    public void onClickBrightLevel(View v)
    {
        // The highlight is updated before the callback runs, so the row shows as chosen whatever
        // the callback does.
        int index = getIndex(v);
        selectedItem(index);
        // Sends the row index, not a BRIGHTNESS_LEVEL constant: tapping the first row sends 0, the
        // row setBrightnessLevel shows for level 3.
        mCallBack.onBrightnessLevelSelected(index);
    }

    /**
     * Position of v in mSelectedViews by equals, or 3 if v is none of the rows.
     */
    private int getIndex(View v)
    {
        int index = 0;
        while (index < mSelectedViews.length)
        {
            if (mSelectedViews[index].equals(v))
            {
                break;
            }
            index++;
        }
        return index;
    }

    /**
     * Example: setBrightnessLevel(2) selects row 1, while setBrightnessLevel(0) falls through to
     * row 0 just like level 3.
     */
    public void setBrightnessLevel(int level)
    {
        int index = 0;
        if (level == BRIGHTNESS_LEVEL_1)
        {
            index = 2;
        }
        else if (level == BRIGHTNESS_LEVEL_2)
        {
            index = 1;
        }
        selectedItem(index);
    }

    /**
     * Makes every row visible and gives only the row at index the colorUnitSelect background and
     * radio_on_style_1; an index outside 0..2 leaves every row unselected.
     */
    public void selectedItem(int index)
    {
        for (int i = 0; i < mSelectedViews.length; i++)
        {
            View v = mSelectedViews[i];
            v.setVisibility(View.VISIBLE);
            boolean isSelected = i == index;
            v.setBackgroundResource(isSelected ? R.color.colorUnitSelect : R.color.colorBackgroundLight);
            int radioId = isSelected ? R.mipmap.radio_on_style_1 : R.mipmap.radio_off_style_1;
            mRadioViews[i].setImageResource(radioId);
        }
    }

    public interface OnWakeBrightnessModeCallBack
    {
        /**
         * levelIndex is the row index 0..2 from onClickBrightLevel.
         */
        void onBrightnessLevelSelected(int levelIndex);
    }
}
