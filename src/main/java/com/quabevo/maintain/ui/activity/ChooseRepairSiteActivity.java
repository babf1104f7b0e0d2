/*
 * Lets the user pick a repair site and returns it to the caller as an OK result with the extras
 * "choose_site", "community_id" and "REPAIR_ORDER_TYPE". The community list for the current user's
 * account loads on start and on pull-down refresh, is mapped to CommunityBean rows, and is shown
 * by SiteChooseAdapter, with a letter side bar that scrolls the list. A tapped row with flag 1 or
 * 2 returns at once. Flag 3 first asks for a building through a shared OptionsPickerView, whose
 * list is fetched per community and cached in mSparseBuildinglistdata. mPickerCommunityId ties
 * each building answer to the row tapped last.
 */
package com.quabevo.maintain.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseArray;
import android.widget.TextView;
import android.widget.Toast;

import com.quabevo.maintain.App.App;
import com.quabevo.maintain.R;
import com.quabevo.maintain.base.BaseActivity;
import com.quabevo.maintain.bean.BuildingListBean;
import com.quabevo.maintain.bean.CommunityBean;
import com.quabevo.maintain.bean.CommunityListBean;
import com.quabevo.maintain.network.ServiceFactory;
import com.quabevo.maintain.ui.adapter.SiteChooseAdapter;
import com.quabevo.maintain.ui.widget.TouchRelativeLayout;
import com.quabevo.maintain.ui.widget.indexlist.SideBar;
import com.quabevo.maintain.ui.widget.pickerview.OptionsPickerView;
import com.quabevo.maintain.ui.widget.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 维修地址列表
 */
public class ChooseRepairSiteActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener, XRefreshView.XRefreshViewListener {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.rl_title)
    TouchRelativeLayout mRlTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.rv_recyclerview_site)
    RecyclerView mRvRecyclerviewSite;
    @BindView(R.id.xrefreshlayout)
    XRefreshView mXRefreshView;
    @BindView(R.id.sidebar_right)
    SideBar mSidebarRight;
    @BindView(R.id.tv_friend_dialog)
    TextView mTvFriendDialog;

    /**
     * Rows currently shown; rebuilt from each successful answer and copied into the adapter by
     * refreshView.
     */
    private List<CommunityBean> mBeanList = new ArrayList<>();
    private SiteChooseAdapter mSiteChooseAdapter;
    /**
     * Created on the first flag-3 tap and reused for every later one; only its select listener is
     * replaced per tap.
     */
    private OptionsPickerView mPickerView;
    /**
     * Counts load-more gestures; nothing shown resets it.
     */
    private long mLoadCount;
    /**
     * Sorted building names per community, keyed by the community id parsed as an int. An entry is
     * added only after a successful fetch with data, so a missing key means no usable answer has
     * arrived yet.
     */
    private SparseArray<List<String>> mSparseBuildinglistdata = new SparseArray<>();
    /**
     * The community whose buildings were asked for last; only its answer opens the picker.
     */
    private String mPickerCommunityId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maintenance_site;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEvent();
        initData();
    }

    private void initEvent() {
        mSiteChooseAdapter.setOnItemClickListener(new SiteChooseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(final String selectdata,  final int flag, final String communityid) {
             // Flags 1 and 2 need no building, so the row text itself is the site. Any flag other
             // than 1, 2 or 3 does nothing.
             if (flag == 1  || flag == 2){
                  Intent intent = new Intent();
                 // Every extra is sent as a string; for example, flag 2 becomes "2".
                 intent.putExtra("choose_site",""+selectdata);
                 intent.putExtra("community_id",communityid);
                 intent.putExtra("REPAIR_ORDER_TYPE",""+flag);
                  setResult(RESULT_OK,intent);
                  finish();
             }else  if (flag == 3){
                  if (mPickerView == null){
                      mPickerView = new OptionsPickerView(ChooseRepairSiteActivity.this);
                  }
                  // the listener is replaced on every click so it uses the current community
                  mPickerCommunityId = communityid;
                  mPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                      @Override
                      public void onOptionsSelect(int options1, int option2, int options3) {
                          Intent intent2 = new Intent();
                          // The returned site is the row text followed directly by the chosen
                          // building, so "Garden" and "Block 3" give "GardenBlock 3". The cache
                          // lookup succeeds because the picker only ever shows a list that was
                          // first stored there for this community.
                          intent2.putExtra("choose_site",selectdata+mSparseBuildinglistdata.get(Integer.parseInt(communityid)).get(options1).toString());
                          intent2.putExtra("community_id",""+communityid);
                          intent2.putExtra("REPAIR_ORDER_TYPE",""+flag);
                          setResult(RESULT_OK,intent2);
                          finish();
                      }
                  });
                  // Integer.parseInt needs a numeric community id and throws NumberFormatException
                  // otherwise. On a cache hit the picker opens at once; on a miss the list is
                  // fetched and the picker is opened from the answer.
                  if (mSparseBuildinglistdata.get(Integer.parseInt(communityid)) != null){
                      mPickerView.setPicker((ArrayList) mSparseBuildinglistdata.get(Integer.parseInt(communityid)));
                      mPickerView.show();
                  }else {
                      getBuildingListData(communityid);
                  }
             }




            }
        });
    }

    private void initView() {
        getToolBar().setTitle("报修地点");
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setMoveForHorizontal(true);
        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.setAutoLoadMore(false);
        mXRefreshView.setLoadComplete(true);
        mXRefreshView.enableReleaseToLoadMore(true);
        mXRefreshView.enableRecyclerViewPullUp(true);
        mXRefreshView.enablePullUpWhenLoadCompleted(true);
        mXRefreshView.setXRefreshViewListener(this);
        mSidebarRight.setTextView(mTvFriendDialog);
        mSidebarRight.setOnTouchingLetterChangedListener(this);
        mRvRecyclerviewSite.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here, before initEvent registers its click listener and before
        // any data arrives.
        mSiteChooseAdapter = new SiteChooseAdapter(this, mRvRecyclerviewSite);
        mSiteChooseAdapter.setCustomLoadMoreView(null);
        mRvRecyclerviewSite.setAdapter(mSiteChooseAdapter);

    }

    private void initData() {
        getCommunityList(true);

    }

    private void getCommunityList(final boolean isClear) {
        // The current user must already be set, because its account is read before the request is
        // built.
        ServiceFactory.getRepairapis().getCommunityList(App.getCurrentUser().getAccount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<CommunityListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Toast.makeText(App.getContext(), "请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(CommunityListBean communityListBean) {
                        // A non-1 status or a null data list leaves the shown list unchanged. The
                        // list is cleared only when the answer arrives, so two loads in flight do
                        // not both append.
                        if (communityListBean.getStatus() == 1 && communityListBean.getBody().getDatas()!= null){
                            // The answer is converted before the list is cleared, so a failure in
                            // the conversion leaves the current rows in place.
                            List<CommunityBean> list = dealwithData(communityListBean.getBody().getDatas());
                            if (isClear){
                                mBeanList.clear();
                            }
                            mBeanList.addAll(list);
                            refreshView(mBeanList);
                        }

                    }
                });
    }

    private void getBuildingListData(final String communityid) {
        // Unlike the community request, the answer is cached even when the picker will not be
        // opened for it.
        ServiceFactory.getRepairapis().getBuildingList(communityid)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BuildingListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed building fetch caches nothing, so the next tap on the same
                        // community tries again.
                        Toast.makeText(App.getContext(), "请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BuildingListBean buildingListBean) {
                      if (buildingListBean.getStatus() == 1){
                          ArrayList<String> buildlistdata = new ArrayList<>();
                          if (buildingListBean.getBody().getDatas() != null){
                              buildlistdata.addAll(buildingListBean.getBody().getDatas());
                              // Natural String order puts "10" before "2", because the sort
                              // compares characters and not numbers.
                              Collections.sort(buildlistdata);
                              mSparseBuildinglistdata.put(Integer.parseInt(communityid),buildlistdata);
                              // The picker is shown only if it is not already open and the answer
                              // is for the community tapped last, so a late response neither
                              // reopens it over a current one nor shows another community's list.
                              if (mPickerView != null && !mPickerView.isShowing() && communityid.equals(mPickerCommunityId)){
                                  mPickerView.setPicker(buildlistdata);
                                  mPickerView.setTitle("选择楼栋");
                                  mPickerView.setCyclic(false);
                                  mPickerView.setSelectOptions(1);
                                  mPickerView.show();
                              }

                          }
                      }

                    }
                });
    }


    /**
     * Copies the id and name of each entry into a CommunityBean, keeping their order; an empty
     * input gives an empty list.
     */
    private List<CommunityBean> dealwithData(List<CommunityListBean.BodyBean.DatasBean> datas) {
        List<CommunityBean> communityBeen = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            CommunityBean communityBean = new CommunityBean(datas.get(i).getCommunityid(), datas.get(i).getCommunityName());
            communityBeen.add(communityBean);
        }
        return communityBeen;
    }

    /**
     * Replaces the adapter's contents with the given list by clearing and then adding, so repeated
     * loads never stack rows. The parameter hides the field of the same name.
     */
    private void refreshView(List<CommunityBean> mBeanList) {
        mSiteChooseAdapter.clear();
        mSiteChooseAdapter.addData(mBeanList);
        mSiteChooseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // The position stays 0 while no adapter exists; a result of -1 from getPostition is
        // treated below as no match.
        int position = 0;
        if (mSiteChooseAdapter != null) {
            // Only the first character of s is used, so s must not be empty.
            position = mSiteChooseAdapter.getPostition(s.charAt(0));
        }
        if (position != -1) {
            mSiteChooseAdapter.moveToPosition(position);
            Log.d("ProjectSelectActivity", "position:" + position);
        } else {
            // For a letter with no match, only "#" scrolls, to the fixed position 1000; any other
            // unmatched letter leaves the list where it is.
            if (s.contains("#")) {
                mSiteChooseAdapter.moveToPosition(1000);
            }
        }
    }

    /**
     * 下拉刷新,头部下拉时上滑的距离的回调
     */
    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
    }

    /**
     * 下拉刷新，开始刷新
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRelease(float direction) {
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Refresh reloads and replaces the community list. The header stops after one second,
        // independent of when the answer arrives.
        getCommunityList(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mXRefreshView.stopRefresh();
            }
        }, 1000);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore(boolean isSilence) {
        // No request is sent. After one second the counter rises: pulls 1 and 2 only stop the
        // footer, and from pull 3 on the view is marked complete.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadCount++;
                if (mLoadCount >= 3) {
                    mXRefreshView.setLoadComplete(true);
                } else {
                    mXRefreshView.stopLoadMore(true);
                }
            }
        }, 1000);
    }

}
