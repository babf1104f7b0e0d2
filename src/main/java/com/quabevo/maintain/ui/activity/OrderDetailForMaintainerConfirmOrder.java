/*
 * Shows one repair order to the maintainer on a map with a pull-up drawer of details, and steps
 * the maintainer through departing, arriving and handing over the work. onCreate reads the order
 * id, sets up the map and its location source, wires the listeners, then loads the order detail
 * from the server. The detail response fills the drawer, marks the repair site and sets the route
 * destination. A single action button holds a text state in mButtonTextviewStr that moves from
 * "开始出发" (route planning) to "确认到达" (arrival report) to "交付" (submit screen). Location callbacks
 * keep the start point, camera and accuracy marker in step with that flow, and a successful submit
 * result closes the activity.
 */
package com.quabevo.maintain.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.quabevo.maintain.App.App;
import com.quabevo.maintain.R;
import com.quabevo.maintain.base.BaseActivity;
import com.quabevo.maintain.bean.RepairOrderDetailBean;
import com.quabevo.maintain.bean.RepairRequsetBaseBean;
import com.quabevo.maintain.network.ServiceFactory;
import com.quabevo.maintain.ui.widget.TouchLinearLayout;
import com.quabevo.maintain.ui.widget.TouchTextView;
import com.quabevo.maintain.ui.widget.slidingdrawerup.SlidingDrawerCustom;
import com.quabevo.maintain.utils.ArithUtils;
import com.quabevo.maintain.utils.DateUtil;
import com.quabevo.maintain.utils.DisplayUtil;
import com.quabevo.maintain.utils.LocationUtil;
import com.quabevo.maintain.utils.SensorEventHelper;
import com.quabevo.maintain.utils.StringUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailForMaintainerConfirmOrder
    extends BaseActivity implements LocationSource, AMapLocationListener, RouteSearch.OnRouteSearchListener {
  private static final int REQUEST_FOR_SEND_ORDER = 102;
  private static final int REQUEST_FOR_CHECK_ACCEPT = 103;
  /**
   * Request code for the submit screen; onActivityResult finishes this activity only when that
   * screen returns RESULT_OK under this code.
   */
  private static final int REQUEST_FOR_SUBMIT = 110;
  /**
   * Request code for the CALL_PHONE permission asked for when the contact phone is tapped on API
   * 23 and above.
   */
  private static final int REQUEST_CODE_CALL = 105;
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.title) TouchTextView mTitle;
  @BindView(R.id.tv_repair_content_head) TextView mTvRepairContentHead;
  @BindView(R.id.top_submit) TouchLinearLayout mTopSubmit;
  @BindView(R.id.top_gray_line) View mTopGrayline;
  @BindView(R.id.iv_dragindex) ImageView mIvDragindex;
  @BindView(R.id.projecname) TextView mProjecname;
  @BindView(R.id.tv_handle_projectname) TextView mTvHandleProjectname;
  @BindView(R.id.tv_orderid) TextView mTvOrderid;
  @BindView(R.id.tv_creattime) TextView mTvCreattime;
  @BindView(R.id.tv_reparisite) TextView mTvReparisite;
  @BindView(R.id.tv_repair_content_bottom) TextView mTvRepairContentBottom;
  @BindView(R.id.tv_contact_phone) TextView mTvContactPhone;
  @BindView(R.id.llpicture) LinearLayout mllPicture;
  @BindView(R.id.iv_one) ImageView mIvOne;
  @BindView(R.id.iv_two) ImageView mIvTwo;
  @BindView(R.id.iv_three) ImageView mIvThree;
  @BindView(R.id.ll_creat_pictures) LinearLayout mLlCreatPictures;
  @BindView(R.id.iv_creat_one) ImageView mIvCreatOne;
  @BindView(R.id.iv_creat_two) ImageView mIvCreatTwo;
  @BindView(R.id.iv_creat_three) ImageView mIvCreatThree;
  @BindView(R.id.tv_comment) TextView mTvComment;
  @BindView(R.id.tv_submitted_comment) TextView mTvSubmittedComment;
  @BindView(R.id.ll_content) LinearLayout mContent;
  @BindView(R.id.ll_contact_phone) LinearLayout mLlContactPhone;
  @BindView(R.id.ll_creat_comment) LinearLayout mLlCreatComment;
  @BindView(R.id.ll_submitted_comment) LinearLayout mLlSubmittedComment;
  @BindView(R.id.slidingdrawer) SlidingDrawerCustom mSlidingdrawer;
  @BindView(R.id.appbarlayout) AppBarLayout mAppBarLayout;
  @BindView(R.id.handle_dec) RelativeLayout mHandleDec;
  @BindView(R.id.ttv_operation) TouchTextView mTtvOperation;
  @BindView(R.id.mapview) MapView mMapview;
  @BindView(R.id.ttv_check_progress) TextView mTTvCheckprogress;
  @BindView(R.id.tv_handle_state) TouchTextView mTvHandleState;

  /**
   * Image URLs from comments with moment 2 (repair finished), split from comma-separated strings;
   * only the first three are shown inline, the whole list goes to the photo viewer.
   */
  private ArrayList<String> mPicturesfinishList = new ArrayList<String>();
  /**
   * Image URLs from comments with moment 0 (created by the user), filled and used the same way as
   * mPicturesfinishList.
   */
  private ArrayList<String> mPicturescreathList = new ArrayList<String>();
  private String mOrderId;
  private int mPageFlag;
  /**
   * Route destination, set from the order body's lat/lng after a detail response with status 1;
   * "开始出发" refuses to plan a route while it is null.
   */
  private LatLonPoint mDestinationPoint;
  private DriveRouteResult mDriveRouteResult;
  private AMap aMap;
  private View infoWindow;
  private UiSettings mUiSettings;
  //声明AMapLocationClient类对象
  private AMapLocationClient mLocationClient = null;
  //声明AMapLocationClientOption对象
  public AMapLocationClientOption mLocationOption = null;
  /**
   * Listener handed over by the map in activate; the first successful fix is forwarded to it, and
   * deactivate clears it.
   */
  private LocationSource.OnLocationChangedListener mListener = null;
  /**
   * True until the first successful fix, which sets mStartLocation and centres the camera on the
   * user.
   */
  private boolean isFirstLoc = true;
  /**
   * True until the camera has been moved once to the repair site, on a later fix after the order
   * detail has loaded.
   */
  private boolean isFirstToRepariSite = true;
  /**
   * Route start and arrival-distance origin; set from the first successful fix, or from
   * LocationUtil in getroute if still null.
   */
  private LatLonPoint mStartLocation;
  private RepairOrderDetailBean.BodyBean mBodyBean;
  /**
   * Request code for the location permission request made in checkPermission;
   * onRequestPermissionsResult plans the route only under this code.
   */
  private final int REQUEST_CODE = 101;
  private Marker mLocMarker;
  private SensorEventHelper mSensorHelper;
  private Circle mCircle;

  private static int timecount = 0;
  /**
   * Makes the accuracy circle and location marker be created once, then only moved on later fixes.
   */
  private boolean isFirstAddLocationMarkview = true;

  /**
   * Alpha 10 of 255 gives an almost transparent fill for the accuracy circle; the stroke uses
   * alpha 180 so the edge stays visible.
   */
  private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
  private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
  /**
   * Current state of the action button, matched by the switch in the button's click listener; it
   * must equal the shown text exactly for a case to match.
   */
  private String mButtonTextviewStr = "";
  private boolean mIsArrived = false;
  /**
   * Set in onDriveRouteSearched whatever the result code, so arrival can be confirmed and the
   * accuracy marker drawn only after a route search has answered.
   */
  private boolean mCanAddLocationmarkview = false;

  @Override protected int getLayoutId() {
    return R.layout.activity_repair_order_tm;
  }

  /**
   * MapView.onCreate must run before initView calls getMap; initIntentData must run before
   * initData, which needs mOrderId to request the detail.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mMapview.onCreate(savedInstanceState);
    initIntentData();
    initView();
    initEvent();
    initData();
  }

  private void initIntentData() {
    Intent intent = getIntent();
    // Without the "orderid" extra mOrderId stays null and initData closes the screen.
    if (intent.hasExtra("orderid")) {
      mOrderId = intent.getStringExtra("orderid");
    }
  }

  private void initView() {
    getToolBar().setTitle("维修工单详情");

    // The map is fetched and configured only once, while aMap is still null.
    if (aMap == null) {
      aMap = mMapview.getMap();
      setMap();
    }
    mSensorHelper = new SensorEventHelper(this);
    if (mSensorHelper != null) {
      mSensorHelper.registerSensorListener();
    }
    // The screen always opens in the in-progress state with the "开始出发" step; later steps are
    // reached only through the button listener.
    mTvHandleState.setText("进行中");
    mTtvOperation.setVisibility(View.VISIBLE);
    mTtvOperation.setText("开始出发");
    mButtonTextviewStr = "开始出发";
    AutoUtils.auto(mSlidingdrawer);
  }

  private void initEvent() {
    // Registers the progress view id with the drawer; tapping that view opens the progress screen
    // for the same order id.
    mSlidingdrawer.addOnClickListenerId(R.id.ttv_check_progress);
    mTTvCheckprogress.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(OrderDetailForMaintainerConfirmOrder.this, TheRepairProgressActivity.class);
        intent.putExtra("orderid", mOrderId);
        startActivity(intent);
      }
    });

    mSlidingdrawer.setOnDrawerScrollListener(new SlidingDrawerCustom.OnDrawerScrollListener() {
      @Override public void onScrollStarted() {
      }

      @Override public void onScrollEnded() {
        Log.d("RepairOrderDetailTMActi", "mSlidingdrawer.isOpened():" + mSlidingdrawer.isOpened());
        if (!mSlidingdrawer.isOpened()) {

        }
      }

      @Override public void onScroll(boolean movingUp) {
      }

      @Override public void onPreScrollStarted() {

      }
    });

    mSlidingdrawer.setOnDrawerOpenListener(new SlidingDrawerCustom.OnDrawerOpenListener() {
      @Override public void onDrawerOpened() {
        mTopGrayline.setVisibility(View.VISIBLE);
        mTvRepairContentHead.setVisibility(View.GONE);
        mIvDragindex.setVisibility(View.GONE);

        // The open drawer's handle height is the per-pixel percent height times the dimension
        // value for 84, against 60 when the drawer closes, so the two listeners must change
        // together.
        ViewGroup.LayoutParams params = mHandleDec.getLayoutParams();
        params.height = (int) ArithUtils.mul(AutoUtils.getPercentHeight1px(), DisplayUtil.getDimmenValue(0, 84, App.getContext()));
        mHandleDec.setLayoutParams(params);
        mTTvCheckprogress.setVisibility(View.VISIBLE);

      }
    });

    mSlidingdrawer.setOnDrawerCloseListener(new SlidingDrawerCustom.OnDrawerCloseListener() {
      @Override public void onDrawerClosed() {
        // The close listener checks isOpened again and restores the collapsed header only if the
        // drawer really ended closed.
        if (!mSlidingdrawer.isOpened()) {//折叠
          mTopGrayline.setVisibility(View.GONE);
          mIvDragindex.setVisibility(View.VISIBLE);
          mTvRepairContentHead.setVisibility(View.VISIBLE);

          ViewGroup.LayoutParams params = mHandleDec.getLayoutParams();
          params.height = (int) ArithUtils.mul(AutoUtils.getPercentHeight1px(), DisplayUtil.getDimmenValue(0, 60, App.getContext()));
          mHandleDec.setLayoutParams(params);
          mTTvCheckprogress.setVisibility(View.GONE);
        }
      }
    });

    mTtvOperation.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        switch (mButtonTextviewStr) {
          case "开始出发":
            // Both points are needed: the destination comes from the detail response and the start
            // from the first location fix, so tapping too early only shows a retry toast.
            if (mDestinationPoint != null && mStartLocation != null ) {
              // The button moves on to "确认到达" right after this call, whether the route is planned
              // at once or after a permission prompt.
              checkPermission();
              mTtvOperation.setText("确认到达");
              mButtonTextviewStr = "确认到达";
            } else {
              Toast.makeText(App.getContext(), "请重试", Toast.LENGTH_SHORT).show();
            }
            break;
          case "确认到达":
            // The loading view and the delayed runnable both use 600 ms, so the check below runs
            // as the loading ends.
            imitateLoading(600,"到达请求");
            new Handler().postDelayed(new Runnable() {
              public void run() {
                // Arrival needs a start location, the loaded order body and a finished route
                // search; otherwise the maintainer is asked to try again and the button stays on
                // "确认到达".
                if(mStartLocation == null || mBodyBean == null || !mCanAddLocationmarkview){
                  Toast.makeText(App.getContext(), "未获取到您的位置或维修点的位置,请稍后再试", Toast.LENGTH_SHORT).show();
                }else{
                  // The server call runs asynchronously; the button turns into "交付" only when its
                  // response has status 1, while the lines below run at once.
                  arriveAtScene();
                  LatLng mOrigin = new LatLng(mStartLocation.getLatitude(),
                      mStartLocation.getLongitude());
                  LatLng mDest = new LatLng(mBodyBean.getLat(),
                      mBodyBean.getLng());
                  // AMapUtils.calculateLineDistance returns the straight-line distance in metres
                  // between the start location and the order's lat/lng, for example a few hundred
                  // metres when still on the way.
                  Toast.makeText(OrderDetailForMaintainerConfirmOrder.this, "直线距离" + AMapUtils.calculateLineDistance(mOrigin, mDest),
                      Toast.LENGTH_SHORT).show();
                  // Set as soon as the arrival request is sent, not when the server answers.
                  mIsArrived = true;
                }
              }
            }, 600);
            break;
          case "交付":

            // The submit screen gets only the order id; a RESULT_OK return under
            // REQUEST_FOR_SUBMIT finishes this activity.
            Intent intentsSbmit = new Intent(OrderDetailForMaintainerConfirmOrder.this, SubmitForMaintainerActivity.class);
            intentsSbmit.putExtra("orderid", mOrderId);
            startActivityForResult(intentsSbmit, REQUEST_FOR_SUBMIT);
            break;
        }
      }
    });
  }

  /**
   * Reports arrival for mOrderId on an io thread and handles the answer on the main thread, bound
   * to the activity lifecycle; status 1 moves the button state to "交付", any other status or an
   * error leaves it and shows a retry toast.
   */
  private void arriveAtScene() {
    ServiceFactory.getRepairapis().ArriveAtScene(mOrderId)
        .subscribeOn(Schedulers.io())
        .compose(bindToLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<RepairRequsetBaseBean>() {
          @Override
          public void onCompleted() {
          }
          @Override
          public void onError(Throwable e) {
            Toast.makeText(App.getContext(),"请重试",Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onNext(RepairRequsetBaseBean repairRequsetBaseBean) {
            if(repairRequsetBaseBean.getStatus() == 1){
              mButtonTextviewStr = "交付";
              mTtvOperation.setText("交付");
            }else {
              Toast.makeText(App.getContext(),"请重试",Toast.LENGTH_SHORT).show();
            }
          }
        });
  }

  /**
   * Only REQUEST_FOR_SUBMIT is handled; other request codes and any non-OK result leave the screen
   * open.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQUEST_FOR_SUBMIT:
        if (resultCode == RESULT_OK) {
          finish();
        }
        break;
      default:
        break;
    }
  }

  /**
   * A null order id ends the activity before any network request is made.
   */
  private void initData() {
    if (mOrderId == null) {
      Toast.makeText(this, "请检查您的网络", Toast.LENGTH_SHORT).show();
      finish();
      return;
    }
    getWorkOrderDetailData(mOrderId);
  }

  private void getWorkOrderDetailData(String orderid) {
    // The request starts 500 ms after subscription, runs on an io thread and delivers on the main
    // thread; bindToLifecycle ties it to the activity's lifecycle.
    ServiceFactory.getRepairapis().getWorkOrderDetail(orderid)
        .delaySubscription(500, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .compose(bindToLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<RepairOrderDetailBean>() {
          @Override
          public void onError(Throwable e) {
            Toast.makeText(App.getContext(), "请检查您的网络", Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onNext(RepairOrderDetailBean bean) {
            // A status other than 1 is ignored silently, leaving the drawer empty and
            // mDestinationPoint null.
            if (bean.getStatus() == 1) {
              // The view refresh runs before the destination is set, so the drawer and site marker
              // appear first.
              refreshViewByData(bean);
              RepairOrderDetailBean.BodyBean body = bean.getBody();
              mDestinationPoint = new LatLonPoint(body.getLat(), body.getLng());
            }
          }

          @Override
          public void onCompleted() {

          }
        });
  }

  /**
   * With ACCESS_FINE_LOCATION granted the route is planned at once; otherwise either a toast is
   * shown or the permission is requested, and the route then waits for onRequestPermissionsResult.
   */
  private void checkPermission() {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
        PackageManager.PERMISSION_GRANTED) { // 未获得权限
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
        Toast.makeText(App.getContext(), "您已禁止该权限，需要重新开启。", Toast.LENGTH_SHORT).show();
      } else {
        ActivityCompat.requestPermissions(this,
            new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS },
            REQUEST_CODE);
      }
    } else {
      getroute(mDestinationPoint);
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == REQUEST_CODE) {
      // Only the first result is checked, which is ACCESS_FINE_LOCATION as the first entry of the
      // requested array.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 用户同意
        getroute(mDestinationPoint);
      }
    }
  }

  /**
   * Stores the order body, centres the map on the site and marks it, fills every drawer field, and
   * collects comment pictures into the two picture lists shown as up to three thumbnails each.
   */
  private void refreshViewByData(RepairOrderDetailBean repairOrderDetailBean) {
    mBodyBean = repairOrderDetailBean.getBody();
    // CameraPosition takes target, zoom 18, tilt 0 and bearing 30.
    CameraPosition cp = new CameraPosition(new LatLng(mBodyBean.getLat(), mBodyBean.getLng()), 18, 0, 30);
    CameraUpdate update = CameraUpdateFactory.newCameraPosition(cp);
    aMap.moveCamera(update);
    // Clearing before drawing leaves the site marker as the only overlay; a later successful route
    // search clears the map again.
    aMap.clear();
    drawMarkers(mBodyBean.getLat(), mBodyBean.getLng(), 1, "维修点");
    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(mBodyBean.getLat(), mBodyBean.getLng())));

    mTvHandleProjectname.setText(mBodyBean.getProjectName() + "");
    mTvRepairContentHead.setText(mBodyBean.getContent() + "");
    mTvOrderid.setText(mBodyBean.getOrderid() + "");
    // The raw time is converted by DateUtil into the "yyyy年MM月dd日 HH:mm:ss" pattern.
    String creatTime = DateUtil.stringToType(mBodyBean.getTime() + "", "yyyy年MM月dd日 HH:mm:ss");
    mTvCreattime.setText(creatTime);

    mTvReparisite.setText(mBodyBean.getAddress() + "");
    mTvRepairContentBottom.setText(mBodyBean.getContent() + "");
    mTvContactPhone.setText(mBodyBean.getTelephone());

    // The first comment is shown as a default, then replaced below by the text of any moment 0
    // comment; "无" is shown when there are no comments.
    if (mBodyBean.getComments() != null && mBodyBean.getComments().size() > 0) {
      mTvComment.setText(mBodyBean.getComments().get(0).getComment() + "");
    } else {
      mTvComment.setText("无");
    }

    List<RepairOrderDetailBean.BodyBean.CommentsBean> comments = mBodyBean.getComments();
    if (comments != null && mBodyBean.getComments().size() > 0) {
      for (int i = 0; i < comments.size(); i++) {
        String picture = comments.get(i).getPictures();
        String[] split;
        // Moment 0 comments are the user's creation notes; a later moment 0 comment overwrites the
        // text set by an earlier one.
        if (comments.get(i).getMoment() == 0) {//用户创建
          if ((picture != null) && (!picture.equals(""))) {
            // Empty pieces from the comma split are skipped: "a.jpg,,b.jpg" gives "a.jpg", "",
            // "b.jpg" and adds only the two names.
            split = picture.split(",");
            for (int j = 0; j < split.length; j++) {
              if (!split[j].equals("")) mPicturescreathList.add(split[j]);
            }
          }
          mTvComment.setText(comments.get(i).getComment() + "");
          // The creation comment row is hidden when that comment's text is empty.
          mLlCreatComment.setVisibility(comments.get(i).getComment().equals("") ? View.GONE : View.VISIBLE);
        }

        // Moment 2 comments carry the finished-repair notes and pictures, handled like moment 0
        // but into mPicturesfinishList.
        if (comments.get(i).getMoment() == 2) {//维修完成
          if ((picture != null) && (!picture.equals(""))) {
            split = picture.split(",");
            for (int j = 0; j < split.length; j++) {
              if (!split[j].equals("")) mPicturesfinishList.add(split[j]);
            }
          }
          mTvSubmittedComment.setText(comments.get(i).getComment());
          mLlSubmittedComment.setVisibility(comments.get(i).getComment().equals("") ? View.GONE : View.VISIBLE);
        }
      }
    }

    // The finished picture row is hidden when no URL was collected; otherwise slots past the list
    // size get an empty string.
    if (mPicturesfinishList.size() == 0) {
      mllPicture.setVisibility(View.GONE);
    } else {
      mllPicture.setVisibility(View.VISIBLE);
      // With two pictures, slots one and two get the first two URLs and the third slot is loaded
      // with "".
      setImageViewBg(mPicturesfinishList.size() >= 1 ? mPicturesfinishList.get(0) : "", mIvOne);
      setImageViewBg(mPicturesfinishList.size() >= 2 ? mPicturesfinishList.get(1) : "", mIvTwo);
      setImageViewBg(mPicturesfinishList.size() >= 3 ? mPicturesfinishList.get(2) : "", mIvThree);
    }

    // Same three-slot rule as above, for the pictures from the user's creation comment.
    if (mPicturescreathList.size() == 0) {
      mLlCreatPictures.setVisibility(View.GONE);
    } else {
      mLlCreatPictures.setVisibility(View.VISIBLE);
      setImageViewBg(mPicturescreathList.size() >= 1 ? mPicturescreathList.get(0) : "", mIvCreatOne);
      setImageViewBg(mPicturescreathList.size() >= 2 ? mPicturescreathList.get(1) : "", mIvCreatTwo);
      setImageViewBg(mPicturescreathList.size() >= 3 ? mPicturescreathList.get(2) : "", mIvCreatThree);
    }
  }

  /**
   * Glide loads the URL into the view asynchronously, using this activity as its lifecycle scope.
   */
  private void setImageViewBg(String picture, ImageView imageview) {
    Glide.with(this).load(picture).into(imageview);
  }

  /**
   * Shows a loading view that onDriveRouteSearched dismisses, and starts an asynchronous driving
   * route search from mStartLocation to the given point with this activity as listener.
   */
  private void getroute(LatLonPoint point) {
    showLoading("线路规划中。。。");
    Location location = LocationUtil.getLocation(App.getContext());
    // LocationUtil supplies the start only when no fix has set mStartLocation yet; an existing
    // start point is kept.
    if (mStartLocation == null) {
      mStartLocation = new LatLonPoint(location.getLatitude(), location.getLongitude());
    }
    RouteSearch routeSearch = new RouteSearch(this);
    routeSearch.setRouteSearchListener(this);
    RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartLocation, point);
    RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
    routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
  }

  /**
   * Turns on the compass and my-location button and makes this activity the map's location source,
   * so the map calls activate and deactivate.
   */
  private void setMap() {
    mUiSettings = aMap.getUiSettings();
    mUiSettings.setCompassEnabled(true);
    aMap.setLocationSource(this);// 设置定位监听
    aMap.getUiSettings().setMyLocationButtonEnabled(true);
    aMap.setMyLocationEnabled(true);
    // mLocationOption is assigned only in activate, so these calls need activate to have run
    // first; continuous locating is set with a 2000 ms interval.
    mLocationOption.setNeedAddress(true);
    mLocationOption.setOnceLocation(false);//设置是否只定位一次
    mLocationOption.setInterval(2000);//连续定位的时间间隔,单位毫秒
  }

  /**
   * Adds one marker with an icon picked by markflag (1 repair site, 2 repairman, any other value
   * the default), sets the map-wide info window adapter and click listener, and opens the new
   * marker's info window.
   */
  private void drawMarkers(double lat, double lnt,int markflag, String content) {
    MarkerOptions markerOption = new MarkerOptions();
    LatLng latLng = new LatLng(lat, lnt);
    markerOption.position(latLng);
    if(markflag ==1 ){
      markerOption.icon(BitmapDescriptorFactory.fromResource(
          R.mipmap.ic_maintain_location_with_title));
    }else if(markflag ==2){
      markerOption.icon(BitmapDescriptorFactory.fromResource(
          R.drawable.ic_maintain_repairman));
    }
    markerOption.draggable(false);// 设置Marker不可拖动
    markerOption.visible(true);
    Marker marker;
    // The repair-site marker is added without a title; every other content string becomes the
    // marker title, which the info window then shows.
    if (content.equals("维修点")) {
      marker = aMap.addMarker(markerOption);
    } else {
      markerOption.title(content);
      marker = aMap.addMarker(markerOption);
    }

    // The adapter is set on the whole map, so each call replaces the previous one and markflag is
    // the value from the latest call.
    aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
      @Override public View getInfoWindow(Marker arg0) {
        // 自定义弹出的infowindow的view
        if (infoWindow == null) {
          infoWindow = LayoutInflater.from(OrderDetailForMaintainerConfirmOrder.this).inflate(R.layout.custom_inforwindow_bg, null);
        }

        // Titles "维修点", "", "起点" and "终点" get null, so the map draws its default window; the
        // non-short-circuit | evaluates every comparison.
        boolean useDefaultWindow = (arg0.getTitle().equals("维修点")) | (arg0.getTitle()
            .equals("")) | (arg0.getTitle().equals("起点")) | (arg0.getTitle().equals("终点"));
        if (useDefaultWindow) {
          return null;
        } else {
          LinearLayout inforwin = (LinearLayout) infoWindow.findViewById(R.id.ll_inforwin);

          TextView textView = (TextView) infoWindow.findViewById(R.id.tv_content_text);
          textView.setText(arg0.getTitle());
          // Every custom window gets the same blue worker background.
          inforwin.setBackgroundDrawable(ContextCompat.getDrawable(App.getContext(), R.drawable.inforwin_blue_worker_bg));

          render(arg0, infoWindow, markflag);
          if (infoWindow.isShown()) {

          }
          Log.d("RepairOrderDetailTMActi", "getInfoWindow");
          return infoWindow;
        }
      }

      @Override public View getInfoContents(Marker arg0) {
        Log.d("RepairOrderDetailTMActi", "getInfoContents");
        return null;
      }
    });
    aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
      @Override public void onInfoWindowClick(Marker marker) {
        Log.d("RepairOrderDetailTMActi", marker.getId());
        Toast.makeText(App.getContext(), marker.getTitle(), Toast.LENGTH_SHORT).show();
      }
    });
    marker.showInfoWindow();
  }

  public void render(Marker marker, View view, int markflag) {
  }

  @Override protected void onResume() {
    super.onResume();
    mMapview.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
    mMapview.onPause();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mMapview.onSaveInstanceState(outState);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    mMapview.onDestroy();
    if (mSensorHelper != null) {
      mSensorHelper.unRegisterSensorListener();
    }
    if (null != mLocationClient) {
      mLocationClient.stopLocation();
      mLocationClient.onDestroy();
    }
    mLocationClient = null;
  }

  /**
   * 路线规划
   */
  @Override public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
    // A found route clears the map, which also removes the repair-site marker drawn in
    // refreshViewByData. The route overlay's own start and end markers take its place.
    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
      // A successful code can still carry no paths; the map is then left unchanged.
      if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
        aMap.clear();
        mDriveRouteResult = result;
        // Only the first path of the result is drawn.
        DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
        DrivingRouteOverlay drivingRouteOverlay =
            new DrivingRouteOverlay(App.getContext(), aMap, drivePath, mDriveRouteResult.getStartPos(), mDriveRouteResult.getTargetPos(),
                null);
        drivingRouteOverlay.setNodeIconVisibility(false);//隐藏转弯的节点
        // Removing the overlay before adding it makes sure no copy of its lines and markers stays
        // on the map before it is drawn.
        drivingRouteOverlay.removeFromMap();
        drivingRouteOverlay.addToMap();
        // The camera is fitted to the whole route span.
        drivingRouteOverlay.zoomToSpan();
      }
    } else {
      Log.d("OrderDetailForMaintaine", "");
    }
    // Arrival and the accuracy marker are unlocked after any answer, a failed route included, and
    // the loading started in getroute is dismissed.
    mCanAddLocationmarkview = true;
    mTtvOperation.setClickable(true);
    dismissLoading();
  }

  @Override public void onBusRouteSearched(BusRouteResult result, int rCode) {

  }

  @Override public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

  }

  @Override public void onRideRouteSearched(RideRouteResult result, int rCode) {

  }

  /**
   * Stores the map's listener and creates, configures and starts the location client only if none
   * exists, so repeated activation keeps one client with a 2500 ms high-accuracy interval.
   */
  @Override public void activate(LocationSource.OnLocationChangedListener listener) {
    mListener = listener;
    if (mLocationClient == null) {
      //初始化定位
      mLocationClient = new AMapLocationClient(this);
      //初始化定位参数
      mLocationOption = new AMapLocationClientOption();
      //设置定位回调监听
      mLocationClient.setLocationListener(this);
      //设置为高精度定位模式
      mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
      mLocationOption.setInterval(2500);
      //设置定位参数
      mLocationClient.setLocationOption(mLocationOption);
      mLocationClient.startLocation();
    }
  }

  /**
   * 停止定位
   */
  @Override public void deactivate() {
    // Clearing the listener and nulling the client lets a later activate build a fresh client.
    mListener = null;
    if (mLocationClient != null) {
      mLocationClient.stopLocation();
      mLocationClient.onDestroy();
    }
    mLocationClient = null;
  }

  /**
   * 定位结果回调
   * @param amapLocation 位置信息类
   */
  @Override public void onLocationChanged(AMapLocation amapLocation) {
    // Only fixes with error code 0 are used; failures are logged with their code and info and
    // change nothing.
    if (amapLocation != null) {
      if (amapLocation.getErrorCode() == 0) {
        // timecount is static, so the count is shared by all instances of this activity.
        timecount = timecount + 1;
        LatLng location = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
        Log.d("OrderDetailForMaintaine", "定位成功");
        // The first fix clears the map only if the order detail has not arrived yet, so the site
        // marker is not removed; it then sets the start point, zooms to 17, centres on the user
        // and forwards the fix to the map's listener.
        if (isFirstLoc) {
          if (mBodyBean == null) {
            aMap.clear();
          }
          mStartLocation = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
          aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
          aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
          mListener.onLocationChanged(amapLocation);
          isFirstLoc = false;
        } else {
          // Once the order has loaded, the next fix moves the camera to the repair site at zoom
          // 17, once only.
          if (mBodyBean != null && isFirstToRepariSite) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(mBodyBean.getLat(), mBodyBean.getLng())));
            isFirstToRepariSite = false;
          }
          // After a route search has answered, the first fix draws an accuracy circle with radius
          // equal to the fix accuracy in metres and a location marker, and hands the marker to the
          // sensor helper; later fixes move both.
          if(mCanAddLocationmarkview){
            if (isFirstAddLocationMarkview) {
              isFirstAddLocationMarkview = false;
              addCircle(location, amapLocation.getAccuracy());
              addLocationMarkview(location);
              mSensorHelper.setCurrentMarker(mLocMarker);
            } else {
              mCircle.setCenter(location);
              mCircle.setRadius(amapLocation.getAccuracy());
              mLocMarker.setPosition(location);
            }
          }
        }
      } else {
        String errText = "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo();
        Log.d("OrderDetailForMaintaine", errText);
      }
    }
  }

  /**
   * 绘制定位圆
   */
  private void addCircle(LatLng latlng, double radius) {
    // A 1 px stroke and the near-transparent FILL_COLOR keep the map visible under the circle.
    CircleOptions options = new CircleOptions();
    options.strokeWidth(1f);
    options.fillColor(FILL_COLOR);
    options.strokeColor(STROKE_COLOR);
    options.center(latlng);
    options.radius(radius);
    mCircle = aMap.addCircle(options);
  }

  /**
   * The marker is anchored at its centre (0.5, 0.5) so the icon sits on the location itself, not
   * above it.
   */
  private void addLocationMarkview(LatLng latlng) {
    Bitmap bMap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.navi_map_gps_locked);
    BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);
    MarkerOptions options = new MarkerOptions();
    options.icon(des);
    options.anchor(0.5f, 0.5f);
    options.position(latlng);
    mLocMarker = aMap.addMarker(options);
  }

  /**
   * Shows the trimmed contact number and, on confirm, starts ACTION_CALL only if
   * StringUtil.isPhoneNum accepts it; otherwise an error toast is shown and no call is made.
   */
  private void showCallAlertDialog() {
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setTitle("拨打电话");
    dialog.setMessage(mTvContactPhone.getText().toString().trim());
    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        if (StringUtil.isPhoneNum(mTvContactPhone.getText().toString().trim())) {
          Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mTvContactPhone.getText().toString().trim()));
          startActivity(intentCall);
        } else {
          Toast.makeText(App.getContext(), "电话号码有误", Toast.LENGTH_SHORT).show();
        }
      }
    });
    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
      }
    });
    dialog.show();
  }

  @OnClick({ R.id.tv_contact_phone, R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_creat_one, R.id.iv_creat_two, R.id.iv_creat_three })
  public void onClick(View view) {
    // The photo viewer intent is built before the switch but started only for picture views.
    Intent intent = new Intent(this, PhotoViewViewpageActivity.class);
    switch (view.getId()) {
      case R.id.tv_contact_phone:
        // From API 23 CALL_PHONE is a runtime permission, so the dialog opens only when it is
        // already granted; otherwise the permission is requested under REQUEST_CODE_CALL.
        if (Build.VERSION.SDK_INT >= 23) {
          if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CALL_PHONE }, REQUEST_CODE_CALL);
          } else {
            showCallAlertDialog();
          }
        } else {
          showCallAlertDialog();
        }
        break;
      case R.id.iv_one:
      case R.id.iv_two:
      case R.id.iv_three:
        // Any of the three finished thumbnails opens the viewer with the whole finished list, not
        // only the tapped picture.
        intent.putExtra("photo_view", mPicturesfinishList);
        startActivity(intent);
        break;
      case R.id.iv_creat_one:
      case R.id.iv_creat_two:
      case R.id.iv_creat_three:
        // The creation thumbnails pass the whole creation list in the same way.
        intent.putExtra("photo_view", mPicturescreathList);
        startActivity(intent);
        break;
    }
  }
}
