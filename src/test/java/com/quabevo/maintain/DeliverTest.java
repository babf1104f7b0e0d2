/*
 * Exercises delivering an order on SubmitForMaintainerActivity and through
 * DeliveryInstructionsDialog, each time after logging in. The tests drive the taps, fake the
 * gallery picker's result with a real JPEG file and write the recording file by hand. They then
 * read the order's status, logs and comments back from the server state. Refusals are checked by
 * toast, by result code and by the order staying unchanged.
 */
package com.quabevo.maintain;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quabevo.maintain.ui.activity.SubmitForMaintainerActivity;
import com.quabevo.maintain.ui.dialog_popup.DeliveryInstructionsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivering an order from its screen and from the delivery instructions dialog. */
public class DeliverTest extends OrderTestCase {

    @Test
    public void unfinishedDeliveryNeedsAReasonAndSendsNotePhotoAndVoice() throws Exception {
        // Order 1003 is expected to still be at status 2 after the first, refused submit.
        SubmitForMaintainerActivity activity = deliver("1003");
        View screen = activity.getWindow().getDecorView();
        // Choosing unfinished makes a reason required.
        click(screen, R.id.rb_unfinished);
        click(screen, R.id.ttv_submitbutton);
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        assertEquals(2, order("1003").get("status").getAsInt());

        click(screen, R.id.trl_item);
        // Confirms the reason picker's preselected choice, which is shown as 缺少工具.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_picker_confirm));
        assertEquals("缺少工具", text(screen, R.id.tv_reason));
        ((EditText) screen.findViewById(R.id.et_note)).setText("明天带阀门来换");
        click(screen, R.id.iv_one);
        // The photo source sheet is a DialogFragment tagged imone.jpg, looked up to reach its
        // gallery button.
        DialogFragment studio = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("imone.jpg");
        click(studio.getView(), R.id.gallery);
        // The gallery picker is not run; its result is faked with one real JPEG path under
        // SELECTED_PHOTOS.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo()))));
        // One photo is picked, out of three slots.
        assertEquals("1/3", text(screen, R.id.tv_piccount));
        // RECORD_AUDIO is granted first, so that the record tap opens the recording dialog.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(screen, R.id.rl_record);
        DialogFragment recording = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("record");
        click(recording.getView(), R.id.tv_record_finish);
        // The clear icon appears once the recording is kept, and that is when the file exists to
        // be filled.
        waitFor(() -> screen.findViewById(R.id.iv_record_clear).getVisibility() == View.VISIBLE);
        // Fills the recording file before submitting, so the upload has content.
        microphoneWrote(new File(Environment.getExternalStorageDirectory(), "SoundRecorder/submitted_record.mp4"));

        click(screen, R.id.ttv_submitbutton);
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("成功交付", ShadowToast.getTextOfLatestToast());
        JsonObject order = order("1003");
        // Delivery moves the order to status 3.
        assertEquals(3, order.get("status").getAsInt());
        JsonArray logs = order.getAsJsonArray("logs");
        // The log line joins 未修好, the reason and the note.
        assertEquals("未修好：缺少工具 明天带阀门来换", logs.get(logs.size() - 1).getAsJsonObject().get("description").getAsString());
        JsonObject comment = order.getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals(2, comment.get("moment").getAsInt());
        assertEquals("明天带阀门来换", comment.get("comment").getAsString());
        // Both media files are expected to be uploaded to the local server and linked by URL: a
        // numbered jpg and a numbered mp4.
        assertTrue(comment.get("pictures").getAsString().matches("http://127\\.0\\.0\\.1:\\d+/files/\\d+\\.jpg"));
        assertTrue(comment.get("voice").getAsString().matches("http://127\\.0\\.0\\.1:\\d+/files/\\d+\\.mp4"));
    }

    @Test
    public void deliveringAnOrderAlreadyDeliveredShowsTheServersRefusal() throws Exception {
        // The refusal toast below shows that order 1002 is already at status 3.
        SubmitForMaintainerActivity activity = deliver("1002");
        click(activity.getWindow().getDecorView(), R.id.ttv_submitbutton);
        waitFor(activity::isFinishing);
        assertEquals("工单当前状态(3)不能进行此操作", ShadowToast.getTextOfLatestToast());
        // The refused screen still finishes, but with RESULT_CANCELED, and adds no log to the
        // order's two.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(2, order("1002").getAsJsonArray("logs").size());
    }

    @Test
    public void instructionsDialogDeliversTheNoteAndTellsItsListener() throws Exception {
        logIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Holds each round's listener value. Null means the listener has not been called yet,
        // which is what the wait below keys on.
        Boolean[] told = new Boolean[2];
        // Two rounds on order 1003: the first is expected to deliver it and report true, the
        // second to be refused, report false and show a 请重试 toast.
        for (int i = 0; i < 2; i++) {
            final int n = i;
            DeliveryInstructionsDialog dialog = new DeliveryInstructionsDialog();
            dialog.setMaintainOrderId("1003");
            dialog.setDismissListener(certain -> told[n] = certain);
            dialog.show(host.getSupportFragmentManager(), "delivery");
            waitFor(() -> dialog.getView() != null);
            ((EditText) dialog.getView().findViewById(R.id.et_wentiinput)).setText(" 阀门已修好 ");
            // The note was typed with spaces around it; the stored comment checked below is
            // trimmed.
            click(dialog.getView(), R.id.tv_confirm_submit);
            waitFor(() -> told[n] != null);
        }
        assertEquals(true, told[0]);
        assertEquals(false, told[1]);
        assertEquals("请重试", ShadowToast.getTextOfLatestToast());
        JsonObject order = order("1003");
        assertEquals(3, order.get("status").getAsInt());
        assertEquals("阀门已修好", order.getAsJsonArray("comments").get(0).getAsJsonObject().get("comment").getAsString());
    }

    @Test
    public void aPhotoThatCannotBeCompressedEndsTheWaitAndKeepsTheScreen() throws Exception {
        SubmitForMaintainerActivity activity = deliver("1003");
        View screen = activity.getWindow().getDecorView();
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decode as a device does: no picture in the bytes, no bitmap
        File damaged = new File(app.getExternalCacheDir(), "damaged.jpg");
        try (FileOutputStream out = new FileOutputStream(damaged)) {
            // Writes 200 KiB of zero bytes, a file with no image in it.
            out.write(new byte[200 * 1024]);
        }
        click(screen, R.id.iv_one);
        click(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("imone.jpg")).getView(), R.id.gallery);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(damaged.getPath()))));
        click(screen, R.id.ttv_submitbutton);
        // The failure surfaces as 请重试. The wait dialog must be dismissed and the screen left open,
        // with the order still at status 2.
        waitFor(() -> "请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(2, order("1003").get("status").getAsInt());
    }

    /**
     * Logs in and opens the delivery screen for the order id passed as the orderid extra.
     */
    private SubmitForMaintainerActivity deliver(String orderid) {
        logIn();
        Intent intent = new Intent(app, SubmitForMaintainerActivity.class).putExtra("orderid", orderid);
        return Robolectric.buildActivity(SubmitForMaintainerActivity.class, intent).setup().get();
    }

    /** What the recorder leaves in its file (Robolectric's recorder writes none). */
    private static void microphoneWrote(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("voice".getBytes("UTF-8"));
        }
    }

    /** A picture as the gallery picker hands it over: a JPEG file on the device. */
    private String photo() throws Exception {
        // Writes a real 40x30 JPEG into the external cache so the app has a decodable picture.
        File file = new File(app.getExternalCacheDir(), "valve.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
