/*
 * Shows one repair work order to a maintainer on an AMap map with a pull-up drawer of details, and
 * moves the order through confirm, depart, arrive and deliver steps using the single action button
 * mTtvOperation. onCreate reads the order and the button label from the intent, sets up the map,
 * fills the views and the site marker, then wires the listeners. That order matters because each
 * step reads fields the step before it set. Location fixes arrive through activate and
 * onLocationChanged and keep mStartLocation current; it feeds the driving route search and the
 * one-kilometre arrival check. Network calls go through ServiceFactory with RxJava, and their
 * success paths change mButtonTextviewStr, restart this screen or finish it.
 */
package com.quabevo.maintain.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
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
import com.quabevo.maintain.bean.RepairRequsetBaseBean;
import com.quabevo.maintain.bean.WorkOrderListBean;
import com.quabevo.maintain.manage.MediaManage;
import com.quabevo.maintain.network.ServiceFactory;
import com.quabevo.maintain.ui.dialog_popup.CertainOrderMaintainerDialog;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 维修人员查看工单详情
 */
public class RepairOrderDetailWithMapActivity extends BaseActivity implements LocationSource, AMapLocationListener, RouteSearch.OnRouteSearchListener {

    /**
     * Request code sent with the CALL_PHONE permission request from onClick.
     * onRequestPermissionsResult does not check it, so a grant made there starts no call and the
     * user has to tap the number again.
     */
    private static final int REQUEST_CODE_CALL = 105;
    /**
     * Request code for SubmitForMaintainerActivity; a RESULT_OK that comes back under this code
     * finishes this screen in onActivityResult.
     */
    private static final int REQUEST_FOR_SUBMIT = 103;
    // 路线规划所需定位权限的请求码
    private static final int REQUEST_CODE = 10;
    /**
     * Outline colour of the accuracy circle drawn by addCircle.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    /**
     * Fill colour of that circle, with a low alpha so the map under it stays visible.
     */
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    /**
     * Used only to tell whether the GPS provider is on when "开始出发" is pressed before both route
     * ends are known.
     */
    private LocationManager lm;

    AppBarLayout mAppBarLayout;
    Toolbar mToolbar;

    /**
     * Lifecycle calls are forwarded to this view from onCreate, onResume, onPause,
     * onSaveInstanceState and onDestroy.
     */
    MapView mMapview;
    /**
     * Taken once from mMapview in initView; every marker, circle and route overlay on this screen
     * is added to it.
     */
    private AMap aMap;
    /**
     * Built in activate, then destroyed and set to null in deactivate, so a null value means no
     * location updates are running.
     */
    private AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * The map's location-layer listener, handed over in activate. onLocationChanged passes only
     * the first fix to it, which shows the blue dot, and deactivate clears it.
     */
    private OnLocationChangedListener mListener = null;
    /**
     * Set to false after the first valid fix and not set back, so only that fix centres the camera
     * on the user.
     */
    private boolean isFirstLoc = true;// 标识当前是第一次定位，定位的作用是为了移动地图的焦点到定位处或者目的地
    /**
     * Set to false once the camera has jumped to the repair site, which happens on the second
     * valid fix.
     */
    private boolean isFirstToRepariSite = true;// 标识当前是第一次定位，定位的作用是为了移动地图的焦点到定位处或者目的地
    /**
     * Drives both the visible label and the step taken on click; with the empty default the button
     * is hidden.
     */
    private String mButtonTextviewStr ="";//在接收Intent传过来的对象后要对按钮文字进行初始化操作
    private SensorEventHelper mSensorHelper;// 处理传感器变化导致的精确度的改变
    /**
     * Created by the first fix that is allowed to draw it; later fixes move and resize it, and
     * onPause removes it.
     */
    private Circle mCircle; // 标识 当前定位时  手机移动的范围
    /**
     * Created together with mCircle and removed with it in onPause; it is also handed to
     * mSensorHelper.
     */
    private Marker mLocMarker;//表示 手机当前定位点的坐标
    /**
     * 点击确认之后是否判定两者距离在一公里内的判定标准和显示两地的地图路径必须先添加定位标记
     */
    private boolean isFirstAddLocationMarkview = true;
    /**
     * 判断是否能够执行确认或者到达
     */
    private boolean mCanAddLocationmarkview = false;

    /**
     * Written only in onDriveRouteSearched; only its first path is drawn.
     */
    private DriveRouteResult mDriveRouteResult;//本地选择 其中的一个路径规划路线  组成对象之后添加到地图上
    /**
     * Set from every valid fix, or once from LocationUtil in getroute while still null. It is both
     * the start of the route search and the point measured against the site in the arrival check.
     */
    private LatLonPoint mStartLocation;  //路线规划的开始位置终点位于具体的工单中
    /**
     * Built from the order's latitude and longitude in initData and passed to getroute as the
     * destination.
     */
    private LatLonPoint mDestinationPoint;  //路线规划的结束位置及工单位置 具体的经纬度从具体的工单中获得
    /**
     * Inflated on the first info-window request and reused for every titled marker after that.
     */
    private View infoWindow;

    TextView mTvHandleProjectname;
    TextView mTvRepairContent;
    RelativeLayout mHandleDec;
    SlidingDrawerCustom mSlidingdrawer;
    TextView mTvOrderid;
    TextView tvContact;
    TextView mTvContactPhone;
    TextView mTvCreattime;
    TextView mTvReparisite;
    View mTopGrayline;
    TextView mTvRepairContentBottom;
    TouchTextView mTtvOperation;
    // 详情页下拉刷新view
    TextView mTTvCheckprogress;
    TouchTextView mTvHandleState;

    private AlertDialog mAlertDialog;

    ImageView mIvDragindex;

    // 详情页
    TouchTextView mTitle;
    TextView tvOrderTime;
    TextView mTvComment;
    LinearLayout mLlContactPhone;
    LinearLayout mLlCreatComment;
    LinearLayout mLlCreatPictures;
    TextView mTvRecordDuration;
    ImageView mIvCreatOne;
    ImageView mIvCreatTwo;
    ImageView mIvCreatThree;
    ImageView mIvPalyRecorderCreate;
    /**
     * Animation of the create-time voice icon; it starts on play and stops when playback ends or
     * is cut off.
     */
    private AnimationDrawable mAnimationDrawable;
    /**
     * Voice value of the last moment-0 comment, passed to MediaManage.playSound when its row is
     * tapped.
     */
    private String mCreateVoice;

    LinearLayout mContent;
    RelativeLayout mRlRecordCreate;
    LinearLayout mLlSubmittedTime;
    TextView mTvSubmittedTime;
    LinearLayout mLlSubmittedComment;
    TextView mTvSubmittedComment;
    ImageView mIvPalyRecorderSubmit;
    private AnimationDrawable mAnimationDrawableSubmitted;
    RelativeLayout mRlRecordSubmit;
    TextView mTvRecordDurationSubmit;
    /**
     * Voice value of the last moment-2 comment, played from the submitted-record row.
     */
    private String mSubmitVoice;
    TextView mProjecname;

    private String title;
    private String mOrderId;
    /**
     * The order passed in under REPAIR_DETAIL. initData reads it directly, so the intent has to
     * carry it.
     */
    private WorkOrderListBean.BodyBean mBodyBean;

    /**
     * Created on the first "确认工单" tap and reused after that. Its dismiss callback sends the
     * confirm request only when the dialog reports a confirm.
     */
    private CertainOrderMaintainerDialog mCertainOrderDialog;
    /**
     * Copied from the order in refreshViewByData; together with neednavigation it decides whether
     * the navigation prompt appears.
     */
    private boolean mIsArrived;//是否到达
    /**
     * True only when the page opens with the "交付" label. It holds back the location marker and can
     * trigger the navigation prompt.
     */
    private boolean neednavigation = false;//是否需要导航

    LinearLayout mllPicture;
    ImageView mIvOne, mIvTwo, mIvThree;

    /**
     * Filled from comments with moment 2, one comma-separated entry per picture. The first three
     * go to mIvOne to mIvThree, and the whole list goes to the photo viewer.
     */
    private ArrayList<String> mPicturesfinishList = new ArrayList<>();// 完成时的 图片
    /**
     * Filled the same way from comments with moment 0, for mIvCreatOne to mIvCreatThree.
     */
    private ArrayList<String> mPicturescreathList = new ArrayList<>();// 创建时的 图片
    TouchLinearLayout mTopSubmit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapview is used right after super.onCreate, so the views must already be bound by then;
        // the map receives the saved state through this call.
        mMapview.onCreate(savedInstanceState);// 此方法必须重写
        // initIntentData must run first: initView switches on the label it stores, and initData
        // reads mBodyBean. initView must come before initData, because refreshViewByData needs
        // aMap and neednavigation.
        initIntentData();
        initView();
        initData();
        initEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_order_tm;
    }

    private void initIntentData() {
        Intent intent = getIntent();
        // Only the REPAIR_DETAIL extra carries the order; without it mBodyBean stays null.
        if (intent.hasExtra("REPAIR_DETAIL")) {
            mBodyBean = (WorkOrderListBean.BodyBean) intent.getSerializableExtra("REPAIR_DETAIL");
            mOrderId = mBodyBean.getOrderid();
            title = mBodyBean.getTitle();
            // A null order id shows a network toast and finishes the screen.
            if (mOrderId == null) {
                Toast.makeText(this, "请检查您的网络", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        if (intent.hasExtra("buttontype")) {
            mButtonTextviewStr = intent.getStringExtra("buttontype");
        }
        // An empty label, the default when no buttontype extra is given, hides the action button;
        // any other label is shown as given.
        if (TextUtils.equals(mButtonTextviewStr, "")) {
            mTtvOperation.setVisibility(View.GONE);
        } else {
            mTtvOperation.setVisibility(View.VISIBLE);
            mTtvOperation.setText(mButtonTextviewStr);

        }



    }

    private void initView() {
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        getToolBar().setTitle("维修工单详情");
        // The map and its location source are set up only once per instance.
        if (aMap == null) {
            aMap = mMapview.getMap();
            setMap();
        }
        // Registered here; onPause unregisters it and onResume registers it again.
        mSensorHelper = new SensorEventHelper(this);
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }

        // Maps the incoming label to the status text. "交付" shows a waiting-for-delivery status and
        // turns on navigation, and "确认工单" shows waiting for confirmation. Any other label is shown
        // as the status itself, and the button is hidden.
        switch (mButtonTextviewStr) {
            case "交付":
                mTvHandleState.setText("等待交付");
                neednavigation = true;
                break;
            case "确认工单":
                mTvHandleState.setText("等待确认");
                neednavigation = false;
                break;
            default:
                mTvHandleState.setText(mButtonTextviewStr);
                neednavigation = false;
                mTtvOperation.setVisibility(View.GONE);
                break;
        }
        // Without navigation the location marker may be drawn at once. With navigation, drawing
        // waits until the route search ends or the prompt is cancelled.
        if (neednavigation) {
            mCanAddLocationmarkview = false;
        } else {
            mCanAddLocationmarkview = true;
        }

        AutoUtils.auto(mSlidingdrawer);

    }

    private void initData() {
        // Fills the map marker and the drawer texts and may open the navigation prompt; the
        // routing destination is taken from the same latitude and longitude.
        refreshViewByData(mBodyBean);
        mDestinationPoint = new LatLonPoint(mBodyBean.getLat(), mBodyBean.getLng());
    }

    private void initEvent() {

        mSlidingdrawer.addOnClickListenerId(R.id.ttv_check_progress);

        // Opens the progress screen with the order's log list under the key "查看进度"; the cast to
        // Serializable requires that list type to implement it.
        mTTvCheckprogress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RepairOrderDetailWithMapActivity.this, TheRepairProgressActivity.class);
                intent.putExtra("查看进度", (Serializable) mBodyBean.getLogs());
                startActivity(intent);
            }
        });

        // 下拉之后 处理业务
        mSlidingdrawer.setOnDrawerOpenListener(new SlidingDrawerCustom.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                // Opening hides the one-line content summary and the drag handle, shows the
                // divider and the progress link, and grows the header to 84 design units scaled
                // through AutoUtils.
                mTvRepairContent.setVisibility(View.GONE);
                mTopGrayline.setVisibility(View.VISIBLE);
                mIvDragindex.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = mHandleDec.getLayoutParams();
                layoutParams.height = (int) ArithUtils.mul(AutoUtils.getPercentHeight1px(), DisplayUtil.getDimmenValue(0, 84, App.getContext()));
                mHandleDec.setLayoutParams(layoutParams);
                mTTvCheckprogress.setVisibility(View.VISIBLE);
            }
        });

        mSlidingdrawer.setOnDrawerCloseListener(new SlidingDrawerCustom.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                // The close callback checks isOpened again and only then undoes the open state,
                // shrinking the header back to 60 design units.
                if (!mSlidingdrawer.isOpened()) {
                    mTvRepairContent.setVisibility(View.VISIBLE);
                    mTopGrayline.setVisibility(View.GONE);
                    mIvDragindex.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = mHandleDec.getLayoutParams();
                    layoutParams.height = (int) ArithUtils.mul(AutoUtils.getPercentHeight1px(), DisplayUtil.getDimmenValue(0, 60, App.getContext()));
                    mHandleDec.setLayoutParams(layoutParams);
                    mTTvCheckprogress.setVisibility(View.GONE);
                }

            }
        });
        mTtvOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is turned into a step code first. A label not in this list leaves -1,
                // and the click then does nothing.
                int buttonType = -1;
                switch (mButtonTextviewStr) {
                    case "开始出发":
                        buttonType = 0;
                        break;
                    case "确认到达":
                        buttonType = 1;
                        break;
                    case "确认工单":
                        buttonType = 2;
                        break;
                    case "交付":
                        buttonType = 3;
                        break;
                }
                switch (buttonType) {
                    case 0:
                        // Starting out needs both ends: mStartLocation comes from a location fix
                        // and mDestinationPoint from initData. The label moves to "确认到达" as soon
                        // as checkPermission is called, even if the permission is then refused or
                        // the route search fails.
                        if (mDestinationPoint != null && mStartLocation != null) {
                            checkPermission();
                            mTtvOperation.setText("确认到达");
                            mButtonTextviewStr = "确认到达";
                        } else {
                            // Without a start point, the toast asks the user to enable GPS if that
                            // provider is off and otherwise just to retry.
                            if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                Toast.makeText(RepairOrderDetailWithMapActivity.this, "系统检测到未开启GPS定位服务,请开启", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(App.getContext(), "请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 1:
                        // 确认到达
                        imitateLoading(600, "到达请求");
                        // The check runs 600 ms later, matching the simulated loading. The
                        // distance is the straight line in metres from the last fix to the site,
                        // turned into kilometres and rounded to one decimal. For example, 1500 m
                        // becomes 1.5, which is not below 1, so the toast reports 1.5 km left; 400
                        // m becomes 0.4 and the arrival request is sent.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mStartLocation != null && mBodyBean != null) {
                                    double mLineDistance = AMapUtils.calculateLineDistance(new LatLng(mStartLocation.getLatitude(), mStartLocation.getLongitude()), new LatLng(mBodyBean.getLat(), mBodyBean.getLng()));
                                    float round = ArithUtils.round((float) mLineDistance / 1000, 1);
                                    if (ArithUtils.round(round, 1) < 1) {
                                        arriveAtScene();
                                    } else {
                                        Toast.makeText(App.getContext(), "距离目的地距离还有" + round + "公里,无法确认工单!", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(App.getContext(), "未获取到您的位置或维修点的位置,请稍后再试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, 600);

                        break;
                    case 2:
                        // 确认工单
                        if (mCertainOrderDialog == null) {
                            mCertainOrderDialog = new CertainOrderMaintainerDialog();
                            mCertainOrderDialog.setDismissListener(new CertainOrderMaintainerDialog.OnDismissListener() {
                                @Override
                                public void onDismissBack(boolean isConfirm) {
                                    if (isConfirm) {
                                        requestConfirmOrder(mOrderId, mBodyBean);
                                    }
                                }
                            });
                        }
                        // The order goes into the dialog's arguments under the same REPAIR_DETAIL
                        // key on every show.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("REPAIR_DETAIL", mBodyBean);
                        mCertainOrderDialog.setArguments(bundle);
                        mCertainOrderDialog.show(getSupportFragmentManager(), "mCertainOrderDialog");

                        break;
                    case 3:
                        // 交付
                        Intent mIntent = new Intent(RepairOrderDetailWithMapActivity.this, SubmitForMaintainerActivity.class);
                        // Only the order id goes to the submit screen; its RESULT_OK comes back
                        // through onActivityResult and closes this page.
                        mIntent.putExtra("orderid", mOrderId);
                        startActivityForResult(mIntent, REQUEST_FOR_SUBMIT);
                        break;

                }
            }
        });

    }


    /**
     * 检查权限
     */
    private void checkPermission() {
        // The check runs only on API 23 and up. Below that the route is requested at once.
        if (Build.VERSION.SDK_INT >= 23) {
            // Only a granted ACCESS_FINE_LOCATION leads straight to getroute; a request that is
            // still pending continues in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(RepairOrderDetailWithMapActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // A false rationale flag is taken here to mean a blocked permission, so only a
                // toast appears and no request or route follows.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(RepairOrderDetailWithMapActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    Toast.makeText(App.getContext(), "您已禁止该权限，需要重新开启。", Toast.LENGTH_SHORT).show();
                } else {
                    // ACCESS_LOCATION_EXTRA_COMMANDS is requested along with it, but
                    // onRequestPermissionsResult looks only at the first grant result, the
                    // fine-location one.
                    ActivityCompat.requestPermissions(RepairOrderDetailWithMapActivity.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS}, REQUEST_CODE);
                }
            } else {
                getroute(mDestinationPoint);
            }
        } else {
            getroute(mDestinationPoint);
        }
    }

    /**
     * 到达现场
     */
    private void arriveAtScene() {
        // Sends the arrival for this order id on an IO thread and handles the answer on the main
        // thread; bindToLifecycle ties the subscription to this activity.
        ServiceFactory.getRepairapis().ArriveAtScene(mOrderId)
                .subscribeOn(Schedulers.io())
                .compose(this.<RepairRequsetBaseBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RepairRequsetBaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(App.getContext(), "请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(RepairRequsetBaseBean mBaseBean) {
                        // Status 1 counts as arrival accepted, and the action moves on to "交付". An
                        // error in the request shows the same retry toast as another status.
                        if (mBaseBean.getStatus() == 1) {
                            mButtonTextviewStr = "交付";
                            mTtvOperation.setText("交付");
                        } else {
                            Toast.makeText(App.getContext(), "请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * 路线规划  设置开始和结束的 规划
     */
    private void getroute(LatLonPoint mLatLonPoint) {
        // The loading view shown here is closed in onDriveRouteSearched, which runs for both
        // success and failure codes.
        showLoading("线路规划中");
        // The location from LocationUtil is used only when no fix has set mStartLocation yet; an
        // existing fix is kept.
        Location mLocation = LocationUtil.getLocation(App.getContext());
        if (mStartLocation == null) {
            mStartLocation = new LatLonPoint(mLocation.getLatitude(), mLocation.getLongitude());
        }

        // A new RouteSearch is made on each call, with this activity as its listener, so the
        // result comes back in onDriveRouteSearched.
        RouteSearch mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        RouteSearch.FromAndTo mFromAndTo = new RouteSearch.FromAndTo(mStartLocation, mLatLonPoint);
        RouteSearch.DriveRouteQuery mDriveRouteQuery = new RouteSearch.DriveRouteQuery(mFromAndTo, 2, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        mRouteSearch.calculateDriveRouteAsyn(mDriveRouteQuery);// 异步路径规划驾车模式查询
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only REQUEST_CODE from checkPermission is handled, and only the first grant result
        // decides; a grant plans the route to the site.
        if (requestCode == REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getroute(mDestinationPoint);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful delivery from SubmitForMaintainerActivity ends this page; other results
        // keep it open.
        if (requestCode == REQUEST_FOR_SUBMIT && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * 根据工单数据刷新地图标记和详情页显示
     */
    private void refreshViewByData(WorkOrderListBean.BodyBean mDaBean) {
        // Starts from an empty map, so the site marker added next is the only overlay.
        aMap.clear();
        // 刷新Mark
        drawMarkers(mDaBean.getLat(), mDaBean.getLng(), 1, "维修点");
        LatLng mLLa = new LatLng(mDaBean.getLat(), mDaBean.getLng());
        CameraUpdate mCameraUpdate = CameraUpdateFactory.changeLatLng(mLLa);// 设定中心点坐标；
        aMap.moveCamera(mCameraUpdate);
        // 刷新下拉布局的数据
        mTvHandleProjectname.setText(mDaBean.getProject_name());
        mTvRepairContent.setText(mDaBean.getContent());
        mTvOrderid.setText(mDaBean.getOrderid());
        tvContact.setText(mDaBean.getContacts());
        mTvCreattime.setText(mDaBean.getTime(true));
        mTvReparisite.setText(mDaBean.getAddress());
        mTvRepairContentBottom.setText(title);
        mTvContactPhone.setText(mDaBean.getTelephone());
        // Appointment time and description show "无" when empty; a create-time comment further down
        // may replace the description.
        if (!TextUtils.isEmpty(mDaBean.getAppointmentTime())) {
            tvOrderTime.setText(mDaBean.getAppointmentTime());
        } else {
            tvOrderTime.setText("无");
        }
        if (!TextUtils.isEmpty(mDaBean.getDescription())) {
            mTvComment.setText(mDaBean.getDescription());
        } else {
            mTvComment.setText("无");
        }

        mIsArrived = mDaBean.isIsArrived();
        // The prompt appears only on the delivery step of an order not yet marked as arrived.
        // Confirming turns the button into "开始出发" and holds back the location marker until a route
        // is planned. Cancelling lets the marker be drawn at once and keeps "交付".
        if (neednavigation && !mIsArrived) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("友情提示");
            builder.setMessage("系统检查发现，您未到达现场，建议您使用导航到达维修点");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mTtvOperation.setText("开始出发");
                    mButtonTextviewStr = "开始出发";
                    mCanAddLocationmarkview = false;
                    mAlertDialog.dismiss();

                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mCanAddLocationmarkview = true;
                    mAlertDialog.dismiss();
                }
            });
            // Stored in a field so that both button listeners above can dismiss it.
            mAlertDialog = builder.create();
            mAlertDialog.show();

        }

        // 一次处理数据
        List<WorkOrderListBean.BodyBean.CommentsBean> mComments = mDaBean.getComments();
        // Each comment is sorted by its moment: 0 gives the create-time pictures, voice and text,
        // and 2 gives the finished-time ones; other moments are ignored. When several comments
        // share a moment, their pictures add up, while the voice and text keep the last one.
        if (mComments != null && mDaBean.getComments().size() > 0) {
            for (int i = 0; i < mComments.size(); i++) {
                String mPictures = mComments.get(i).getPictures();
                if (mComments.get(i).getMoment() == 0) {
                    // 将创建时的 图片放在 list中
                    if (mPictures != null && !StringUtil.isEmpty(mPictures)) {
                        // Pictures come as one comma-separated string, and blank entries are
                        // skipped, so "a,,b" adds a and b.
                        String[] split = mPictures.split(",");
                        for (int j = 0; j < split.length; j++) {
                            if (!StringUtil.isEmpty(split[j])) {
                                mPicturescreathList.add(split[j]);
                            }
                        }
                    }
                    if (mComments.get(i).getVoice() != null && !StringUtil.isEmpty(mComments.get(i).getVoice())) {
                        mRlRecordCreate.setVisibility(View.VISIBLE);
                        mCreateVoice = mComments.get(i).getVoice();
                        mTvRecordDuration.setText(MediaManage.getDuration(mCreateVoice) + "″");
                    }
                    // Overwrites the description set above with the comment text; the row is
                    // hidden when the comment is empty.
                    mTvComment.setText("" + mComments.get(i).getComment());
                    mLlCreatComment.setVisibility(StringUtil.isEmpty(mComments.get(i).getComment()) ? View.GONE : View.VISIBLE);
                }
                //再处理 完成时的 图片
                if (mComments.get(i).getMoment() == 2) {
                    // 将 完成时的  图片 放在   list中
                    if (mPictures != null && !StringUtil.isEmpty(mPictures)) {
                        String[] split = mPictures.split(",");
                        for (int j = 0; j < split.length; j++) {
                            if (!StringUtil.isEmpty(split[j])) {
                                mPicturesfinishList.add(split[j]);
                            }
                        }
                    }
                    mLlSubmittedTime.setVisibility(View.VISIBLE);
                    // The comment time is concatenated into a string and formatted by DateUtil
                    // with the given pattern.
                    mTvSubmittedTime.setText(DateUtil.stringToType(mComments.get(i).getTime() + "", "yyyy年MM月dd日 HH:mm:ss"));
                    mTvSubmittedComment.setText(mComments.get(i).getComment());
                    mLlSubmittedComment.setVisibility(StringUtil.isEmpty(mComments.get(i).getComment()) ? View.GONE : View.VISIBLE);
                    if (mComments.get(i).getVoice() != null && !StringUtil.isEmpty(mComments.get(i).getVoice())) {
                        mRlRecordSubmit.setVisibility(View.VISIBLE);
                        mSubmitVoice = mComments.get(i).getVoice();
                        mTvRecordDurationSubmit.setText(MediaManage.getDuration(mSubmitVoice) + "″");
                    }
                }
            }
        }

        // Each section shows up to three pictures. Slots past the list size get an empty string
        // for Glide, and an empty list hides the section.
        if (mPicturesfinishList.size() == 0) {
            mllPicture.setVisibility(View.GONE);
        } else {
            mllPicture.setVisibility(View.VISIBLE);
            setImageViewBg(mPicturesfinishList.size() >= 1 ? mPicturesfinishList.get(0) : "", mIvOne);
            setImageViewBg(mPicturesfinishList.size() >= 2 ? mPicturesfinishList.get(1) : "", mIvTwo);
            setImageViewBg(mPicturesfinishList.size() >= 3 ? mPicturesfinishList.get(2) : "", mIvThree);
        }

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
     * Loads the image through Glide, bound to this activity.
     */
    private void setImageViewBg(String imageUrl, ImageView mIv) {
        Glide.with(this).load(imageUrl).into(mIv);
    }

    /**
     * 点击确认工单
     *
     * @param mOrderid
     * @param bodyBean
     */
    private void requestConfirmOrder(String mOrderid, final WorkOrderListBean.BodyBean bodyBean) {
        // The request is held back 510 ms, just past the 500 given to imitateLoading; onCompleted
        // or onError closes the loading view.
        imitateLoading(500, "确认工单");
        ServiceFactory.getRepairapis().confirmReceiveWorkOrder(mOrderid)
                .delaySubscription(510, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .compose(this.<RepairRequsetBaseBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RepairRequsetBaseBean>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(App.getContext(), "请重试", Toast.LENGTH_SHORT).show();
                        dismissLoading();
                    }

                    @Override
                    public void onNext(RepairRequsetBaseBean mBean) {
                        // Status 1 means success: this screen is replaced by a fresh copy with the
                        // same order and the "交付" label, which runs the whole setup again. Any
                        // other status only shows a retry toast.
                        if (mBean.getStatus() == 1) {
                            Toast.makeText(App.getContext(), "确认成功", Toast.LENGTH_SHORT).show();
                            // 以交付状态重新打开本页面
                            Intent mIntent = new Intent(RepairOrderDetailWithMapActivity.this, RepairOrderDetailWithMapActivity.class);
                            mIntent.putExtra("REPAIR_DETAIL", bodyBean);
                            mIntent.putExtra("buttontype", "交付");
                            startActivity(mIntent);
                            finish();
                        } else {
                            Toast.makeText(App.getContext(), "请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 设置部分amap属性
     */
    private void setMap() {
        // Makes this activity the map's location source, so enabling the location layer calls
        // activate and disabling it calls deactivate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    /**
     * Adds one non-draggable marker at the point. Manner 1 uses the site icon, manner 2 the
     * repairman icon, and any other value the default icon. The content "维修点" leaves the marker
     * untitled; any other content becomes its title. The info-window adapter and click listener
     * are set for the whole map on every call, and the new marker's window is opened at once.
     */
    private void drawMarkers(double lat, double lon, int manner, String content) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(lat, lon));
        if (manner == 1) {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_maintain_location_with_title));
        } else if (manner == 2) {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_maintain_repairman));
        }
        markerOptions.draggable(false);
        markerOptions.visible(true);
        Marker mark = null;
        if (content.equals("维修点")) {
            mark = aMap.addMarker(markerOptions);
        } else {
            markerOptions.title(content);
            mark = aMap.addMarker(markerOptions);
        }
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // One inflated layout is shared. The site marker gets null, and any other marker
                // gets that view filled with its title on a blue background.
                if (infoWindow == null) {
                    infoWindow = LayoutInflater.from(RepairOrderDetailWithMapActivity.this).inflate(R.layout.custom_inforwindow_bg, null);
                }
                if (marker.getTitle().equals("维修点")) {
                    return null;
                } else {
                    LinearLayout mLl = (LinearLayout) infoWindow.findViewById(R.id.ll_inforwin);
                    TextView mcontentTv = (TextView) infoWindow.findViewById(R.id.tv_content_text);
                    mcontentTv.setText(marker.getTitle());
                    mLl.setBackgroundDrawable(ContextCompat.getDrawable(App.getContext(), R.drawable.inforwin_blue_worker_bg));
                    if (infoWindow.isShown()) {

                    } else {

                    }

                    return infoWindow;
                }
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Tapping an info window logs the marker id and shows its title.
                Log.d("RepairOrderDetailTMActi", marker.getId());
                Toast.makeText(App.getContext(), marker.getTitle() + "", Toast.LENGTH_SHORT).show();
            }
        });
        mark.showInfoWindow();
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapview.onResume();
        // Starts location again after onPause stopped it; on the first resume the client runs already.
        aMap.setMyLocationEnabled(true);
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            // The helper is detached here. onResume registers it again, and the next fix gives it
            // the new location marker.
            mSensorHelper.setCurrentMarker(null);
        }
        mMapview.onPause();
        // Stopping location here ends updates while paused. onResume has activate build a new
        // client.
        deactivate();
        // The next fix after resuming adds a new accuracy circle and location marker, so the old
        // ones are removed here.
        if (!isFirstAddLocationMarkview) {
            // Removed only when both exist: the flag turns false only after both were added in
            // onLocationChanged.
            mCircle.remove();
            mLocMarker.remove();
        }
        isFirstAddLocationMarkview = true;
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapview.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is destroyed after super.onDestroy; the location client was already stopped
        // by deactivate in onPause.
        mMapview.onDestroy();
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Keeps the map's listener, and builds and starts a client only when none exists, so
        // repeated calls do not start a second one.
        mListener = listener;

        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationClient.setLocationListener(this);
            // Continuous high-accuracy location with addresses every 2000 ms; the fixes arrive in
            // onLocationChanged.
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setNeedAddress(true);

            // 设置是否只定位一次,默认为false
            mLocationOption.setOnceLocation(false);

            // 设置定位间隔,单位毫秒,默认为2000ms
            mLocationOption.setInterval(2000);

            // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            mLocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为1000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clears the listener, stops and destroys the client, then drops it so the next activate
        // builds a fresh one.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }


    /**
     * 定位成功后回调函数   在回调函数中定位系统检测发生变化就会触发   方法   在此处使用更改完成工单需要的距离
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null
                ) {
            amapLocation.getErrorCode();
            // Error code 0 means a usable fix; any other code is only logged.
            if (amapLocation.getErrorCode() == 0) {
                // 用于显示当前位置定位
                LatLng mLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // Every usable fix updates the route start and the arrival-check point, whichever
                // branch follows.
                mStartLocation = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());

                // 第一次现实当前的位置
                if (isFirstLoc) {
                    // With an order, the map is left as it is so the site marker stays; without
                    // one, the map is cleared.
                    if (mBodyBean != null) {

                    } else {
                        aMap.clear();
                    }

                    // The first fix zooms to level 17 on the user and passes the fix to the map
                    // listener so that the blue dot appears.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
                    // 点击定位按钮   现实系统小蓝点   当用户点击定位按钮的时候就可以在第一次显示 蓝点
                    mListener.onLocationChanged(amapLocation);
                    isFirstLoc = false;
                } else {
                    //第一次定位 将镜头定位到需要到达的  维修点
                    if (mBodyBean != null && isFirstToRepariSite) {
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(mBodyBean.getLat(), mBodyBean.getLng())));
                        isFirstToRepariSite = false;
                    }

                    // Drawing waits for mCanAddLocationmarkview. The first allowed fix adds the
                    // accuracy circle and the marker and hands the marker to the sensor helper.
                    // Later fixes only move the marker and reset the circle's centre and radius to
                    // the reported accuracy.
                    if (mCanAddLocationmarkview) {
                        // 处理 定位手机当前移动的位置   从上个位置移动到这个位置
                        if (isFirstAddLocationMarkview) {
                            isFirstAddLocationMarkview = false;
                            addCircle(mLatLng, amapLocation.getAccuracy()); // 添加一个范围点指代的是 手机移动的范围（误差的范围）
                            addLocationMarkview(mLatLng);// 添加定位图标
                            if (mSensorHelper != null) {
                                mSensorHelper.setCurrentMarker(mLocMarker);
                            }
                        } else {
                            mCircle.setCenter(mLatLng);
                            mCircle.setRadius(amapLocation.getAccuracy());
                            mLocMarker.setPosition(mLatLng);
                        }
                    }

                }
            } else {
                // Failed fixes are logged with their code and message and change nothing on the
                // map.
                String errText = "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo();
                Log.e("AmapError", errText);
            }
        }
    }

    /**
     * 添加定位精度范围圆
     */
    private void addCircle(LatLng latLng, double radius) {
        // The radius comes from the fix accuracy in metres; the circle is kept in mCircle so that
        // later fixes can move and resize it.
        CircleOptions options = new CircleOptions();
        options.strokeWidth(1f);
        options.fillColor(FILL_COLOR);
        options.strokeColor(STROKE_COLOR);
        options.center(latLng);
        options.radius(radius);
        mCircle = aMap.addCircle(options);
    }


    /**
     * 自定义系统定位蓝点 在范围点在居中显示
     */
    private void addLocationMarkview(LatLng mLatLng) {
        // The icon is decoded from resources and centred on the point by the 0.5 anchor, so it
        // sits in the middle of the accuracy circle.
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.navi_map_gps_locked));
        MarkerOptions options = new MarkerOptions();
        options.icon(des);
        options.anchor(0.5f, 0.5f); // 设置在范围点中心显示图标
        options.position(mLatLng);
        mLocMarker = aMap.addMarker(options);
    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        // clear() runs only for a found route, removing the site marker and all other overlays
        // before the route is drawn.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // Only the first returned path is drawn, without node icons, and zoomToSpan fits the
            // route on screen.
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    aMap.clear();
                    mDriveRouteResult = driveRouteResult;  // 将驾车规划的路线结果保留  在其他的方法中使用
                    DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(App.getContext(), aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//不显示路线上经过的节点标志
                    drivingRouteOverlay.removeFromMap();//若需要删除地图上的路线标志
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                }
            }
        } else {
            Log.d("OrderDetailForMaintaine", "");
        }
        // Whatever the result, the location marker may now be drawn, the button becomes clickable
        // again and the loading view closes.
        mCanAddLocationmarkview = true;
        mTtvOperation.setClickable(true);
        //路线规划算完之后就可以让 按钮 点击事件
        dismissLoading();
    }


    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
    }

    /**
     * 显示拨打电话对话框
     */
    private void showCallAlertDialog() {
        // The number is read from the contact phone view, shown as the message and checked again
        // on confirm.
        AlertDialog.Builder builder = new AlertDialog.Builder(RepairOrderDetailWithMapActivity.this);
        builder.setTitle("拨打电话");
        String mPhonenum = mTvContactPhone.getText().toString().trim();
        builder.setMessage(mPhonenum);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //检测是否为  真实的号码  做 拨打电话处理
                if (StringUtil.isPhoneNum(mTvContactPhone.getText().toString().trim())) {
                    Intent intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + mTvContactPhone.getText().toString().trim()));
                    if (ActivityCompat.checkSelfPermission(RepairOrderDetailWithMapActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                        return;
                    }
                    startActivity(intent);

                } else {
                    Toast.makeText(App.getContext(), "电话号码有误", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();

    }


    public void onClick(View view) {
        // The intent is built up front but used only by the picture cases.
        Intent intent = new Intent(RepairOrderDetailWithMapActivity.this, PhotoViewViewpageActivity.class);
        switch (view.getId()) {

            case R.id.tv_contact_phone:
                // On API 23 and up, a missing CALL_PHONE permission is requested first; otherwise
                // the call dialog opens directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(RepairOrderDetailWithMapActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(RepairOrderDetailWithMapActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_CALL);
                    } else {
                        showCallAlertDialog();
                    }
                } else {
                    showCallAlertDialog();
                }
                break;
            case R.id.rl_record_create:
                // If nothing is playing, a tap on the create-time voice row starts playback and
                // its icon animation. If anything is playing, the tap pauses and releases the
                // player and stops both animations, so a second tap acts as stop.
                if (!MediaManage.isPlaying()) {
                    mAnimationDrawable = (AnimationDrawable) mIvPalyRecorderCreate.getDrawable();
                    mAnimationDrawable.start();
                    MediaManage.playSound(mCreateVoice, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // On completion the animation is read again from the icon's drawable
                            // and stopped.
                            mAnimationDrawable = (AnimationDrawable) mIvPalyRecorderCreate.getDrawable();
                            mAnimationDrawable.stop();
                            mIvPalyRecorderCreate.setVisibility(View.GONE);
                            mIvPalyRecorderCreate.setVisibility(View.VISIBLE);
                        }
                    }, App.getContext());
                } else {
                    MediaManage.pause();
                    MediaManage.release();
                    stopAnimationDrawabe();
                }
                break;
            case R.id.rl_record_submit:
                // The submitted-record row works the same way, with its own voice and animation.
                if (!MediaManage.isPlaying()) {
                    mAnimationDrawableSubmitted = (AnimationDrawable) mIvPalyRecorderSubmit.getDrawable();
                    mAnimationDrawableSubmitted.start();
                    MediaManage.playSound(mSubmitVoice, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mAnimationDrawableSubmitted.stop();
                            mIvPalyRecorderSubmit.setVisibility(View.GONE);
                            mIvPalyRecorderSubmit.setVisibility(View.VISIBLE);
                        }
                    }, App.getContext());
                } else {
                    MediaManage.pause();
                    MediaManage.release();
                    stopAnimationDrawabe();
                }
                break;
            case R.id.iv_three:
            case R.id.iv_two:
            case R.id.iv_one:
                // Any finished-time picture opens the viewer with the whole finished list; the
                // create-time pictures below pass their own list.
                intent.putExtra("photo_view", mPicturesfinishList);
                startActivity(intent);
                break;
            case R.id.iv_creat_three:
            case R.id.iv_creat_two:
            case R.id.iv_creat_one:
                // 创建时的工单
                intent.putExtra("photo_view", mPicturescreathList);
                startActivity(intent);
                break;
        }
    }

    /**
     * Stops both voice icon animations, since MediaManage is shared and either row may have been
     * playing; each icon is hidden and shown again after the stop.
     */
    private void stopAnimationDrawabe() {
        mAnimationDrawableSubmitted = (AnimationDrawable) mIvPalyRecorderSubmit.getDrawable();
        mAnimationDrawableSubmitted.stop();
        mIvPalyRecorderSubmit.setVisibility(View.GONE);
        mIvPalyRecorderSubmit.setVisibility(View.VISIBLE);
        mAnimationDrawable = (AnimationDrawable) mIvPalyRecorderCreate.getDrawable();
        mAnimationDrawable.stop();
        mIvPalyRecorderCreate.setVisibility(View.GONE);
        mIvPalyRecorderCreate.setVisibility(View.VISIBLE);

    }

}
