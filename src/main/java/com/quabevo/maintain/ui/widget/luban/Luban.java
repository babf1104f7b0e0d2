/*
 * A single-image compressor with a builder. load sets the path, ignoreBy sets the size threshold
 * in KB, and setCompressListener sets the callbacks, which must be in place before launch. launch
 * calls onStart on the calling thread, runs compress on a new thread, and posts onSuccess or
 * onError to the main looper. compress returns the source unchanged when it is small enough.
 * Otherwise it downsamples by powers of two and writes a quality-60 JPEG to a new temp file in the
 * cache directory.
 */
package com.quabevo.maintain.ui.widget.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses one picture into a JPEG in the cache directory on a background thread. Files of at
 * most ignoreBy KB are handed back unchanged.
 */
public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private Context mContext;
        private String mPath;
        private int mIgnoreBy;
        private OnCompressListener mListener;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder load(String path) {
            mPath = path;
            return this;
        }

        public Builder ignoreBy(int kb) {
            mIgnoreBy = kb;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        public void launch() {
            final Handler handler = new Handler(Looper.getMainLooper());
            mListener.onStart();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File file = compress();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onSuccess(file);
                            }
                        });
                    } catch (final Exception e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onError(e);
                            }
                        });
                    }
                }
            }).start();
        }

        private File compress() throws IOException {
            File source = new File(mPath);
            // With ignoreBy left at 0, only an empty or missing file is returned as is, because
            // File.length is 0 for both.
            if (source.length() <= mIgnoreBy * 1024L) {
                return source;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first decode reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mPath, options);
            int sample = 1;
            // The sample doubles while halving again would still keep the long side at 1280 or
            // more. For a 4000 px side, 4000/2 = 2000 makes the sample 2; 4000/4 = 1000 stops the
            // loop, so the output is about 2000 px.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(mPath, options);
            // decodeFile gives null for unreadable or non-image data; this throw routes that case
            // to onError.
            if (bitmap == null) {
                throw new IOException("Cannot decode " + mPath);
            }
            File target = File.createTempFile("luban_", ".jpg", mContext.getCacheDir());
            FileOutputStream out = new FileOutputStream(target);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                out.close();
                bitmap.recycle();
            }
            return target;
        }
    }
}
