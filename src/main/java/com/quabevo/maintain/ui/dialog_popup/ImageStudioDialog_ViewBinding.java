/*
 * Wires the dialog's three buttons to its single onClick method and undoes that wiring on unbind.
 * The constructor looks up photo, gallery and cancel inside the given root view and fails if any
 * of them is absent. It keeps each view so that unbind can detach its listener. unbind clears
 * target last, so a second call throws instead of running again.
 */
package com.quabevo.maintain.ui.dialog_popup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabevo.maintain.R;

/**
 * Sends clicks on photo, gallery and cancel to ImageStudioDialog.onClick; there are no fields.
 */
public class ImageStudioDialog_ViewBinding<T extends ImageStudioDialog> implements Unbinder {
    protected T target;

    private View photoView;
    private View galleryView;
    private View cancelView;

    public ImageStudioDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.photo, "method 'onClick'");
        photoView = view;
        // A DebouncingOnClickListener ignores further clicks until the current one has been
        // handled on the main thread, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gallery, "method 'onClick'");
        galleryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target works as the bound flag: it is null only after unbind, so unbinding twice fails
        // here before any of the nulled views is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        photoView.setOnClickListener(null);
        photoView = null;
        galleryView.setOnClickListener(null);
        galleryView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;

        this.target = null;
    }
}
