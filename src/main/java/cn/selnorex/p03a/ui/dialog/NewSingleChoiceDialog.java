/*
 * Shows a title and a list of strings in which one row is marked as chosen, and reports that row's
 * index. A Builder creates the dialog up front and writes the title, items and starting index
 * straight into the dialog and its adapter. onViewCreated later attaches that adapter and scrolls
 * to the chosen row. A tap goes through the adapter's shared click listener, which stores the new
 * index and rebinds every row, so the previous choice loses its mark. getSelectIndex reads the
 * adapter, so it reflects the latest tap.
 */
package cn.selnorex.p03a.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.p03a.R;

public class NewSingleChoiceDialog extends AppDialog{

    @BindView(R.id.tv_dialogSingleChoice_title)
    TextView mTitleTextView;
    /**
     * Kept until onViewCreated, because the Builder sets it before any view exists.
     */
    private String mTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    SingleChoiceAdapter mAdapter = new SingleChoiceAdapter();

    public NewSingleChoiceDialog(){

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_single_choice_new,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleTextView.setText(mTitle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.scrollToPosition(mAdapter.mSelectIndex);
    }


    public int getSelectIndex(){
        return mAdapter.mSelectIndex;
    }

    public static class Builder{

        /**
         * The dialog exists from the moment the Builder is constructed. Each setter changes it
         * directly, and build returns that same instance each time.
         */
        NewSingleChoiceDialog choiceDialog = new NewSingleChoiceDialog();

        public Builder(){

        }

        public Builder setTitle(String title){
            choiceDialog.mTitle = title;
            return this;
        }

        public Builder setItems(String[] items){
            choiceDialog.mAdapter.setListItems(items);
            return this;
        }

        public Builder setSelectedIndex(int index){
            choiceDialog.mAdapter.setSelectIndex(index);
            return this;
        }

        public NewSingleChoiceDialog build(){
            return choiceDialog;
        }
    }

    /**
     * A non-static inner class, so onClick can reach the dialog's mRecyclerView to map a clicked
     * view back to its holder.
     */
    private class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceHolder> implements View.OnClickListener{

        private String[] mListItems;
        /**
         * Starts at 0, so the first row is marked unless setSelectedIndex says otherwise. The
         * index is stored as given, and a value outside 0 to length-1 marks no row.
         */
        private int mSelectIndex;

        public SingleChoiceAdapter(){

        }

        public void setListItems(String[] listItems) {
            mListItems = listItems;
            notifyDataSetChanged();
        }

        public void setSelectIndex(int selectIndex) {
            mSelectIndex = selectIndex;
            // A full refresh is used because both the old and the new selected row must be
            // rebound.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public SingleChoiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            SingleChoiceHolder holder = new SingleChoiceHolder(parent);
            // The adapter itself is the one listener for every row; the tapped row is identified
            // later from its view.
            holder.itemView.setOnClickListener(this);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull SingleChoiceHolder holder, int position) {
            holder.bindData(mListItems[position],isSelected(position));
        }

        private boolean isSelected(int position){
            return mSelectIndex == position;
        }

        @Override
        public int getItemCount() {
            // A dialog built without setItems shows an empty list instead of failing.
            return mListItems == null ? 0 : mListItems.length;
        }

        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
            int position = holder.getAdapterPosition();
            // NO_POSITION means the holder is no longer tied to a list position, for example while
            // an update is pending, so the tap is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            setSelectIndex(position);
        }
    }

    public static class SingleChoiceHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.radio_view)
        ImageView mRadioView;
        @BindView(R.id.label)
        TextView mLabelView;

        public SingleChoiceHolder(ViewGroup parent){
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_choice,parent,false));
            ButterKnife.bind(this,itemView);
        }

        public void bindData(String label, boolean isSelected){
            mLabelView.setText(label);
            mRadioView.setImageResource(isSelected ? R.mipmap.radio_on_style_1 : R.mipmap.radio_off_style_1);
            // The selected row gets a fixed color background; all other rows get the selector
            // drawable.
            itemView.setBackgroundResource(isSelected ? R.color.colorUnitSelect : R.drawable.single_choice_item_selector);
        }
    }
}
