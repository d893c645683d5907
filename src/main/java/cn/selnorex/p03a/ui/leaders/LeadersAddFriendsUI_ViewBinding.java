/*
 * Binds the views of LeadersAddFriendsUI to its fields and wires the search icon to search().
 * unbind clears those fields and the listener, and must be called at most once.
 */
package cn.selnorex.p03a.ui.leaders;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

/**
 * Leaders add friends UI ViewBinding
 */
public class LeadersAddFriendsUI_ViewBinding implements Unbinder {

    private LeadersAddFriendsUI target;

    private View view;

    public LeadersAddFriendsUI_ViewBinding(final LeadersAddFriendsUI target, View source) {
        this.target = target;

        target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.et_leadersAddFriends_name, "field 'mSearchEdit'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_leadersAddFriends_list, "field 'mRecyclerView'", RecyclerView.class);

        // Only the search icon is kept in a field, because unbind must remove its click listener.
        view = Utils.findRequiredView(source, R.id.iv_leadersAddFriends_search, "method 'search'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.search();
            }
        });
    }

    @Override
    public void unbind() {
        LeadersAddFriendsUI mTarget = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target = null;

        mTarget.mSearchEdit = null;
        mTarget.mRecyclerView = null;

        view.setOnClickListener(null);
        view = null;
    }
}
