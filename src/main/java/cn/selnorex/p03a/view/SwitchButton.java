/*
 * Switch whose every constructor applies the app's custom thumb and track selector drawables, so
 * it looks the same whether it is inflated from XML or created in code.
 */
package cn.selnorex.p03a.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import cn.selnorex.p03a.R;

public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
        initView();
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs after the superclass constructor, so these drawables replace any thumb or track set by
     * XML attributes.
     */
    private void initView() {
        setThumbResource(R.drawable.switch_custom_thumb_selector);
        setTrackResource(R.drawable.switch_custom_track_selector);
    }
}
