/*
 * Drives a shared title bar inside an activity layout through a single enum instance. onCreate
 * finds the bar's views by id, moves the bar below the status bar and wires every button to one
 * click listener; onDestroy drops the view references. updateView reads a bit-flag word built from
 * the constants and sets each child's visibility, with HIDE hiding the whole bar and HIDE_SHADOW
 * hiding the shadow view. Clicks are forwarded to UIManager.INSTANCE.currentUI, so a button does
 * nothing unless a screen is current. The other setters adjust text, icons and buttons after
 * updateView, and all of them need onCreate to have run for the current activity.
 */
package cn.selnorex.p03a.manager;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.touch.OnFastClickListener;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.server.util.LogUtil;

public enum TitleManager
{
    INSTANCE;

    private final String TAG = "TitleManager";
    // 是否显示
    public static final int HIDE = 1;
    // 图标在左边
    public static final int LEFT_ICON = 2;
    // 显示返回箭头
    public static final int BACK = 1 << 2;
    // 正中间图标 一般包括图标 + 文字
    public static final int MIDDLE_ICON = 1 << 3;
    // 编辑图标
    public static final int EDIT = 1 << 4;
    // 同步图标
    public static final int SYNC = 1 << 5;
    /**
     * Each flag is a distinct power of two so flags combine with |, e.g. BACK | SAVE = 4 | 64 =
     * 68.
     */
    public static final int SAVE= 1<<6;
    public static final int SAVE_NEXT= 1<<7;
    public static final int NEXT=1<<8;
    /**
     * Unlike the other flags, it is set to hide a view (the shadow) rather than show one.
     */
    public static final int HIDE_SHADOW=1<<9;

    /**
     * Views of the last activity passed to onCreate; every method except onCreate uses them, and
     * onDestroy sets them to null.
     */
    private FrameLayout fl_title;
    private ImageView iv_left_icon;
    private ImageView iv_back;
    private TextView tv_text;
    private ImageView iv_edit;
    private ImageView iv_sync;
    private TextView tv_save;
    private TextView tv_save_next;
    private TextView tv_next;
    private TextView tv_shadow;

    public void onCreate(Activity activity)
    {
        // The views must be looked up first, since setMarginTop and setOnClickListener read them.
        fl_title = activity.findViewById(R.id.fl_title);
        iv_left_icon = activity.findViewById(R.id.iv_title_left_icon);
        iv_back = activity.findViewById(R.id.iv_title_back);
        tv_text = activity.findViewById(R.id.tv_title_text);
        iv_edit = activity.findViewById(R.id.iv_title_edit);
        iv_sync = activity.findViewById(R.id.iv_title_sync);
        tv_save = activity.findViewById(R.id.tv_title_save);
        tv_save_next = activity.findViewById(R.id.tv_title_save_next);
        tv_next= activity.findViewById(R.id.tv_title_next);
        tv_shadow=activity.findViewById(R.id.tv_activity_shadow);
        setMarginTop();
        setOnClickListener();
    }

    public void onDestroy()
    {
        // Dropping the references keeps the enum instance from holding the destroyed activity's
        // views.
        fl_title = null;
        iv_left_icon = null;
        iv_back = null;
        iv_edit = null;
        iv_sync = null;
        tv_text = null;
        tv_save =null;
        tv_save_next=null;
        tv_next=null;
        tv_shadow=null;
    }

    /**
     * 5.0及以上 标题栏下移状态栏高度
     */
    private void setMarginTop()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // The cast needs the bar's layout params to be margin params; the top margin becomes
            // the status bar height and requestLayout applies it.
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) fl_title.getLayoutParams();
            layoutParams.setMargins(0, UIUtil.getStatusBarHeight(), 0, 0);
            fl_title.requestLayout();
        }
    }

    private void setOnClickListener()
    {
        // One listener instance serves all seven buttons; the title text and the shadow get no
        // click handling.
        View.OnClickListener onClickListener = getOnClickListener();
        iv_left_icon.setOnClickListener(onClickListener);
        iv_back.setOnClickListener(onClickListener);
        iv_edit.setOnClickListener(onClickListener);
        iv_sync.setOnClickListener(onClickListener);
        tv_save.setOnClickListener(onClickListener);
        tv_save_next.setOnClickListener(onClickListener);
        tv_next.setOnClickListener(onClickListener);
    }

    private View.OnClickListener getOnClickListener()
    {
        return new OnFastClickListener()
        {
            @Override
            public void onSafeClick(View v) {
                // With no current screen the click is dropped before the switch.
                if (UIManager.INSTANCE.currentUI == null) {
                    return;
                }
                // Each button id maps to one action on the current screen; any other id falls to
                // default and does nothing.
                switch (v.getId())
                {
                    case R.id.iv_title_left_icon:
                        LogUtil.i(TAG, "标题：左边图标");
                        UIManager.INSTANCE.currentUI.goWebsite();
                        break;
                    case R.id.iv_title_back:
                        LogUtil.i(TAG, "标题：返回");
                        UIManager.INSTANCE.currentUI.goBack();
                        break;
                    case R.id.iv_title_edit:
                        LogUtil.i(TAG, "标题：编辑");
                        UIManager.INSTANCE.currentUI.goEdit();
                        break;
                    case R.id.iv_title_sync:
                        LogUtil.i(TAG, "标题：同步");
                        UIManager.INSTANCE.currentUI.goSync();
                        break;
                    case R.id.tv_title_save:
                        LogUtil.i(TAG, "标题：保存");
                        UIManager.INSTANCE.currentUI.goSave();
                        break;
                    case R.id.tv_title_save_next:
                        LogUtil.i(TAG, "标题：保存 下一步");
                        UIManager.INSTANCE.currentUI.goSaveAndNext();
                        break;
                    case R.id.tv_title_next:
                        LogUtil.i(TAG, "标题：下一步");
                        UIManager.INSTANCE.currentUI.goNext();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void setShadowVisible(boolean isShow){
        // GONE rather than INVISIBLE, so the shadow's space collapses when hidden.
        tv_shadow.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    private void isShowTitle(boolean isShow)
    {
        fl_title.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The shadow is not in this list; updateView sets it on its own from HIDE_SHADOW.
     */
    private void hideAllChildView() {
        iv_left_icon.setVisibility(View.GONE);
        iv_back.setVisibility(View.GONE);
        tv_text.setVisibility(View.GONE);
        iv_edit.setVisibility(View.GONE);
        iv_sync.setVisibility(View.GONE);
        tv_save.setVisibility(View.GONE);
        tv_save_next.setVisibility(View.GONE);
        tv_next.setVisibility(View.GONE);
    }

    public void setTitleTextAndIcon(String text, int imageResId) {
        // An empty text leaves the current title as it is.
        if (!TextUtils.isEmpty(text)) {
            tv_text.setText(text);
        }
        // A non-positive id keeps whatever icon is already there; updateView is what clears it.
        if (imageResId <= 0) {
            return;
        }
        // The icon is drawn on the left of the title text.
        tv_text.setCompoundDrawablesWithIntrinsicBounds(imageResId, 0, 0, 0);
    }

    public void setEditIcon(int imageResId){
        // A positive id only swaps the image; whether the edit icon shows is still decided by the
        // EDIT flag in updateView.
        if(imageResId<=0){
            iv_edit.setVisibility(View.GONE);
        }
        else{
            iv_edit.setImageResource(imageResId);
        }
    }

    public void setSave(String saveText){
        if(TextUtils.isEmpty(saveText)){
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            tv_save.setVisibility(View.INVISIBLE);
            return;
        }
        tv_save.setVisibility(View.VISIBLE);
        tv_save.setText(saveText);
    }

    /**
     * 更新顶部栏显示情况
     *
     * @param flag     标识
     * @param showText 显示的文字
     */
    public void updateView(int flag, String showText) {

        //是否显示该控件
        boolean isShow = !(AppUtil.checkFlag(flag, HIDE));
        // Returning here leaves the children in their previous state, since hideAllChildView is
        // never reached.
        if (!isShow) {
            isShowTitle(false);
            return;
        }
        else {
            isShowTitle(true);
        }

        //先隐藏所有控件
        hideAllChildView();

        //显示影子
        tv_shadow.setVisibility(AppUtil.checkFlag(flag, HIDE_SHADOW)?View.GONE:View.VISIBLE);

        //文字显示
        if (TextUtils.isEmpty(showText)) {
            // Null is turned into an empty string so the isShowText check below hides the text.
            showText = "" ;
        }
        tv_text.setText(showText);
        // Clears any icon left by setTitleTextAndIcon.
        tv_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        //左侧图标显示
        boolean isShowLeftIcon = AppUtil.checkFlag(flag, LEFT_ICON);
        // Example: flag BACK | SAVE with text "Home" shows back, text and save; left icon, sync,
        // save-next and next are INVISIBLE but keep their space, and edit is GONE.
        iv_left_icon.setVisibility(isShowLeftIcon ? View.VISIBLE : View.INVISIBLE);

        //返回图标显示
        boolean isShowBack = AppUtil.checkFlag(flag, BACK);
        iv_back.setVisibility(isShowBack ? View.VISIBLE : View.INVISIBLE);

        //中间文字显示
        boolean isShowText = !TextUtils.isEmpty(showText);
        tv_text.setVisibility(isShowText ? View.VISIBLE : View.INVISIBLE);

        //编辑图标显示
        boolean isShowEdit = AppUtil.checkFlag(flag, EDIT);
        // Edit is the only child that uses GONE here, so its space collapses when the flag is
        // absent.
        iv_edit.setVisibility(isShowEdit ? View.VISIBLE : View.GONE);

        //同步显示
        boolean isSync = AppUtil.checkFlag(flag, SYNC);
        iv_sync.setVisibility(isSync ? View.VISIBLE : View.INVISIBLE);

        // 保存
        boolean isSave = AppUtil.checkFlag(flag, SAVE);
        tv_save.setVisibility(isSave ? View.VISIBLE : View.INVISIBLE);

        // 保存 下一步
        boolean isSaveNext = AppUtil.checkFlag(flag, SAVE_NEXT);
        tv_save_next.setVisibility(isSaveNext ? View.VISIBLE : View.INVISIBLE);

        // 下一步
        boolean isNext = AppUtil.checkFlag(flag, NEXT);
        tv_next.setVisibility(isNext ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 更新顶部栏显示情况
     *
     * @param flag     控制字
     * @param resID string 资源id
     */
    public void updateView(int flag, int resID) {
        // A non-positive id gives empty text, which updateView then hides.
        String text = resID > 0 ? UIUtil.getString(resID) : "";
        updateView(flag, text);
    }

    public void updateActionView(int flag, int resID) {
        TextView view = null;
        // SAVE is checked before NEXT, so with both flags only the save text changes; with
        // neither, nothing changes.
        if (AppUtil.checkFlag(flag, SAVE)) {
            view = tv_save;
        } else if (AppUtil.checkFlag(flag, NEXT)) {
            view = tv_next;
        }

        if (view != null)
            view.setText(resID);
    }
}
