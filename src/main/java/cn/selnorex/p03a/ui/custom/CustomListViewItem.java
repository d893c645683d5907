/*
 * A list row that inflates a fixed layout into itself, binds its child views and configures them
 * from XML attributes. The row can show an optional left icon, one or two left texts, two right
 * texts, and an optional arrow, toggle or radio indicator. Attributes are read once during
 * construction, and afterwards callers change the row through its public setters, some of which
 * return the row for chaining. A missing or empty attribute hides its child, either keeping the
 * child's space or collapsing it, depending on the child.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.UIUtil;

public class CustomListViewItem extends ConstraintLayout {
    /**
     * Assigned by the generated binding class when ButterKnife.bind runs in initView.
     */
    @BindView(R.id.cl_listView)
    ConstraintLayout cl_listView;

    @BindView(R.id.iv_listView_left_icon)
    ImageView iv_Icon;

    @BindView(R.id.tv_listView_left_text)
    TextView tv_left_text;

    @BindView(R.id.tv_listView_left_text2)
    TextView tv_left_text2;

    @BindView(R.id.tv_listView_right_text_1)
    TextView tv_right_text_1;

    @BindView(R.id.tv_listView_right_text_2)
    TextView tv_right_text_2;

    @BindView(R.id.tv_listView_next)
    TextView tv_next;

    @BindView(R.id.tb_listView_toggle)
    ToggleButton tb_toggle;

    @BindView(R.id.tv_listView_radio)
    TextView tv_radio;



    /**
     * Only the attribute constructor inflates the layout and binds the children; with this
     * constructor the bound fields stay null.
     */
    public CustomListViewItem(Context context) {
        super(context);
    }

    public CustomListViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation and binding must come first because every setter called from initAttributeSet
        // writes to the bound views.
        initView(context);
        initAttributeSet(context, attrs);
    }

    private void initView(Context mContext){
        // Passing this as the root attaches the inflated layout directly as this row's children.
        View rootView = View.inflate(mContext, R.layout.custom_list_style_1, this);
        ButterKnife.bind(this, rootView);
    }

    private void initAttributeSet(Context mContext,AttributeSet attrs){

        String NATIVE_NAME_SPACE = "http://schemas.android.com/apk/res-auto";

        // Resource ids default to -1 when the attribute is missing, and the setters treat -1 (or
        // any negative value) as absent.
        int iconSrcId = attrs.getAttributeResourceValue(NATIVE_NAME_SPACE, "iconSrc", -1);
        int textLeft = attrs.getAttributeResourceValue(NATIVE_NAME_SPACE, "textLeft", -1);
        int textLeft2 = attrs.getAttributeResourceValue(NATIVE_NAME_SPACE, "textLeft2", -1);
        // The right-side texts are read as raw attribute strings, not resolved through resources.
        String textRight1 = attrs.getAttributeValue(NATIVE_NAME_SPACE, "textRight1");
        String textRight2 = attrs.getAttributeValue(NATIVE_NAME_SPACE, "textRight2");
        boolean isShowNext = attrs.getAttributeBooleanValue(NATIVE_NAME_SPACE, "isShowNext", false);
        boolean isShowToggle = attrs.getAttributeBooleanValue(NATIVE_NAME_SPACE, "isShowToggle", false);
        boolean isShowRadio = attrs.getAttributeBooleanValue(NATIVE_NAME_SPACE, "isShowRadio", false);

        // Only textMarginStart goes through the styleable, and recycle releases the TypedArray
        // once that value is read.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CustomListViewItem);
        //自定义的一些属性
        float margin_start = typedArray.getDimension(R.styleable.CustomListViewItem_textMarginStart, 0f);
        typedArray.recycle();

        //初始化数据
        setMarginStart(margin_start);
        setIconView(iconSrcId);
        setLeftTextView(textLeft );
        setLeftText2View(textLeft2);
        setRightText1(textRight1);
        setRightText2(textRight2);
        setNextView(isShowNext);
        setToggleView(isShowToggle);
        setRadioView(isShowRadio);
    }

    private void setIconView(int iconSrcId){
        // GONE removes the icon's space, so the rest of the row shifts into it.
        if(iconSrcId == -1){
            iv_Icon.setVisibility(GONE);
        }else{
            iv_Icon.setVisibility(VISIBLE);
            iv_Icon.setImageResource(iconSrcId);
        }
    }

    private void setLeftTextView(int leftTextSrc){
        // A missing first left text stays INVISIBLE and keeps its space, while a missing second
        // left text is GONE.
        if(leftTextSrc < 0 ){
            tv_left_text.setVisibility(INVISIBLE);
        }else {
            tv_left_text.setVisibility(VISIBLE);
            tv_left_text.setText(leftTextSrc);
        }
    }

    private void setLeftText2View(int leftTextSrc){
        if(leftTextSrc < 0 ){
            tv_left_text2.setVisibility(GONE);
        }else {
            tv_left_text2.setVisibility(VISIBLE);
            tv_left_text2.setText(leftTextSrc);
        }
    }
    public void setLeftText(String text) {
        tv_left_text.setText(text);
    }

    public void setRightText1(String text){
        // Null or empty text hides the view but keeps its space.
        if(TextUtils.isEmpty(text) ){
            tv_right_text_1.setVisibility(INVISIBLE);
        }else {
            tv_right_text_1.setVisibility(VISIBLE);
            tv_right_text_1.setText(text);
        }
    }

    public void setRightText2(String text){
        if(TextUtils.isEmpty(text)){
            tv_right_text_2.setVisibility(INVISIBLE);
        }else {
            tv_right_text_2.setVisibility(VISIBLE);
            tv_right_text_2.setText(text);
        }
    }

    private void setNextView(boolean isShowNext){
        // A hidden arrow collapses, while the toggle and radio below keep their space when hidden.
        tv_next.setVisibility(isShowNext ? VISIBLE : GONE);
    }

    private void setToggleView(boolean isShowToggle) {
        tb_toggle.setVisibility(isShowToggle ? VISIBLE : INVISIBLE);
    }

    private void setRadioView(boolean isShowRadio){
        tv_radio.setVisibility(isShowRadio ? VISIBLE : INVISIBLE);
    }

    private void setMarginStart(float marginStart){
        // A zero or negative margin leaves padding untouched; a positive one replaces all four
        // paddings with a left padding only.
        if (marginStart > 0){
            tv_left_text.setPadding((int) marginStart, 0, 0, 0);
        }
    }

    /**
     * Takes a color resource id, resolved through UIUtil.getColor, not a color value.
     */
    public CustomListViewItem setLayoutBackgroundColor(int colorId) {
        cl_listView.setBackgroundColor(UIUtil.getColor(colorId));
        return this;
    }

    public CustomListViewItem setRadioChecked(boolean isChecked){
        // The checked state is shown only by swapping the background image, and no checked flag is
        // stored.
        int checkedImg = isChecked ? R.mipmap.radio_on_style_1 : R.mipmap.radio_off_style_1;
        tv_radio.setBackgroundResource(checkedImg);
        return this;
    }

    public void setToggleChecked(boolean isChecked){
        tb_toggle.setChecked(isChecked);
    }

    public boolean getToggleChecked(){
        return tb_toggle.isChecked();
    }

    public void setToggleListener(OnClickListener onClickListener){
        tb_toggle.setOnClickListener(onClickListener);
    }

    /**
     * Replaces the toggle's view id as well as its click listener, so lookups by the old id no
     * longer find it.
     */
    public void setToggleIdAndListenerAnd(int toggleId,OnClickListener onClickListener){
        tb_toggle.setOnClickListener(onClickListener);
        tb_toggle.setId(toggleId);
    }

    @Override
    public String toString() {
        return "CustomListViewItem{" +
                ", tv_left_text=" + tv_left_text.getText().toString() +
                ", tv_left_text2=" + tv_left_text2.getText().toString() +
                ", tv_right_text_1=" + tv_right_text_1.getText().toString() +
                ", tv_right_text_2=" + tv_right_text_2.getText().toString() +
                ", tb_toggle=" + tb_toggle.isChecked() +
                '}';
    }
}
