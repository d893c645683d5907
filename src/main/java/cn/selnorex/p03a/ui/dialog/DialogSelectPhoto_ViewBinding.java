/*
 * Binds DialogSelectPhoto's three rows to its click methods and undoes this on unbind;
 * ButterKnife.bind finds this class by the target class name plus _ViewBinding. The constructor
 * looks up each row by id and attaches a debouncing listener that calls setAlbum, setCamera or
 * cancel, and unbind detaches them.
 */
package cn.selnorex.p03a.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class DialogSelectPhoto_ViewBinding implements Unbinder {

    private DialogSelectPhoto target;

    private View albumView;
    private View cameraView;
    private View cancelView;

    public DialogSelectPhoto_ViewBinding(final DialogSelectPhoto target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout, and the quoted text names
        // the method that needed it in that message.
        view = Utils.findRequiredView(source, R.id.tv_dialogSelectPhoto_album, "method 'setAlbum'");
        albumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setAlbum();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dialogSelectPhoto_camera, "method 'setCamera'");
        cameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCamera();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dialogSelectPhoto_cancel, "method 'cancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of silently passing, because target is cleared on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        albumView.setOnClickListener(null);
        albumView = null;
        cameraView.setOnClickListener(null);
        cameraView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
