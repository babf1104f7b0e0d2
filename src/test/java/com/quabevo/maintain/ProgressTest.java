/*
 * Opens the progress activity twice: once with a finished order's log list passed as a
 * Serializable extra, and once with only an orderid. For each row it compares the head, date and
 * content texts. The default time zone is pinned to Asia/Shanghai so the formatted times match the
 * expected strings. The zone is put back after each test.
 */
package com.quabevo.maintain;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quabevo.maintain.bean.WorkOrderListBean;
import com.quabevo.maintain.network.ServiceFactory;
import com.quabevo.maintain.ui.activity.TheRepairProgressActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.Serializable;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/** An order's logs, newest first with their times, from a list row's logs or by the order id. */
public class ProgressTest extends OrderTestCase {
    /**
     * Captured when the test instance is built, before the test changes it, so restoreZone can put
     * it back for later tests in the same JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void progressShowsTheLogsNewestFirstFromTheRowOrById() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        logIn();
        // Fetches the logged-in maintainer's orders through the real API client and takes the
        // second one as the finished order whose three logs are checked below.
        WorkOrderListBean.BodyBean finished = ServiceFactory.getRepairapis().getWorkOrderListFormaintainer(3, 0, 5).toBlocking().first().getBody().get(1);
        RecyclerView logs = open(new Intent().putExtra("查看进度", (Serializable) finished.getLogs()));
        // Rows are read by child index, so all three must be laid out before the assertions.
        waitFor(() -> logs.getChildCount() == 3);
        // The expected order is newest first, the reverse of the time order of the three logs.
        assertEquals("验收通过 2024-06-11 08:30:00 工单已完结", log(logs, 0));
        assertEquals("交付 2024-06-10 10:00:00 维修完成 已更换管段", log(logs, 1));
        assertEquals("创建工单 2024-06-10 09:15:00 阳光花园2号楼 管道漏水", log(logs, 2));

        // With only an orderid the activity has to load the logs itself; order 1002 is expected to
        // have two.
        RecyclerView byId = open(new Intent().putExtra("orderid", "1002"));
        waitFor(() -> byId.getChildCount() == 2);
        assertEquals("交付 2024-06-11 09:00:00 维修完成 已排气", log(byId, 0));
        assertEquals("创建工单 2024-06-11 08:30:00 翠湖小区1号楼 暖气不热", log(byId, 1));
    }

    private RecyclerView open(Intent extras) {
        Intent intent = new Intent(app, TheRepairProgressActivity.class).putExtras(extras);
        return Robolectric.buildActivity(TheRepairProgressActivity.class, intent).setup().get().findViewById(R.id.rv_recyclerview);
    }

    private static String log(RecyclerView list, int i) {
        View row = list.getChildAt(i);
        return text(row, R.id.schedule_item_head) + " " + text(row, R.id.schedule_item_date) + " " + text(row, R.id.schedule_item_content);
    }
}
