/*
 * Sets and clears the two views of PhotoViewActivity. The constructor looks both up in source and
 * stores them on the target; unbind clears them and the target, and can run only once.
 */
package com.quabevo.maintain.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.widget.photoview.PhotoView;

/**
 * Binds the photo view and toolbar of PhotoViewActivity; both ids are required.
 */
public class PhotoViewActivity_ViewBinding<T extends PhotoViewActivity> implements Unbinder {
    protected T target;

    public PhotoViewActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has another view type; the quoted
        // text names the field in that error.
        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because target is cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPhotoView = null;
        target.mToolbar = null;

        this.target = null;
    }
}
