/*
 * Builds the order search activity with Robolectric and checks, through the inherited shows
 * search, that a visible TextView in the window carries the title and one under the status view
 * carries the empty-state text.
 */
package com.quabevo.maintain;

import android.view.View;

import com.quabevo.maintain.ui.activity.WorkOrderSeekActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

/** The order search screen shows its title and empty state. */
public class OrderSearchTest extends OrderTestCase {

    @Test
    public void searchScreenShowsItsEmptyState() {
        WorkOrderSeekActivity activity = Robolectric.buildActivity(WorkOrderSeekActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(shows(root, "工单查询"));
        assertTrue(shows(activity.findViewById(R.id.multiplestatusview_all), "暂无数据"));
    }
}
