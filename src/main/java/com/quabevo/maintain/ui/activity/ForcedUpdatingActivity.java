/*
 * Forced update screen. It reads the target version from the Intent and shows it; on click it
 * downloads the APK through a separate Retrofit client that carries the progress interceptor. The
 * body is written to external storage on the io thread, then the dialog closes and the installer
 * starts. The button stays disabled during the download and is re-enabled on success or error.
 */
package com.quabevo.maintain.ui.activity;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.quabevo.maintain.R;
import com.quabevo.maintain.network.Apis;
import com.quabevo.maintain.network.upanddownload.DownloadProgressHandler;
import com.quabevo.maintain.network.upanddownload.ProgressHelper;
import com.quabevo.maintain.ui.dialog_popup.LoadingDialog;
import com.quabevo.maintain.utils.ArithUtils;
import com.quabevo.maintain.utils.UpdateUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Forced update: shows the newest version ("pageddata_flag") and downloads and installs its APK.
 */
public class ForcedUpdatingActivity extends RxAppCompatActivity {
    TextView mBtnRightnowUpdate;
    ImageView mIvMantain;
    TextView mTvNewversion;
    TextView mTvUpdataSlogan;
    private String mVersion;
    private LoadingDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forced_updating);
        ButterKnife.bind(this);
        mDialog = new LoadingDialog(this);
        // The version string sent by the caller under pageddata_flag; it is also the first
        // argument of download.
        mVersion = getIntent().getStringExtra("pageddata_flag");
        mTvNewversion.setText(getString(R.string.screens_newest_version, mVersion));
    }

    public void onClick() {
        // Blocks repeated clicks while a download is running.
        mBtnRightnowUpdate.setClickable(false);
        mDialog.show("更新下载中");
        // A separate client, not ServiceFactory's shared one, so the progress interceptor applies
        // only to this download. No Gson converter is added, because the call returns a raw
        // ResponseBody.
        Apis apis = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(getString(R.string.server_address))
                .client(ProgressHelper.addProgress(null).build())
                .build().create(Apis.class);
        // Set before the request starts, because the interceptor reports to whatever handler is
        // stored when the body is read.
        ProgressHelper.setProgressHandler(new DownloadProgressHandler() {
            @Override
            protected void onProgress(long bytesRead, long contentLength, boolean done) {
                // ArithUtils.div gives the fraction to 2 places, which is then scaled to a
                // percent: 512 of 2048 bytes gives 0.25, shown as 25%.
                mDialog.show("拼命加载中" + (int) (ArithUtils.div(bytesRead, contentLength, 2) * 100) + "%");
            }
        });
        // Same path on every download.
        final File file = new File(Environment.getExternalStorageDirectory(), "finme_apk_update.apk");
        apis.download(mVersion, "").subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, File>() {
                    @Override
                    public File call(ResponseBody responseBody) {
                        try {
                            // Runs on the io thread, because subscribeOn applies to the map above
                            // it.
                            UpdateUtil.writeFile(responseBody.byteStream(), file);
                        } catch (IOException e) {
                            // Wraps the checked IOException so it reaches onError.
                            throw Exceptions.propagate(e);
                        }
                        return file;
                    }
                })
                .compose(this.<File>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error path restores the button so the user can retry.
                        mDialog.dismiss();
                        mBtnRightnowUpdate.setClickable(true);
                        Toast.makeText(ForcedUpdatingActivity.this, "下载失败,请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(File apk) {
                        mDialog.dismiss();
                        mBtnRightnowUpdate.setClickable(true);
                        Toast.makeText(ForcedUpdatingActivity.this, "下载完成", Toast.LENGTH_SHORT).show();
                        // The installer starts only after map has written the whole file.
                        UpdateUtil.installAPK(ForcedUpdatingActivity.this, apk);
                    }
                });
    }
}
