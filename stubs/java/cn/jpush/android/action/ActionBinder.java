// Stand-in for the unserved JPush SDK core: the binder the SDK hands out.
package cn.jpush.android.action;

import android.os.Binder;

public class ActionBinder extends Binder {
}
