/*
 * Screen that shows the maintainer user agreement and privacy policy from its layout, with a
 * matching toolbar title.
 */
package com.quabevo.maintain.ui.activity;

import android.os.Bundle;

import com.quabevo.maintain.R;
import com.quabevo.maintain.base.BaseActivity;

public class UserAgreeActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_agree;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set after super.onCreate, where the toolbar becomes available.
        getToolBar().setTitle("维修师傅用户协议与隐私政策");
    }
}
