/*
 * Drives the Leaders pages end to end. The friend's account, display name and step records are
 * created directly through the server's account and sport endpoints with the friend's token. The
 * app account then searches for the friend, follows, opens the medals and removes the friend
 * through the UI. Every list check lays the RecyclerView out first, since view holders exist only
 * after layout. Every wait polls, because the pages load from the server asynchronously.
 */
package cn.selnorex.p03a.ui.leaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.AppDriver;
import cn.selnorex.p03a.AppJobsBase;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Leaders tab through MainActivity and its real pages, against the app server replacement on
 * 127.0.0.1, where a second account is the friend.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadersJobsTest extends AppJobsBase {
    /**
     * Measures the list and lays it out in a 1080 by 5000 box so rows within that height get view
     * holders. Without layout, findViewHolderForAdapterPosition returns null and the itemView
     * access throws.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Looked up on each call rather than kept, so it finds the list of whichever page is shown
     * after navigating away and back.
     */
    private RecyclerView ranking() {
        return app.activity.findViewById(R.id.rv_leaders_list);
    }

    /**
     * Joins all the texts of the row into one string, so a check can match the name and the step
     * count together.
     */
    private static String name(RecyclerView list, int position) {
        return AppDriver.texts(row(list, position)).toString();
    }

    @Test
    public void rankingFollowMedalsAndRemoveAFriend() throws Exception {
        // The friend: 12000 steps today (silver) and 21000 on a day last year (diamond).
        String token = app.post("account/register", "{\"accountId\":\"fran@example.com\",\"password\":\"secret1\"}", null)
                .get("accessToken").getAsString();
        app.post("account/edit", "{\"userName\":\"Fran\"}", token);
        // Locale.ROOT keeps the date in ASCII digits in yyyy-MM-dd form whatever the default
        // locale is.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        app.post("sport/upload", "{\"details\":[{\"dateTime\":\"" + today + " 12:00:00\",\"step\":12000},"
                + "{\"dateTime\":\"2025-06-01 12:00:00\",\"step\":21000}]}", token);

        app.startAtModelChoice("lee@example.com");
        AppDriver.open(LeadersUI.class);
        // A single row marked You is the account's own entry before any friend is followed.
        AppDriver.waitUntil(() -> ranking().getAdapter().getItemCount() == 1 && name(ranking(), 0).contains("You"));

        // Search by name and follow.
        app.click(R.id.iv_leaders_middle_add);
        AppDriver.waitForPage(LeadersAddFriendsUI.class);
        app.type(R.id.et_leadersAddFriends_name, "fra");
        app.click(R.id.iv_leadersAddFriends_search);
        RecyclerView found = app.activity.findViewById(R.id.rv_leadersAddFriends_list);
        AppDriver.waitUntil(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("Fran", ((TextView) row(found, 0).findViewById(R.id.tv_customLeadersAddFriend_name)).getText().toString());
        row(found, 0).findViewById(R.id.tv_customLeadersAddFriend_add).performClick();
        // Polls the server with the friend's token and the app account's id until that search
        // reports the follow as isFriend 1.
        AppDriver.waitUntil(() -> app.post("leader/join", "{\"myDdId\":" + AppDriver.appContext().getAccount().getDdId()
                + ",\"userName\":\"Fran\"}", token).getAsJsonArray("accounts").get(0).getAsJsonObject().get("isFriend").getAsInt() == 1);

        // Today's ranking: the friend first.
        UIManager.INSTANCE.currentUI.goBack();
        AppDriver.waitForPage(LeadersUI.class);
        AppDriver.waitUntil(() -> ranking().getAdapter().getItemCount() == 2);
        assertEquals("Fran", app.text(R.id.tv_leaders_1_name));
        // The comma is optional so the check holds with or without digit grouping, e.g. 12000 or
        // 12,000. The row text is the failure message.
        assertTrue(name(ranking(), 0), name(ranking(), 0).matches(".*12,?000.*"));

        // The friend's medals.
        row(ranking(), 0).performClick();
        AppDriver.waitForPage(LeadersUserUI.class);
        // Waits on the diamond count since the medals arrive after the page shows. The silver and
        // gold counts are read only once it is set.
        AppDriver.waitUntil(() -> "1".equals(app.text(R.id.tv_leadersUser_diamond_num)));
        assertEquals("1", app.text(R.id.tv_leadersUser_silver_num));
        assertEquals("0", app.text(R.id.tv_leadersUser_gold_num));

        // Removed: back to the ranking, without the friend.
        UIManager.INSTANCE.currentUI.goEdit();
        AppDriver.waitForPage(LeadersUI.class);
        AppDriver.waitUntil(() -> ranking().getAdapter().getItemCount() == 1 && name(ranking(), 0).contains("You"));
    }
}
