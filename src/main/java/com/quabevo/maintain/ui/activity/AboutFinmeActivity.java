/*
 * Shows the installed version on an about screen and lets the user download and install a newer
 * one. Each onResume asks the server for the newest version, and refreshView stores it and sets
 * goUpdate and the new-version marker. A click on the update row either opens a confirm dialog or
 * reports the app as current. Confirming starts a thread that builds a progress-reporting Retrofit
 * client, writes the response body to external storage and posts the file to mHandler. The handler
 * installs the file only if its package name and signatures match the installed app; otherwise it
 * deletes the file.
 */
package com.quabevo.maintain.ui.activity;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quabevo.maintain.App.App;
import com.quabevo.maintain.R;
import com.quabevo.maintain.base.BaseActivity;
import com.quabevo.maintain.bean.AppUpdate;
import com.quabevo.maintain.network.Apis;
import com.quabevo.maintain.network.ServiceFactory;
import com.quabevo.maintain.network.upanddownload.DownloadProgressHandler;
import com.quabevo.maintain.network.upanddownload.ProgressHelper;
import com.quabevo.maintain.ui.widget.TouchRelativeLayout;
import com.quabevo.maintain.utils.ArithUtils;
import com.quabevo.maintain.utils.UpdateUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AboutFinmeActivity extends BaseActivity {

  TextView mVersioncode;
  TextView mRednew;
  TouchRelativeLayout mTrlUpdate;
  private PackageInfo mInfo;
  /**
   * This is set by refreshView and is true only after the server reports a non-empty version that
   * differs from "V" plus the local versionName.
   */
  private boolean goUpdate = false;
  /**
   * The handler is created in initHandler on the main thread, so the finished-download message
   * posted to it is handled on the main thread.
   */
  private Handler mHandler;
  /**
   * This message code is posted once the file has been written; msg.obj carries the File.
   */
  private static final int DOWNFINISH = 101;
  private static final int INSTALLREQUEST = 102;
  /**
   * This holds the version from the last update check, and it is the value later passed to
   * download.
   */
  private String mNewestVersion;
  private String mDownloadUrl;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_about_finme;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
  }

  @Override
  protected void onResume() {
    super.onResume();
    initData();// 初始化数据
  }

  private void initView() {
    // The handler is created here, before any download can start from the dialog and post to it.
    initHandler();
    getToolBar().setTitle("关于维修师傅");
    PackageManager pm =  getPackageManager();
    try {
      mInfo = pm.getPackageInfo(getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // The label is "Version" and two spaces, then versionName, e.g. "Version  1.2".
    mVersioncode.setText("Version  " + mInfo.versionName);
  }

  private void initHandler() {
    mHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        if (msg.what == DOWNFINISH) {
          dismissLoading();
          Toast.makeText(AboutFinmeActivity.this, "下载完成", Toast.LENGTH_SHORT).show();
          //提示用户安装软件
          File file = (File) msg.obj;
          // The file is installed only if hasMatchingSignature accepts it; otherwise it is deleted
          // and the user is asked to download again.
          if (hasMatchingSignature(file)) {
            UpdateUtil.installAPK(AboutFinmeActivity.this, file);
          } else {
            file.delete();
            Toast.makeText(App.getContext(), "安装包校验失败,请尝试重新下载", Toast.LENGTH_SHORT).show();
          }
        }
      }
    };
  }

  /**
   * Returns true only when the archive can be read, carries at least one signature, declares this
   * app's package name, and its signature array equals the installed app's element by element in
   * the same order. Any failure to read either side gives false.
   */
  private boolean hasMatchingSignature(File apk) {
    PackageManager pm = getPackageManager();
    PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
    if (archive == null || archive.signatures == null || archive.signatures.length == 0
            || !getPackageName().equals(archive.packageName)) {
      return false;
    }
    try {
      PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
      return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  private void initData() {
    // This runs on every onResume, so the marker and goUpdate follow the latest server answer.
    // Errors and any status other than 1 leave the earlier state unchanged.
    ServiceFactory.getApis().getAppUpdate(" ", "" + mInfo.versionName).subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<AppUpdate>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {

              }

              @Override
              public void onNext(AppUpdate appUpdate) {
                if (appUpdate.getStatus() == 1) {//有版本
                  //refresh view and compare version
                  refreshView(appUpdate);
                }
              }
            });
  }

  private void refreshView(AppUpdate appUpdate) {
    mDownloadUrl = appUpdate.getBody().getDownload_url();
    mNewestVersion = appUpdate.getBody().getNewest_version();
    // Here the match is case-sensitive: local "1.2" against server "V1.2" hides the marker and
    // clears goUpdate. A different non-empty value shows the marker, sets goUpdate and makes the
    // row clickable again. An empty or null value changes nothing.
    if (TextUtils.equals("V" + mInfo.versionName, appUpdate.getBody().getNewest_version())) {
      mRednew.setVisibility(View.GONE);
      goUpdate = false;
    } else if (!TextUtils.isEmpty(mNewestVersion)) {
      mRednew.setVisibility(View.VISIBLE);
      goUpdate = true;
      mTrlUpdate.setClickable(true);
    }
  }

  public void onClick() {
    if (goUpdate) {//更新
      showUpdateDialog();
    } else {//不更新
      // Once the app is found up to date, the row stops taking clicks until a check finds a newer version.
      mTrlUpdate.setClickable(false);
      Toast.makeText(this, "当前版本已是最新", Toast.LENGTH_SHORT).show();
    }
  }

  private void showUpdateDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("版本更新");
    builder.setCancelable(true);
    builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // The loading dialog is shown before the thread starts; download itself runs off the main
        // thread.
        showLoading("更新下载中");
        new Thread(new Runnable() {
          @Override
          public void run() {
            // The stored server version is the argument the download endpoint receives.
            download(mNewestVersion);
          }
        }).start();
      }
    });
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

      }
    });
    builder.show();
  }

  private void download(final String version) {
    // Each download builds its own Retrofit instance from the server address resource, with a
    // client from ProgressHelper so that read progress reaches the handler set below.
    Retrofit build = new Retrofit.Builder()
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .baseUrl(getString(R.string.server_address))
            .client(ProgressHelper.addProgress(null).build())
            .build();
    Apis apis = build.create(Apis.class);
    ProgressHelper.setProgressHandler(new DownloadProgressHandler() {
      @Override
      protected void onProgress(long bytesRead, long contentLength, boolean done) {
        // The percentage is the ratio from ArithUtils.div with scale 2, times 100, cut to an int:
        // a ratio of 0.5 shows "50%".
        showLoading("拼命加载中" + (int) (ArithUtils.div(bytesRead, contentLength, 2) * 100) + "%");
        if (done) {
          dismissLoading();
        }
      }
    });
    Observable<ResponseBody> observable = apis.download(version, "");
    observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(new Subscriber<ResponseBody>() {

              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                dismissLoading();
              }

              @Override
              public void onNext(ResponseBody responseBody) {
                try {
                  InputStream is = responseBody.byteStream();

                  // The file is written only when external storage is mounted, always under one
                  // fixed name in the storage root.
                  String state = Environment.getExternalStorageState(); //判断是否有SD卡
                  if (TextUtils.equals(state, Environment.MEDIA_MOUNTED)) {
                    File sdcardDir = Environment.getExternalStorageDirectory();
                    File file = new File(sdcardDir, "finme_apk_update.apk");
                    UpdateUtil.writeFile(is, file);
                    // The file is handed to mHandler instead of being installed here, so the
                    // signature check and the install run in handleMessage.
                    Message message = Message.obtain();
                    message.obj = file;
                    message.what = DOWNFINISH;
                    mHandler.sendMessage(message);
                  } else {
                    // Both an unmounted storage and an IOException close the dialog and ask the
                    // user to check storage and retry.
                    dismissLoading();
                    Toast.makeText(App.getContext(), "请检查您的手机存储空间,尝试重新下载", Toast.LENGTH_SHORT).show();
                  }
                } catch (IOException e) {
                  e.printStackTrace();
                  dismissLoading();
                  Toast.makeText(App.getContext(), "请检查您的手机存储空间,尝试重新下载", Toast.LENGTH_SHORT).show();
                }
              }
            });
  }


}
