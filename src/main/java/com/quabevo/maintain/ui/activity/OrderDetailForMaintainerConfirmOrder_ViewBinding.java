/*
 * Connects an inflated order-detail layout to the fields of an
 * OrderDetailForMaintainerConfirmOrder target and sends clicks on seven of its views to that
 * target's onClick. The constructor looks up every view by id, casts it to the field's declared
 * type and stores it on the target. For clickable views it also keeps its own reference and
 * attaches a listener. unbind reverses this by nulling the target fields, detaching those
 * listeners and dropping the target. unbind may run only once per binding, because a second call
 * finds the target cleared and throws.
 */
package com.quabevo.maintain.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.widget.TouchLinearLayout;
import com.quabevo.maintain.ui.widget.TouchTextView;
import com.quabevo.maintain.ui.widget.slidingdrawerup.SlidingDrawerCustom;

public class OrderDetailForMaintainerConfirmOrder_ViewBinding<T extends OrderDetailForMaintainerConfirmOrder> implements Unbinder {
    protected T target;

    /**
     * Keeps its own references to the clickable views, separate from the target's fields, so
     * unbind can still detach their listeners after it has nulled the target fields.
     */
    private View ivOneView;
    private View ivTwoView;
    private View ivThreeView;

    private View ivCreatOneView;
    private View ivCreatThreeView;
    private View ivCreatTwoView;

    private View tvContactPhoneView;//电话号码

    /**
     * Needs the target and the root view of its inflated layout. If a view is missing, Utils fails
     * the bind. If a view has the wrong type, Utils.castView or findRequiredViewAsType fails the
     * bind. Either way the quoted description names the field in the failure message.
     */
    public OrderDetailForMaintainerConfirmOrder_ViewBinding(final T target, View source) {
        this.target = target;

        target.mIvDragindex = Utils.findRequiredViewAsType(source, R.id.iv_dragindex, "field 'mIvDragindex'", ImageView.class);
        target.mHandleDec = Utils.findRequiredViewAsType(source, R.id.handle_dec, "field 'mHandleDec'", RelativeLayout.class);
        target.mMapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapview'", MapView.class);
        target.mTtvOperation = Utils.findRequiredViewAsType(source, R.id.ttv_operation, "field 'mTtvOperation'", TouchTextView.class);
        target.mSlidingdrawer = Utils.findRequiredViewAsType(source, R.id.slidingdrawer, "field 'mSlidingdrawer'", SlidingDrawerCustom.class);
        // The id tv_repair_content goes to the "Head" field. The separate tv_repair_content_bottom
        // id below goes to the "Bottom" field, so the two are easy to swap by mistake.
        target.mTvRepairContentHead = Utils.findRequiredViewAsType(source, R.id.tv_repair_content, "field 'mTvRepairContentHead'", TextView.class);
        // The view is fetched without a type, so this field takes the view as a plain View with no
        // cast.
        target.mTopGrayline = Utils.findRequiredView(source, R.id.top_grayline, "field 'mTopGrayline'");
        target.mTTvCheckprogress = Utils.findRequiredViewAsType(source, R.id.ttv_check_progress, "field 'mTTvCheckprogress'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TouchTextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mTvOrderid = Utils.findRequiredViewAsType(source, R.id.tv_orderid, "field 'mTvOrderid'", TextView.class);
        target.mTvCreattime = Utils.findRequiredViewAsType(source, R.id.tv_creattime, "field 'mTvCreattime'", TextView.class);
        target.mTvReparisite = Utils.findRequiredViewAsType(source, R.id.tv_reparisite, "field 'mTvReparisite'", TextView.class);
        target.mTvRepairContentBottom = Utils.findRequiredViewAsType(source, R.id.tv_repair_content_bottom, "field 'mTvRepairContentBottom'", TextView.class);
        target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", LinearLayout.class);
        target.mTvHandleProjectname = Utils.findRequiredViewAsType(source, R.id.tv_handle_projectname, "field 'mTvHandleProjectname'", TextView.class);
        target.mTvHandleState = Utils.findRequiredViewAsType(source, R.id.tv_handle_state, "field 'mTvHandleState'", TouchTextView.class);
        // The description names both the field and the onClick method, so a missing view reports
        // both uses. The same find, cast, keep and listen pattern repeats for each of the seven
        // clickable views.
        View iv_one = Utils.findRequiredView(source, R.id.iv_one, "field 'mIvOne' and method 'onClick'");
        target.mIvOne = Utils.castView(iv_one, R.id.iv_one, "field 'mIvOne'", ImageView.class);
        // Keeping the raw view here lets unbind reach it after target.mIvOne has already been set
        // to null.
        ivOneView = iv_one;
        // DebouncingOnClickListener drops a click that comes before the previous click's reset has
        // run on the main thread. This guards against a rapid double tap starting an action twice.
        iv_one.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Each of the seven listeners calls the same target.onClick with the clicked view,
                // so the target has to tell them apart, for example by view.getId().
                target.onClick(view);
            }
        });
        View iv_two = Utils.findRequiredView(source, R.id.iv_two, "field 'mIvTwo' and method 'onClick'");
        target.mIvTwo = Utils.castView(iv_two, R.id.iv_two, "field 'mIvTwo'", ImageView.class);
        ivTwoView = iv_two;
        iv_two.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View iv_three = Utils.findRequiredView(source, R.id.iv_three, "field 'mIvThree' and method 'onClick'");
        target.mIvThree = Utils.castView(iv_three, R.id.iv_three, "field 'mIvThree'", ImageView.class);
        ivThreeView = iv_three;
        iv_three.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The field mllPicture is bound from the ll_submitted_pictures container. The iv_creat_*
        // images that follow belong to ll_creat_pictures instead.
        target.mllPicture = Utils.findRequiredViewAsType(source, R.id.ll_submitted_pictures, "field 'mllPicture'", LinearLayout.class);
        View iv_creat_one = Utils.findRequiredView(source, R.id.iv_creat_one, "field 'mIvCreatOne' and method 'onClick'");
        target.mIvCreatOne = Utils.castView(iv_creat_one, R.id.iv_creat_one, "field 'mIvCreatOne'", ImageView.class);
        ivCreatOneView = iv_creat_one;
        iv_creat_one.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View iv_creat_two = Utils.findRequiredView(source, R.id.iv_creat_two, "field 'mIvCreatTwo' and method 'onClick'");
        target.mIvCreatTwo = Utils.castView(iv_creat_two, R.id.iv_creat_two, "field 'mIvCreatTwo'", ImageView.class);
        ivCreatTwoView = iv_creat_two;
        iv_creat_two.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View iv_creat_three = Utils.findRequiredView(source, R.id.iv_creat_three, "field 'mIvCreatThree' and method 'onClick'");
        target.mIvCreatThree = Utils.castView(iv_creat_three, R.id.iv_creat_three, "field 'mIvCreatThree'", ImageView.class);
        ivCreatThreeView = iv_creat_three;
        iv_creat_three.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mLlCreatPictures = Utils.findRequiredViewAsType(source, R.id.ll_creat_pictures, "field 'mLlCreatPictures'", LinearLayout.class);
        target.mTvSubmittedComment = Utils.findRequiredViewAsType(source, R.id.tv_submitted_comment, "field 'mTvSubmittedComment'", TextView.class);
        target.mLlSubmittedComment = Utils.findRequiredViewAsType(source, R.id.ll_submitted_comment, "field 'mLlSubmittedComment'", LinearLayout.class);
        target.mLlCreatComment = Utils.findRequiredViewAsType(source, R.id.ll_creat_comment, "field 'mLlCreatComment'", LinearLayout.class);
        target.mProjecname = Utils.findRequiredViewAsType(source, R.id.projecname, "field 'mProjecname'", TextView.class);
        target.mTopSubmit = Utils.findRequiredViewAsType(source, R.id.top_submit, "field 'mTopSubmit'", TouchLinearLayout.class);
        // The phone-number text is clickable as well as displayed. Its listener follows the same
        // pattern as the image views above.
        View tv_contact_phone = Utils.findRequiredView(source, R.id.tv_contact_phone, "field 'mTvContactPhone' and method 'onClick'");
        target.mTvContactPhone = Utils.castView(tv_contact_phone, R.id.tv_contact_phone, "field 'mTvContactPhone'", TextView.class);
        tvContactPhoneView = tv_contact_phone;
        tv_contact_phone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mLlContactPhone = Utils.findRequiredViewAsType(source, R.id.ll_contact_phone, "field 'mLlContactPhone'", LinearLayout.class);
    }

    /**
     * Clears every binding so the activity's views can be released. It must come after the
     * constructor and may be called only once.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here rather than touching
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mIvDragindex = null;
        target.mHandleDec = null;
        target.mMapview = null;
        target.mTtvOperation = null;
        target.mSlidingdrawer = null;
        target.mTvRepairContentHead = null;
        target.mTopGrayline = null;
        target.mTTvCheckprogress = null;
        target.mTitle = null;
        target.mToolbar = null;
        target.mAppBarLayout = null;
        target.mTvOrderid = null;
        target.mTvCreattime = null;
        target.mTvReparisite = null;
        target.mTvRepairContentBottom = null;
        target.mTvComment = null;
        target.mContent = null;
        target.mTvHandleProjectname = null;
        target.mTvHandleState = null;
        target.mIvOne = null;
        target.mIvTwo = null;
        target.mIvThree = null;
        target.mllPicture = null;
        target.mIvCreatOne = null;
        target.mIvCreatTwo = null;
        target.mIvCreatThree = null;
        target.mLlCreatPictures = null;
        target.mTvSubmittedComment = null;
        target.mLlSubmittedComment = null;
        target.mLlCreatComment = null;
        target.mProjecname = null;
        target.mTopSubmit = null;
        target.mTvContactPhone = null;
        target.mLlContactPhone = null;

        // Listeners are detached through the binding's own view references. This runs after the
        // target fields are nulled, and each reference is dropped once its listener is removed.
        ivOneView.setOnClickListener(null);
        ivOneView = null;
        ivTwoView.setOnClickListener(null);
        ivTwoView = null;
        ivThreeView.setOnClickListener(null);
        ivThreeView = null;
        ivCreatOneView.setOnClickListener(null);
        ivCreatOneView = null;
        ivCreatTwoView.setOnClickListener(null);
        ivCreatTwoView = null;
        ivCreatThreeView.setOnClickListener(null);
        ivCreatThreeView = null;
        tvContactPhoneView.setOnClickListener(null);
        tvContactPhoneView = null;
        // Clearing the target is what arms the guard above against a repeated unbind.
        this.target = null;
    }
}
