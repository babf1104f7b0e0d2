/*
 * Base for the app's screens, which supply a layout through getLayoutId. onCreate first runs the
 * beforeSetContenView hook, then sets the layout, locks portrait, binds views with ButterKnife,
 * creates the loading dialog and wraps the required AppBarLayout in an NXToolBar. Plain
 * FrameLayout, LinearLayout and RelativeLayout tags are inflated as their AutoLayout versions. The
 * loading helpers share one dialog, and setVisiablleLoading gates showing it.
 */
package com.quabevo.maintain.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.view.View;

import butterknife.ButterKnife;

import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.dialog_popup.LoadingDialog;
import com.quabevo.maintain.ui.widget.NXToolBar;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public abstract class BaseActivity extends RxAppCompatActivity {
    private LoadingDialog mDialog;
    private NXToolBar nxToolBar;
    /**
     * Gates both showLoading overloads; dismissLoading ignores it, so turning it off never leaves
     * a dialog stuck open.
     */
    private boolean isOrNotShowLoadinng = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclass hook that runs before setContentView, for setup that must happen before the
        // layout exists.
        beforeSetContenView();
        setContentView(getLayoutId());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Binding must follow setContentView, because ButterKnife looks up views in the layout
        // that has just been set.
        ButterKnife.bind(this);
        mDialog = new LoadingDialog(this);
        AppBarLayout mAppBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        // Every subclass layout must contain a view with id appBarLayout; without one, onCreate
        // throws.
        if (mAppBarLayout == null) {
            throw new RuntimeException("缺少AppBarLayout");
        }
        nxToolBar = new NXToolBar(this, mAppBarLayout);
    }
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = null;
        if (name.equals(LAYOUT_FRAMELAYOUT))
            view = new AutoFrameLayout(context, attrs);
        if (name.equals(LAYOUT_LINEARLAYOUT))
            view = new AutoLinearLayout(context, attrs);
        if (name.equals(LAYOUT_RELATIVELAYOUT))
            view = new AutoRelativeLayout(context, attrs);
        if (view != null) return view;
        return super.onCreateView(name, context, attrs);
    }

    private static final String LAYOUT_FRAMELAYOUT = "FrameLayout";

    private static final String LAYOUT_LINEARLAYOUT = "LinearLayout";

    private static final String LAYOUT_RELATIVELAYOUT = "RelativeLayout";

    protected abstract int getLayoutId();

    public void showLoading() {
        if (isOrNotShowLoadinng)
            mDialog.show();
    }

    public void dismissLoading() {
        // The null check lets this be called before onCreate has created the dialog.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void showLoading(String content) {
        if (isOrNotShowLoadinng)
            mDialog.show(content);
    }

    public void setVisiablleLoading(boolean visiablleLoading) {
        isOrNotShowLoadinng = visiablleLoading;
    }

    public NXToolBar getToolBar() {
        return nxToolBar;
    }

    /**
     * 显示加载框，并在指定时间后关闭
     *
     * @param delayMillis 延迟关闭的毫秒数
     * @param loadContent 加载框显示的文字
     */
    public void imitateLoading(long delayMillis, String loadContent) {
        showLoading(loadContent);
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                dismissLoading();
            }
        }, delayMillis);
    }

    public void beforeSetContenView() {
    }

}
