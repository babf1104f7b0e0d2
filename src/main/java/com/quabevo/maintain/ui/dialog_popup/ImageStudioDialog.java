/*
 * Bottom-anchored dialog that lets the user take a photo with the camera or pick images from a
 * gallery picker, optionally crops the result, and hands the image paths to a Callback. The
 * arguments from newInstance give the file name, the crop flag and the picture count.
 * onActivityCreated turns the name into a file in the external cache directory, and that file's
 * Uri becomes the output of the camera and the crop. Results come back through onActivityResult,
 * which chains camera capture into startCrop and the crop into the callback. Only the
 * three-argument show stores the callback, so results are delivered only when that overload is
 * used.
 */
package com.quabevo.maintain.ui.dialog_popup;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.quabevo.maintain.App.App;
import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.widget.photopicker.PhotoPicker;
import com.quabevo.maintain.utils.PermissionsChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照
 */

public class ImageStudioDialog extends DialogFragment {
    /**
     * Argument keys written by newInstance and read in onCreate.
     */
    private static final String EXTRA_IMGNAME = "extra_imgName";
    private static final String EXTRA_ISCROP = "extra_isCrop";
    private static final String EXTRA_PICNUM = "extra_picnum";
    //封装请求码
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 100;
    /**
     * Request codes matched in onActivityResult: TAKE_PHOTO for camera capture and CROP_PHOTO for
     * the crop screen.
     */
    private static final int TAKE_PHOTO = 100;
    private static final int CROP_PHOTO = 2;
    private static final int SYS_PHOTO = 101;
    private String imgName;
    private Uri imageUri;
    private File file;
    private Callback callback;
    private boolean isCrop;
    private int picnum;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.transparentFrameNoMarginWindowStyle);
        // A missing or null name falls back to the uptime in milliseconds plus .jpg, for example
        // 123456.jpg. A missing crop flag means no crop, and a missing count means 0. getArguments
        // must be non-null, so the dialog has to be created through newInstance.
        imgName = getArguments().getString(EXTRA_IMGNAME, SystemClock.uptimeMillis() + ".jpg");
        isCrop = getArguments().getBoolean(EXTRA_ISCROP, false);
        picnum = getArguments().getInt(EXTRA_PICNUM);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The file and its Uri need the activity, so they are set here rather than in onCreate;
        // the camera and the crop both write to this file.
        file = new File(getActivity().getExternalCacheDir(), imgName);
        imageUri = Uri.fromFile(file);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_image_studio, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style.my_menu_animstylepopup);
        // Anchored to the bottom at full width; the height keeps the window's existing value.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo:
                // This only checks the permission. If CAMERA is missing, a toast is shown, the
                // dialog stays open and no permission request is made.
                if (!PermissionsChecker.lacksPermission(getActivity(), Manifest.permission.CAMERA)) {
                    camera();
                }
                else {
                    Toast.makeText(App.getContext(),"您未授权此应用拍照权限",Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.gallery:
                // The picker is started on the activity rather than on this fragment, and the
                // dialog is dismissed right away, so the picker's result goes to the activity and
                // not to onActivityResult here.
                openPic();
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    private void camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Up to API 23 the camera gets a file Uri. Newer versions get a FileProvider content Uri
        // with read permission instead, because file Uris can't be shared with other apps there.
        if (Build.VERSION.SDK_INT <= 23) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(getActivity(), "com.quabevo.maintain.provider_picture", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        startActivityForResult(intent, TAKE_PHOTO);

    }

    private void openPic() {
        PhotoPicker.builder()
                .setPhotoCount(picnum)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(true)
                .start(getActivity(), 233);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TAKE_PHOTO leads to startCrop, which either returns the path at once or opens the crop
        // screen. CROP_PHOTO then returns the path of the output file.
        switch (requestCode) {
            case CROP_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    if (callback != null) {
                        dismiss();
                        List<String> imgList = new ArrayList<>();
                        // imageUri points to the cache file that the crop screen wrote, so its
                        // path is the result.
                        imgList.add(imageUri.getPath());
                        callback.callback(imgList);
                    }
                }
                break;

            case TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    startCrop(imageUri);
                }
                break;


            case SYS_PHOTO:
                switch (resultCode) {
                    case 233:
                        if (data != null && data.getData() != null) {
                            startCrop(data.getData());
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 233:
                switch (resultCode) {
                    case 233:
                        if (data != null && data.getData() != null) {
                            startCrop(data.getData());
                        }
                        break;
                    default:
                        break;
                }
                break;


            default:
                break;
        }
        // Any result that is not RESULT_OK, including a cancelled camera or crop, closes the
        // dialog. On success the dialog stays open while the crop screen runs.
        if (resultCode != Activity.RESULT_OK) {
            dismiss();
        }
    }

    private void startCrop(Uri uri) {
        // Without cropping, the given Uri's path goes straight to the callback; for the camera
        // this is the cache file path. When callback is null, the crop screen opens even if isCrop
        // is false.
        if (!isCrop && callback != null) {
            dismiss();
            List<String> imgList = new ArrayList<>();
            imgList.add(uri.getPath());
            callback.callback(imgList);
            return;
        }
        // Asks a crop activity for a 1:1 crop scaled to 200 by 200 pixels and written as JPEG into
        // imageUri. From API 24 on, the crop input is always the cache file through a FileProvider
        // Uri, whatever uri was passed in.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT <= 23) {
            intent.setDataAndType(uri, "image/*");
        }
        else {
            intent.setDataAndType(FileProvider.getUriForFile(getActivity(), "com.quabevo.maintain.provider", file), "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_PHOTO);
    }

    /**
     * The callback is set after super.show, which only schedules the fragment transaction, so it
     * is in place before any click or result arrives.
     */
    public void show(FragmentManager manager, String tag, Callback callback) {
        super.show(manager, tag);
        this.callback = callback;
    }

    public static ImageStudioDialog newInstance(String imgName) {
        ImageStudioDialog fragment = new ImageStudioDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_IMGNAME, imgName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * picnum limits how many pictures the gallery picker allows. The one-argument factory leaves
     * it at 0 and leaves cropping off.
     */
    public static ImageStudioDialog newInstance(String imgName, boolean isCrop, int picnum) {
        ImageStudioDialog fragment = new ImageStudioDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_IMGNAME, imgName);
        bundle.putBoolean(EXTRA_ISCROP, isCrop);
        bundle.putInt(EXTRA_PICNUM, picnum);
        fragment.setArguments(bundle);
        return fragment;
    }


    public interface Callback {
        /**
         * Receives a list with a single file path on each delivery.
         */
        void callback(List<String> imgPath);
    }
}
