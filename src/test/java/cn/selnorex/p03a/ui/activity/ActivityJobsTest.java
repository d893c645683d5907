package cn.selnorex.p03a.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.db.mode.SportCacheDB;
import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.activity.MainActivity;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.SignUpUI;
import cn.selnorex.p03a.ui.pair.PairEditAccountUI;
import cn.selnorex.p03a.ui.pair.PairSelectDeviceUI;
import cn.selnorex.presenter.mode.ActivityItemViewModel;
import cn.selnorex.stubserver.AppServer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The Activity tab through MainActivity and its real page, with the app server replacement on
 * 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {
    private static AppServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppServer(0);
        server.start();
        System.setProperty("selnorex.server.host", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void waitForPage(Class<? extends BaseUI> page) throws InterruptedException {
        waitUntil(() -> page.isInstance(UIManager.INSTANCE.currentUI));
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static AppContext appContext() {
        return ((GlobalApplication) GlobalApplication.getContext()).getAppContext();
    }

    @Test
    public void dashboardShowsTodaysRecordsFromTheDatabase() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        click(R.id.tv_signIn_sign_up);
        waitForPage(SignUpUI.class);
        type(R.id.et_signUp_email, "dee@example.com");
        type(R.id.et_signUp_create_password, "secret1");
        type(R.id.et_signUp_confirm_password, "secret1");
        ((CheckBox) activity.findViewById(R.id.cb_signUp_is_agree)).setChecked(true);
        click(R.id.card_signUp_sign_up);
        waitForPage(PairEditAccountUI.class);
        type(R.id.et_pairEditAccount_name, "Dee");
        UIManager.INSTANCE.currentUI.goSaveAndNext();
        waitForPage(PairSelectDeviceUI.class);

        // Two periods of today as the watch sync stores them (keyed by their start): 20 min and 15
        // min of activity.
        long now = System.currentTimeMillis() / 1000;
        appContext().getDataBaseStore().addSportCacheList(Arrays.asList(
                new SportCacheDB(now - 60, now - 60, 3000, 2100, 120000, 20, -1),
                new SportCacheDB(now - 30, now - 30, 1321, 900, 60000, 15, -1)));

        UIManager.INSTANCE.changeUI(ActivityUI.class);
        waitForPage(ActivityUI.class);
        ActivityUI page = (ActivityUI) UIManager.INSTANCE.currentUI;
        waitUntil(() -> page.mActivityUIModel != null);
        Map<Integer, String> values = new HashMap<>();
        for (ActivityItemViewModel item : page.mActivityUIModel.getItemViewModelList()) {
            values.put(item.getActiveType(), item.getValueText());
        }
        assertTrue(values.toString(), values.containsValue("4321"));
        assertTrue(values.toString(), values.containsValue("35"));
        RecyclerView list = activity.findViewById(R.id.rv_activity_list);
        assertEquals(page.mActivityUIModel.getItemViewModelList().size(), list.getAdapter().getItemCount());

        // The steps card (second) opens the day's detail of steps.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitForPage(ActivityActiveDetailUI.class);
        ActivityActiveDetailUI detail = (ActivityActiveDetailUI) UIManager.INSTANCE.currentUI;
        waitUntil(() -> detail.mSportViewModel != null);
        assertEquals("4321", detail.mSportViewModel.getTotalValueText().toString());
    }
}
