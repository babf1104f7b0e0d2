/*
 * Drives creating repair orders against the backend each test starts, on MainActivity's repairs
 * tab and in NewRepairOrderActivity. Site and content are picked in their own screens. Those
 * screens are built by hand from the Intent the caller started, because Robolectric launches
 * nothing, and their results are handed back through receiveResult. A successful submit is checked
 * in the orders array of server.state(); refusals are checked by the latest toast and by the form
 * keeping what was entered. Site list rows and CommunityBean sorting are checked too: rows carry a
 * pinyin initial header, and names with no letter initial go under # at the end.
 */
package com.quabevo.maintain;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quabevo.maintain.bean.CommunityBean;
import com.quabevo.maintain.ui.MainActivity;
import com.quabevo.maintain.ui.activity.ChooseRepairContentActivity;
import com.quabevo.maintain.ui.activity.ChooseRepairSiteActivity;
import com.quabevo.maintain.ui.activity.NewRepairOrderActivity;
import com.quabevo.maintain.ui.adapter.SiteChooseAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating a repair order on the repairs tab and in NewRepairOrderActivity, its checks, and the pinyin order of sites. */
public class CreateOrderTest extends AppTestCase {

    /**
     * Runs every main-looper task already due, without moving the clock, so work posted by a click
     * or a result has happened before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks by view id and then idles, so each call leaves the main looper drained.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the site screen the caller started, taps a community's popup entry (and the picker's OK) and hands its result back. */
    private void chooseSite(Activity caller, String community, int entry) throws Exception {
        // Pops the Intent the caller started for a result. Its intent is needed twice: once to
        // build the chooser, and once to route the result back to the matching request.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        ChooseRepairSiteActivity site = Robolectric.buildActivity(ChooseRepairSiteActivity.class, started.intent).setup().get();
        RecyclerView list = site.findViewById(R.id.rv_recyclerview_site);
        // The three community rows arrive from the server in the background, so the list is polled
        // rather than read at once.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("B北辰家园 C翠湖小区 Y阳光花园", rows(list));
        View bar = site.findViewById(R.id.sidebar_right);
        // Touches the side bar at x 1 and at a y of 24.5/27 of its height; the test expects that
        // point to select Y in the letter dialog.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 24.5f / 27, 0));
        assertEquals("Y", text(site, R.id.tv_friend_dialog));
        // Clicks every row whose name equals the community. A name with no row clicks nothing, and
        // the popup lookup below then finds no entry.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_item_name);
            if (name.getText().toString().equals(community)) name.performClick();
        }
        idle();
        // The entry sits in the window the row tap just added, reached through
        // WindowManagerGlobal's private mViews list, whose last view is the most recently added
        // window.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        windows.get(windows.size() - 1).findViewById(entry).performClick();
        // The building entry goes on to a picker dialog whose preselected value is confirmed as
        // is; the boiler entry is expected to finish the site screen by itself.
        if (entry == R.id.tv_building) {
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog picker = ShadowDialog.getLatestDialog();
            assertEquals("选择楼栋", ((TextView) picker.findViewById(R.id.widget_picker_title)).getText().toString());
            picker.findViewById(R.id.widget_picker_confirm).performClick();
        }
        idle();
        // Finishing shows the site screen has set its result. The result code and Intent are then
        // delivered to the caller, matched by the request code of the started Intent.
        assertTrue(site.isFinishing());
        shadowOf(caller).receiveResult(started.intent, shadowOf(site).getResultCode(), shadowOf(site).getResultIntent());
        idle();
    }

    /**
     * Joins the bound rows with spaces, each written as its visible letter header and then its
     * name, so a row with a hidden header adds only its name. Three communities with different
     * initials give B北辰家园 C翠湖小区 Y阳光花园.
     */
    private static String rows(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView letter = row.findViewById(R.id.tv_first_char);
            s.append(i > 0 ? " " : "").append(letter.getVisibility() == View.VISIBLE ? letter.getText() : "")
                    .append(((TextView) row.findViewById(R.id.tv_item_name)).getText());
        }
        return s.toString();
    }

    /** Opens the content screen the caller started, taps the named item and hands its result back. */
    private void chooseContent(Activity caller, String item) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        ChooseRepairContentActivity content = Robolectric.buildActivity(ChooseRepairContentActivity.class, started.intent).setup().get();
        RecyclerView list = content.findViewById(R.id.rv_recyclerview);
        // Waits for at least five bound rows; rows without a tv_content_name view are skipped by
        // the null check below.
        waitFor(() -> list.getChildCount() >= 5);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_content_name);
            if (name != null && name.getText().toString().equals(item)) name.performClick();
        }
        idle();
        // The tapped item is expected to finish the content screen, which is what makes its result
        // readable here.
        assertTrue(content.isFinishing());
        shadowOf(caller).receiveResult(started.intent, shadowOf(content).getResultCode(), shadowOf(content).getResultIntent());
        idle();
    }

    /**
     * Reads the last entry of the orders array in the server's state, the one each success test
     * expects its submission to have added.
     */
    private JsonObject lastOrder() {
        JsonArray orders = server.state().getAsJsonArray("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    @Test
    public void repairsTabCreatesTheOrderWithBuildingContentAndFilteredComment() throws Exception {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The repairs tab is expected to show the top submit button, which is the one this test
        // submits with.
        click(main, R.id.rb_repairs);
        assertEquals(View.VISIBLE, main.findViewById(R.id.top_submit).getVisibility());

        click(main, R.id.trl_choose_site);
        // Picks the building entry of 阳光花园 and confirms the picker's preselected building, which
        // the site text then shows as 2号楼.
        chooseSite(main, "阳光花园", R.id.tv_building);
        assertEquals("阳光花园2号楼", text(main, R.id.tv_choose_site));
        click(main, R.id.trl_choose_content);
        chooseContent(main, "管道漏水");
        assertEquals("管道漏水", text(main, R.id.tv_choose_content));
        ((EditText) main.findViewById(R.id.et_phone_number)).setText("13912345678");
        ((EditText) main.findViewById(R.id.et_note)).setText("楼道\uD83D\uDE00漏水\u2614");
        // The note holds an emoji and a U+2614 symbol; the stored comment 楼道漏水 checked below shows
        // both were removed before sending.
        click(main, R.id.top_submit);

        waitFor(() -> "生成工单成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = lastOrder();
        // The new order is expected to get id 1007 from the server.
        assertEquals("1007", order.get("orderid").getAsString());
        assertEquals("阳光花园2号楼", order.get("address").getAsString());
        assertEquals("阳光花园", order.get("project_name").getAsString());
        assertEquals("管道漏水", order.get("content").getAsString());
        assertEquals("13912345678", order.get("telephone").getAsString());
        assertEquals("楼道漏水", order.getAsJsonArray("comments").get(0).getAsJsonObject().get("comment").getAsString());
        // After success the form empties asynchronously, so the site field is polled and the
        // content field is then checked at once.
        waitFor(() -> text(main, R.id.tv_choose_site).isEmpty());
        assertEquals("", text(main, R.id.tv_choose_content));
    }

    @Test
    public void newRepairOrderScreenSendsTheBoilerRoomAndCloses() throws Exception {
        logIn();
        NewRepairOrderActivity screen = Robolectric.buildActivity(NewRepairOrderActivity.class).setup().get();
        click(screen, R.id.trl_choose_site);
        // The boiler-room entry needs no picker, so the site text is the community name plus 锅炉房.
        chooseSite(screen, "北辰家园", R.id.tv_boiler);
        assertEquals("北辰家园锅炉房", text(screen, R.id.tv_choose_site));
        click(screen, R.id.trl_choose_content);
        chooseContent(screen, "阀门损坏");
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText("13912345678");
        click(screen, R.id.ttv_confirm_to_submit);

        // This screen closes itself on success, so the wait is on its finishing, and the toast is
        // read afterwards.
        waitFor(screen::isFinishing);
        assertEquals("生成工单成功", ShadowToast.getTextOfLatestToast());
        JsonObject order = lastOrder();
        assertEquals("北辰家园锅炉房", order.get("address").getAsString());
        assertEquals("北辰家园", order.get("project_name").getAsString());
        assertEquals("阀门损坏", order.get("content").getAsString());
    }

    @Test
    public void missingSiteContentOrBadPhoneGiveTheirToastsAndSendNothing() throws Exception {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_repairs);
        // Both forms are open at once and go through the same three refusals in turn.
        NewRepairOrderActivity screen = Robolectric.buildActivity(NewRepairOrderActivity.class).setup().get();
        for (Activity a : Arrays.asList(main, screen)) {
            // Each form has its own submit button id.
            int submit = a == main ? R.id.top_submit : R.id.ttv_confirm_to_submit;
            ((EditText) a.findViewById(R.id.et_phone_number)).setText("13912345678");
            // With a phone number but no site, the site check refuses first.
            click(a, submit);
            assertEquals("请选择报修地点", ShadowToast.getTextOfLatestToast());
            ((TextView) a.findViewById(R.id.tv_choose_site)).setText("翠湖小区锅炉房");
            // Site text set directly, bypassing the chooser, moves the refusal on to the missing
            // content.
            click(a, submit);
            assertEquals("请选择报修内容", ShadowToast.getTextOfLatestToast());
            ((TextView) a.findViewById(R.id.tv_choose_content)).setText("其他");
            ((EditText) a.findViewById(R.id.et_phone_number)).setText("1391234567");
            // With content set and the phone cut to 10 digits, only the phone-number check is left
            // to refuse.
            click(a, submit);
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        }
        // That makes six refusals in all, after which the orders array is expected to hold 6
        // entries.
        assertEquals(6, server.state().getAsJsonArray("orders").size());
    }

    @Test
    public void orderRefusedByTheServerKeepsTheForm() throws Exception {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_repairs);
        click(main, R.id.trl_choose_site);
        // A community the server no longer knows.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("choose_site", "旧小区锅炉房").putExtra("community_id", "99").putExtra("REPAIR_ORDER_TYPE", "1"));
        // Content is still chosen through its screen, so only the site is unknown to the server.
        click(main, R.id.trl_choose_content);
        chooseContent(main, "管道漏水");
        ((EditText) main.findViewById(R.id.et_phone_number)).setText("13912345678");
        click(main, R.id.top_submit);
        // The refusal arrives as the 请重试 toast; the extra idle lets work posted after it run
        // before the fields are read.
        waitFor(() -> "请重试".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        // Both fields must keep their values after the refused submit.
        assertEquals("旧小区锅炉房 管道漏水", text(main, R.id.tv_choose_site) + " " + text(main, R.id.tv_choose_content));
    }

    @Test
    public void sitesAddedToAShownListAreShownInPinyinOrder() throws Exception {
        logIn();
        // Built without an Intent, unlike in chooseSite, since only the list is under test.
        ChooseRepairSiteActivity site = Robolectric.buildActivity(ChooseRepairSiteActivity.class).setup().get();
        RecyclerView list = site.findViewById(R.id.rv_recyclerview_site);
        waitFor(() -> list.getChildCount() == 3);
        ((SiteChooseAdapter) list.getAdapter()).addData(Arrays.asList(new CommunityBean("9", "安康小区")));
        idle();
        assertEquals("A安康小区 B北辰家园 C翠湖小区 Y阳光花园", rows(list));
    }

    @Test
    public void buildingPickerShowsTheCommunityTappedLast() throws Exception {
        logIn();
        ChooseRepairSiteActivity site = Robolectric.buildActivity(ChooseRepairSiteActivity.class).setup().get();
        RecyclerView list = site.findViewById(R.id.rv_recyclerview_site);
        waitFor(() -> list.getChildCount() == 3);
        for (int row : new int[]{2, 0}) { // 阳光花园, then 北辰家园 before the first buildings arrive
            // Taps the row name and then the building entry of the popup it opened, with no idle
            // in between.
            list.getChildAt(row).findViewById(R.id.tv_item_name).performClick();
            List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
            windows.get(windows.size() - 1).findViewById(R.id.tv_building).performClick();
            // ButterKnife's debouncer stays disabled until its posted re-enable runs. The looper
            // is not idled here, so it is switched back on by hand, or the second round's taps
            // would be dropped.
            ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        }
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        // The wheel is expected to hold the buildings of the community tapped last, A座 and B座,
        // even though 阳光花园 was tapped first.
        assertEquals("[A座, B座]", Arrays.toString(((NumberPicker) picker.findViewById(R.id.widget_picker_wheel)).getDisplayedValues()));
        picker.findViewById(R.id.widget_picker_confirm).performClick();
        // Confirming without turning the wheel is expected to return 北辰家园B座 in the choose_site
        // extra.
        assertEquals("北辰家园B座", shadowOf(site).getResultIntent().getStringExtra("choose_site"));
    }

    @Test
    public void refusedOrderKeepsTheScreenAndWhatWasEntered() throws Exception {
        logIn();
        NewRepairOrderActivity screen = Robolectric.buildActivity(NewRepairOrderActivity.class).setup().get();
        click(screen, R.id.trl_choose_site);
        // Hands back a site result directly instead of opening the chooser, with community id 9
        // and a name the server is expected to refuse.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("choose_site", "旧城小区锅炉房").putExtra("community_id", "9").putExtra("REPAIR_ORDER_TYPE", "1"));
        click(screen, R.id.trl_choose_content);
        chooseContent(screen, "其他");
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText("13912345678");
        click(screen, R.id.ttv_confirm_to_submit);
        // Waits both for the toast and for the submit button to be clickable again, so the screen
        // is checked only after it has finished handling the refusal.
        waitFor(() -> "请重试".equals(ShadowToast.getTextOfLatestToast()) && screen.findViewById(R.id.ttv_confirm_to_submit).isClickable());
        // The screen must stay open with the chosen site intact.
        assertFalse(screen.isFinishing());
        assertEquals("旧城小区锅炉房", text(screen, R.id.tv_choose_site));
    }

    @Test
    public void communitiesSortByPinyinWithOthersUnderHashAtTheEnd() {
        List<CommunityBean> sites = new ArrayList<>();
        // Mixes Chinese names, a name starting with a Latin letter and two names starting with
        // digits, with ids 0 to 6 in input order.
        for (String name : new String[]{"阳光花园", "8号院", "北辰家园", "Alpha公寓", "白云小区", "翠湖小区", "1号院"}) {
            sites.add(new CommunityBean(String.valueOf(sites.size()), name));
        }
        // Sorts with CommunityBean's own ordering. The expected string puts the Latin name under A
        // alongside the pinyin initials, 白云 before 北辰 within B, and both digit names under # after
        // every letter, 1号院 before 8号院.
        Collections.sort(sites);
        StringBuilder s = new StringBuilder();
        for (CommunityBean c : sites) {
            s.append(c.getFirstChar()).append(c.getCommunityName()).append(' ');
        }
        assertEquals("AAlpha公寓 B白云小区 B北辰家园 C翠湖小区 Y阳光花园 #1号院 #8号院 ", s.toString());
    }
}
