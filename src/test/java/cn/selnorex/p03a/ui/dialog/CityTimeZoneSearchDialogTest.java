/*
 * Builds the city list from LocalStore and hands it to CityTimeZoneSearchDialog before showing the
 * dialog. It then types into the search field and counts the RecyclerView's rows after each
 * change. A tap on a row sets the dialog's selected city. Idling the main looper after each text
 * change lets the filtered list reach the adapter.
 */
package cn.selnorex.p03a.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.presenter.account.AccountManager;
import cn.selnorex.presenter.store.file.LocalStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The second time zone's city search: the bundled city list, filtered by the text typed.
 */
@RunWith(RobolectricTestRunner.class)
public class CityTimeZoneSearchDialogTest {

    @Test
    public void searchTextFiltersTheCitiesAndATapPicksTheCity() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        CityTimeZoneSearchDialog dialog = new CityTimeZoneSearchDialog();
        // The list must be set before the dialog is shown, since the adapter's full count is
        // compared to it.
        dialog.setCityTimeZoneListMode(new LocalStore(activity, new AccountManager(activity), 0).getCityTimeZoneModeList());
        // The city is chosen by its IATA code. "LON" gives London (LON).
        dialog.setSelectedCity("LON");
        assertEquals("London (LON)", dialog.getSelectedCity().getDisplayName());
        dialog.show(activity.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.getView().findViewById(R.id.recycler_view);
        int all = list.getAdapter().getItemCount();
        assertEquals(dialog.getCityTimeZoneListMode().size(), all);

        EditText search = dialog.getView().findViewById(R.id.et_dialog_search_city);
        // "Par" matches only one city, Paris (CDG).
        search.setText("Par");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        // Laying the list out creates its row views, so getChildAt(0) finds the first row.
        list.layout(0, 0, 480, 800);
        TextView row = (TextView) list.getChildAt(0);
        assertEquals("Paris (CDG)", row.getText().toString());
        row.performClick();
        // Tapping the row makes it the selected city, found here by its IATA code CDG.
        assertEquals("CDG", dialog.getSelectedCity().getIata());

        // Case counts; clearing the text brings the whole list back.
        search.setText("par");
        shadowOf(Looper.getMainLooper()).idle();
        // Matching is case-sensitive, so "par" leaves no rows.
        assertEquals(0, list.getAdapter().getItemCount());
        search.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(all, list.getAdapter().getItemCount());
    }
}
