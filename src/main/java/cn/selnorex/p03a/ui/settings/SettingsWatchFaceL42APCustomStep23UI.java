/*
 * Runs the layout and colour steps of watch face customisation on one screen around a preview
 * view. In the layout step the user places complications into free slots and picks an icon for
 * each one. In the colour step the selected complication's icon is tinted from a swatch list, or
 * from a colour bar with a brightness slider. initData loads the background and mode list from the
 * bundle into the preview. The shared isLayout flag decides which list the adapter shows and which
 * buttons appear, so updateView must run again after it changes. goSave passes the background
 * colour and mode list to UpdateImageL42APUtil.start.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.model.ListViewItem;
import cn.selnorex.p03a.model.WatchFaceL42APLayoutColorItem;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.adapter.WatchFaceL42APLayoutColorAdapter;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.ui.custom.CustomWatchFaceL42APCustomColorBarView;
import cn.selnorex.p03a.ui.custom.CustomWatchFaceL42APCustomColorBrightnessView;
import cn.selnorex.p03a.ui.custom.CustomWatchFaceL42APCustomView;
import cn.selnorex.p03a.ui.dialog.DialogSingleChoice;
import cn.selnorex.p03a.utils.CustomizeWatchFaceUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.p03a.utils.UpdateImageL42APUtil;
import cn.selnorex.presenter.PublicConstant;
import cn.selnorex.presenter.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so the preview view can report events to onClick, with an event type
 * in args[0]; initData registers it with cwv_img.setCallBack(this).
 */
public class SettingsWatchFaceL42APCustomStep23UI extends BaseUI implements OnClickListener {

    @BindView(R.id.ccv_settingWatchFaceL42APCustomStep23_bar)
    CustomWatchFaceL42APCustomColorBarView           ccv_bar;
    @BindView(R.id.ccv_settingWatchFaceL42APCustomStep23_brightness)
    CustomWatchFaceL42APCustomColorBrightnessView    ccv_brightness;
    @BindView(R.id.cwv_settingWatchFaceL42APCustomStep23_img)
    CustomWatchFaceL42APCustomView                   cwv_img;
    @BindView(R.id.rv_settingWatchFaceL42APCustomStep23_layout_color)
    RecyclerView                                     rv_layout_color;
    @BindView(R.id.tv_settingWatchFaceL42APCustomStep23_back)
    TextView                                         tv_back;
    @BindView(R.id.tv_settingWatchFaceL42APCustomStep23_tip)
    TextView                                         tv_layout_tip;
    @BindView(R.id.tv_settingWatchFaceL42APCustomStep23_select_point)
    TextView                                         tv_select_point;
    @BindView(R.id.tv_settingWatchFaceL42APCustomStep2_next)
    CustomTextView                                   tv_step2_next;
    @BindView(R.id.tv_settingWatchFaceL42APCustomStep2_pre)
    CustomTextView                                   tv_step2_pre;
    @BindView(R.id.tv_settingWatchFaceL42APCustomStep3_pre)
    CustomTextView                                   tv_step3_pre;
    @BindView(R.id.tv_settingWatchFaceL42APCustomStep23_customize_applications)
    CustomTextView                                   tv_title;
    @BindView(R.id.first_step_1)
    TextView                                         tv_Dot1;
    @BindView(R.id.first_step_2)
    TextView                                         tv_Dot2;
    @BindView(R.id.first_step_3)
    TextView                                         tv_Dot3;

    /**
     * Colour gradient image that the bar callback samples to turn a drag fraction into a colour;
     * it is loaded once in initData.
     */
    private Bitmap                                   barBitmap;
    /**
     * Passed with key position + 1 to CustomizeWatchFaceUtil.getSelectBitmap whenever a layout is
     * placed.
     */
    private SparseArray<Bitmap>                      selectBitmapArray            = new SparseArray<>();
    /**
     * True during the layout step and false during the colour step; updateView, onClick case 1 and
     * selectPage all branch on it.
     */
    private boolean                                  isLayout                     = true;
    /**
     * Whether the bar and brightness views are shown in place of the swatch list; updateView
     * stores its argument here.
     */
    private boolean                                  isShowColorBar               = false;
    /**
     * Zero means the background comes from the saved image file instead of a solid colour;
     * initData resets it to 0 before reading the bundle.
     */
    private int                                      backgroundColor              = Color.WHITE;
    /**
     * Last colour picked; the brightness callback stores the brightness-adjusted value, and the
     * bar callback stores the raw sampled pixel.
     */
    private int                                      currentColor                 = Color.WHITE;
    private float                                    lastX;
    private float                                    lastY;
    /**
     * Brightness factor, starting at 1, that the bar callback applies to each newly sampled colour
     * so the slider's setting is kept.
     */
    private float                                    currentBrightness            = 1;
    /**
     * Complication currently being edited; the bar and brightness callbacks return early while it
     * is null or has no icon resource.
     */
    private CustomWatchFaceL42APCustomView.Mode      currentMode;

    private        List<WatchFaceL42APLayoutColorItem>  layoutItemList;
    private        List<WatchFaceL42APLayoutColorItem>  colorItemList;
    private        WatchFaceL42APLayoutColorAdapter     adapter;
    /**
     * For each layout index, the slot combinations that layout can occupy; each int[] holds the
     * slot numbers one placement needs.
     */
    private        SparseArray<List<int[]>>             layoutArray;

    /**
     * Builds 8 layout entries and 18 colour entries and shows the layouts first; the last colour
     * entry has colorId 0 and opens the colour bar instead of applying a swatch.
     */
    public SettingsWatchFaceL42APCustomStep23UI(Context context) {
        super(context, R.layout.ui_settings_watch_face_l42ap_custom_step23, R.string.s_watch_face, 68, 1);
        initCallBack(1);
        if (layoutItemList == null) {
            layoutItemList = new ArrayList<>();
            layoutItemList.add(new WatchFaceL42APLayoutColorItem(0, R.mipmap.l42ap_layout_item_01));
            layoutItemList.add(new WatchFaceL42APLayoutColorItem(1, R.mipmap.l42ap_layout_item_02));
            layoutItemList.add(new WatchFaceL42APLayoutColorItem(2, R.mipmap.l42ap_layout_item_03));
            layoutItemList.add(new WatchFaceL42APLayoutColorItem(3, R.mipmap.l42ap_layout_item_04));
            layoutItemList.add(new WatchFaceL42APLayoutColorItem(4, R.mipmap.l42ap_layout_item_05));
            layoutItemList.add(new WatchFaceL42APLayoutColorItem(5, R.mipmap.l42ap_layout_item_06));
            layoutItemList.add(new WatchFaceL42APLayoutColorItem(6, R.mipmap.l42ap_layout_item_07));
            layoutItemList.add(new WatchFaceL42APLayoutColorItem(7, R.mipmap.l42ap_layout_item_08));
        }
        if (colorItemList == null) {
            colorItemList = new ArrayList<>();
            colorItemList.add(new WatchFaceL42APLayoutColorItem(0, R.mipmap.l42ap_custom_color_01, R.color.colorL42APCustomColor01));
            colorItemList.add(new WatchFaceL42APLayoutColorItem(1, R.mipmap.l42ap_custom_color_02, R.color.colorL42APCustomColor02));
            colorItemList.add(new WatchFaceL42APLayoutColorItem(2, R.mipmap.l42ap_custom_color_03, R.color.colorL42APCustomColor03));
            colorItemList.add(new WatchFaceL42APLayoutColorItem(3, R.mipmap.l42ap_custom_color_04, R.color.colorL42APCustomColor04));
            colorItemList.add(new WatchFaceL42APLayoutColorItem(4, R.mipmap.l42ap_custom_color_05, R.color.colorL42APCustomColor05));
            colorItemList.add(new WatchFaceL42APLayoutColorItem(5, R.mipmap.l42ap_custom_color_06, R.color.colorL42APCustomColor06));
            colorItemList.add(new WatchFaceL42APLayoutColorItem(6, R.mipmap.l42ap_custom_color_07, R.color.colorL42APCustomColor07));
            colorItemList.add(new WatchFaceL42APLayoutColorItem(7, R.mipmap.l42ap_custom_color_08, R.color.colorL42APCustomColor08));
            colorItemList.add(new WatchFaceL42APLayoutColorItem(8, R.mipmap.l42ap_custom_color_09, R.color.colorL42APCustomColor09));
            colorItemList.add(new WatchFaceL42APLayoutColorItem(9, R.mipmap.l42ap_custom_color_10, R.color.colorL42APCustomColor10));
            colorItemList.add(new WatchFaceL42APLayoutColorItem(10, R.mipmap.l42ap_custom_color_11, R.color.colorL42APCustomColor11));
            colorItemList.add(new WatchFaceL42APLayoutColorItem(11, R.mipmap.l42ap_custom_color_12, R.color.colorL42APCustomColor12));
            colorItemList.add(new WatchFaceL42APLayoutColorItem(12, R.mipmap.l42ap_custom_color_13, R.color.colorL42APCustomColor13));
            colorItemList.add(new WatchFaceL42APLayoutColorItem(13, R.mipmap.l42ap_custom_color_14, R.color.colorL42APCustomColor14));
            colorItemList.add(new WatchFaceL42APLayoutColorItem(14, R.mipmap.l42ap_custom_color_15, R.color.colorL42APCustomColor15));
            colorItemList.add(new WatchFaceL42APLayoutColorItem(15, R.mipmap.l42ap_custom_color_16, R.color.colorL42APCustomColor16));
            colorItemList.add(new WatchFaceL42APLayoutColorItem(16, R.mipmap.l42ap_custom_color_17, R.color.colorL42APCustomColor17));
            colorItemList.add(new WatchFaceL42APLayoutColorItem(17, R.mipmap.l42ap_custom_color_18, 0));
        }
        adapter = new WatchFaceL42APLayoutColorAdapter(layoutItemList);
        rv_layout_color.setAdapter(adapter);
        rv_layout_color.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Adapter item clicks arrive as args[0] = true for the layout list or false for the colour
        // list, and args[1] = the clicked position.
        adapter.setItemOnClick(new OnClickListener() {
            @Override
            public void onClick(Object... args) {
                if (args != null && args.length >= 2) {
                    boolean isLayout = (boolean) args[0];
                    int position = (int) args[1];
                    if (isLayout) {
                        // Only an available layout is placed, in the first combination of slots
                        // that is fully free; a null result means nothing fits and nothing is
                        // added.
                        if (layoutItemList.get(position).isAvailable) {
                            int[] newLayoutArray = getAvailableArray(position);
                            if (newLayoutArray != null) {
                                cwv_img.addOne(position, newLayoutArray, CustomizeWatchFaceUtil.INSTANCE.getSelectBitmap(selectBitmapArray, position + 1));
                            }
                        }
                        // Recomputed after a placement because the new complication takes up slots
                        // that other layouts may need.
                        updateLayoutItem();
                    } else {
                        WatchFaceL42APLayoutColorItem temp = colorItemList.get(position);
                        // A positive colorId is a swatch; it is only applied when the current mode
                        // has an icon, though the preview is redrawn either way, while colorId 0
                        // switches to the bar view.
                        if (temp.colorId > 0 && currentMode != null) {
                            if (currentMode.iconResId > 0) {
                                currentMode.color = UIUtil.getColor(temp.colorId);
                                currentMode.iconBitmap = UIUtil.getBitmap(currentMode.iconResId, UIUtil.getColor(temp.colorId));
                            }
                            cwv_img.updateView();
                        } else if (temp.colorId == 0) {
                            updateView(true);
                        }
                    }
                }
            }
        });
        // Must be built before initData runs updateLayoutItem, which reads every index from it.
        layoutArray = CustomizeWatchFaceUtil.INSTANCE.initNumArray();
        barBrightnessCallBack();
    }

    /**
     * Wires the colour bar and brightness slider so each drag recolours the current mode's icon
     * and redraws the preview.
     */
    private void barBrightnessCallBack() {
        ccv_bar.setCallBack(new OnClickListener() {
            @Override
            public void onClick(Object... args) {
                if (args == null || args.length == 0 || currentMode == null || currentMode.iconResId <= 0) {
                    return;
                }
                // The fraction maps onto the bar's pixel columns; for example, with a width of 300
                // and per = 0.5, x = (int)(0.5 * 299) = 149, read from the middle row.
                float per = (float) args[0];
                int x = (int) (per * (barBitmap.getWidth() - 1));
                int y = barBitmap.getHeight() / 2;
                int pixel = barBitmap.getPixel(x, y);
                // The ARGB int is round-tripped through a hex string; an opaque pixel 0xFF3366CC
                // becomes "ff3366cc" and parses back to the same value.
                String hexTemp = Integer.toHexString(pixel);
                currentColor = Color.parseColor("#" + hexTemp);
                // The brightness view gets the raw colour as its base, while the mode gets that
                // colour dimmed by the stored brightness.
                ccv_brightness.setColor(currentColor);
                currentMode.color = UIUtil.getColorByBrightness(currentColor, currentBrightness);
                currentMode.iconBitmap = UIUtil.getBitmap(currentMode.iconResId, currentMode.color);
                cwv_img.updateView();
            }
        });
        ccv_brightness.setCallBack(new OnClickListener() {
            @Override
            public void onClick(Object... args) {
                if (args == null || args.length == 0 || currentMode == null || currentMode.iconResId <= 0) {
                    return;
                }
                // args[0] is the brightness factor and args[1] the base colour from the slider;
                // the local name shadows the field, hence the qualified writes below.
                currentBrightness = (float) args[0];
                int currentColor = (int) args[1];
                SettingsWatchFaceL42APCustomStep23UI.this.currentColor = UIUtil.getColorByBrightness(currentColor, currentBrightness);
                currentMode.color = SettingsWatchFaceL42APCustomStep23UI.this.currentColor;
                currentMode.iconBitmap = UIUtil.getBitmap(currentMode.iconResId, SettingsWatchFaceL42APCustomStep23UI.this.currentColor);
                cwv_img.updateView();
            }
        });
    }

    @Override
    public void goBack() {
        // Returns to the watch face list without passing the bundle, so unsaved edits on this
        // screen are not carried along.
        UIManager.INSTANCE.changeUI(SettingsWatchFaceL42APUI.class);
    }

    @Override
    public void goSave() {
        // Sends the solid background colour (0 when an image is used) together with every placed
        // mode.
        ArrayList<CustomWatchFaceL42APCustomView.Mode> modeArrayList = cwv_img.getModeList();
        UpdateImageL42APUtil.INSTANCE.start(backgroundColor,modeArrayList);
    }

    @Override
    protected void initData() {
        if (barBitmap == null) {
            barBitmap = UIUtil.getBitmap(R.mipmap.l42ap_watch_face_bar);
        }
        cwv_img.setCallBack(this);
        backgroundColor = 0;
        ArrayList<CustomWatchFaceL42APCustomView.Mode> modeArrayList = null;
        Bitmap background = null;
        if (bundle != null) {
            int color = bundle.getInt("BUNDLE_KEY_CURRENT_COLOR");
            // A non-zero colour takes precedence; otherwise the 320x320 custom image is loaded,
            // but only if the file exists.
            if (color != 0) {
                backgroundColor = color;
            } else {
                File backgroundPic = new File(PublicConstant.PATH_CUSTOM_WATCH_FACE_320);
                if (backgroundPic.exists()) {
                    background = ImageUtil.getBitmap(PublicConstant.PATH_CUSTOM_WATCH_FACE_320, 320, 320);
                }
            }
            // May be null when the earlier step stored no list; the same key is written back by
            // step2Pre.
            modeArrayList = bundle.getParcelableArrayList("BUNDLE_KEY_ICON_LIST");
        }
        cwv_img.setBackground(backgroundColor, background);
        cwv_img.setModeList(modeArrayList);
        // Run after setModeList so slots taken by restored complications count as occupied.
        updateLayoutItem();
        isLayout = true;
        updateView(false);
        ccv_bar.setVisibility(View.GONE);
        ccv_brightness.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_settingWatchFaceL42APCustomStep23_back)
    public void backToLayout() {
        updateView(false);
    }

    @Override
    public void onClick(Object... args) {
        if (args == null || args.length == 0) {
            return;
        }
        int type = (int) args[0];
        switch (type) {
            case 0:
                updateLayoutItem();
                break;
            case 1:
                currentMode = (CustomWatchFaceL42APCustomView.Mode) args[1];
                // The icon picker only opens in the layout step; in the colour step the tap just
                // makes that mode the one being tinted.
                if (isLayout) {
                    // The choices depend on the mode's layout and its current icon.
                    ArrayList<ListViewItem> iconSelectList = CustomizeWatchFaceUtil.INSTANCE.getL42apIconSelectList(currentMode.layoutId, currentMode.iconId);
                    DialogSingleChoice.newInstance(iconSelectList).setTitle(UIUtil.getString(R.string.s_complications)).setOkListener(new OnClickListener() {
                        @Override
                        public void onClick(Object... args) {
                            // The OK listener passes the chosen list position as an Integer in
                            // args[0].
                            if (args != null && args.length > 0 && args[0] instanceof Integer) {
                                int position = (int) args[0];
                                ListViewItem temp = iconSelectList.get(position);
                                // An entry without a tag clears the icon, with iconType -1 marking
                                // it empty.
                                if (temp.tag == null) {
                                    currentMode.iconResId = 0;
                                    currentMode.iconId = 0;
                                    currentMode.iconType = -1;
                                    currentMode.iconBitmap = null;
                                } else {
                                    // The tag holds a resource-name suffix, an icon id and a byte
                                    // type; if no drawable matches the built name, getResId gives
                                    // 0 and the mode is left unchanged.
                                    String imgUri = (String) temp.tag[0];
                                    int id = (int) temp.tag[1];
                                    byte type = (byte) temp.tag[2];
                                    int imgId = UIUtil.getResId("l42ap_custom_watch_icon" + imgUri);
                                    if (imgId > 0) {
                                        currentMode.iconResId = imgId;
                                        currentMode.iconId = id;
                                        currentMode.iconType = type;
                                        // A newly chosen icon always starts out black until the
                                        // colour step tints it.
                                        currentMode.color = UIUtil.getColor(R.color.colorBlack);
                                        currentMode.iconBitmap = UIUtil.getBitmap(imgId, currentMode.color);
                                    }
                                }
                                cwv_img.updateView();
                            }
                        }
                    }).show();
                }
                break;
        }
    }

    @OnClick(R.id.tv_settingWatchFaceL42APCustomStep2_next)
    public void step2Next() {
        isLayout = false;
        currentMode = cwv_img.selectFirst();
        cwv_img.setIsLayout(isLayout);
        updateView(isShowColorBar);
    }

    @OnClick(R.id.tv_settingWatchFaceL42APCustomStep2_pre)
    public void step2Pre() {
        bundle.putParcelableArrayList("BUNDLE_KEY_ICON_LIST", cwv_img.getModeList());
        UIManager.INSTANCE.changeUI(SettingsWatchFaceL42APCustomStep1UI.class, bundle);
    }

    @OnClick(R.id.tv_settingWatchFaceL42APCustomStep3_pre)
    public void step3Pre() {
        isLayout = true;
        cwv_img.setIsLayout(isLayout);
        isShowColorBar = false;
        updateView(isShowColorBar);
    }

    @OnClick({R.id.first_step_1,R.id.first_step_2,R.id.first_step_3})
    public void selectPage(View v){
        switch (v.getId()){
            case R.id.first_step_1:
                if (isLayout){
                    step2Pre();
                } else {
                    step3Pre();
                }
                break;
            case R.id.first_step_2:
                step3Pre();
                break;
            case R.id.first_step_3:
                step2Next();
                break;
        }
    }

    /**
     * Sets every control visible first and then hides some according to the flag, so the order of
     * these calls matters. It also swaps the adapter's data to the list for the current step.
     */
    private void updateView(boolean isShowColorBar) {
        tv_title.setText(UIUtil.getString(isLayout ? R.string.s_customize_applications : R.string.s_customize_color));
        this.isShowColorBar = isShowColorBar;
        rv_layout_color.setVisibility(View.VISIBLE);
        ccv_bar.setVisibility(View.VISIBLE);
        ccv_brightness.setVisibility(View.VISIBLE);
        tv_back.setVisibility(View.VISIBLE);
        tv_step2_next.setVisibility(isLayout ? View.VISIBLE : View.INVISIBLE);
        tv_step2_pre.setVisibility(isLayout ? View.VISIBLE : View.INVISIBLE);
        tv_step3_pre.setVisibility(isLayout ? View.INVISIBLE : View.VISIBLE);
        tv_layout_tip.setVisibility(isLayout ? View.VISIBLE : View.INVISIBLE);
        // The page indicator points at the middle page for layout and the right page for colour,
        // and dots 2 and 3 swap highlight to match.
        tv_select_point.setBackgroundResource(isLayout ? R.mipmap.page_middle : R.mipmap.page_right);
        tv_Dot3.setBackground(ContextCompat.getDrawable(getContext(),isLayout?R.drawable.shape_dots_bg_gray:R.drawable.shape_dots_bg_white));
        tv_Dot2.setBackground(ContextCompat.getDrawable(getContext(),isLayout?R.drawable.shape_dots_bg_white:R.drawable.shape_dots_bg_gray));
        adapter.setData(isLayout ? layoutItemList : colorItemList);
        // Reassigned after setData so the RecyclerView rebinds with the swapped list.
        rv_layout_color.setAdapter(adapter);
        // The swatch list is made INVISIBLE rather than GONE while the bar is shown, so it keeps
        // its space in the layout.
        if (!isShowColorBar) {
            ccv_bar.setVisibility(View.GONE);
            ccv_brightness.setVisibility(View.GONE);
            tv_back.setVisibility(View.GONE);
        } else {
            rv_layout_color.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the first combination whose every slot is free, or null if none fits or the free
     * array is missing. For example, with combinations {1,2} and {3,4}, slot 2 taken and slots 3
     * and 4 free, the result is {3,4}. SparseBooleanArray.get returns false for a missing key, so
     * unknown slots count as taken.
     */
    private int[] getAvailableArray(int position) {
        SparseBooleanArray freeArray = cwv_img.getFreeNumArray();
        if (freeArray == null) {
            return null;
        }
        List<int[]> tempArrayList = layoutArray.get(position);
        for (int[] temp : tempArrayList) {
            boolean canUse = true;
            for (int pos : temp) {
                if (!freeArray.get(pos)) {
                    canUse = false;
                }
            }
            if (canUse) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Marks each of the 8 layout entries as available or not from the current free slots; when the
     * free array is null, every entry becomes unavailable.
     */
    private void updateLayoutItem() {
        SparseBooleanArray freeArray = cwv_img.getFreeNumArray();
        for (int index = 0; index <= 7; index++) {
            boolean canUse = true;
            if (freeArray != null) {
                // available only if at least one position combination is entirely free
                canUse = false;
                List<int[]> tempArrayList = layoutArray.get(index);
                boolean isAnySlotTaken;
                forLoop:
                for (int[] combination : tempArrayList) {
                    isAnySlotTaken = false;
                    for (int pos : combination) {
                        if (!freeArray.get(pos)) {
                            isAnySlotTaken = true;
                        }
                    }
                    if (!isAnySlotTaken) {
                        canUse = true;
                        break forLoop;
                    }
                }
            } else {
                canUse = false;
            }
            layoutItemList.get(index).isAvailable = canUse;
        }
        // Redraws the list so items that just became unavailable appear disabled.
        adapter.notifyDataSetChanged();
    }
}
