/*
 * Connects the reminder-creation screen's layout views to the fields of a
 * SettingsReminderCreateCommonUI and routes user input to its methods. Title edits call
 * updateButtonBackground on every change and afterTitleChanged after it. The date and date-add
 * views both lead to setDate, time and time-add to setTime, and repeat and repeat-add to
 * setRepeat. Each of the seven weekday views calls onWeekItemClick with the tapped view. The
 * constructor binds everything once, and unbind releases it once; a second unbind throws.
 */
package cn.selnorex.p03a.ui.settings.reconfiguration;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomTextView;

public class SettingsReminderCreateCommonUI_ViewBinding implements Unbinder {
  /**
   * Holds the screen until unbind; null means the bindings are already cleared.
   */
  private SettingsReminderCreateCommonUI target;

  /**
   * The title view and its watcher are both kept because removeTextChangedListener must be given
   * the same watcher object that was added.
   */
  private View titleView;

  private TextWatcher titleViewTextWatcher;

  /**
   * Each view that gets a click listener is kept so unbind can detach that listener.
   */
  private View dateView;

  private View timeView;

  private View repeatView;

  private View dateAddView;

  private View repeatAddView;

  private View mondayView;

  private View tuesdayView;

  private View wednesdayView;

  private View thursdayView;

  private View fridayView;

  private View saturdayView;

  private View sundayView;

  private View timeAddView;

  public SettingsReminderCreateCommonUI_ViewBinding(SettingsReminderCreateCommonUI target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the layout under
    // source has no view with this id, so every id bound here must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.et_settingsCreateReminder_title, "field 'mEtTitle', method 'updateButtonBackground', and method 'afterTitleChanged'");
    target.mEtTitle = Utils.castView(view, R.id.et_settingsCreateReminder_title, "field 'mEtTitle'", EditText.class);
    titleView = view;
    // onTextChanged runs on every edit, so typing "ab" calls updateButtonBackground twice and then
    // afterTitleChanged twice, each time with the current Editable.
    titleViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.updateButtonBackground();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTitleChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(titleViewTextWatcher);
    // The date text here and the date-add view bound below both call setDate, so either tap opens
    // the same date handling. Clicks go through DebouncingOnClickListener, so rapid repeated taps
    // trigger only one call.
    view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_date, "field 'mTvDate' and method 'setDate'");
    target.mTvDate = Utils.castView(view, R.id.tv_settingsCreateReminder_date, "field 'mTvDate'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_time, "field 'mTvTime' and method 'setTime'");
    target.mTvTime = Utils.castView(view, R.id.tv_settingsCreateReminder_time, "field 'mTvTime'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_repeat, "field 'mTvRepeat' and method 'setRepeat'");
    target.mTvRepeat = Utils.castView(view, R.id.tv_settingsCreateReminder_repeat, "field 'mTvRepeat'", TextView.class);
    repeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRepeat();
      }
    });
    // The create card and its label are bound only as fields and get no listener here.
    target.mCardCreate = Utils.findRequiredViewAsType(source, R.id.card_settingsCreateReminder_create, "field 'mCardCreate'", CardView.class);
    target.mTvCreate = Utils.findRequiredViewAsType(source, R.id.tv_settingsCreateReminder_create, "field 'mTvCreate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_date_add, "field 'mTvDateAdd' and method 'setDate'");
    target.mTvDateAdd = Utils.castView(view, R.id.tv_settingsCreateReminder_date_add, "field 'mTvDateAdd'", CustomTextView.class);
    dateAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setDate();
      }
    });
    // The date and repeat line views are bound as fields only.
    target.mTvDateLine = Utils.findRequiredViewAsType(source, R.id.tv_settingsCreateReminder_date_line, "field 'mTvDateLine'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_repeat_add, "field 'mTvRepeatAdd' and method 'setRepeat'");
    target.mTvRepeatAdd = Utils.castView(view, R.id.tv_settingsCreateReminder_repeat_add, "field 'mTvRepeatAdd'", CustomTextView.class);
    repeatAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRepeat();
      }
    });
    target.mTvRepeatLine = Utils.findRequiredViewAsType(source, R.id.tv_settingsCreateReminder_repeat_line, "field 'mTvRepeatLine'", CustomTextView.class);
    // All seven weekday views share onWeekItemClick and pass the clicked view, which is how the
    // target can tell the days apart.
    view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_m, "field 'mTvM' and method 'onWeekItemClick'");
    target.mTvM = Utils.castView(view, R.id.tv_settingsCreateReminder_m, "field 'mTvM'", CustomTextView.class);
    mondayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeekItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_tu, "field 'mTvTu' and method 'onWeekItemClick'");
    target.mTvTu = Utils.castView(view, R.id.tv_settingsCreateReminder_tu, "field 'mTvTu'", CustomTextView.class);
    tuesdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeekItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_w, "field 'mTvW' and method 'onWeekItemClick'");
    target.mTvW = Utils.castView(view, R.id.tv_settingsCreateReminder_w, "field 'mTvW'", CustomTextView.class);
    wednesdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeekItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_th, "field 'mTvTh' and method 'onWeekItemClick'");
    target.mTvTh = Utils.castView(view, R.id.tv_settingsCreateReminder_th, "field 'mTvTh'", CustomTextView.class);
    thursdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeekItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_f, "field 'mTvF' and method 'onWeekItemClick'");
    target.mTvF = Utils.castView(view, R.id.tv_settingsCreateReminder_f, "field 'mTvF'", CustomTextView.class);
    fridayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeekItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_sa, "field 'mTvSa' and method 'onWeekItemClick'");
    target.mTvSa = Utils.castView(view, R.id.tv_settingsCreateReminder_sa, "field 'mTvSa'", CustomTextView.class);
    saturdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeekItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_su, "field 'mTvSu' and method 'onWeekItemClick'");
    target.mTvSu = Utils.castView(view, R.id.tv_settingsCreateReminder_su, "field 'mTvSu'", CustomTextView.class);
    sundayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeekItemClick(v);
      }
    });
    // The time-add view gets a click handler but is not stored in any field of the target.
    view = Utils.findRequiredView(source, R.id.tv_settingsCreateReminder_time_add, "method 'setTime'");
    timeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTime();
      }
    });
  }

  /**
   * Releases the screen: it clears the target's view fields, detaches the watcher and every click
   * listener, then drops the local references.
   */
  @Override
  public void unbind() {
    SettingsReminderCreateCommonUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind fail at the null check above
    // instead of running twice.
    this.target = null;

    // Nulling the view fields stops the screen from holding on to the layout after unbinding.
    target.mEtTitle = null;
    target.mTvDate = null;
    target.mTvTime = null;
    target.mTvRepeat = null;
    target.mCardCreate = null;
    target.mTvCreate = null;
    target.mTvDateAdd = null;
    target.mTvDateLine = null;
    target.mTvRepeatAdd = null;
    target.mTvRepeatLine = null;
    target.mTvM = null;
    target.mTvTu = null;
    target.mTvW = null;
    target.mTvTh = null;
    target.mTvF = null;
    target.mTvSa = null;
    target.mTvSu = null;

    ((TextView) titleView).removeTextChangedListener(titleViewTextWatcher);
    // The watcher has just been removed using the stored instance; only now can both references be
    // dropped.
    titleViewTextWatcher = null;
    titleView = null;
    // Each listener is set to null before its view reference is dropped, so later taps no longer
    // reach the released screen.
    dateView.setOnClickListener(null);
    dateView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    repeatView.setOnClickListener(null);
    repeatView = null;
    dateAddView.setOnClickListener(null);
    dateAddView = null;
    repeatAddView.setOnClickListener(null);
    repeatAddView = null;
    mondayView.setOnClickListener(null);
    mondayView = null;
    tuesdayView.setOnClickListener(null);
    tuesdayView = null;
    wednesdayView.setOnClickListener(null);
    wednesdayView = null;
    thursdayView.setOnClickListener(null);
    thursdayView = null;
    fridayView.setOnClickListener(null);
    fridayView = null;
    saturdayView.setOnClickListener(null);
    saturdayView = null;
    sundayView.setOnClickListener(null);
    sundayView = null;
    timeAddView.setOnClickListener(null);
    timeAddView = null;
  }
}
