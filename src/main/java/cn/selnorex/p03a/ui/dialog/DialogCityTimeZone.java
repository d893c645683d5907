/*
 * Shows a list of cities, grouped under letter headers, with a side index of letters, so the user
 * can choose a time zone city identified by its iata code. In onCreate, initData flattens
 * AppUtil's city map into one list of header and city rows plus a letter-to-row index, leaving out
 * up to three iata codes given by setIata. Tapping a letter scrolls the list to that letter's
 * header row, and tapping a city records its iata code. OK passes that code to okListener only
 * when one was picked, and both buttons close the dialog.
 */
package cn.selnorex.p03a.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.model.CityTimeZone;
import cn.selnorex.p03a.model.CityTimeZoneItem;
import cn.selnorex.p03a.ui.adapter.CityTimeZoneAdapter;
import cn.selnorex.p03a.ui.adapter.LetterAdapter;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DialogCityTimeZone extends DialogFragment implements OnClickListener {
    @BindView(R.id.tv_dialogCityTimeZone_title)
    TextView tv_title;
    @BindView(R.id.rv_dialogCityTimeZone_list)
    RecyclerView rv_list;
    @BindView(R.id.rv_dialogCityTimeZone_letter)
    RecyclerView rv_letter;
    private CityTimeZoneAdapter adapter;
    private LetterAdapter letterAdapter;
    private OnClickListener okListener;
    /**
     * iata1 to iata3 name the cities to leave out of the list. A null value matches no key.
     */
    private String title,iata1,iata2,iata3;
    private Map<String, CityTimeZone> cityTimeZoneMap;
    private List<CityTimeZoneItem> cityTimeZoneItemList;
    /**
     * Maps each letter to the adapter position of its header row, for use by the letter index.
     */
    private Map<String, Integer> letterIndexMap;
    private List<String> letterList;
    /**
     * Position the list scrolls to. It defaults to 0, can be set with setStartPosition, and is
     * overwritten by letter taps.
     */
    private int currentPosition = 0;
    /**
     * Stays "" until a city row is tapped, so OK without a pick does not call okListener.
     */
    private String iata = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle2);
        // initData must run before the adapters are built, because both adapters take the lists it
        // fills.
        initData();
        adapter = new CityTimeZoneAdapter(cityTimeZoneItemList).setItemClickListener(this);
        letterAdapter = new LetterAdapter(letterList).setItemClickListener(new OnClickListener() {
            @Override
            public void onClick(Object[] args) {
                if (args == null || args.length == 0) {
                    return;
                }
                String letter = (String) args[0];
                // A letter with no entry leaves currentPosition unchanged, so the list returns to
                // the last target position.
                if (letterIndexMap.containsKey(letter)) {
                    currentPosition = letterIndexMap.get(letter);
                }
                rv_list.scrollToPosition(0);
                rv_list.scrollToPosition(currentPosition);
            }
        });
    }

    /**
     * Must be called before the dialog is shown, since onCreate reads these values through
     * initData.
     */
    public DialogCityTimeZone setIata(String iata1, String iata2, String iata3) {
        this.iata1 = iata1;
        this.iata2 = iata2;
        this.iata3 = iata3;
        return this;
    }

    /**
     * Rows are built in map iteration order. For entries A:AAA, A:ABB, B:BCC the rows are header A
     * (0), AAA (1), ABB (2), header B (3), BCC (4), and the index maps A to 0 and B to 3. A letter
     * that comes back after another letter gets a second header, and its index entry moves to the
     * later row.
     */
    public void initData() {
        cityTimeZoneMap = AppUtil.getCityTimeZoneMap();
        cityTimeZoneItemList = new ArrayList<>();
        letterIndexMap = new LinkedHashMap<>();
        letterList = new ArrayList<>();
        int index = 0;
        String letter = "";
        for (Map.Entry<String, CityTimeZone> entry : cityTimeZoneMap.entrySet()) {
            // Excluded cities are skipped before the header check, so a letter whose cities are
            // all excluded gets no header.
            if (entry.getKey().equals(iata1) || entry.getKey().equals(iata2) || entry.getKey().equals(iata3)) {
                continue;
            }
            CityTimeZone cityTimeZone = entry.getValue();
            // A header row is added each time the letter changes from the previous kept entry.
            // index counts both header and city rows, so it always equals the next adapter
            // position.
            if (!cityTimeZone.letter.equals(letter)) {
                letter = cityTimeZone.letter;
                cityTimeZoneItemList.add(new CityTimeZoneItem(letter));
                letterIndexMap.put(letter, index);
                letterList.add(letter);
                index += 1;
            }
            cityTimeZoneItemList.add(new CityTimeZoneItem(cityTimeZone.iata, cityTimeZone.city + "," + cityTimeZone.country));
            index += 1;
        }
    }

    public DialogCityTimeZone setTitle(@StringRes int titleStringId) {
        // Ids that are zero or negative are ignored, so any earlier title is kept.
        if (titleStringId > 0) {
            this.title = UIUtil.getString(titleStringId);
        }
        return this;
    }

    public DialogCityTimeZone setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogCityTimeZone setOkListener(OnClickListener okListener) {
        this.okListener = okListener;
        return this;
    }

    public DialogCityTimeZone show() {
        show(UIManager.INSTANCE.getFragmentManager(), "");
        return this;
    }

    public DialogCityTimeZone setStartPosition(int position) {
        this.currentPosition = position;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_city_time_zone, container, false);
        ButterKnife.bind(this, view);
        rv_list.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        rv_list.setAdapter(adapter);
        rv_letter.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        rv_letter.setAdapter(letterAdapter);
        // With the default 0 this simply shows the top of the list.
        if (currentPosition >= 0) {
            rv_list.scrollToPosition(currentPosition);
        }
        tv_title.setText(TextUtils.isEmpty(title) ? "" : title);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The window takes 90% of the screen width and 85% of its height, for example 972 by
            // 1989 pixels on a 1080 by 2340 display.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), (int) (dm.heightPixels * 0.85));
        }
    }

    @OnClick(R.id.tv_dialogCityTimeZone_ok)
    public void onClickOk() {
        // okListener receives the iata code as the single element of its args array. The dialog
        // closes whether or not a city was picked.
        if (null != okListener && !TextUtils.isEmpty(iata)) {
            okListener.onClick(new Object[]{iata});
        }
        dismiss();
    }

    @OnClick(R.id.tv_dialogCityTimeZon_cancel)
    public void onClickCancel() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Called by the city adapter when a row is tapped. A later tap replaces the earlier choice,
     * and empty or null args are ignored.
     */
    @Override
    public void onClick(Object[] args) {
        if (args == null || args.length == 0) {
            return;
        }
        iata = (String) args[0];
    }
}
