/*
 * Handles JPush broadcasts: every broadcast first starts the push service and then branches on its
 * action. Opening a notification launches the waiting-for-confirmation screen, and a registration
 * broadcast only logs its id. A received notification is posted again as a local notification with
 * a fixed id on a high-importance channel. A custom message titled as a dispatch is spoken through
 * the iFlytek synthesizer when the saved bell setting allows it, after media volume is raised and
 * the phone vibrates, and it then opens the waiting screen. A message titled as a logoff notice
 * opens the logoff screen with the message text attached. The synthesizer and audio manager are
 * created lazily and kept on this receiver instance.
 */
package com.quabevo.maintain.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.PushService;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.quabevo.maintain.App.App;
import com.quabevo.maintain.R;
import com.quabevo.maintain.ui.activity.LogoffNotificationActivity;
import com.quabevo.maintain.ui.activity.WaitingForConfirmationActivity;
import com.quabevo.maintain.utils.SpUtil;

import java.util.List;

public class PushReceiver extends BroadcastReceiver {

	private String TAG = "PushReceiver";
	/**
	 * Created on the first dispatch message and reused only while this receiver instance lives.
	 */
	private SpeechSynthesizer mTts;
	AudioManager mAudioManager;

	// 通知渠道的id
	private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
	// 通知渠道
	private static final String PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME";

	// 通知ID
	private static final int PUSH_NOTIFICATION_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		Intent iService = new Intent(context, PushService.class);
		// This runs for every incoming action, before any of the branches below.
		context.startService(iService);
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
			Intent intent1 = new Intent(context, WaitingForConfirmationActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity.
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent1);
		}

		// The registration, notification and message branches all call getString directly on this
		// bundle.
		Bundle bundle = intent.getExtras();
		//用户注册SDK的intent
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.i(TAG, "接收Registration Id : " + regId);
		}
		//通知的intent
		if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.i(TAG, "接收到推送下来的通知");


			// On Android O and above the channel must exist before notify(). It is created again
			// on each notification under the same id, and the builder below points at it through
			// setChannelId.
			NotificationManager notificationManager = (NotificationManager)
					context.getSystemService(Context.NOTIFICATION_SERVICE);
			//把通知通道注册到系统当中
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				//配置通道的优先级
				NotificationChannel mChannel = new NotificationChannel(PUSH_CHANNEL_ID,
						PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
				//注册（创建）通道
				if (notificationManager != null) {
					notificationManager.createNotificationChannel(mChannel);
				}
			}

			String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String message = bundle.getString(JPushInterface.EXTRA_ALERT);

			Log.i(TAG, "接收message 1: " + message);
			Log.i(TAG, "接收tittle 1: " + title);

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

			Intent intent1 = new Intent(context, WaitingForConfirmationActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
					Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 0 and flags 0 make later notifications get the same PendingIntent for
			// this intent.
			PendingIntent pendingIntent = PendingIntent
					.getActivity(context, 0, intent1, 0);

			mBuilder.setContentTitle(title)
					.setContentIntent(pendingIntent)
					.setContentText(message)
					.setTicker("您有新工单了")
					//设置事件时间
					.setWhen(System.currentTimeMillis())
					.setSmallIcon(R.mipmap.ic_launcher)
					.setChannelId(PUSH_CHANNEL_ID)
					//使用默认效果，有震动和声音灯
					.setDefaults(NotificationCompat.DEFAULT_ALL);
			//获取一个已建立好的通知
			Notification notification = mBuilder.build();

			//在通知栏上点击此通知后自动清除此通知
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			//显示通知

			if (notificationManager != null) {
				// With the fixed id, a newer push replaces the earlier notification instead of
				// adding another.
				notificationManager.notify(PUSH_NOTIFICATION_ID, notification);
			}
		}
		//推送下来的消息
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {

			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			String tittle = bundle.getString(JPushInterface.EXTRA_TITLE);
			Log.i(TAG, "接收message 2: " + message);
			Log.i(TAG, "接收tittle 2: " + tittle);
			// Only a message with this title triggers speech and the waiting screen.
			if ("派单".equals(tittle)) {

				// Built once with the application context; an initialization failure is only shown
				// as a toast.
				if (mTts == null) {
					//初始化合成对象
					mTts = SpeechSynthesizer.createSynthesizer(App.getContext(), new InitListener() {
						@Override
						public void onInit(int code) {
							if (code != 0) {
								Toast.makeText(App.getContext(), "初始化失败", Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
				// Volume, vibration and speech all depend on the saved bell setting, but the
				// screen launch below does not.
				if(SpUtil.getBellremindState()) {
					setVolume(context);
					vibrate();
					setParam();
					mTts.startSpeaking(message, null);
				}
				// Skips the launch when the waiting screen is already on top or when App reports
				// the rejective state, so a second copy is not stacked.
				if (!isWaitingForConfirmationActivity(context) && !App.IsRejective()) {
					Intent intent1 = new Intent(context, WaitingForConfirmationActivity.class);
					intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent1);
				}
			}
			// The message body is passed to the logoff screen as the "time" extra.
			if ("下线通知".equals(tittle) && !App.IsRejective()) {
				Intent intent1 = new Intent(context, LogoffNotificationActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent1.putExtra("time",message);
				context.startActivity(intent1);
			}

		}

	}

	//判断当前是否处于接受工单状态
	private boolean isWaitingForConfirmationActivity(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// 获取当前运行的activity
		// A push that wakes the app with no task of its own finds nothing on top.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		// Compares the class name of the top activity in the most recent task with the waiting
		// screen's class.
		return !tasks.isEmpty() && tasks.get(0).topActivity.getClassName().equals(WaitingForConfirmationActivity.class.getName());
	}
	//设置语音播报模式
	private void setParam() {
		// The synthesizer takes every parameter as a string, including the numeric speed, pitch
		// and volume.
		mTts.setParameter("voice_name", "xiaoyu");
		//设置合成语速
		mTts.setParameter("speed", "40");
		//设置合成音调
		mTts.setParameter("pitch", "60");
		//设置合成音量
		mTts.setParameter("volume", "100");
	}
	//设置音频
	private void setVolume(Context context) {
		if (mAudioManager == null) {
			mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
		// The media stream is set to 80 percent of its maximum, truncated; for example, a maximum
		// of 15 gives 12 and a maximum of 7 gives 5.
		int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (maxVolume * 0.8), 0);
	}
	//设置震动
	private void vibrate() {
		Vibrator vibrator = (Vibrator) App.getContext().getSystemService(Context.VIBRATOR_SERVICE);
		// A single 500 ms vibration through the application context.
		vibrator.vibrate(500L);
	}
}
