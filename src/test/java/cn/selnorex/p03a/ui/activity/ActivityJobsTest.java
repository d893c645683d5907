/*
 * Drives a new account from sign-up through naming to device selection. It stores two of today's
 * sport records straight into the local database and opens the Activity page. It then checks that
 * the title bar's buttons stay clear of the title, that the dashboard shows the records' sums, and
 * that the steps card opens the steps detail with the same total. Each page change is awaited with
 * waitForPage before the next step, because the next step reads UIManager's current page.
 */
package cn.selnorex.p03a.ui.activity;

import static cn.selnorex.p03a.AppDriver.appContext;
import static cn.selnorex.p03a.AppDriver.waitForPage;
import static cn.selnorex.p03a.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.db.mode.SportCacheDB;
import cn.selnorex.p03a.AppDriver;
import cn.selnorex.p03a.AppJobsBase;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.activity.MainActivity;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.SignUpUI;
import cn.selnorex.p03a.ui.pair.PairEditAccountUI;
import cn.selnorex.p03a.ui.pair.PairSelectDeviceUI;
import cn.selnorex.presenter.mode.ActivityItemViewModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Activity tab through MainActivity and its real page, with the app server replacement on
 * 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest extends AppJobsBase {
    /** Where a view lies on the screen. */
    private static Rect onScreen(View view) {
        // getLocationOnScreen fills the array with x then y. Adding the view's width and height
        // gives the view's full bounds, which Rect.intersects can then compare.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void dashboardShowsTodaysRecordsFromTheDatabase() throws Exception {
        MainActivity activity = app.start();
        // Sign-up and naming must come first, so that an account exists when records are stored
        // and the dashboard is opened.
        app.click(R.id.tv_signIn_sign_up);
        waitForPage(SignUpUI.class);
        app.type(R.id.et_signUp_email, "dee@example.com");
        app.type(R.id.et_signUp_create_password, "secret1");
        app.type(R.id.et_signUp_confirm_password, "secret1");
        ((CheckBox) activity.findViewById(R.id.cb_signUp_is_agree)).setChecked(true);
        app.click(R.id.card_signUp_sign_up);
        waitForPage(PairEditAccountUI.class);
        app.type(R.id.et_pairEditAccount_name, "Dee");
        // goSaveAndNext is called on the current page directly rather than through a tapped view.
        UIManager.INSTANCE.currentUI.goSaveAndNext();
        waitForPage(PairSelectDeviceUI.class);

        // Two periods of today as the watch sync stores them (keyed by their start): 20 min and 15
        // min of activity.
        long now = System.currentTimeMillis() / 1000;
        // Both records are stored before ActivityUI opens, so its first load already includes
        // them.
        appContext().getDataBaseStore().addSportCacheList(Arrays.asList(
                new SportCacheDB(now - 60, now - 60, 3000, 2100, 120000, 20, -1),
                new SportCacheDB(now - 30, now - 30, 1321, 900, 60000, 15, -1)));

        UIManager.INSTANCE.changeUI(ActivityUI.class);
        waitForPage(ActivityUI.class);
        ActivityUI page = (ActivityUI) UIManager.INSTANCE.currentUI;
        // The model is built after the page appears, so the test waits for it before reading its
        // items.
        waitUntil(() -> page.mActivityUIModel != null);
        // the title bar's sync and edit buttons leave the title readable
        Rect title = onScreen(activity.findViewById(R.id.tv_title_text));
        for (int button : new int[]{R.id.iv_title_sync, R.id.iv_title_edit}) {
            assertEquals(View.VISIBLE, activity.findViewById(button).getVisibility());
            assertFalse(Rect.intersects(title, onScreen(activity.findViewById(button))));
        }
        // Values are keyed by active type, but only their presence is checked below, so the keys
        // serve to make the failure message readable.
        Map<Integer, String> values = new HashMap<>();
        for (ActivityItemViewModel item : page.mActivityUIModel.getItemViewModelList()) {
            values.put(item.getActiveType(), item.getValueText());
        }
        // 4321 is 3000 + 1321 and 35 is 20 + 15, the sums of the two records' matching fields.
        assertTrue(values.toString(), values.containsValue("4321"));
        assertTrue(values.toString(), values.containsValue("35"));
        RecyclerView list = activity.findViewById(R.id.rv_activity_list);
        // Every item in the model must reach the RecyclerView's adapter.
        assertEquals(page.mActivityUIModel.getItemViewModelList().size(), list.getAdapter().getItemCount());

        // The steps card (second) opens the day's detail of steps.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitForPage(ActivityActiveDetailUI.class);
        ActivityActiveDetailUI detail = (ActivityActiveDetailUI) UIManager.INSTANCE.currentUI;
        waitUntil(() -> detail.mSportViewModel != null);
        // The detail page computes its own total and must agree with the dashboard's 4321.
        assertEquals("4321", detail.mSportViewModel.getTotalValueText().toString());
    }
}
