package cn.selnorex.p03a.view.lineheightedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Base of the ruled multi-line note field: an EditText whose line height (text plus
 * android:lineSpacingExtra) the subclass reads to rule its lines.
 */
public class LineHeightEditText extends AppCompatEditText {

    public LineHeightEditText(Context context) {
        super(context);
    }

    public LineHeightEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineHeightEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
