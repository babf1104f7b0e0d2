/*
 * Lets the user pick device pictures, up to a limit, and hands their file paths back to the
 * caller. onCreate reads the intent extras, loads every image path from MediaStore into mPhotos
 * once, and wires up the grid, the camera button and the done button. A tap goes through toggle,
 * which edits mSelected and then redraws the grid and the done counter; the adapter works out each
 * cell's tick from mSelected on every draw. The camera path writes a new file in the external
 * cache and, on success, adds it to the selection and finishes through done, the only method that
 * sets a result.
 */
package com.quabevo.maintain.ui.widget.photopicker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quabevo.maintain.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the device's pictures, newest first. A tap ticks or unticks a picture (up to the
 * photo count), a long press previews it when preview is enabled, the camera button adds a new
 * photo, and done returns the ticked paths.
 */
public class PhotoPickerActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches to recognise the camera's reply.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Image file paths from MediaStore, newest first; grid positions index straight into this
     * list.
     */
    private ArrayList<String> mPhotos = new ArrayList<>();
    /**
     * Ticked paths in the order they were ticked; toggle adds only while the list is below
     * mMaxCount, and done returns this list.
     */
    private ArrayList<String> mSelected = new ArrayList<>();
    private int mMaxCount;
    /**
     * Target file of the current capture, read back in onActivityResult; it stays null until
     * camera has launched a capture.
     */
    private File mCameraFile;
    private TextView mDone;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        Intent intent = getIntent();
        mMaxCount = intent.getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        // Loading runs before the adapter exists, so the adapter's first getCount already sees the
        // full list.
        loadPhotos(intent.getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false));

        View camera = findViewById(R.id.picker_camera);
        // The camera button is hidden unless the caller passes EXTRA_SHOW_CAMERA as true.
        camera.setVisibility(intent.getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, false) ? View.VISIBLE : View.GONE);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera();
            }
        });
        mDone = (TextView) findViewById(R.id.picker_done);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });

        GridView grid = (GridView) findViewById(R.id.picker_grid);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mPhotos.size();
            }

            @Override
            public Object getItem(int position) {
                return mPhotos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled, so a row is inflated only when there is nothing to reuse. The
                // checkbox is set on every call because a reused row still shows the previous
                // path's tick.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_photo_picker, parent, false);
                }
                String path = mPhotos.get(position);
                Glide.with(PhotoPickerActivity.this).load(path).centerCrop()
                        .into((ImageView) convertView.findViewById(R.id.picker_item_image));
                ((CheckBox) convertView.findViewById(R.id.picker_item_check)).setChecked(mSelected.contains(path));
                return convertView;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mPhotos.get(position));
            }
        });
        if (intent.getBooleanExtra(PhotoPicker.EXTRA_PREVIEW_ENABLED, false)) {
            grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // The pager gets a one-element list under the "photos" key, holding only the
                    // pressed photo.
                    ArrayList<String> photos = new ArrayList<>();
                    photos.add(mPhotos.get(position));
                    startActivity(new Intent(PhotoPickerActivity.this, PhotoPagerActivity.class)
                            .putStringArrayListExtra("photos", photos));
                    // Returning true consumes the long press, so the tap listener does not also
                    // toggle the photo.
                    return true;
                }
            });
        }
        // Sets the counter before any tick, formatting widget_picker_done with 0 and mMaxCount.
        refreshDone();
    }

    private void loadPhotos(boolean showGif) {
        // With gifs hidden, the selection "mime_type != ?" with the argument image/gif drops them.
        // With gifs shown, both are null and every image row comes back.
        String selection = showGif ? null : MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] args = showGif ? null : new String[]{"image/gif"};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // The query can return null; mPhotos then stays empty and the grid shows no cells.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // Column 0 is DATA, the only projected column, which holds the file path.
            mPhotos.add(cursor.getString(0));
        }
        cursor.close();
    }

    private void toggle(String path) {
        // Unticking always succeeds, while ticking needs room. With a maximum of 9 and 9 already
        // ticked, a tenth tap shows the limit toast and changes nothing.
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() < mMaxCount) {
            mSelected.add(path);
        } else {
            showMax();
            return;
        }
        // The whole grid redraws so the tapped cell's checkbox matches the new mSelected.
        mAdapter.notifyDataSetChanged();
        refreshDone();
    }

    private void showMax() {
        Toast.makeText(this, getString(R.string.widget_picker_max, mMaxCount), Toast.LENGTH_SHORT).show();
    }

    private void refreshDone() {
        mDone.setText(getString(R.string.widget_picker_done, mSelected.size(), mMaxCount));
    }

    private void camera() {
        // If camera permission is not granted, no request is made and only a toast is shown.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, R.string.widget_picker_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        // A capture would add one more path, so it is refused when the selection is already full.
        if (mSelected.size() >= mMaxCount) {
            showMax();
            return;
        }
        // A millisecond timestamp names the file in the app's external cache directory.
        mCameraFile = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The write grant lets the camera app write through the content Uri. getUriForFile works
        // only if a FileProvider with this authority is configured to cover the cache directory.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, "com.quabevo.maintain.provider_picture", mCameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture is handled; a cancelled one leaves the picker open with its
        // ticks intact.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            mSelected.add(mCameraFile.getAbsolutePath());
            // The new photo joins whatever was already ticked, and the picker closes straight
            // away.
            done();
        }
    }

    private void done() {
        Intent data = new Intent();
        // mSelected itself goes into the result, keeping the order in which paths were ticked.
        data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, mSelected);
        setResult(RESULT_OK, data);
        finish();
    }
}
