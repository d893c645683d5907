/*
 * Extends the button bindings of AppDialog_ViewBinding with the search dialog's list, search field
 * and search icon. Every text change in the field calls onSearchCityKeyUpdate through a
 * TextWatcher, and clicks on the icon call onSearchKeyChanged through a debouncing listener.
 * unbind nulls the dialog's fields and removes both listeners using the views kept here. It then
 * lets the base class release the buttons.
 */
package cn.selnorex.p03a.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class CityTimeZoneSearchDialog_ViewBinding extends AppDialog_ViewBinding {
    private CityTimeZoneSearchDialog target;

    /**
     * The watcher instance is kept because removeTextChangedListener needs the same object that
     * was added.
     */
    private View searchEditView;
    private TextWatcher searchEditTextWatcher;

    private View imageClickView;

    public CityTimeZoneSearchDialog_ViewBinding(CityTimeZoneSearchDialog target, View source) {
        // The base constructor binds the OK and cancel buttons first.
        super(target, source);
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.et_dialog_search_city, "field 'mSearchEdit' and method 'onSearchCityKeyUpdate'");
        target.mSearchEdit = Utils.castView(view, R.id.et_dialog_search_city, "field 'mSearchEdit'", EditText.class);
        searchEditView = view;
        searchEditTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The dialog reads the field's current text itself, so none of the callback
                // arguments are passed on.
                target.onSearchCityKeyUpdate();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(searchEditTextWatcher);

        view = Utils.findRequiredView(source, R.id.ic_dialog_search_city, "field 'mImageView' and method 'onSearchKeyChanged'");
        target.mImageView = Utils.castView(view, R.id.ic_dialog_search_city, "field 'mImageView'", ImageView.class);
        imageClickView = view;
        // Clicks on the icon are debounced in the same way as the dialog buttons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSearchKeyChanged();
            }
        });
    }

    @Override
    public void unbind() {
        CityTimeZoneSearchDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling target first makes a repeated unbind throw before any listener is removed a
        // second time.
        this.target = null;

        target.mRecyclerView = null;
        target.mSearchEdit = null;
        target.mImageView = null;


        ((TextView) searchEditView).removeTextChangedListener(searchEditTextWatcher);
        searchEditTextWatcher = null;
        searchEditView = null;

        imageClickView.setOnClickListener(null);
        imageClickView = null;

        // The base unbind runs last and clears the OK and cancel buttons and their click
        // listeners.
        super.unbind();
    }
}
