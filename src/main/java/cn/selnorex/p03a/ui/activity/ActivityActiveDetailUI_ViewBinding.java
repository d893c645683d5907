/*
 * Binds the recycler view and the add view into ActivityActiveDetailUI and routes debounced clicks
 * on the add view to onClickAdd. unbind clears both fields and the listener, and throws if it is
 * called a second time.
 */
package cn.selnorex.p03a.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class ActivityActiveDetailUI_ViewBinding implements Unbinder {
  private ActivityActiveDetailUI target;

  /**
   * Held separately from the target's field so that unbind can still detach the listener after it
   * has cleared target.mAddView.
   */
  private View viewAdd;

  public ActivityActiveDetailUI_ViewBinding(final ActivityActiveDetailUI target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_active_add, "field 'mAddView' and method 'onClickAdd'");
    target.mAddView = view;
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityActiveDetailUI target = this.target;
    // A null target means unbind already ran; a second call fails fast instead of dereferencing
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAddView = null;

    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
