package com.quabevo.maintain.ui.widget.luban;

import java.io.File;

/**
 * Told on the main thread when a compression starts, succeeds with the result file, or fails.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
