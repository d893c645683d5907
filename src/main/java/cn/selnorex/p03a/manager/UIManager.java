/*
 * Swaps full-screen BaseUI screens inside one FrameLayout of the host activity through the single
 * enum instance, keeping created screens in a map keyed by simple class name. onCreate must run
 * before changeUI, because changeUI uses the FrameLayout and its Context, and onDestroy drops
 * those references again. The notify methods forward activity lifecycle events: start, stop and
 * destroy go to every cached screen, resume only to the current one. changeUI builds missing
 * screens by reflection, pauses or destroys the outgoing screen depending on whether it is cached,
 * mounts the new view, and updates TitleManager and BottomManager.
 */
package cn.selnorex.p03a.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.server.util.LogUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public enum  UIManager {

    INSTANCE;

    /**
     * Screen whose view is in fl_ui; set to null when the cache is cleared or when the new screen
     * returns no view.
     */
    public BaseUI currentUI;
    /**
     * Simple class name of the screen switched away from; reset to "" in onDestroy.
     */
    public String lastUI;
    private FrameLayout fl_ui;
    private final String TAG = "UIManager";
    private FragmentManager fragmentManager;
    /**
     * Keyed by getSimpleName, so two BaseUI classes with the same simple name in different
     * packages share one slot.
     */
    private Map<String,BaseUI> UICache = new HashMap<>();
    private Activity activity;

    /**
     * Clearing here destroys any screens still cached from an earlier activity before the new one
     * is used.
     */
    public void onCreate(FragmentActivity activity) {
        this.fl_ui = activity.findViewById(R.id.fl_ui);
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        clearAllUI();
    }

    public void finish() {
        if(null != activity) {
            activity.finish();
        }
    }

    public void onDestroy() {
        clearAllUI();
        this.fl_ui = null;
        this.currentUI = null;
        this.lastUI = "";
        this.fragmentManager = null;
        this.activity = null;
    }

    public void notifyOnStart() {
        for(Map.Entry<String,BaseUI> entry : UICache.entrySet()) {
            BaseUI ui = entry.getValue();
            ui.onStart();
        }
    }

    public void notifyOnStop() {
        for(Map.Entry<String,BaseUI> entry : UICache.entrySet()) {
            BaseUI ui = entry.getValue();
            ui.onStop();
        }
    }

    public void notifyOnResume() {
        if(null != currentUI) {
            currentUI.onMainResume();
        }
    }

    /**
     * A current screen that is also cached gets both onPause and onMainPause.
     */
    public void notifyOnPause() {
        if(null != currentUI) {
            currentUI.onPause();
        }
        for(Map.Entry<String,BaseUI> entry : UICache.entrySet()) {
            BaseUI ui = entry.getValue();
            ui.onMainPause();
        }
    }

    /**
     * A non-cached current screen is not in the map, so it is destroyed separately; the cache
     * itself is kept.
     */
    public void notifyOnDestroy() {
        for(Map.Entry<String,BaseUI> entry : UICache.entrySet()) {
            BaseUI ui = entry.getValue();
            ui.onDestroy();
        }
        if(null != currentUI && !UICache.containsValue(currentUI)) {
            currentUI.onDestroy();
        }
    }

    /**
     * If any onDestroy throws, the loop stops and UICache.clear is skipped, so the remaining
     * entries stay cached.
     */
    public void clearAllUI() {
        this.currentUI = null;
        try{
            for(Map.Entry<String,BaseUI> entry : UICache.entrySet()) {
                BaseUI ui = entry.getValue();
                ui.onDestroy();
            }
            UICache.clear();
            System.gc();
        }catch (Exception e) {
            LogUtil.i(TAG,"清除所有UI异常...");
        }
    }

    public void changeUI(Class<? extends BaseUI> cls) {
        changeUI(cls,null,true);
    }

    public void changeUI(Class<? extends BaseUI> cls, Bundle param) {
        changeUI(cls,param,true);
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }
    
    /**
     * Example: current A is cached and B is requested with isCache false, so B is built but not
     * stored, A gets onPause and onBack, and B's view is mounted; leaving B later calls
     * B.onDestroy.
     */
    public void changeUI(Class<? extends BaseUI> cls, Bundle param,boolean isCache) {
        long begin = System.currentTimeMillis();
        LogUtil.w(TAG,"UI管理者：开始切换界面");
        if(null == cls) {
            LogUtil.e(TAG,"UI管理者：传入的BaseUI为null");
            return;
        }
        //如果类型一样,就不需要切换可以直接return
        if(null != currentUI && currentUI.getClass() == cls) {
            LogUtil.i(TAG,"UI管理者：当前UI和要切换的UI一致,不需要切换...!!!");
            return;
        }
        //通过类型获取缓存是否存在
        String clsName = cls.getSimpleName();
        BaseUI ui = UICache.get(clsName);
        //如果不存在进行创建
        if(null != ui) {
            LogUtil.i(TAG,"UI管理者：缓存中存在(" + clsName + ")UI...!!!");
        }else {
            //通过类型创建对象
            try {
                LogUtil.i(TAG,"UI管理者：缓存中没有(" + clsName + ")UI...!!!");
                // getConstructor finds only a public (Context) constructor; if it is missing or
                // throws, the method returns and the current screen stays untouched.
                Constructor constructor = cls.getConstructor(Context.class);// 获取有特定参数的构造器
                ui = (BaseUI) constructor.newInstance(fl_ui.getContext());
                if(isCache) {
                    //对象放入缓存
                    UICache.put(clsName,ui);
                    LogUtil.i(TAG,"UI管理者：加入缓存");
                }
            }catch (Exception e) {
                LogUtil.e(TAG,"UI管理者：创建构造器(" + clsName + ")失败...!!!");
                e.printStackTrace();
                return;
            }
        }

        //处理当前的UI
        if(null != currentUI) {
            lastUI = currentUI.getClass().getSimpleName();
            //判断当前的UI是否在缓存中
            if(UICache.containsValue(currentUI)) {
                currentUI.onPause();
                currentUI.onBack();
            }else {
                //直接销毁UI
                currentUI.onDestroy();
            }
        }
        //压入参数
        ui.setBundle(param);
        // Done before the null check, so a screen without a view leaves fl_ui empty and the title
        // and bottom bars unchanged.
        fl_ui.removeAllViews();

        View contentView = ui.getView();
        if(contentView == null) {
            currentUI = null;
            return;
        }
        if(contentView.getParent() != null) {
            // Clears every child of the previous parent, not only this view, so the view can be
            // added to fl_ui.
            ViewGroup oldView = (ViewGroup) contentView.getParent();
            oldView.removeAllViews();
        }

        fl_ui.addView(contentView);
        currentUI = ui;
        // Bars are updated from the new screen's flags before its onResume runs.
        TitleManager.INSTANCE.updateView(currentUI.getTitleShowFlag(),currentUI.getTitleTextResId());

        BottomManager.INSTANCE.updateView(currentUI.getBottomShowFlag());

        ui.onResume();
        LogUtil.v(TAG,"UI管理者：切换界面完毕( " + lastUI + " -> " + currentUI.getClass().getSimpleName() + " ) 耗时( " + (System.currentTimeMillis() - begin) + "ms )");
        LogUtil.i(TAG," ");
    }
}
