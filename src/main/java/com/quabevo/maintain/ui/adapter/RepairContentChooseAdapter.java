/*
 * Shows a list of repair-content names as a single-choice RecyclerView list, with each row showing
 * its bean's repair name. Callers append rows with addData or empty the list with clear. A tap on
 * a row paints it orange and asks the adapter to rebind the previously chosen row, which turns
 * that row white again. The tap also stores the new position in mLastPosition and passes the row's
 * name to the registered listener.
 */
package com.quabevo.maintain.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quabevo.maintain.App.App;
import com.quabevo.maintain.R;
import com.quabevo.maintain.bean.RepairContentBean;
import com.quabevo.maintain.ui.widget.TouchTextView;
import com.quabevo.maintain.ui.widget.refreshview.recyclerview.BaseRecyclerAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class RepairContentChooseAdapter extends BaseRecyclerAdapter<RepairContentChooseAdapter.ViewholderContent> {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<RepairContentBean> mdatas = new ArrayList<>();
    private ItemClickListener mItemClickListener;
    private LinearLayoutManager mLayoutManager;
    /**
     * Position of the chosen row; -1 means none has been chosen yet.
     */
    private int mLastPosition = -1;

    public RepairContentChooseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }


    /**
     * 添加数据
     */
    public void addData(List<RepairContentBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // The new rows start at the old size: with 3 rows held and 2 added, rows 3 and 4 are
        // reported as inserted.
        int len = mdatas.size();
        mdatas.addAll(list);
        notifyItemRangeInserted(len, list.size());
    }

    /**
     * 清空数据
     */
    public void clear() {
        int len = mdatas.size();
        if (len != 0) {
            mdatas.clear();
            notifyItemRangeRemoved(0, len);
        }
    }

    @Override
    public ViewholderContent getViewHolder(View view) {
        // Holders built here skip ButterKnife binding, so their text view field stays null; only
        // holders from onCreateViewHolder are bound.
        return new ViewholderContent(view, false);
    }

    @Override
    public ViewholderContent onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = mInflater.inflate(R.layout.item_repair_content_choose, parent, false);
        return new ViewholderContent(view, true);
    }

    @Override
    public void onBindViewHolder(ViewholderContent holder, int position, boolean isItem) {
        // Every bind paints the row orange when it is the chosen one and white otherwise, so a
        // recycled or rebound row keeps the highlight of its own position.
        if (holder instanceof ViewholderContent) {
            holder.mTvContentName.setBackgroundColor(ContextCompat.getColor(App.getContext(), position == mLastPosition ? R.color.tintorange : R.color.white));
            holder.mTvContentName.setText(mdatas.get(position).getRepairname());
        }
    }

    @Override
    public int getAdapterItemCount() {
        return mdatas.size();
    }

    class ViewholderContent extends RecyclerView.ViewHolder {
        TouchTextView mTvContentName;

        public ViewholderContent(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            ButterKnife.bind(this, itemView);
        }

        public ViewholderContent(View view, boolean isItem) {
            super(view);
            AutoUtils.autoSize(view);
            if (isItem) {
                ButterKnife.bind(this, view);
            }

        }

        public void onClick() {
            // Rebinding the old position lets onBindViewHolder repaint it white; tapping the
            // already chosen row skips this and just repaints it orange.
            if (getLayoutPosition() != mLastPosition) {
                if (mLastPosition != -1) {
                    notifyItemChanged(mLastPosition);
                }

            }
            // Painted directly instead of through a rebind; mLastPosition is updated next, so any
            // later bind of this row also paints it orange.
            mTvContentName.setBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.tintorange));
            mLastPosition = getLayoutPosition();
            if (mItemClickListener != null) {
                // The listener receives the repair name of the tapped row, read at its current
                // layout position.
                mItemClickListener.onItemClick(mdatas.get(getLayoutPosition()).getRepairname());
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;

    }

    public interface ItemClickListener {
        void onItemClick(String itemName);
    }
}
