/*
 * Starts an activity of the given class through a plain explicit intent with no extras or flags.
 */
package com.quabevo.maintain.utils;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
