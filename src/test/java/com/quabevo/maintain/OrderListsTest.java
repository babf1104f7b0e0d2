/*
 * Tests the maintainer's three order lists against the test backend: new orders to confirm,
 * today's repairs, and delivered orders. Each test logs in, builds a list screen, waits for its
 * rows, then acts on a row. A row's state button opens a confirm dialog, the delivery screen or
 * the progress screen, or deletes the order. Paging is driven with real drag gestures on the
 * refresh view. A page holds five orders, and the footer text tells whether more can come. Where
 * an action changes an order, order() reads the backend's record to check what was sent.
 */
package com.quabevo.maintain;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.quabevo.maintain.App.App;
import com.quabevo.maintain.bean.User;
import com.quabevo.maintain.bean.WorkOrderListBean;
import com.quabevo.maintain.network.Apis;
import com.quabevo.maintain.network.ServiceFactory;
import com.quabevo.maintain.ui.activity.RepairOrderDetailWithMapActivity;
import com.quabevo.maintain.ui.activity.SubmitForMaintainerActivity;
import com.quabevo.maintain.ui.activity.SubmittedListActivity;
import com.quabevo.maintain.ui.activity.TheRepairProgressActivity;
import com.quabevo.maintain.ui.activity.WaitForSubmissionActivity;
import com.quabevo.maintain.ui.activity.WaitingForConfirmationActivity;
import com.quabevo.maintain.ui.adapter.RepairOrderListAdapter;
import com.quabevo.maintain.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The three order lists of the maintainer, their paging, states and row buttons. */
@Config(qualifiers = "w360dp-h2400dp")
public class OrderListsTest extends OrderTestCase {

    @Test
    public void newOrderConfirmedLeavesListAndOpensDetailToDeliver() throws Exception {
        logIn();
        WaitingForConfirmationActivity activity = Robolectric.buildActivity(WaitingForConfirmationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_recyclerview);
        // The starting data has two orders waiting for confirmation.
        waitFor(() -> rows(list) == 2);
        // Rows run newest id first. A row's text joins its id, its state and its button label.
        assertEquals("1005 等待确认 确认工单", rowText(list, 0));
        assertEquals("1004 等待确认 确认工单", rowText(list, 1));
        // Both came on 13 June: one date header above them; only 1004 is urgent.
        assertEquals("2024年06月13日", text(row(list, 0), R.id.tv_date_time_head));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_date_time_head).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_emergencyflag).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_emergencyflag).getVisibility());

        // Opens the dialog for row 0, order 1005, and checks the details it shows before
        // confirming.
        View dialog = dialogFor(activity, list, 0);
        assertEquals("1005", text(dialog, R.id.tv_orderid));
        assertEquals("报修工单", text(dialog, R.id.tv_order_source));
        assertEquals("翠湖小区5号楼", text(dialog, R.id.tv_address));
        assertEquals("无", text(dialog, R.id.tv_comment));
        click(dialog, R.id.tv_certain);
        // The next screen starts only after the server has accepted the confirmation, so the test
        // waits for it.
        Intent next = waitForStart(activity);

        assertEquals(RepairOrderDetailWithMapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("交付", next.getStringExtra("buttontype"));
        assertEquals("1005", ((WorkOrderListBean.BodyBean) next.getSerializableExtra("REPAIR_DETAIL")).getOrderid());
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        // The confirmed order leaves the list, and 1004 moves up to row 0.
        assertEquals(1, rows(list));
        assertEquals("1004", text(row(list, 0), R.id.tv_order_num));
        assertEquals(2, order("1005").get("status").getAsInt());
    }

    @Test
    public void confirmActsOnTheTappedOrderAndShowsTheServersWrongStateRefusal() throws Exception {
        logIn();
        WaitingForConfirmationActivity activity = Robolectric.buildActivity(WaitingForConfirmationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_recyclerview);
        waitFor(() -> rows(list) == 2);
        // 1005 is taken elsewhere meanwhile; the first tapped order is only looked at and cancelled.
        ServiceFactory.getRepairapis().confirmReceiveWorkOrder("1005").toBlocking().first();
        // Cancel must not confirm. Only 1004, tapped next, may change.
        click(dialogFor(activity, list, 0), R.id.tv_cancel);
        click(dialogFor(activity, list, 1), R.id.tv_certain);
        Intent next = waitForStart(activity);
        assertEquals("1004", ((WorkOrderListBean.BodyBean) next.getSerializableExtra("REPAIR_DETAIL")).getOrderid());
        assertEquals(2, order("1004").get("status").getAsInt());

        // Clears the earlier success toast so that the wait below can only match a new one.
        ShadowToast.reset();
        click(dialogFor(activity, list, 0), R.id.tv_certain);
        waitFor(() -> "请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows(list));
        // A refused confirmation keeps the row and opens nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void newOrdersComeFiveAPageUntilLoadingIsComplete() throws Exception {
        logIn();
        Apis apis = ServiceFactory.getRepairapis();
        // The two existing orders plus four new ones make six: a page of five, then one more on
        // page two. Each new order is assigned, by the id the test expects it to get from 1007 on,
        // to the logged-in account so that it lands in this list.
        for (int i = 0; i < 4; i++) {
            Map<String, String> form = new HashMap<>();
            form.put("communityid", "1");
            form.put("source", "4");
            form.put("content", "其他");
            form.put("address", "阳光花园" + i);
            apis.createWorkOrder(form).toBlocking().first();
            apis.assignWorkOrder(String.valueOf(1007 + i), ACCOUNT).toBlocking().first();
        }
        WaitingForConfirmationActivity activity = Robolectric.buildActivity(WaitingForConfirmationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_recyclerview);
        View refresh = activity.findViewById(R.id.xrefreshview);
        waitFor(() -> rows(list) == 5);

        // A negative drag moves the finger up and loads page two.
        drag(refresh, -300);
        // Page two holds only 1004, the oldest order. The list reaches six rows and the footer
        // reports loading complete.
        waitFor(() -> rows(list) == 6 && shows(list, app.getString(R.string.widget_footer_complete)));
        assertEquals("1004", text(row(list, 5), R.id.tv_order_num));

        // Dragging down refreshes: the list returns to page one with five rows, and the footer
        // goes back to its normal text.
        drag(refresh, 400);
        waitFor(() -> rows(list) == 5 && shows(list, app.getString(R.string.widget_footer_normal)));
    }

    @Test
    public void newOrdersShowEmptyAndErrorStates() throws Exception {
        // Logs in as a second account that has no orders, setting the token and the app user
        // directly instead of going through logIn.
        SpUtil.saveToken(ServiceFactory.getRepairapis().maintainLogin("13800000002", PASSWORD).toBlocking().first().getBody().getToken());
        App.setUser(new User("13800000002", PASSWORD));
        WaitingForConfirmationActivity empty = Robolectric.buildActivity(WaitingForConfirmationActivity.class).setup().get();
        waitFor(() -> shows(empty.getWindow().getDecorView(), "暂无数据"));

        logIn();
        int port = server.port();
        // The port is kept so the restarted server answers on the address the app already uses.
        server.stop();
        WaitingForConfirmationActivity failed = Robolectric.buildActivity(WaitingForConfirmationActivity.class).setup().get();
        View root = failed.getWindow().getDecorView();
        waitFor(() -> shows(root, "加载失败，点击重试"));
        server = BackendServer.start(port);
        // Logs in again because the restarted backend is a new instance.
        logIn();
        // Tapping the error text retries the load.
        click(find(root, "加载失败，点击重试"));
        RecyclerView list = failed.findViewById(R.id.rv_recyclerview);
        waitFor(() -> rows(list) == 2 && !shows(root, "加载失败，点击重试"));
    }

    @Test
    public void todaysRepairOpensItsDetailAndItsDelivery() throws Exception {
        logIn();
        WaitForSubmissionActivity activity = Robolectric.buildActivity(WaitForSubmissionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_recyclerview_ongoing);
        waitFor(() -> rows(list) == 1);
        // Today's repairs hold a single order, 1003, waiting for delivery.
        assertEquals("1003 等待交付 交付", rowText(list, 0));

        // The row body opens the map detail in delivery mode. The state button, tapped next, opens
        // the delivery screen.
        click(row(list, 0), R.id.tll_item_all);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RepairOrderDetailWithMapActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("交付", detail.getStringExtra("buttontype"));
        assertEquals("1003", ((WorkOrderListBean.BodyBean) detail.getSerializableExtra("REPAIR_DETAIL")).getOrderid());

        click(row(list, 0), R.id.tv_state_button);
        Intent deliver = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitForMaintainerActivity.class.getName(), deliver.getComponent().getClassName());
        assertEquals("1003", deliver.getStringExtra("orderid"));
    }

    @Test
    public void deliveredOrdersShowProgressAndFinishedOnesCanBeDeleted() throws Exception {
        logIn();
        SubmittedListActivity activity = Robolectric.buildActivity(SubmittedListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_recyclerview_finished);
        waitFor(() -> rows(list) == 2);
        assertEquals("1002 等待验收 查看进度", rowText(list, 0));
        assertEquals("1001 已完结 删除", rowText(list, 1));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_finishedflag).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_finishedflag).getVisibility());

        click(row(list, 0), R.id.tv_state_button);
        Intent progress = shadowOf(activity).getNextStartedActivity();
        assertEquals(TheRepairProgressActivity.class.getName(), progress.getComponent().getClassName());
        // The progress entries are passed as one serializable list, keyed by the button's label.
        // Here that list holds two entries.
        assertEquals(2, ((List<?>) progress.getSerializableExtra("查看进度")).size());

        // The finished order's button deletes it, and the list drops to one row.
        click(row(list, 1), R.id.tv_state_button);
        waitFor(() -> rows(list) == 1);
        assertEquals("1002", text(row(list, 0), R.id.tv_order_num));
    }

    @Test
    public void aRowReboundToAnOrderOfAnotherStateKeepsNoStaleState() throws Exception {
        logIn();
        SubmittedListActivity activity = Robolectric.buildActivity(SubmittedListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_recyclerview_finished);
        waitFor(() -> rows(list) == 2);
        RepairOrderListAdapter adapter = (RepairOrderListAdapter) list.getAdapter();
        // Rebinds the adapter to a single made-up order, 1009, with status 5. The expected row
        // text "1009  " has an empty state and an empty button. The detail gets an empty button
        // type. So nothing carries over from the row's earlier order.
        adapter.refreshData(Arrays.asList(new Gson().fromJson("{orderid: '1009', status: 5}", WorkOrderListBean.BodyBean.class)));
        adapter.notifyDataSetChanged();
        waitFor(() -> rows(list) == 1);
        assertEquals("1009  ", rowText(list, 0));
        click(row(list, 0), R.id.tll_item_all);
        assertEquals("", shadowOf(activity).getNextStartedActivity().getStringExtra("buttontype"));
    }

    @Test
    public void retryAfterAFailedLoadMoreStartsAgainFromPageOne() throws Exception {
        logIn();
        Apis apis = ServiceFactory.getRepairapis();
        // Nine new orders. The first four stay waiting for confirmation, and the last five (i = 4
        // to 8) are confirmed into today's repairs. Together with the existing orders, each list
        // then holds 4 + 2 = 6 and 5 + 1 = 6 orders, one more than a page.
        for (int i = 0; i < 9; i++) {
            Map<String, String> form = new HashMap<>();
            form.put("communityid", "1");
            form.put("source", "4");
            form.put("content", "其他");
            apis.createWorkOrder(form).toBlocking().first();
            apis.assignWorkOrder(String.valueOf(1007 + i), ACCOUNT).toBlocking().first();
            if (i > 3) apis.confirmReceiveWorkOrder(String.valueOf(1007 + i)).toBlocking().first();
        }
        retryAfterFailedLoadMore(Robolectric.buildActivity(WaitingForConfirmationActivity.class).setup().get(), R.id.rv_recyclerview);
        retryAfterFailedLoadMore(Robolectric.buildActivity(WaitForSubmissionActivity.class).setup().get(), R.id.rv_recyclerview_ongoing);
    }

    /** Six orders in the list: page two fails (refused token), retry, then page two comes. */
    private void retryAfterFailedLoadMore(Activity activity, int listId) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> rows(list) == 5);
        // The token is kept and then blanked, so the next page request is refused. It is restored
        // before the retry.
        String token = SpUtil.getToken();
        SpUtil.saveToken("");
        drag(activity.findViewById(R.id.xrefreshview), -300);
        waitFor(() -> shows(root, "加载失败，点击重试"));
        SpUtil.saveToken(token);
        // The retry starts again from page one, so the list shows five rows with the normal footer
        // rather than a sixth row.
        click(find(root, "加载失败，点击重试"));
        waitFor(() -> rows(list) == 5 && shows(list, app.getString(R.string.widget_footer_normal)));
        // Only a second drag after the retry loads page two.
        drag(activity.findViewById(R.id.xrefreshview), -300);
        waitFor(() -> rows(list) == 6 && shows(list, app.getString(R.string.widget_footer_complete)));
    }

    /** Taps the row's button and returns the confirmation dialog's view once it shows. */
    private static View dialogFor(FragmentActivity activity, RecyclerView list, int i) throws Exception {
        click(row(list, i), R.id.tv_state_button);
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Waits until the dialog is resumed, so its view exists to be returned.
        waitFor(() -> fragments.findFragmentByTag("mCertainOrderDialog") != null && fragments.findFragmentByTag("mCertainOrderDialog").isResumed());
        return fragments.findFragmentByTag("mCertainOrderDialog").getView();
    }

    /** A finger drag on the list's refresh view: up (negative) loads more, down refreshes. */
    private static void drag(View view, int dy) {
        // All events share one down time and are spaced 10 ms apart, starting at the view's
        // centre. The move is split into two halves so the view sees a drag rather than a jump.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
