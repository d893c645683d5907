/*
 * Connects NewSingleChoiceDialog's title text field and list field to its layout after the parent
 * binding has run. In unbind it clears them before the parent unbind runs. Each lookup throws if
 * its id is missing or has the wrong type, and a second unbind throws because the target was
 * already released.
 */
package cn.selnorex.p03a.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class NewSingleChoiceDialog_ViewBinding extends AppDialog_ViewBinding {
  private NewSingleChoiceDialog target;

  public NewSingleChoiceDialog_ViewBinding(NewSingleChoiceDialog target, View source) {
    super(target, source);

    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_dialogSingleChoice_title, "field 'mTitleTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewSingleChoiceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
