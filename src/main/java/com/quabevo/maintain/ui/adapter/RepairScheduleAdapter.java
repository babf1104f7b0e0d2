/*
 * RecyclerView adapter for repair progress steps. addData appends beans to an internal list and
 * notifies only the inserted range, and each row shows one bean's head, date and content in three
 * text views.
 */
package com.quabevo.maintain.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabevo.maintain.R;
import com.quabevo.maintain.bean.RepairScheduleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The repair progress list: one row per step with its heading, date and content.
 */
public class RepairScheduleAdapter<T extends RepairScheduleBean> extends RecyclerView.Adapter<RepairScheduleAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Starts empty and only grows; nothing in this adapter removes items.
     */
    private List<T> mDatas = new ArrayList<>();

    public RepairScheduleAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void addData(List<T> list) {
        // The old size is the first new position: 3 existing rows plus 2 new ones notifies
        // positions 3 and 4.
        int len = mDatas.size();
        mDatas.addAll(list);
        notifyItemRangeInserted(len, list.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(mInflater.inflate(R.layout.item_repair_schedule, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T bean = mDatas.get(position);
        holder.mHead.setText(bean.getMhead());
        holder.mDate.setText(bean.getMdate());
        holder.mContent.setText(bean.getMcontent());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mHead;
        TextView mDate;
        TextView mContent;

        /**
         * Views are looked up once per holder and reused as rows recycle.
         */
        ViewHolder(View itemView) {
            super(itemView);
            mHead = (TextView) itemView.findViewById(R.id.schedule_item_head);
            mDate = (TextView) itemView.findViewById(R.id.schedule_item_date);
            mContent = (TextView) itemView.findViewById(R.id.schedule_item_content);
        }
    }
}
