/*
 * Binds every view of LeadersUI to its fields and wires both add-friend images to
 * addFriendBottom(). unbind nulls all those fields and removes both click listeners, and throws if
 * called a second time.
 */
package cn.selnorex.p03a.ui.leaders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Leaders UI ViewBinding
 */
public class LeadersUI_ViewBinding implements Unbinder {

    private LeadersUI target;

    /**
     * Middle add image, kept so unbind can remove its listener.
     */
    private View view;
    /**
     * Bottom add image, kept for the same reason.
     */
    private View view2;

    public LeadersUI_ViewBinding(final LeadersUI target, View source) {
        this.target = target;

        // Each findRequiredViewAsType fails at bind time if the id is missing from the layout or
        // the view has a different type, rather than failing later at first use.
        target.tv_1_name = Utils.findRequiredViewAsType(source, R.id.tv_leaders_1_name, "field 'tv_1_name'", TextView.class);
        target.sdv_1_img = Utils.findRequiredViewAsType(source, R.id.sdv_leaders_1_img, "field 'sdv_1_img'", SimpleDraweeView.class);
        target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_leaders_1, "field 'tv_1'", TextView.class);
        target.tv_st = Utils.findRequiredViewAsType(source, R.id.tv_leaders_st, "field 'tv_st'", TextView.class);
        target.tv_2_name = Utils.findRequiredViewAsType(source, R.id.tv_leaders_2_name, "field 'tv_2_name'", TextView.class);

        target.tv_2_img_bg = Utils.findRequiredViewAsType(source, R.id.tv_leaders_2_img_bg, "field 'tv_2_img_bg'", TextView.class);
        target.sdv_2_img = Utils.findRequiredViewAsType(source, R.id.sdv_leaders_2_img, "field 'sdv_2_img'", SimpleDraweeView.class);
        target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_leaders_2, "field 'tv_2'", TextView.class);
        target.tv_nd = Utils.findRequiredViewAsType(source, R.id.tv_leaders_nd, "field 'tv_nd'", TextView.class);
        target.tv_3_name = Utils.findRequiredViewAsType(source, R.id.tv_leaders_3_name, "field 'tv_3_name'", TextView.class);

        target.tv_3_img_bg = Utils.findRequiredViewAsType(source, R.id.tv_leaders_3_img_bg, "field 'tv_3_img_bg'", TextView.class);
        target.sdv_3_img = Utils.findRequiredViewAsType(source, R.id.sdv_leaders_3_img, "field 'sdv_3_img'", SimpleDraweeView.class);
        target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_leaders_3, "field 'tv_3'", TextView.class);
        target.tv_rd = Utils.findRequiredViewAsType(source, R.id.tv_leaders_rd, "field 'tv_rd'", TextView.class);
        target.rv_leaders_list = Utils.findRequiredViewAsType(source, R.id.rv_leaders_list, "field 'rv_leaders_list'", RecyclerView.class);

        // One lookup serves both the iv_middle_add field and the click method, so the view is
        // found once and then cast.
        view = Utils.findRequiredView(source, R.id.iv_leaders_middle_add, "field 'iv_middle_add' and method 'addFriendBottom'");
        target.iv_middle_add = Utils.castView(view, R.id.iv_leaders_middle_add, "field 'iv_middle_add'", ImageView.class);
        // DebouncingOnClickListener drops rapid repeated taps, so one burst of taps opens
        // LeadersAddFriendsUI once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.addFriendBottom();
            }
        });

        target.tv_add_friends_text = Utils.findRequiredViewAsType(source, R.id.tv_leaders_add_friends_text, "field 'tv_add_friends_text'", TextView.class);

        // The bottom add image gets the same handler as the middle one, and updateView shows one
        // of the two at a time.
        view2 = Utils.findRequiredView(source, R.id.iv_leaders_add, "field 'iv_add' and method 'addFriendBottom'");
        target.iv_add = Utils.castView(view2, R.id.iv_leaders_add, "field 'iv_add'", ImageView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.addFriendBottom();
            }
        });
    }

    @Override
    public void unbind() {
        LeadersUI mTarget = this.target;
        // The check reads the field, not the local copy, and target becomes null after the first
        // unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target = null;
        mTarget.tv_1_name = null;
        mTarget.sdv_1_img = null;
        mTarget.tv_1 = null;
        mTarget.tv_st = null;
        mTarget.tv_2_name = null;

        mTarget.tv_2_img_bg = null;
        mTarget.sdv_2_img = null;
        mTarget.tv_2 = null;
        mTarget.tv_nd = null;
        mTarget.tv_3_name = null;

        mTarget.tv_3_img_bg = null;
        mTarget.sdv_3_img = null;
        mTarget.tv_3 = null;
        mTarget.tv_rd = null;
        mTarget.rv_leaders_list = null;

        mTarget.iv_middle_add = null;
        mTarget.tv_add_friends_text = null;
        mTarget.iv_add = null;

        // The listeners hold the target through their closures, so they are removed before the
        // view references are dropped.
        view.setOnClickListener(null);
        view = null;
        view2.setOnClickListener(null);
        view2 = null;
    }
}
