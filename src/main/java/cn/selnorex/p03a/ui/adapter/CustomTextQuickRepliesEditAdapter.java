/*
 * Shows a fixed five-row editor for quick-reply texts. Rows with a matching ReplyContentMode are
 * filled with its content, and the rest are cleared. Each row's EditText has a watcher that
 * rejects edits containing emoji or going past 90 bytes: it restores the text from before the edit
 * and shows a toast. The delete label clears its row. Edited text lives only in the views, read
 * through ViewHolder.getText; nothing here writes it back into the list.
 */
package cn.selnorex.p03a.ui.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.mode.ReplyContentMode;

import java.util.List;

public class CustomTextQuickRepliesEditAdapter extends RecyclerView.Adapter<CustomTextQuickRepliesEditAdapter.ViewHolder> {

    private List<ReplyContentMode> replyContentModeList;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_text_quick_replies_edit, parent, false));
    }

    public void setData(List<ReplyContentMode> replyContentModeList) {
        this.replyContentModeList = replyContentModeList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Once data is set the item count is fixed at five, so positions past the list size go to
        // noData. noData empties a recycled row instead of leaving old text in it. For example,
        // with two replies rows 0 and 1 are filled and rows 2 to 4 are blank.
        if (position < replyContentModeList.size()) {
            holder.bindData(replyContentModeList.get(position));
        } else {
            holder.noData();
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData; after that always five, whatever the list length. Entries
        // beyond the fifth are never shown.
        return replyContentModeList == null ? 0 : 5;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_del;
        EditText et_content;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_del = itemView.findViewById(R.id.tv_customTextQuickRepliesEdit_del);
            et_content = itemView.findViewById(R.id.et_customTextQuickRepliesEdit_content);
            tv_del.setOnClickListener(this);
            TextWatcher textWatcher = new TextWatcher() {

                // Holds the text from just before the current edit and is used to roll back a
                // rejected change.
                private String lastContent = "";

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Captured before every change so that afterTextChanged has something to
                    // restore.
                    lastContent = (s == null || TextUtils.isEmpty(s.toString())) ? "" : s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String val = s.toString();
                    if (UIUtil.containsEmoji(val)) {
                        // The reset fires this watcher again with the earlier text. That text
                        // passes both checks, so the nested pass ends by storing it back into
                        // lastContent, which setSelection then uses.
                        et_content.setText(lastContent);
                        et_content.setSelection(lastContent.length());
                        DialogToast.show(R.string.s_only_characters_are_allowed);
                        return;
                    }
                    // The limit is in bytes of the default charset, not in characters. With UTF-8,
                    // 90 ASCII letters fit but only 30 three-byte characters do.
                    if(val.getBytes().length > 90){
                        et_content.setText(lastContent);
                        et_content.setSelection(lastContent.length());
                        DialogToast.show(R.string.s_text_must_be_within_90_characters);
                        return;
                    }
                    // Accepted text becomes the new restore point.
                    lastContent = s.toString();

                }
            };
            et_content.addTextChangedListener(textWatcher);
        }

        public void bindData(ReplyContentMode mode) {
            // Setting the text also runs the watcher. A stored reply with emoji or over 90 bytes
            // is therefore replaced by the text the row held before.
            et_content.setText(mode.content);
        }

        private void noData() {
            clearText();
        }

        public String getText() {
            return et_content.getText().toString();
        }

        public void clearText() {
            // Clearing through the Editable also passes through the watcher; the empty result
            // passes both checks.
            et_content.getEditableText().clear();
        }


        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(getText())) {
                clearText();
            }
        }


    }
}
