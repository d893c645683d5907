/*
 * Shows a titled, scrolling list of ListViewItem rows from which the user picks one, and reports
 * the pick as a position and a label when OK is pressed. newInstance stores the list in the
 * fragment arguments, and the chained setters for the title, the start position and the OK
 * listener are applied before show() adds the fragment through UIManager's fragment manager.
 * onCreate builds the adapter and preselects the start row, and onCreateView attaches the adapter
 * to the RecyclerView. Row clicks move currentPosition, and onClickOk reads the chosen item back
 * from the same list.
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

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.interfaces.OnListViewItemClickCallBack;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.model.ListViewItem;
import cn.selnorex.p03a.ui.adapter.ListViewAdapter;
import cn.selnorex.p03a.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class DialogSingleChoice extends DialogFragment implements OnListViewItemClickCallBack {

    @BindView(R.id.tv_dialogSingleChoice_title)
    TextView tv_title;

    @BindView(R.id.rv_dialogSingleChoice_list)
    RecyclerView rv_list;

    private List<ListViewItem> listViewItemList;
    private ListViewAdapter adapter;
    private String title;
    private OnClickListener okListener;
    /**
     * Index of the selected row; it starts at 0, so the first row is preselected unless
     * setStartPosition gives another value, and a negative value means no selection.
     */
    private int currentPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle2);
        // Without arguments neither the list nor the adapter is created, so the RecyclerView gets
        // no adapter and OK closes without calling the listener.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.listViewItemList = bundle.getParcelableArrayList(DialogSingleChoice.class.getSimpleName());
            adapter = new ListViewAdapter();
            adapter.setData(listViewItemList);
            adapter.setItemClickListener(this);
            // The start row is selected only when it indexes into the list, for example position 2
            // with five items; a negative position, a position of 5 or more, or a null list clears
            // the selection instead. currentPosition is read here, so setStartPosition must be
            // applied before onCreate runs.
            if (listViewItemList != null && listViewItemList.size() > currentPosition && currentPosition >= 0) {
                adapter.setItemRadioAndSelect(currentPosition);
            } else {
                adapter.setNoItemSelect();
            }
        }
    }

    public static DialogSingleChoice newInstance(ArrayList<ListViewItem> listViewItemList) {
        Bundle bundle = new Bundle();
        // The simple class name is the key that onCreate uses to read the list back.
        bundle.putParcelableArrayList(DialogSingleChoice.class.getSimpleName(), listViewItemList);
        DialogSingleChoice fragment = new DialogSingleChoice();
        fragment.setArguments(bundle);
        return fragment;
    }

    public DialogSingleChoice setTitle(int resId) {
        // Resource ids of zero or below are ignored and leave any earlier title in place.
        if (resId > 0) {
            this.title = UIUtil.getString(resId);
        }
        return this;
    }

    public DialogSingleChoice setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogSingleChoice setOkListener(OnClickListener okListener) {
        this.okListener = okListener;
        return this;
    }

    public DialogSingleChoice show() {
        show(UIManager.INSTANCE.getFragmentManager(), "");
        return this;
    }

    public DialogSingleChoice setStartPosition(int position) {
        this.currentPosition = position;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_single_choice, container, false);
        ButterKnife.bind(this, view);
        rv_list.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        rv_list.setAdapter(adapter);
        // Scrolls so the start row is visible; a negative position skips this.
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
            final DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The window takes 90% of the screen width and 85% of its height, truncated, so a 1080
            // by 1920 screen gives 972 by 1632 pixels.
            int width = (int) (dm.widthPixels * 0.9);
            int height = (int) (dm.heightPixels * 0.85);
            dialog.getWindow().setLayout(width, height);
        }

    }

    @OnClick(R.id.tv_dialogSingleChoice_ok)
    public void onClickOk() {
        if (okListener != null && currentPosition >= 0
                && listViewItemList != null && currentPosition < listViewItemList.size()) {
            // The listener gets an Object array holding the position as an Integer and the row's
            // label, which is leftText when that is non-empty and otherwise the string for
            // leftTextResId.
            ListViewItem item = listViewItemList.get(currentPosition);
            String text = "";
            if (!TextUtils.isEmpty(item.leftText)) {
                text = item.leftText;
            }else {
                text = UIUtil.getString(item.leftTextResId);
            }
            okListener.onClick(new Object[]{currentPosition,text});
        }
        // The dialog closes whether or not a result was delivered.
        dismiss();
    }

    @OnClick(R.id.tv_dialogSingleChoice_cancel)
    public void onClickCancel() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemLongClick(View view, int id, int position) {

    }

    @Override
    public void onItemClick(View view, int id, int position) {
        // ListViewAdapter passes the item's id, then its row position; the row position is the
        // index. The selection changes only when the adapter accepts it.
        if (adapter.setItemRadioAndSelect(position)) {
            currentPosition = position;
        }
    }

}
