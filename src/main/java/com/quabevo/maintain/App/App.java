/*
 * Sets up process-wide services when the app starts and holds static state that any class can read
 * without a Context. onCreate registers the speech SDK, stores the application context and a
 * main-thread Handler, loads the saved user from SpUtil, configures the logger and AutoLayout,
 * starts push and builds the default recorder file path. Every static getter returns null, 0 or
 * false until onCreate has run. targetClass is a one-shot slot: setTargetClass fills it and
 * gotoTargetActivity consumes it.
 */
package com.quabevo.maintain.App;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.iflytek.cloud.SpeechUtility;
import com.quabevo.maintain.R;
import com.quabevo.maintain.bean.User;
import com.quabevo.maintain.utils.SpUtil;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.io.File;

public class App extends Application {
    /**
     * Read and cleared by gotoTargetActivity, so it holds at most one pending destination.
     */
    public static Class<?> targetClass;
    private static Context context;
    private static Handler handler;
    /**
     * Cached copy of the persisted user; setUser writes both this field and SpUtil, so change the
     * user only through setUser.
     */
    private static User mUser;
    private static String mNative_recorder_path;
    private static int mRecorderDuration;
    private static boolean IsRejective;
    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
    private static final String PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME";
    private static final int PUSH_NOTIFICATION_ID = 1;
    private int mduration;

    public static String getmNative_recorder_path() {
        return mNative_recorder_path;
    }

    public static void setmNative_recorder_path(String mNative_recorder_path) {
        App.mNative_recorder_path = mNative_recorder_path;
    }

    public static int getmRecorderDuration() {
        return mRecorderDuration;
    }

    public static void setmRecorderDuration(int mRecorderDuration) {
        App.mRecorderDuration = mRecorderDuration;
    }

    @Override
    public void onCreate() {
        // Registers the speech SDK with the application before the rest of startup runs.
        SpeechUtility.createUtility(App.this, "appid=YOUR_IFLYTEK_APP_ID");
        super.onCreate();
        context = getApplicationContext();
        // Application.onCreate runs on the main thread, so this Handler and getHandler post to the
        // main looper.
        handler = new Handler();
        // Loads the stored user up front so getCurrentUser works as soon as startup finishes.
        mUser = SpUtil.getUser();
        initLogger();
        AutoLayoutConifg.getInstance().useDeviceSize();
        JPushInterface.setDebugMode(true);//开启调试日志
        JPushInterface.init(this);
        // Push is resumed right after init, so a push service stopped in an earlier session starts
        // receiving again.
        JPushInterface.resumePush(this);
        Log.d("AppregistrationID", JPushInterface.getRegistrationID(this));
        // The default recorder file is a fixed name under the external storage root;
        // setmNative_recorder_path can replace it later.
        mNative_recorder_path = Environment.getExternalStorageDirectory().getAbsolutePath();
        mNative_recorder_path += "/SoundRecorder/submitted_record.mp4";
        File file = new File(mNative_recorder_path);
        // The path is only logged with whether the file exists; nothing is created here.
        Log.i("Application", mNative_recorder_path + "文件存在" + file.exists());

    }

    /**
     * The format prints thread info, two stack lines and the app name as tag, but isLoggable
     * returns false, so every Logger call is dropped.
     */
    private void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)  //是否显示线程信息
                .methodCount(2)  //要显示的方法行数
                .tag(getResources().getString(R.string.app_name))   //每个日志的全局标记
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                //不打印任何日志
                return false;
            }
        });
    }


    public static boolean IsRejective() {
        return IsRejective;
    }

    /**
     * Static flag shared by all callers; it persists only for the life of the process.
     */
    public static void setIsRejective(boolean b) {
        IsRejective = b;
    }

    public static void setTargetClass(Class<?> targetClass) {
        App.targetClass = targetClass;
    }

    /**
     * targetClass must be set first, because a null class would build an Intent with no component. It
     * is cleared after launch, so each target is used once.
     */
    public static void gotoTargetActivity(Context context) {
        context.startActivity(new Intent(context, targetClass));
        targetClass = null;
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static User getCurrentUser() {
        return mUser;
    }

    /**
     * Updates the in-memory user and persists it through SpUtil, keeping getCurrentUser and stored data
     * consistent.
     */
    public static void setUser(User user) {
        App.mUser = user;
        SpUtil.saveUser(user);
    }

}
