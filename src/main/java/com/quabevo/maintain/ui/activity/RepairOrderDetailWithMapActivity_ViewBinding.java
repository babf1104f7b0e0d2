/*
 * Binds the views of a repair-order detail screen with a map onto fields of the target activity,
 * looking each one up by id under the source view. Nine of them also get debouncing click
 * listeners that all forward to the activity's single onClick(View). Those nine views are also
 * kept in private fields so unbind can detach their listeners later. The constructor must run
 * before the activity touches any bound field. unbind must run at most once, because it nulls the
 * fields, removes the listeners and drops the target.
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

/**
 * T lets the same binding serve the activity or any subclass of it, since every field is written
 * through the target reference.
 */
public class RepairOrderDetailWithMapActivity_ViewBinding<T extends RepairOrderDetailWithMapActivity> implements Unbinder {
  /**
   * Stays set from construction until unbind; a null value marks the bindings as cleared, and
   * unbind checks that before doing anything else.
   */
  protected T target;

  /**
   * Each such field holds one clickable view for as long as the binding lives, so unbind can reach
   * it to remove its listener.
   */
  private View view2131296412;

  private View view2131296423;

  private View view2131296421;

  private View view2131296404;

  private View view2131296406;

  private View view2131296405;

  private View view2131296638;

  private View view2131296524;

  private View view2131296525;

  /**
   * Does all lookups eagerly in one pass. A missing id or a view of the wrong type makes the
   * ButterKnife lookup throw here. Fields assigned before the failing lookup stay set.
   */
  public RepairOrderDetailWithMapActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as a scratch slot for each clickable view, because that view is needed three times:
    // cast into the field, stored, and given a listener.
    View view;
    // The quoted description only names the field in the error message thrown when the id is
    // absent or the type does not match.
    target.mIvDragindex = Utils.findRequiredViewAsType(source, R.id.iv_dragindex, "field 'mIvDragindex'", ImageView.class);
    target.mHandleDec = Utils.findRequiredViewAsType(source, R.id.handle_dec, "field 'mHandleDec'", RelativeLayout.class);
    target.mMapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapview'", MapView.class);
    target.mTtvOperation = Utils.findRequiredViewAsType(source, R.id.ttv_operation, "field 'mTtvOperation'", TouchTextView.class);
    target.mSlidingdrawer = Utils.findRequiredViewAsType(source, R.id.slidingdrawer, "field 'mSlidingdrawer'", SlidingDrawerCustom.class);
    target.mTvRepairContent = Utils.findRequiredViewAsType(source, R.id.tv_repair_content, "field 'mTvRepairContent'", TextView.class);
    // Looked up without a type, so this field receives a plain View rather than a cast subclass.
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
    // Fetched untyped first and cast in a separate step, so the same reference can take both the
    // field and the click listener; the description mentions the method because a missing view
    // breaks both bindings.
    view = Utils.findRequiredView(source, R.id.iv_one, "field 'mIvOne' and method 'onClick'");
    target.mIvOne = Utils.castView(view, R.id.iv_one, "field 'mIvOne'", ImageView.class);
    // Kept before the listener is set so that unbind can always clear exactly the view that
    // received it.
    view2131296412 = view;
    // The debouncing listener turns quick repeated taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners forward to the same onClick(View) and pass the tapped view on, so the
        // activity has to tell the sources apart from that view.
        target.onClick(p0);
      }
    });
    // Same three steps as the first image: untyped lookup, cast into the field, then store and
    // attach a forwarding listener.
    view = Utils.findRequiredView(source, R.id.iv_two, "field 'mIvTwo' and method 'onClick'");
    target.mIvTwo = Utils.castView(view, R.id.iv_two, "field 'mIvTwo'", ImageView.class);
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_three, "field 'mIvThree' and method 'onClick'");
    target.mIvThree = Utils.castView(view, R.id.iv_three, "field 'mIvThree'", ImageView.class);
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The container of the submitted pictures is bound as a plain field; only the image views
    // inside it receive clicks.
    target.mllPicture = Utils.findRequiredViewAsType(source, R.id.ll_submitted_pictures, "field 'mllPicture'", LinearLayout.class);
    // The images of the creation-side picture row are wired the same way as the first row, again
    // routed to the shared onClick.
    view = Utils.findRequiredView(source, R.id.iv_creat_one, "field 'mIvCreatOne' and method 'onClick'");
    target.mIvCreatOne = Utils.castView(view, R.id.iv_creat_one, "field 'mIvCreatOne'", ImageView.class);
    view2131296404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_creat_two, "field 'mIvCreatTwo' and method 'onClick'");
    target.mIvCreatTwo = Utils.castView(view, R.id.iv_creat_two, "field 'mIvCreatTwo'", ImageView.class);
    view2131296406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_creat_three, "field 'mIvCreatThree' and method 'onClick'");
    target.mIvCreatThree = Utils.castView(view, R.id.iv_creat_three, "field 'mIvCreatThree'", ImageView.class);
    view2131296405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to the contact phone, the fields are plain typed lookups with no click handling.
    target.mLlCreatPictures = Utils.findRequiredViewAsType(source, R.id.ll_creat_pictures, "field 'mLlCreatPictures'", LinearLayout.class);
    target.mTvSubmittedComment = Utils.findRequiredViewAsType(source, R.id.tv_submitted_comment, "field 'mTvSubmittedComment'", TextView.class);
    target.mLlSubmittedComment = Utils.findRequiredViewAsType(source, R.id.ll_submitted_comment, "field 'mLlSubmittedComment'", LinearLayout.class);
    target.mLlCreatComment = Utils.findRequiredViewAsType(source, R.id.ll_creat_comment, "field 'mLlCreatComment'", LinearLayout.class);
    target.mProjecname = Utils.findRequiredViewAsType(source, R.id.projecname, "field 'mProjecname'", TextView.class);
    target.mTopSubmit = Utils.findRequiredViewAsType(source, R.id.top_submit, "field 'mTopSubmit'", TouchLinearLayout.class);
    // The contact phone text is clickable too, and its clicks reach the same shared handler as the
    // images.
    view = Utils.findRequiredView(source, R.id.tv_contact_phone, "field 'mTvContactPhone' and method 'onClick'");
    target.mTvContactPhone = Utils.castView(view, R.id.tv_contact_phone, "field 'mTvContactPhone'", TextView.class);
    view2131296638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlContactPhone = Utils.findRequiredViewAsType(source, R.id.ll_contact_phone, "field 'mLlContactPhone'", LinearLayout.class);
    target.mTvSubmittedTime = Utils.findRequiredViewAsType(source, R.id.tv_submitted_time, "field 'mTvSubmittedTime'", TextView.class);
    target.mLlSubmittedTime = Utils.findRequiredViewAsType(source, R.id.ll_submitted_time, "field 'mLlSubmittedTime'", LinearLayout.class);
    target.mTvRecordDuration = Utils.findRequiredViewAsType(source, R.id.tv_record_duration, "field 'mTvRecordDuration'", TextView.class);
    target.mIvPalyRecorderCreate = Utils.findRequiredViewAsType(source, R.id.iv_paly_recorder_create, "field 'mIvPalyRecorderCreate'", ImageView.class);
    // The click is attached to the surrounding recording layout, not to the play icon bound just
    // above, so a tap anywhere in that area reaches onClick.
    view = Utils.findRequiredView(source, R.id.rl_record_create, "field 'mRlRecordCreate' and method 'onClick'");
    target.mRlRecordCreate = Utils.castView(view, R.id.rl_record_create, "field 'mRlRecordCreate'", RelativeLayout.class);
    view2131296524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvRecordDurationSubmit = Utils.findRequiredViewAsType(source, R.id.tv_record_duration_submit, "field 'mTvRecordDurationSubmit'", TextView.class);
    target.mIvPalyRecorderSubmit = Utils.findRequiredViewAsType(source, R.id.iv_paly_recorder_submit, "field 'mIvPalyRecorderSubmit'", ImageView.class);
    // The submit-side recording area mirrors the creation-side one: its layout takes the click and
    // its icon and duration text stay plain fields.
    view = Utils.findRequiredView(source, R.id.rl_record_submit, "field 'mRlRecordSubmit' and method 'onClick'");
    target.mRlRecordSubmit = Utils.castView(view, R.id.rl_record_submit, "field 'mRlRecordSubmit'", RelativeLayout.class);
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These last two fields follow the same typed-lookup rule despite their different naming.
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
  }

  /**
   * Undoes the constructor's work. Afterwards the activity's bound fields are null, so code
   * running after this must not dereference them.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of
    // repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field stops the activity from holding the view hierarchy once bindings are
    // cleared.
    target.mIvDragindex = null;
    target.mHandleDec = null;
    target.mMapview = null;
    target.mTtvOperation = null;
    target.mSlidingdrawer = null;
    target.mTvRepairContent = null;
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
    target.mTvSubmittedTime = null;
    target.mLlSubmittedTime = null;
    target.mTvRecordDuration = null;
    target.mIvPalyRecorderCreate = null;
    target.mRlRecordCreate = null;
    target.mTvRecordDurationSubmit = null;
    target.mIvPalyRecorderSubmit = null;
    target.mRlRecordSubmit = null;
    target.tvContact = null;
    target.tvOrderTime = null;

    // The anonymous listeners capture the target, so they are removed to stop late clicks from
    // reaching an activity that has been torn down. Each stored view is nulled right after.
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131296404.setOnClickListener(null);
    view2131296404 = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131296638.setOnClickListener(null);
    view2131296638 = null;
    view2131296524.setOnClickListener(null);
    view2131296524 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;

    // Cleared last, so the guard above turns any further unbind call into an error.
    this.target = null;
  }
}
