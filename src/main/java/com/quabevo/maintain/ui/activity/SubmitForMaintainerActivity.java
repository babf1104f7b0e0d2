/*
 * Submits the delivery of a repair work order: the user marks it finished or unfinished, must pick
 * a reason when unfinished, can attach up to three photos and one voice recording, and then
 * submits. onClick handles every bound tap. On submit with no photo paths it calls
 * requestFinishWorkOrder directly; otherwise compresspic encodes each photo into mencodingPic, and
 * the callback that completes the set calls uploadPic, which chains the image upload, an optional
 * audio upload and the form request. mListPicpath drives the thumbnails, the preview and the
 * submit choice. mHadRecorded decides whether audio is uploaded, and mParameter is rebuilt for
 * each request.
 */
package com.quabevo.maintain.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quabevo.maintain.App.App;
import com.quabevo.maintain.R;
import com.quabevo.maintain.base.BaseActivity;
import com.quabevo.maintain.bean.RepairRequsetBaseBean;
import com.quabevo.maintain.bean.UploadAudio;
import com.quabevo.maintain.bean.UploadImgRes;
import com.quabevo.maintain.manage.MaintainRecorderManage;
import com.quabevo.maintain.manage.MediaManage;
import com.quabevo.maintain.network.ServiceFactory;
import com.quabevo.maintain.ui.dialog_popup.ImageStudioDialog;
import com.quabevo.maintain.ui.dialog_popup.RecordDialog;
import com.quabevo.maintain.ui.widget.TouchRelativeLayout;
import com.quabevo.maintain.ui.widget.luban.Luban;
import com.quabevo.maintain.ui.widget.luban.OnCompressListener;
import com.quabevo.maintain.ui.widget.photopicker.PhotoPagerActivity;
import com.quabevo.maintain.ui.widget.pickerview.OptionsPickerView;
import com.quabevo.maintain.utils.PermissionsChecker;
import com.quabevo.maintain.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qiujuer.genius.ui.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

//交付页面
public class SubmitForMaintainerActivity extends BaseActivity {

    @BindView(R.id.iv_one)
    ImageView mIvOne;
    @BindView(R.id.iv_two)
    ImageView mIvTwo;
    @BindView(R.id.ll_two_defalut)
    LinearLayout mLlTwoDefalut;
    @BindView(R.id.iv_three)
    ImageView mIvThree;
    @BindView(R.id.ll_three_default)
    LinearLayout mLlThreeDefault;
    @BindView(R.id.tv_reason)
    TextView mTvReason;
    @BindView(R.id.tv_record_duration)
    TextView mTvRecordDuration;
    @BindView(R.id.iv_record_clear)
    android.widget.ImageView mIvRecordClear;
    @BindView(R.id.iv_play_recorder)
    android.widget.ImageView mIvPalyRecorder;
    @BindView(R.id.tv_center_record_hint)
    TextView mTvCenterRecordHint;
    @BindView(R.id.trl_item)
    TouchRelativeLayout mTrlItem;
    @BindView(R.id.iv_one_delete)
    android.widget.ImageView mIvOneDelete;
    @BindView(R.id.iv_two_delete)
    android.widget.ImageView mIvTwoDelete;
    @BindView(R.id.iv_three_delete)
    android.widget.ImageView mIvThreeDelete;
    @BindView(R.id.tv_piccount)
    TextView mTvPiccount;
    @BindView(R.id.et_note)
    EditText mEtNote;
    @BindView(R.id.rb_finished)
    RadioButton mRbFinished;
    @BindView(R.id.rb_unfinished)
    RadioButton mRbUnfinished;
    @BindView(R.id.rg_finish_state)
    RadioGroup mRgFinishState;
    @BindView(R.id.rl_record)
    RelativeLayout mRlRecord;
    private Intent mIntent;
    /**
     * Defaults to true to match the radio button checked in initEvent; false makes a reason
     * mandatory on submit.
     */
    private boolean mIssucceed = true;//是否交付成功
    /**
     * Slots read by refreshPicCount, where a null slot counts as empty; the three delete handlers
     * set their slot back to null.
     */
    private Uri photoUriOne = null;
    private Uri photoUriTwo = null;
    private Uri photoUriThree = null;
    /**
     * refreshPicCount recomputes it as 3 minus the null slots, so after the first call it is 0 to
     * 3.
     */
    private int mUploadPicCount = -1;//维修商上传图片数量
    private OptionsPickerView mPickerView;
    /**
     * Filled only once, when the picker is first built; the index the picker returns is looked up
     * in this list.
     */
    private ArrayList<String> optionsItems = new ArrayList<>();
    /**
     * Sent as "cause"; stays the empty string when the order is finished or no reason has been
     * picked.
     */
    private String mreasonforunsuccessed = "";
    private String mPictures = "";//图片base64 字符串
    /**
     * Ordered local photo paths; index i is shown in slot i+1. refreshImageview handles sizes 0 to
     * 3, and pictureClick keeps additions within that range.
     */
    private List<String> mListPicpath = new ArrayList<>();
    /**
     * Base64 strings added asynchronously by compresspic callbacks; submit replaces it with a new
     * list so strings from an earlier attempt are not counted.
     */
    private List<String> mencodingPic = new ArrayList<>();
    private ImageStudioDialog mIVStudioDialog;
    private RecordDialog mRecordDialog;
    /**
     * Set by the record dialog's dismiss callback, which runs before the recording loop sees the
     * stop and emits "finish".
     */
    private boolean mRecordingIsOk;
    /**
     * While false, tapping the record area starts a new recording; while true, it plays the saved
     * one. It also decides whether audio is uploaded.
     */
    private boolean mHadRecorded = false;//录音是否已录制
    private AnimationDrawable mAnimationDrawable;
    /**
     * Request body for the finish call; the flatMap steps add "voice" and "pictures" to it on a
     * background thread before the request is built.
     */
    private Map<String, Object> mParameter;
    /**
     * Stays null when the launching intent has no "orderid" extra, and is then sent as a null
     * "orderid".
     */
    private String mOrderid;
    /**
     * Request code for the photo preview; onActivityResult also handles code 233, which appends
     * paths instead of replacing them.
     */
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 102;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_for_maintainer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent data is read before anything else so mOrderid is set before any submit. initEvent
        // runs last because checking the radio button fires its listener against views that are
        // already set up.
        initIntentData();
        initView();
        iniData();
        initEvent();

    }

    private void initIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra("orderid")){
            mOrderid = intent.getStringExtra("orderid");
        }
    }



    private void initView() {
        // With an empty list this shows only the first photo slot and the "0/3" counter.
        getToolBar().setTitle("交付");
        refreshImageview();
        // Playback, clear and duration views stay hidden until startRecording reports a recording
        // that was accepted.
        mIvPalyRecorder.setVisibility(View.GONE);
        mIvRecordClear.setVisibility(View.GONE);
        mTvRecordDuration.setVisibility(View.GONE);
    }



    private void initEvent() {
        //是否能完成交付按钮点击
        mRgFinishState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_finished:
                        mIssucceed = true;
                        mTrlItem.setVisibility(View.GONE);

                        break;
                    case R.id.rb_unfinished:
                        mIssucceed = false;
                        mTrlItem.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Checked after the listener is registered, so the listener runs once, sets mIssucceed to
        // true and hides the reason row.
        mRbFinished.setChecked(true);
    }

    @OnClick({R.id.iv_one, R.id.iv_one_delete, R.id.iv_two, R.id.iv_two_delete, R.id.iv_three, R.id.iv_three_delete, R.id.trl_item,
            R.id.ttv_submitbutton,R.id.rl_record,R.id.iv_record_clear})
    public void onClick(View view) {
        // Handles every view bound in the annotation above: the photo slots and their delete
        // icons, the reason row, the record area, the clear-recording icon and the submit button.
        switch (view.getId()) {
            case R.id.iv_one:
                pictureClick(1, "imone.jpg");//第一张图片
                break;
            case R.id.iv_one_delete:
                // Only the slot field, the bitmap and the delete icon change here; mListPicpath
                // still holds the path, so the submit step and the next refreshImageview still see
                // that photo.
                photoUriOne = null;
                mIvOne.setImageBitmap(null);
                mIvOneDelete.setVisibility(View.GONE);
                refreshPicCount();
                break;
            case R.id.iv_two:
                pictureClick(2, "imTwo.jpg");//第二张图片。
                break;
            case R.id.iv_two_delete:
                photoUriTwo = null;
                mIvTwo.setImageBitmap(null);
                mIvTwoDelete.setVisibility(View.GONE);
                refreshPicCount();
                break;
            case R.id.iv_three:
                pictureClick(3, "imthree.jpg");//第三张图片
                break;
            case R.id.iv_three_delete:
                photoUriThree = null;
                mIvThree.setImageBitmap(null);
                mIvThreeDelete.setVisibility(View.GONE);
                refreshPicCount();
                break;
            case R.id.rl_record:
                //录音

                if (!PermissionsChecker.lacksPermission(this, Manifest.permission.RECORD_AUDIO)) {
                    if (!mHadRecorded) {
                        // The dialog and its dismiss listener are created once and reused. On
                        // dismissal the listener stores the result and stops the recorder, passing
                        // the inverse of that result.
                        if (mRecordDialog == null) {
                            mRecordDialog = new RecordDialog();
                            mRecordDialog.setDismissListener(new RecordDialog.OnDismissListener() {
                                @Override
                                public void onDismissBack(boolean recordingIsOk) {
                                    mRecordingIsOk = recordingIsOk;
                                    MaintainRecorderManage.stopRecording(!recordingIsOk);
                                }
                            });
                        }
                        mRecordDialog.show(getSupportFragmentManager(), "record");
                        // Starts the background wait after the dialog is shown; the wait ends only
                        // when the dialog's dismissal stops the recorder.
                        startRecording();
                    }else{
                        //已录音，播放本地录音
                        if (mIvPalyRecorder.getVisibility() == View.VISIBLE && !MediaManage.isPlaying()){
                            Log.i("NewRepairOrderActivity","播放语音");
                            // The cast requires the play icon's drawable to be an
                            // AnimationDrawable; the completion listener fetches it again to stop
                            // the animation.
                            mAnimationDrawable = (AnimationDrawable) mIvPalyRecorder.getDrawable();
                            mAnimationDrawable.start();
                            //播放录音
                            MediaManage.playSound(App.getmNative_recorder_path(), new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    //播放完毕停止动画
                                    mAnimationDrawable = (AnimationDrawable) mIvPalyRecorder.getDrawable();
                                    mAnimationDrawable.stop();
                                    //播放完毕重设播放按钮图片
                                    mIvPalyRecorder.setVisibility(View.VISIBLE);
                                }
                            },App.getContext());
                        }
                    }

                } else {
                    Toast.makeText(App.getContext(), "您未授权此应用麦克风权限", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.iv_record_clear:
                // Returns the record area to "record" mode: the next tap on it opens the dialog
                // again and the new recording overwrites the saved one.
                mHadRecorded = false;
                //清空录音
                MediaManage.release();
                //隐藏播放按钮
                mIvPalyRecorder.setVisibility(View.GONE);
                //隐藏清空按钮
                mIvRecordClear.setVisibility(View.GONE);
                mTvRecordDuration.setVisibility(View.GONE);
                mTvCenterRecordHint.setVisibility(View.VISIBLE);
                break;
            case R.id.trl_item:
                // The picker and its four options are built only on the first tap, so optionsItems
                // never gets duplicate entries.
                if (mPickerView == null) {
                    mPickerView = new OptionsPickerView(this);

                    optionsItems.add("缺少材料");
                    optionsItems.add("缺少工具");
                    optionsItems.add("未找到故障");
                    optionsItems.add("其他");
                    mPickerView.setPicker(optionsItems);
                    mPickerView.setCancelable(true);
                    mPickerView.setTitle("选择原因");
                    //不设置循环效果
                    mPickerView.setCyclic(false);
                    // Preselects index 1 of optionsItems.
                    mPickerView.setSelectOptions(1);
                    mPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            //返回的分别是三个级别的选中位置
                            mreasonforunsuccessed = optionsItems.get(options1);
                            mTvReason.setText(optionsItems.get(options1));

                        }
                    });

                }
                mPickerView.show();
                break;
            case R.id.ttv_submitbutton:
                if (!mIssucceed) {
                    // An empty reason or the placeholder text blocks the submit. The break leaves
                    // the switch, so no loading dialog is shown and nothing is sent.
                    if (mTvReason.getText().equals("") | mTvReason.getText().equals("请选择")) {

                        Toast.makeText(App.getContext(), "请选择原因", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                // Also overwrites the counter text with the slot-based count.
                refreshPicCount();
                //判断图片是否有选择了
                //没有选择图片
                if (mListPicpath.size()<=0) {

                    //没有图片则直接提交表单
                    showLoading("提交中...");
                    // This path sends no "pictures" key, and "voice" only if a recording exists.
                    requestFinishWorkOrder(mOrderid,mEtNote.getText().toString(),mreasonforunsuccessed,mIssucceed);

                } else {
                    //有选择图片，则先将图片压缩并生成base64 ,提交图片， 再提交表单
                    showLoading("提交中...");
                    //开始处理图片文件
                    //清空图片生成字符串集合
                    mencodingPic = null;
                    // A new list for each submit; uploadPic fires when its size equals the path
                    // count, so leftover strings would trigger the upload too early.
                    mencodingPic = new ArrayList<String>();
                    // Compressions run asynchronously. Example with three paths: whichever success
                    // callback makes the list size 3 calls uploadPic, exactly once.
                    for (int i = 0; i < mListPicpath.size(); i++) {
                        compresspic(mListPicpath.get(i));
                    }
                }

        }
    }

    public void startRecording() {
        // Starts the recorder on an io thread and polls MaintainRecorderManage.isStop in a loop,
        // holding the app context's monitor for each check. It emits "finish" once and exits
        // without calling onCompleted. bindToLifecycle ties the subscription to this activity.
        rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                MaintainRecorderManage.startRecording();

                //等待录音结束
                while (true) {
                    synchronized (App.getContext()) {
                        if (MaintainRecorderManage.isStop()) {
                            subscriber.onNext("finish");
                            break;
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).compose(this.<String>bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                // When the dialog reported a rejected recording, nothing changes: the controls
                // stay hidden and mHadRecorded stays false.
                if (s.equals("finish") && mRecordingIsOk) {
                    mIvPalyRecorder.setVisibility(View.VISIBLE);
                    // Stops any running playback animation before the play, clear and duration
                    // views are shown.
                    mAnimationDrawable = (AnimationDrawable) mIvPalyRecorder.getDrawable();
                    mAnimationDrawable.stop();
                    mIvPalyRecorder.setVisibility(View.GONE);
                    mIvPalyRecorder.setVisibility(View.VISIBLE);
                    mIvRecordClear.setVisibility(View.VISIBLE);
                    mTvRecordDuration.setVisibility(View.VISIBLE);
                    mTvCenterRecordHint.setVisibility(View.GONE);

                    // The duration comes from App and is shown with a double-prime mark appended.
                    mTvRecordDuration.setText(App.getmRecorderDuration() + "″");
                    mHadRecorded = true;
                }
            }
        });
    }


    /**
     * 图片点击  已有图片则预览，否则打开选择或拍摄图片对话框
     * @param type   图片序号（1-3）
     * @param picname  图片名称
     */
    private void pictureClick(int type, String picname) {
        // type is the 1-based slot. If that slot already holds a photo, the preview opens at index
        // type-1; otherwise the chooser opens. Example: one photo, tap slot 2: size 1 is less than
        // 2, so the chooser allows 3-1=2 more.
        if (mListPicpath.size()>=type){

            Intent intent = new Intent(this, PhotoPagerActivity.class);
            // 当前预览的图片
            intent.putExtra("current_item",type -1);
            // 所有图片
            intent.putStringArrayListExtra("photos", (ArrayList<String>) mListPicpath);
            // 是否显示删除图标
            intent.putExtra("show_delete", true);
            //提供一个 用于预览图片进行删除的入口
            startActivityForResult(intent, REQUEST_CODE_PHOTO_PREVIEW);
        }else{

            // The third argument is how many more photos may be chosen, which keeps mListPicpath
            // at no more than three entries.
            mIVStudioDialog = ImageStudioDialog.newInstance(picname, false,3-mListPicpath.size());
            mIVStudioDialog.show(getSupportFragmentManager(), picname, new ImageStudioDialog.Callback() {
                @Override
                public void callback(List<String> listPicpath) {
                    // New paths are appended after the existing ones, so they fill the next free
                    // slots.
                    mListPicpath.addAll(listPicpath);
                    refreshImageview();

                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PHOTO_PREVIEW:
                // The preview returns the paths left after deletions, so the list is replaced
                // rather than appended to.
                if (resultCode == RESULT_OK && data != null) {
                    // 预览界面传递下来的所有图片地址
                    mListPicpath.clear();
                    mListPicpath.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    refreshImageview();
                }
                break;
            case 233:
                // Paths returned under this request code are appended to the current list.
                if (resultCode == RESULT_OK && data != null) {
                    mListPicpath.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    refreshImageview();
                }
                break;
        }
    }

    /**
     * A slot is shown only once every slot before it is filled. Example: with one photo, slots 1
     * and 2 are visible and slot 3 is hidden, so there is always one empty slot to tap until all
     * three are used.
     */
    private void refreshImageview() {
        mIvOne.setVisibility(View.VISIBLE);
        mIvTwo.setVisibility(mListPicpath.size() >= 1 ? View.VISIBLE : View.GONE);
        mLlTwoDefalut.setVisibility(mListPicpath.size() >= 1 ? View.VISIBLE : View.GONE);
        mIvThree.setVisibility(mListPicpath.size() >= 2 ? View.VISIBLE : View.GONE);
        mLlThreeDefault.setVisibility(mListPicpath.size() >= 2 ? View.VISIBLE : View.GONE);
        // Slots past the list's end are cleared, so removing photos in the preview does not leave
        // stale images behind.
        switch (mListPicpath.size()) {

            case 0:
                mIvOne.setImageBitmap(null);
                mIvTwo.setImageBitmap(null);
                mIvThree.setImageBitmap(null);
                break;
            case 1:
                Glide.with(this).load(mListPicpath.get(0)).into(mIvOne);
                mIvTwo.setImageBitmap(null);
                mIvThree.setImageBitmap(null);
                break;
            case 2:
                Glide.with(this).load(mListPicpath.get(0)).into(mIvOne);
                Glide.with(this).load(mListPicpath.get(1)).into(mIvTwo);
                mIvThree.setImageBitmap(null);
                break;
            case 3:
                Glide.with(this).load(mListPicpath.get(0)).into(mIvOne);
                Glide.with(this).load(mListPicpath.get(1)).into(mIvTwo);
                Glide.with(this).load(mListPicpath.get(2)).into(mIvThree);
                break;

        }
        // This counter uses the list size; refreshPicCount later replaces it with the slot-based
        // count.
        mTvPiccount.setText(mListPicpath.size() + "/3");
    }

    private void compresspic(String filePath) {


        // Compresses one photo and reports through the listener; 100 is passed to ignoreBy as
        // given.
        Luban.with(this)
                .load(filePath)                                   // 传入要压缩的图片
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {

                        // The compressed file is encoded here. Strings are added in the order
                        // compressions finish, not in path order.
                        String encodeBase64File = StringUtil.encodeBase64File(file);
                        //压缩成功后调用，返回压缩后的图片文件
                        mencodingPic.add(encodeBase64File);
                        // Only the callback that completes the set starts the upload.
                        if (mencodingPic.size() == mListPicpath.size()) {
                           uploadPic(mencodingPic);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        // The set can no longer complete, so the wait ends here and the screen
                        // stays open for another try.
                        dismissLoading();
                        Toast.makeText(App.getContext(), "请重试", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }

    /**
     *  提交表单
     * @param orderid   订单id
     * @param description   描述
     * @param cause     原因描述 cause
     * @param succeed   成功失败
     */
    private void requestFinishWorkOrder(String orderid, String description, String cause, boolean succeed) {
        // Every outcome ends the activity. RESULT_OK is set only for status 1, and otherwise the
        // server's status name is shown. onError shows the exception message.
        Subscriber subscriber = new Subscriber<RepairRequsetBaseBean>() {
            @Override
            public void onCompleted() {

                dismissLoading();
            }

            @Override
            public void onError(Throwable e) {

                Toast.makeText(App.getContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                finish();
                dismissLoading();
            }

            @Override
            public void onNext(RepairRequsetBaseBean repairRequsetBaseBean) {
                if (repairRequsetBaseBean.getStatus()==1){
                    Toast.makeText(App.getContext(),"成功交付",Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();

                }else{
                    //提交失败
                    Toast.makeText(App.getContext(),repairRequsetBaseBean.getStatus_name(),Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        };
        // Rebuilt for every request, so keys from an earlier attempt never carry over.
        mParameter = new HashMap<>();
        mParameter.put("orderid", orderid);
        mParameter.put("description", description);
        mParameter.put("cause", cause);
        mParameter.put("succeed", succeed);
        // With a recording, the audio goes up first. The filter turns a non-1 status into an
        // error, so no request is made and onError shows the server's status name.
        if(mHadRecorded) {
            String recorderString = StringUtil.encodeBase64File(new File(App.getmNative_recorder_path()));
            ServiceFactory.getRepairapis()
                    .upLoadAudio(recorderString)
                    .subscribeOn(Schedulers.io())
                    .filter(new Func1<UploadAudio, Boolean>() {
                        @Override
                        public Boolean call(UploadAudio uploadAudio) {
                            if (uploadAudio.getStatus() == 1) {//语音提交成功
                                return true;
                            }
                            throw new IllegalStateException(uploadAudio.getStatus_name());
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Func1<UploadAudio, Observable<RepairRequsetBaseBean>>() {
                        @Override
                        public Observable<RepairRequsetBaseBean> call(UploadAudio uploadAudio) {
                            // Adds the uploaded audio URL to the shared map just before the finish
                            // request is built.
                            mParameter.put("voice", uploadAudio.getBody().getUrl());
                            return ServiceFactory.getRepairapis()
                                    .requestFinishWorkOrder(mParameter);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }else{
            // Without a recording, the form goes straight to the server with no "voice" key, and
            // the request is bound to the activity's lifecycle.
            ServiceFactory.getRepairapis()
                    .requestFinishWorkOrder(mParameter)
                    .subscribeOn(Schedulers.io())
                    .compose(this.<RepairRequsetBaseBean>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    /**
     * Counts the non-null slots and shows a delete icon only on filled ones. Example: only
     * photoUriOne set gives 3-1-1=1, displayed as "1/3".
     */
    private int refreshPicCount() {
        mUploadPicCount = 3;
        if (photoUriOne == null) {
            mUploadPicCount = mUploadPicCount - 1;
        }
        if (photoUriTwo == null) {
            mUploadPicCount = mUploadPicCount - 1;
        }
        if (photoUriThree == null) {
            mUploadPicCount = mUploadPicCount - 1;
        }
        mIvOneDelete.setVisibility(photoUriOne == null ? View.GONE : View.VISIBLE);
        mIvTwoDelete.setVisibility(photoUriTwo == null ? View.GONE : View.VISIBLE);
        mIvThreeDelete.setVisibility(photoUriThree == null ? View.GONE : View.VISIBLE);
        mTvPiccount.setText(mUploadPicCount + "/3");
        return mUploadPicCount;
    }


    private void iniData() {
    }


    private void uploadPic(List<String> picbase64) {
        // Same handling as in requestFinishWorkOrder, except a non-1 status shows "请重试" instead of
        // the server's message.
        Subscriber subscriber = new Subscriber<RepairRequsetBaseBean>() {
            @Override
            public void onCompleted() {
                dismissLoading();

            }

            @Override
            public void onError(Throwable e) {

                Toast.makeText(App.getContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                finish();
                dismissLoading();
            }

            @Override
            public void onNext(RepairRequsetBaseBean repairRequsetBaseBean) {
                if (repairRequsetBaseBean.getStatus() == 1) {//表单提交成功
                    Toast.makeText(App.getContext(), "成功交付", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(App.getContext(), "请重试", Toast.LENGTH_SHORT).show();

                    finish();
                }

            }
        };
        // Form values are read from the UI now, when the last compression finishes, not at the
        // moment of the tap.
        mParameter = new HashMap<>();
        mParameter.put("orderid", mOrderid);
        mParameter.put("description", mEtNote.getText().toString());
        mParameter.put("cause", mreasonforunsuccessed);
        mParameter.put("succeed", mIssucceed);
        // With a recording, the chain runs image upload, then audio upload, then the form. A non-1
        // image status is turned into an error, so neither later request runs and onError fires.
        if (mHadRecorded) {
            ServiceFactory.getRepairapis().upLoadImg(picbase64)
                    .subscribeOn(Schedulers.io())
                    .filter(new Func1<UploadImgRes, Boolean>() {
                        @Override
                        public Boolean call(UploadImgRes body) {

                            if (body.getStatus() == 1) {
                                return true;
                            }
                            throw new IllegalStateException(body.getStatus_name());
                        }
                    }).flatMap(new Func1<UploadImgRes, Observable<UploadAudio>>() {
                @Override
                public Observable<UploadAudio> call(UploadImgRes uploadImgRes) {
                    String recorderString = StringUtil.encodeBase64File(new File(App.getmNative_recorder_path()));
                    // The image URL is added before the audio upload starts, so it is already in
                    // the map when the form request is built.
                    mParameter.put("pictures", uploadImgRes.getBody().getUrl());

                    return ServiceFactory.getRepairapis().upLoadAudio(recorderString);
                }
            })
                    .flatMap(new Func1<UploadAudio, Observable<RepairRequsetBaseBean>>() {
                        @Override
                        public Observable<RepairRequsetBaseBean> call(UploadAudio uploadAudio) {
                            mParameter.put("voice", uploadAudio.getBody().getUrl());
                            return ServiceFactory.getRepairapis()
                                    .requestFinishWorkOrder(mParameter);
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {

            // Without a recording, images go up and then the form is sent with "voice" set
            // explicitly to an empty string.
            ServiceFactory.getRepairapis()
                    .upLoadImg(picbase64)
                    .subscribeOn(Schedulers.io())
                    .filter(new Func1<UploadImgRes, Boolean>() {
                        @Override
                        public Boolean call(UploadImgRes body) {
                            if (body.getStatus() == 1) {
                                return true;
                            }
                            throw new IllegalStateException(body.getStatus_name());
                        }
                    }).subscribeOn(Schedulers.io())
                    .flatMap(new Func1<UploadImgRes, Observable<RepairRequsetBaseBean>>() {
                        @Override
                        public Observable<RepairRequsetBaseBean> call(UploadImgRes uploadImgRes) {

                            mParameter.put("pictures", uploadImgRes.getBody().getUrl());
                            mParameter.put("voice", "");

                            return ServiceFactory.getRepairapis()
                                    .requestFinishWorkOrder(mParameter);
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);

        }
    }

}
