/*
 * Text view that replaces its typeface with Rubik: Medium when the XML android:textStyle attribute
 * is bold, Regular otherwise.
 */
package cn.selnorex.p03a.ui.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.selnorex.p03a.utils.FontUtil;

public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        // This constructor does not call initFont, so views created in code keep the default
        // typeface.
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFont(context, attrs);
    }

    private void initFont(Context context, AttributeSet attrs) {
        Typeface typeface= FontUtil.INSTANCE.getTypeface(context, "Rubik-Regular.ttf");
        if(attrs!=null){
            // Reads the raw textStyle integer; a combined value such as bold plus italic does not
            // equal BOLD and falls back to Regular.
            int style=attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android","textStyle",0);
            if(style==Typeface.BOLD){
                typeface=FontUtil.INSTANCE.getTypeface(context,"Rubik-Medium.ttf");
            }else {
                typeface=FontUtil.INSTANCE.getTypeface(context,"Rubik-Regular.ttf");
            }
        }
        // If the font cannot be loaded, the default typeface is kept.
        if(typeface!=null){
            setTypeface(typeface);
        }
    }
}
