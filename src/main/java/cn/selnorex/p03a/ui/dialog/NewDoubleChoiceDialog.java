/*
 * Shows a picker with two wheels, a title and a unit label, and reads back the chosen position of
 * each wheel. Builder fills in the item arrays, the starting indices and the texts through private
 * setters before the dialog is shown. onViewCreated binds the views and then applies the adapters,
 * the styling, the starting positions and the texts, in that order. The two get methods read the
 * live wheels, so they are valid only while the view exists.
 */
package cn.selnorex.p03a.ui.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.FontUtil;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Arrays;

public class NewDoubleChoiceDialog extends AppDialog {
    /**
     * Built from the item arrays by the Builder and attached to the wheels in onViewCreated.
     */
    private ArrayWheelAdapter<String> mWheelAdapterFirst;
    private ArrayWheelAdapter<String> mWheelAdapterSecond;
    private String mTitleText;
    private String mUnitText;
    /**
     * Starting positions as indexes into the item arrays; they are applied only once, when the
     * view is created.
     */
    private int mFirstSelectIndex;
    private int mSecondSelectIndex;

    @BindView(R.id.wheelView_first)
    WheelView mWheelViewFirst;

    @BindView(R.id.wheelView_second)
    WheelView mWheelViewSecond;

    @BindView(R.id.tv_dialogDoubleChoice_title)
    TextView mTitleView;

    @BindView(R.id.text_unit)
    TextView mUnitTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_double_choice_new, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bound fields are null until this point, so any view setup has to come after it.
        ButterKnife.bind(this, view);
        Typeface typeface = FontUtil.INSTANCE.getTypeface(getContext(), "Rubik-Regular.ttf");
        mWheelViewFirst.setTypeface(typeface);
        mWheelViewSecond.setTypeface(typeface);
        // The adapters are set before setCurrentItem, so that the starting index refers to a
        // populated list.
        mWheelViewFirst.setAdapter(mWheelAdapterFirst);
        mWheelViewSecond.setAdapter(mWheelAdapterSecond);
        setupWheelViewStyle(mWheelViewFirst);
        setupWheelViewStyle(mWheelViewSecond);

        mWheelViewFirst.setCurrentItem(mFirstSelectIndex);
        mWheelViewSecond.setCurrentItem(mSecondSelectIndex);

        mTitleView.setText(mTitleText);
        mUnitTextView.setText(mUnitText);
    }

    /**
     * Centre text uses the main text colour and off-centre items a grey; the divider is made
     * transparent.
     */
    private void setupWheelViewStyle(WheelView wheelView) {
        wheelView.setTextColorCenter(ContextCompat.getColor(wheelView.getContext(), R.color.colorText));
        wheelView.setTextColorOut(ContextCompat.getColor(wheelView.getContext(), R.color.ccccccc));
        wheelView.setDividerColor(ContextCompat.getColor(wheelView.getContext(), R.color.colorTransparent));
        wheelView.setTextSize(24);
    }

    /**
     * Wraps the caller's array without copying it, so later changes to that array are seen through
     * the adapter.
     */
    private void setFirstListItems(String[] firstListItems) {
        this.mWheelAdapterFirst = new ArrayWheelAdapter<>(Arrays.asList(firstListItems));
    }

    private void setSelectIndex(int selectIndex) {
        this.mFirstSelectIndex = selectIndex;
    }

    private void setSecondListItems(String[] secondListItems) {
        this.mWheelAdapterSecond = new ArrayWheelAdapter<>(Arrays.asList(secondListItems));
    }

    private void setSecondIndex(int secondIndex) {
        this.mSecondSelectIndex = secondIndex;
    }

    /**
     * Returns the index the user has scrolled to, not the stored starting index.
     */
    public int getFirstSelectIndex() {
        return mWheelViewFirst.getCurrentItem();
    }

    public int getSecondSelectIndex() {
        return mWheelViewSecond.getCurrentItem();
    }

    /**
     * Setters can be called in any order before build(); they only store state, which
     * onViewCreated reads later.
     */
    public static class Builder {
        NewDoubleChoiceDialog choiceDialog;

        public Builder() {
            choiceDialog = new NewDoubleChoiceDialog();
        }

        public Builder setFirstItems(String[] strings) {
            choiceDialog.setFirstListItems(strings);
            return this;
        }

        public Builder setFirstSelectedIndex(int firstIndex) {
            choiceDialog.setSelectIndex(firstIndex);
            return this;
        }

        public Builder setUnitText(String unitText) {
            choiceDialog.mUnitText = unitText;
            return this;
        }


        public Builder setTitle(String title) {
            choiceDialog.mTitleText = title;
            return this;
        }

        public Builder setSecondItems(String[] secondItems) {
            choiceDialog.setSecondListItems(secondItems);
            return this;
        }

        public Builder setSecondSelectedIndex(int secondIndex) {
            choiceDialog.setSecondIndex(secondIndex);
            return this;
        }

        /**
         * Returns the same dialog each time; showing it is left to the caller.
         */
        public NewDoubleChoiceDialog build() {
            return choiceDialog;
        }
    }
}
