/*
 * Lists communities in a RecyclerView sorted by CommunityBean's natural order, showing a letter
 * header on the first row of each group of equal first chars, and supports jumping to a letter
 * through getPostition then moveToPosition. Tapping a name highlights the row orange, records it
 * in mLastPosition and opens a popup with three options; choosing one reports a title, a device
 * type and the community id to the ItemClickListener. Dismissing the popup rebinds the recorded
 * row, which resets its background to white.
 */
package com.quabevo.maintain.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quabevo.maintain.App.App;
import com.quabevo.maintain.R;
import com.quabevo.maintain.bean.CommunityBean;
import com.quabevo.maintain.ui.widget.TouchTextView;
import com.quabevo.maintain.ui.widget.pickerview.OptionsPickerView;
import com.quabevo.maintain.ui.widget.refreshview.recyclerview.BaseRecyclerAdapter;
import com.quabevo.maintain.utils.DisplayUtil;
import com.quabevo.maintain.utils.popupwindowUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SiteChooseAdapter extends BaseRecyclerAdapter<SiteChooseAdapter.ViewholderSite> {

    private Context mContext;
    private ArrayList<CommunityBean> mdatas = new ArrayList<>();
    private LayoutInflater mInflater;
    private ItemClickListener mItemClickListener;
    /**
     * Layout position of the last tapped row, -1 until the first tap; the popup's dismiss listener
     * passes it to notifyItemChanged.
     */
    private int mLastPosition = -1;
    private OptionsPickerView<String> mPickerView;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;

    /**
     * The layout manager is read lazily in addData or moveToPosition and cast to
     * LinearLayoutManager, so it must be set before those calls.
     */
    public SiteChooseAdapter(Context mContext, RecyclerView recyclerView) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mRecyclerView = recyclerView;
    }

    /**
     * Null or empty input caches the layout manager and returns without notifying. Headers appear
     * once per letter only if rows with the same first char end up adjacent after the sort.
     */
    public void addData(List<CommunityBean> list) {
        if (mLayoutManager == null) {
            mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        }
        if (list == null || list.size() == 0) {
            return;
        }
        mdatas.addAll(list);
        Collections.sort(mdatas);
        // The sort may move old rows too, so every row is reported changed.
        notifyDataSetChanged();
    }

    /**
     * Reports exactly the removed range of s rows; an empty list returns early, so no removal is
     * posted.
     */
    public void clear() {
        int s = mdatas.size();
        if (s == 0) {
            return;
        }
        mdatas.clear();
        notifyItemRangeRemoved(0, s);
    }

    /**
     * 跳转到指定item 元素可见
     */
    public void moveToPosition(int n) {
        if (mLayoutManager == null) {
            mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        }

        // 先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
        // A position before the first visible row, or after the last, falls to
        // smoothScrollToPosition; a visible one is scrolled by its child's top so it lands at the
        // top. The layout manager is fetched here too, as a letter may be touched before addData.
        int lastItem = mLayoutManager.findLastVisibleItemPosition();

        // 然后区分情况
        if (n <= firstItem) {
            // 当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            // 当要置顶的项已经在屏幕上显示时
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            // Scrolling by the child's top brings it to the list's top edge; for example, with
            // first visible 10 and n 13, child index 3 is used.
            mRecyclerView.scrollBy(0, top);
        } else {
            // 当要置顶的项在当前显示的最后一项的后面时
            mRecyclerView.smoothScrollToPosition(n);
        }
    }

    /**
     * Linear scan returning the index of the first row whose first char equals c, or -1 if none
     * match; on sorted data that is the top of c's group.
     */
    public int getPostition(int c) {
        int result = -1;
        for (int i = 0; i < getItemCount(); i++) {
            if (mdatas.get(i).getFirstChar() == c) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Holders made here pass flag false and skip binding, so their mTvFirstChar and mTvProjectname
     * stay null; only onCreateViewHolder binds.
     */
    @Override
    public ViewholderSite getViewHolder(View view) {
        return new ViewholderSite(view, false);
    }

    @Override
    public ViewholderSite onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View layout = mInflater.inflate(R.layout.item_site_select, parent, false);
        return new ViewholderSite(layout, true);
    }

    /**
     * Every bind resets the name background to white, undoing a tap highlight. The header shows on
     * row 0 and wherever the first char differs from the row above, and is GONE otherwise; for
     * example, chars A, A, B show headers on rows 0 and 2.
     */
    @Override
    public void onBindViewHolder(ViewholderSite holder, int position, boolean isItem) {
        holder.mTvProjectname.setBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.white));
        holder.mTvProjectname.setText(mdatas.get(position).getCommunityName());
        CommunityBean data = mdatas.get(position);
        if (position == 0) {
            holder.mTvFirstChar.setVisibility(View.VISIBLE);
            holder.mTvFirstChar.setText(data.getFirstChar() + "");
        } else {
            CommunityBean preData = mdatas.get(position - 1);
            if (data.getFirstChar() != preData.getFirstChar()) {
                holder.mTvFirstChar.setVisibility(View.VISIBLE);
                holder.mTvFirstChar.setText(data.getFirstChar() + "");
            } else {
                holder.mTvFirstChar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        return mdatas.size();
    }


    class ViewholderSite extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_first_char)
        TextView mTvFirstChar;

        @BindView(R.id.tv_item_name)
        TouchTextView mTvProjectname;

        /**
         * One popup per holder, created on the first tap and reused afterwards, with its listeners
         * pointing at this holder.
         */
        private PopupWindow mPopupWindow;

        /**
         * Same as the two-argument constructor with flag true.
         */
        public ViewholderSite(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            ButterKnife.bind(this, itemView);
        }

        public ViewholderSite(View itemView, boolean flag) {
            super(itemView);

            if (flag) {
                AutoUtils.autoSize(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Reached through the binding's debounced listener on the name view.
         */
        @OnClick(R.id.tv_item_name)
        public void onClick() {
            // Measures the row with unspecified specs so its measured height is available for
            // placing the popup near the end of the list.
            itemView.measure(0, 0);
            mLastPosition = getLayoutPosition();

            mTvProjectname.setBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.tintorange));
            //弹出popwindow

            //创建自定义的popwindow
            if (null == mPopupWindow) {
                mPopupWindow = popupwindowUtils.initPopupWindow(mContext, R.layout.popup_siteselect,
                        DisplayUtil.dip2px(mContext, 200), ViewGroup.LayoutParams.WRAP_CONTENT);

                TouchTextView mTvBoiler = (TouchTextView) mPopupWindow.getContentView().findViewById(R.id.tv_boiler);
                TouchTextView mTvTubwell = (TouchTextView) mPopupWindow.getContentView().findViewById(R.id.tv_tubwell);
                TouchTextView mTvBuilding = (TouchTextView) mPopupWindow.getContentView().findViewById(R.id.tv_building);

                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        notifyItemChanged(mLastPosition);
                    }
                });

                mTvBoiler.setOnClickListener(this);
                mTvTubwell.setOnClickListener(this);
                mTvBuilding.setOnClickListener(this);

                //显示在上方、下方的逻辑
                mPopupWindow.getContentView().measure(0, 0);
                // The last two positions get the popup placed with its bottom at the row's bottom,
                // at screen y equal to row top plus row height minus popup height; for example,
                // 1500 + 120 - 400 gives 1220. Other rows drop the popup below the row, shifted up
                // by the DisplayUtil value.
                if (getLayoutPosition() >= getItemCount() - 2) {

                    int[] location = new int[2];
                    itemView.getLocationOnScreen(location);
                    int height = mPopupWindow.getContentView().getMeasuredHeight();
                    mPopupWindow.showAtLocation(itemView, Gravity.NO_GRAVITY, itemView.getWidth() / 2 - 80,
                            location[1] + itemView.getMeasuredHeight() - height);

                } else {
                    mPopupWindow.showAsDropDown(itemView, itemView.getWidth() / 2 - 80, -(int) (DisplayUtil.getDimmenValue(0, 84, mContext)));
                }
            } else {
                // Later taps reuse the popup and its listeners, repeat the same placement and
                // re-measure the content only in the near-end case.
                if (getLayoutPosition() >= getItemCount() - 2) {

                    int[] location = new int[2];
                    itemView.getLocationOnScreen(location);
                    mPopupWindow.getContentView().measure(0, 0);
                    int height = mPopupWindow.getContentView().getMeasuredHeight();
                    mPopupWindow.showAtLocation(itemView, Gravity.NO_GRAVITY, itemView.getWidth() / 2 - 80,
                            location[1] + itemView.getMeasuredHeight() - height);

                } else {
                    mPopupWindow.showAsDropDown(itemView, itemView.getWidth() / 2 - 80, -(int) (DisplayUtil.getDimmenValue(0, 84, mContext)));
                }
            }
        }

        /**
         * Maps tv_boiler, tv_tubwell and tv_building to device types 1, 2 and 3; the first two
         * append a suffix to the community name. The position is read at tap time, so the row this
         * holder currently shows is reported. The popup is dismissed even without a listener,
         * which triggers the rebind that clears the highlight.
         */
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                switch (v.getId()) {
                    case R.id.tv_boiler:
                        mItemClickListener.onItemClick(mdatas.get(getLayoutPosition()).getCommunityName() + "锅炉房", 1, mdatas.get(getLayoutPosition()).getCommunityid());
                        break;
                    case R.id.tv_building:
                        mItemClickListener.onItemClick(mdatas.get(getLayoutPosition()).getCommunityName() + "", 3, mdatas.get(getLayoutPosition()).getCommunityid());
                        break;
                    case R.id.tv_tubwell:
                        mItemClickListener.onItemClick(mdatas.get(getLayoutPosition()).getCommunityName() + "小区管网", 2, mdatas.get(getLayoutPosition()).getCommunityid());
                        break;
                }
            }
            mPopupWindow.dismiss();
        }
    }

    /**
     * deviceType is 1, 2 or 3 for the chosen popup option, and stationId receives the community
     * id.
     */
    public interface ItemClickListener {
        void onItemClick(String title, int deviceType, String stationId);
    }

    /**
     * If this is never set or is set to null, option taps only dismiss the popup.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


}
