/*
 * Looks up the two SwitchButton views of MessageNotificationActivity by id and assigns them to its
 * fields. No click listeners are attached, so unbind only clears the fields and target. Each
 * lookup throws if its id is missing, and a second unbind throws.
 */
package com.quabevo.maintain.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.widget.SwitchButton;

public class MessageNotificationActivity_ViewBinding<T extends MessageNotificationActivity> implements Unbinder {
    protected T target;

  public MessageNotificationActivity_ViewBinding(T target, View source) {
    this.target = target;

        target.mMsgNotification = Utils.findRequiredViewAsType(source, R.id.msg_notification, "field 'mMsgNotification'", SwitchButton.class);
        target.mBellRemind = Utils.findRequiredViewAsType(source, R.id.bell_remind, "field 'mBellRemind'", SwitchButton.class);
  }

  @Override public void unbind() {
	final T target = this.target;
	if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMsgNotification = null;
        target.mBellRemind = null;

	this.target = null;
  }
}
