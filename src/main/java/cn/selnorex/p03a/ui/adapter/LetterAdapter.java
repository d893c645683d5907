/*
 * Shows a list of index letters, one per row, and sends the tapped letter string to an
 * OnClickListener. The list is set once at construction; a null list gives zero rows. Each bind
 * reads its letter by adapter position and attaches a click listener holding that letter.
 */
package cn.selnorex.p03a.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.interfaces.OnClickListener;

import java.util.List;

/**
 * 索引 a-z
 *
 */
public class LetterAdapter extends RecyclerView.Adapter<LetterAdapter.ViewHolder> {
    private List<String> letterList;
    private OnClickListener listener;

    public LetterAdapter(List<String> list) {
        letterList = list;
    }

    /**
     * Returns the adapter so setup calls can be chained.
     */
    public LetterAdapter setItemClickListener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_letter_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // init finds its letter through getAdapterPosition rather than the position argument.
        holder.init();
    }

    @Override
    public int getItemCount() {
        return letterList == null ? 0 : letterList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_letter;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_letter = (TextView) itemView.findViewById(R.id.tv_customLetter_letter);
        }

        private void init() {
            // The letter is captured at bind time, so a click reports the letter shown, not a
            // lookup at click time.
            final String letter = letterList.get(getAdapterPosition());
            tv_letter.setText(letter);
            tv_letter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener set after binding
                    // still gets clicks.
                    if (listener != null) {
                        listener.onClick(letter);
                    }
                }
            });
        }
    }

}
