/*
 * Shows one image full screen. The image's Uri arrives in the launching Intent under the extra
 * "photopic1". onCreate reads the extra, passes the Uri to UiUtil.setImage for mPhotoView, then
 * shows the toolbar. beforeSetContenView hides the system bars, and getLayoutId supplies the
 * layout.
 */
package com.quabevo.maintain.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.quabevo.maintain.R;
import com.quabevo.maintain.base.BaseActivity;
import com.quabevo.maintain.ui.widget.photoview.PhotoView;
import com.quabevo.maintain.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends BaseActivity {

    PhotoView mPhotoView;
    Toolbar mToolbar;
    private Uri mUrione;
    private List<Uri> mUris = new ArrayList<>();
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must be read before initView, because initView uses mUrione.
        initIntentData();
        initView();
        initEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_view;
    }


    @Override
    public void beforeSetContenView() {
        // API levels 12 to 18 get a single visibility value. API 19 and above get immersive flags.
        // At API 11 and below nothing is set.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // Hiding the navigation and status bars with IMMERSIVE_STICKY keeps them hidden. A
            // swipe from the edge shows them only briefly, and they hide again.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


    private void initIntentData() {
        Intent intent = getIntent();
        // Without this extra, mUrione stays null, and null is what initView passes on to
        // UiUtil.setImage.
        if (intent.hasExtra("photopic1")) {
            mUrione = (Uri) intent.getParcelableExtra("photopic1");
        }

    }

    private void initView() {

        UiUtil.setImage(this, mPhotoView, mUrione, 50);
    }

    private void initEvent() {
        getToolBar().show();
    }
}
