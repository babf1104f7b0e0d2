// Stand-in for the unserved JPush SDK core: reads the URL-encoded address of a notification's scheme.
package cn.jpush.android.data;

import android.content.Context;
import android.net.Uri;

public class MessageDecoder {
    public static String decode(Context context, String data) {
        return Uri.decode(data);
    }
}
