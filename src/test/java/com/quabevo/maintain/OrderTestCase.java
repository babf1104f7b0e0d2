package com.quabevo.maintain;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the order tests read back: an order as the server recorded it, list rows and shown texts.
 */
abstract class OrderTestCase extends AppTestCase {

    JsonObject order(String id) {
        for (JsonElement o : server.state().getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("orderid").getAsString().equals(id)) return o.getAsJsonObject();
        }
        return null;
    }

    /** The order rows the list has laid out. */
    static int rows(RecyclerView list) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_order_num) != null) n++;
        }
        return n;
    }

    static View row(RecyclerView list, int i) {
        return list.getChildAt(i);
    }

    /** Order number, state and button text of a row, e.g. "1005 等待确认 确认工单". */
    static String rowText(RecyclerView list, int i) {
        return text(row(list, i), R.id.tv_order_num) + " " + text(row(list, i), R.id.ttv_state) + " "
                + text(row(list, i), R.id.tv_state_button);
    }

    /** A tap, then the main looper runs (the bound click listeners take one tap until it does). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v, int id) {
        click(v.findViewById(id));
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The shown TextView under the view that holds exactly this text, or null. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static boolean shows(View view, String text) {
        return find(view, text) != null;
    }
}
