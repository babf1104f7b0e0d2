/*
 * Shows repair work orders in a RecyclerView, grouped under date headers, with a status-specific
 * label and action button on each row. Callers fill the list with addData or refreshData. Every
 * element must be a WorkOrderListBean.BodyBean, because both binding and click handling cast to
 * it. Binding sets the flags, header and texts from the bean and tags the row with a string that
 * the row click forwards to the detail screen. A tap on the action button opens another screen,
 * deletes the row locally, or hands the position, bean and a button type to the registered
 * listener.
 */
package com.quabevo.maintain.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevo.maintain.R;
import com.quabevo.maintain.bean.WorkOrderListBean;
import com.quabevo.maintain.ui.activity.RepairOrderDetailWithMapActivity;
import com.quabevo.maintain.ui.activity.SubmitForMaintainerActivity;
import com.quabevo.maintain.ui.activity.TheRepairProgressActivity;
import com.quabevo.maintain.ui.widget.TouchLinearLayout;
import com.quabevo.maintain.ui.widget.TouchTextView;
import com.quabevo.maintain.ui.widget.refreshview.recyclerview.BaseRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RepairOrderListAdapter<T> extends BaseRecyclerAdapter<RepairOrderListAdapter<T>.ViewHolderOrder> {
    private Context mContext;
    private List<T> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;
    private Intent mIntent;
    private ItemClickListener mItemClickListener;
    /**
     * Button type passed to the listener when the action button of a status 0 order is tapped.
     */
    public static final String SEND_ORDERS = "派单";
    /**
     * A resource id used as the key for View.setTag(int, Object), which needs an app resource id
     * as its key; onClick uses the same key to read the tag back.
     */
    private final int DETAIL_BUTTON_FLAG = R.id.tll_item_all;

    public RepairOrderListAdapter(Context context) {

        mContext = context;
        mInflater = LayoutInflater.from(mContext);

    }

    /**
     * 添加数据
     */
    public void addData(List<T> datas) {
        if (datas == null || datas.size() == 0) {
            return;
        }
        // Insertion starts at the old size: 5 rows plus 3 new ones reports rows 5 to 7 as
        // inserted.
        int oldDataNum = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(oldDataNum, datas.size());
    }

    /**
     * 清空数据
     */
    public void clear() {
        int len = mDatas.size();
        if (len != 0) {
            mDatas.clear();
            notifyItemRangeRemoved(0, len);
        }
    }

    /**
     * 删除item
     */
    public void delete(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
        // The row that slid into the removed slot gets a change notice because its date header
        // depends on the row above it, which is now a different row; removing the last row skips
        // this.
        if (position <= mDatas.size() - 1) {
            notifyItemChanged(position);
        }
        // A full rebind follows the targeted notices, so every remaining row recomputes its header
        // and spacer.
        notifyDataSetChanged();
    }

    /**
     * 刷新数据
     */
    public void refreshData(List datas) {
        // Null or empty input returns before clear, so the old rows stay on screen.
        if (datas == null || datas.size() == 0) {
            return;
        }
        clear();
        addData(datas);
    }

    @Override
    public ViewHolderOrder getViewHolder(View view) {
        return new ViewHolderOrder(view, false);
    }

    @Override
    public ViewHolderOrder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = mInflater.inflate(R.layout.item_order_distribution_rv, parent, false);
        return new ViewHolderOrder(view, true);
    }

    @Override
    public void onBindViewHolder(ViewHolderOrder holder, final int position, boolean isItem) {
        if (holder instanceof ViewHolderOrder) {
            // 关于实体类值得简单处理
            WorkOrderListBean.BodyBean bodyBean = ((WorkOrderListBean.BodyBean) mDatas.get(position));
            // Status 4 or 5 shows the finished flag and hides the emergency flag; other statuses
            // hide the finished flag and show the emergency flag only when the degree is 1.
            if (bodyBean.getStatusX() == 4 || bodyBean.getStatusX() == 5) {
                holder.mIvEmergencyFlag.setVisibility(View.GONE);
            } else {
                holder.mIvEmergencyFlag.setVisibility(bodyBean.getEmergencyDegree() == 1 ? View.VISIBLE : View.GONE);
            }
            holder.mIvFinishedflag.setVisibility((bodyBean.getStatusX() == 4 || bodyBean.getStatusX() == 5) ? View.VISIBLE : View.GONE);
            // A row starts a new date group when it is first or when its getTime(false) differs
            // from the row above. Such rows show the date header and hide the gray spacer, and
            // other rows do the reverse. With dates A, A, B the rows show header, spacer, header.
            holder.mViewTopgray.setVisibility((position == 0 || !((WorkOrderListBean.BodyBean) mDatas.get(position - 1)).getTime(false).equals(((WorkOrderListBean.BodyBean) mDatas.get(position)).getTime(false))) ? View.GONE : View.VISIBLE);
            holder.mTvDateTimeHead.setVisibility((position == 0 || !((WorkOrderListBean.BodyBean) mDatas.get(position - 1)).getTime(false).equals(((WorkOrderListBean.BodyBean) mDatas.get(position)).getTime(false))) ? View.VISIBLE : View.GONE);

            holder.mTvDateTimeHead.setText(bodyBean.getTime(false));
            holder.mTvOrderNum.setText(bodyBean.getOrderid());
            holder.mTvRepairName.setText(bodyBean.getTitle());
            holder.mTvRepairReason.setText(bodyBean.getContent());
            holder.mTvRepairSite.setText(bodyBean.getAddress());
            // Status 0, 5 and others clear the text and tag, so a recycled view keeps none from
            // its previous row.
            switch (bodyBean.getStatusX()) {
                case 1:
                    holder.mTtvState.setText("等待确认");
                    holder.mTvStateButton.setText("确认工单");
                    // This tag is read back on a row click and sent as the buttontype extra; for
                    // statuses 3 and 4 it matches the state label rather than the button text.
                    holder.mTllItemall.setTag(DETAIL_BUTTON_FLAG, "确认工单");
                    break;
                case 2:
                    holder.mTtvState.setText("等待交付");
                    holder.mTvStateButton.setText("交付");
                    holder.mTllItemall.setTag(DETAIL_BUTTON_FLAG, "交付");
                    break;
                case 3:
                    holder.mTtvState.setText("等待验收");
                    holder.mTvStateButton.setText("查看进度");
                    holder.mTllItemall.setTag(DETAIL_BUTTON_FLAG, "等待验收");
                    break;
                case 4:
                    holder.mTtvState.setText("已完结");
                    holder.mTvStateButton.setText("删除");
                    holder.mTllItemall.setTag(DETAIL_BUTTON_FLAG, "已完结");
                    break;
                default:
                    holder.mTtvState.setText("");
                    holder.mTvStateButton.setText("");
                    holder.mTllItemall.setTag(DETAIL_BUTTON_FLAG, "");
                    break;
            }

        }
    }

    @Override
    public int getAdapterItemCount() {
        return mDatas.size();
    }

    class ViewHolderOrder extends RecyclerView.ViewHolder {
        TextView mTvDateTimeHead;
        View mViewTopgray;
        ImageView mIvFinishedflag;
        TextView mTvOrderNum;
        TextView mTvRepairName;
        TextView mTvRepairReason;
        TextView mTvRepairSite;
        TouchTextView mTtvState;
        TextView mTvStateButton;
        TouchLinearLayout mTllItemall;
        ImageView mIvEmergencyFlag;

        public void onClick(View view) {
            // The bean is read at the holder's current layout position, so the click acts on
            // whatever order is bound there now.
            final WorkOrderListBean.BodyBean bodyBean = ((WorkOrderListBean.BodyBean) mDatas.get(getLayoutPosition()));
            // Only the row and action button ids are handled; a tap on the state label, which is
            // also wired to this method, does nothing.
            switch (view.getId()) {
                case R.id.tll_item_all:
                    // 条目点击，进入详情
                    mIntent = new Intent(mContext, RepairOrderDetailWithMapActivity.class);
                    mIntent.putExtra("orderid", bodyBean.getOrderid());
                    // The bean goes into the Intent as an extra, so its type must be Serializable
                    // or Parcelable.
                    mIntent.putExtra("REPAIR_DETAIL", bodyBean);
                    mIntent.putExtra("buttontype", (String) view.getTag(DETAIL_BUTTON_FLAG));
                    mContext.startActivity(mIntent);
                    break;
                case R.id.tv_state_button:
                    // Statuses 0 and 1 defer to the listener, 2 and 3 open screens, 4 deletes the
                    // row locally, and 5 or any other status does nothing.
                    switch (bodyBean.getStatusX()) {
                        case 1:
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(getLayoutPosition(), bodyBean, "确认工单");
                            }
                            break;
                        case 0:
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(getLayoutPosition(), bodyBean, SEND_ORDERS);
                            }
                            break;
                        case 2:
                            mIntent = new Intent(mContext, SubmitForMaintainerActivity.class);
                            mIntent.putExtra("orderid", bodyBean.getOrderid());
                            mContext.startActivity(mIntent);
                            break;
                        case 3:
                            mIntent = new Intent(mContext, TheRepairProgressActivity.class);
                            // The cast requires the logs object to be Serializable at run time;
                            // otherwise it throws ClassCastException.
                            mIntent.putExtra("查看进度", (Serializable) bodyBean.getLogs());
                            mContext.startActivity(mIntent);
                            break;
                        case 4:
                            // Deletes only from this adapter's list; no listener is told.
                            delete(getLayoutPosition());
                            break;
                    }
                    break;
            }
        }

        public ViewHolderOrder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public ViewHolderOrder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position, WorkOrderListBean.BodyBean bodyBean, String buttonType);
    }
}
