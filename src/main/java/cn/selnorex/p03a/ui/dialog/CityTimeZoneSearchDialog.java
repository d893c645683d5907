/*
 * Lets the user pick a city time zone from a full list or from a filtered search, built on
 * AppDialog's OK and cancel buttons. The full list uses one adapter, with a header decoration and
 * a letter index that scrolls to a position. Typing in the search field swaps in a second adapter
 * that holds the cities whose name contains the typed text. Taps in either adapter record the
 * chosen city for getSelectedCity. The OK button is disabled in search mode until a result is
 * tapped, and clearing the text restores the full list with its decorations.
 */
package cn.selnorex.p03a.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.dialog.adapter.CityTimezoneAdapter;
import cn.selnorex.p03a.ui.dialog.adapter.CityTimezoneHeadAdapter;
import cn.selnorex.p03a.ui.dialog.decoration.CityTimezoneDecoration;
import cn.selnorex.p03a.ui.dialog.decoration.LetterDecoration;
import cn.selnorex.p03a.ui.dialog.listener.DialogClickListener;
import cn.selnorex.presenter.mode.CityTimeZoneListMode;
import cn.selnorex.presenter.mode.CityTimeZoneMode;

import com.apptentive.android.sdk.util.Util;

import java.util.ArrayList;
import java.util.List;

public class CityTimeZoneSearchDialog extends AppDialog {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.et_dialog_search_city)
    EditText mSearchEdit;

    @BindView(R.id.ic_dialog_search_city)
    ImageView mImageView;

    private List<CityTimeZoneMode> mCityTimeZoneModeList;

    private CityTimezoneDecoration mHeadDecoration;
    private LetterDecoration mLetterDecoration;

    /**
     * Tracks which adapter is attached, so decorations and the touch listener are added or removed
     * only when the mode changes, not on every keystroke.
     */
    private boolean isSearchMode = false;

    /**
     * Created with the dialog, so callers can fill them through setCityTimeZoneListMode and
     * setSelectedCity before the view exists.
     */
    private CityTimezoneHeadAdapter mHeadAdapter = new CityTimezoneHeadAdapter();
    private CityTimezoneAdapter mCityTimezoneAdapter = new CityTimezoneAdapter();
    private CityTimezoneAdapter mSearchAdapter;

    private CityTimeZoneMode mCityTimeZoneMode;

    public CityTimeZoneSearchDialog() {
        // Tapping a row in the full list only records the city; OK is disabled only while
        // searching.
        mCityTimezoneAdapter.setOnItemClickListener(position -> {
            mCityTimeZoneMode = mCityTimezoneAdapter.getSelectedCity();
        });

        mSearchAdapter = new CityTimezoneAdapter();
        mSearchAdapter.setOnItemClickListener(position -> {
            // Tapping a search result re-enables OK, which switchToSearch had disabled.
            setPositiveButtonEnable(true);
            mCityTimeZoneMode = mSearchAdapter.getSelectedCity();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_city_zone_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mHeadDecoration = new CityTimezoneDecoration(view.getContext(), mHeadAdapter);
        mLetterDecoration = new LetterDecoration(view.getContext(), mHeadAdapter,
                position -> onLetterIndexSelected((int) position));
        mRecyclerView.addItemDecoration(mHeadDecoration);
        mRecyclerView.addItemDecoration(mLetterDecoration);
        // The decoration's touch listener is what lets the letter index react to taps, so it is
        // added and removed together with the decorations.
        mRecyclerView.addOnItemTouchListener(mLetterDecoration.getItemTouchListener());
        mRecyclerView.setAdapter(mCityTimezoneAdapter);
        // Scrolls to a city chosen through setSelectedCity before the view existed.
        int selectedPosition = mCityTimezoneAdapter.getSelectedPosition();
        mRecyclerView.scrollToPosition(selectedPosition);
    }

    private void onLetterIndexSelected(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    public void setCityTimeZoneListMode(CityTimeZoneListMode mode) {
        mCityTimeZoneModeList = mode.getCityTimezoneList();
        mCityTimezoneAdapter.setCityTimeZoneListMode(mode.getCityTimezoneList());
        mHeadAdapter.setData(mode);
    }

    public void setSelectedCity(String cityName) {
        // Works before the view is created: the adapter keeps the selection, and onViewCreated
        // scrolls to it later.
        int position = mCityTimezoneAdapter.getPosition(cityName);
        mCityTimezoneAdapter.selectPosition(position);
        mCityTimeZoneMode = mCityTimezoneAdapter.getSelectedCity();
        // mRecyclerView is null until the view is bound and again after unbind.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(position);
        }
    }

    public CityTimeZoneMode getSelectedCity() {
        return mCityTimeZoneMode;
    }

    public List<CityTimeZoneMode> getCityTimeZoneListMode() {
        return mCityTimeZoneModeList;
    }

    @OnClick(R.id.ic_dialog_search_city)
    void onSearchKeyChanged() {
        // The icon doubles as a clear button. If the field has text, it empties the field, and the
        // text watcher then switches back to the full list. Otherwise it focuses the field.
        if (!TextUtils.isEmpty(mSearchEdit.getText().toString())) {
            mSearchEdit.getText().clear();
        } else {
            mSearchEdit.requestFocus();
        }
    }

    @OnTextChanged(R.id.et_dialog_search_city)
    void onSearchCityKeyUpdate() {
        String searchKey = mSearchEdit.getText().toString();

        // Runs on every text change; an empty field means normal mode.
        if (TextUtils.isEmpty(searchKey)) {
            switchToNormal();
        } else {
            switchToSearch(searchKey);
        }
    }

    private void switchToNormal() {
        if (isSearchMode) {
            mImageView.setImageResource(R.mipmap.search);
            // The decorations removed in switchToSearch are added back in the same order used in
            // onViewCreated.
            mRecyclerView.addItemDecoration(mHeadDecoration);
            mRecyclerView.addItemDecoration(mLetterDecoration);
            mRecyclerView.addOnItemTouchListener(mLetterDecoration.getItemTouchListener());
            mRecyclerView.setAdapter(mCityTimezoneAdapter);
            isSearchMode = false;
            // OK is enabled again, and mCityTimeZoneMode keeps whichever city was tapped last, in
            // either list.
            setPositiveButtonEnable(true);
        }
    }

    private void switchToSearch(String key) {
        // The result list is rebuilt and its selection cleared on each keystroke, and OK is
        // disabled until a result is tapped.
        mSearchAdapter.setCityTimeZoneListMode(getSearchCityTimezoneModeList(key));
        mSearchAdapter.selectPosition(-1);
        setPositiveButtonEnable(false);
        if (!isSearchMode) {
            mRecyclerView.setAdapter(mSearchAdapter);
            mImageView.setImageResource(R.mipmap.settings_crown_delete);
            mRecyclerView.removeItemDecoration(mHeadDecoration);
            mRecyclerView.removeItemDecoration(mLetterDecoration);
            mRecyclerView.removeOnItemTouchListener(mLetterDecoration.getItemTouchListener());
            isSearchMode = true;
        }
    }

    /**
     * Matching is a case-sensitive substring test on the city name, over the full list held by the
     * normal adapter. For example, key "an" matches "Santiago" but not "Anchorage". An empty key
     * never reaches here, because empty text goes to switchToNormal.
     */
    private List<CityTimeZoneMode> getSearchCityTimezoneModeList(String key) {
        List<CityTimeZoneMode> searchCityList = new ArrayList<>();

        for (CityTimeZoneMode data : mCityTimezoneAdapter.getCityTimeZoneListMode()) {
            if (data.getCity().contains(key)) {
                searchCityList.add(data);
            }
        }

        return searchCityList;
    }

    @Override
    public void setPositiveButtonClickListener(DialogClickListener listener) {
        // Wraps the caller's listener so the search text is cleared first, which switches back to
        // the full list before the listener runs. AppDialog's onButtonClicked then dismisses the
        // dialog.
        super.setPositiveButtonClickListener(() -> {
            mSearchEdit.getEditableText().clear();
            listener.onClick();
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing here covers every way of closing, not only OK, so the dialog reopens in normal
        // mode. The keyboard is hidden after the base dismiss handling.
        clearSearchEditableText();
        super.onDismiss(dialog);
        Util.hideSoftKeyboard(getActivity(), mSearchEdit);
    }

    public void clearSearchEditableText() {
        // mSearchEdit is null before the view is bound and after unbind, for instance when this is
        // called on a dialog that is not showing.
        if (mSearchEdit == null) {
            return;
        }

        mSearchEdit.getEditableText().clear();
    }
}
