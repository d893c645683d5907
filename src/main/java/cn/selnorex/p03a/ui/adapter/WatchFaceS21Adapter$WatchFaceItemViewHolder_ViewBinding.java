/*
 * Fills the four view fields of WatchFaceS21Adapter's item holder from a row view by resource ID
 * and clears them again on unbind. ButterKnife.bind in the holder's constructor finds this class
 * by the holder's class name.
 */
package cn.selnorex.p03a.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class WatchFaceS21Adapter$WatchFaceItemViewHolder_ViewBinding
  implements Unbinder
{
  private WatchFaceS21Adapter.WatchFaceItemViewHolder target;
  
  public WatchFaceS21Adapter$WatchFaceItemViewHolder_ViewBinding(WatchFaceS21Adapter.WatchFaceItemViewHolder target, View view)
  {
    this.target = target;
    // Each lookup throws, with a message naming the field, if the ID is absent from the row, and
    // the typed lookups also check the view's class.
    target.mWatchFaceSelectedView = Utils.findRequiredView(view, R.id.v_watch_face_selected, "field 'mWatchFaceSelectedView'");
    target.watchFaceTitleView = ((TextView)Utils.findRequiredViewAsType(view, R.id.tv_watch_face_title, "field 'watchFaceTitleView'", TextView.class));
    target.imageView = ((ImageView)Utils.findRequiredViewAsType(view, R.id.ic_watch_face, "field 'imageView'", ImageView.class));
    target.watchFaceNameView = ((TextView)Utils.findRequiredViewAsType(view, R.id.tv_watch_face_name, "field 'watchFaceNameView'", TextView.class));
  }
  
  @Override
  public void unbind()
  {
    WatchFaceS21Adapter.WatchFaceItemViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mWatchFaceSelectedView = null;
    target.watchFaceTitleView = null;
    target.imageView = null;
    target.watchFaceNameView = null;
  }
}
