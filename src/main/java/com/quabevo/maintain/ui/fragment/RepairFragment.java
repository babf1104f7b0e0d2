/*
 * Shows the repair request form and submits it as a work order. After binding, logicalPro() fills
 * the phone field from stored settings and wires up the submit button, which sits in the hosting
 * activity rather than in this fragment's layout. onClick() opens the site and content choosers,
 * whose results arrive in onActivityResult() and fill the address, project id, type and content
 * fields. It also previews or removes the three optional photos, whose URIs drive
 * refreshPicCount(). Submitting validates the form, and createWorkOrder() then posts the collected
 * fields off the main thread and clears the form when the server reports status 1.
 */
package com.quabevo.maintain.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.quabevo.maintain.App.App;
import com.quabevo.maintain.R;
import com.quabevo.maintain.base.BaseFragment;
import com.quabevo.maintain.bean.RepairRequsetBaseBean;
import com.quabevo.maintain.network.ServiceFactory;
import com.quabevo.maintain.ui.activity.ChooseRepairContentActivity;
import com.quabevo.maintain.ui.activity.ChooseRepairSiteActivity;
import com.quabevo.maintain.ui.activity.PhotoViewActivity;
import com.quabevo.maintain.ui.dialog_popup.ImageStudioDialog;
import com.quabevo.maintain.ui.widget.TouchLinearLayout;
import com.quabevo.maintain.ui.widget.TouchRelativeLayout;
import com.quabevo.maintain.utils.CacheUtil;
import com.quabevo.maintain.utils.SpUtil;
import com.quabevo.maintain.utils.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.qiujuer.genius.ui.widget.ImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RepairFragment extends BaseFragment {
    /**
     * These request codes are passed to startActivityForResult and matched in onActivityResult,
     * which handles only the site and content codes.
     */
    private static final int REQUEST_CODE_SITE=100;
    private static final int REQUEST_CODE_CONTENT=101;
    private static final int REQUEST_CODE_PHOTO_PREVIEW =102;
    TextView mTvChooseSite;
    TouchRelativeLayout mTrlChooseSite;
    TextView mTvChooseContent;
    TouchRelativeLayout mTrlChooseContent;
    EditText metComment;
    EditText mEtPhoneNumber;
    ImageView mIvOne;
    ImageView mIvTwo;
    ImageView mIvThree;
    TextView mTvPiccount;
    android.widget.ImageView mIvOneDelete;
    android.widget.ImageView mIvTwoDelete;
    android.widget.ImageView mIvThreeDelete;
    /**
     * mCommunityId and maddress, like mtype below, are set only from the site chooser's result and
     * are sent as projectid, address and type.
     */
    private String mCommunityId;
    private String maddress;
    private String mtelephone;
    private Intent mIntent;
    private ImageStudioDialog mIVStudioDialog;
    private byte[] mImageData;
    /**
     * A null URI marks an empty slot. refreshPicCount() counts the non-null URIs, and onClick()
     * opens a preview only for a slot whose URI is set.
     */
    private Uri photoUriOne=null;
    private Uri photoUriTwo=null;
    private Uri photoUriThree=null;
    private String mtype;
    /**
     * initView() finds this button in the hosting activity's view hierarchy. Its clickable flag
     * also guards against a second submit while a request is pending.
     */
    private TouchLinearLayout mTopSubmit;
    private String mcontent;
    private String mdescription="";
    private String mcomment="";
    /**
     * Number of filled photo slots, from 0 to 3, shown in the label as "n/3".
     */
    private int mUploadPicCount=0;
    /**
     * Neither list is read or written in this class. The photo state lives in photoUriOne,
     * photoUriTwo and photoUriThree.
     */
    ArrayList<Uri> mivpathstr=new ArrayList<>(); //记录图片的地址
    private SparseArray<Uri> mUriSparseArray=new SparseArray<>(); //记录图片的地址2


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repair;
    }

    @Override
    protected void logicalPro() {
        initView();
        initData();
        initEvent();
    }
    /**
     * 事件
     */
    private void initEvent() {
        mTopSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled at once so that repeated taps cannot start a second
                // order. Each failed check below turns it back on, and so do the completion and
                // error callbacks.
                mTopSubmit.setClickable(false);
                mtelephone = mEtPhoneNumber.getText().toString().trim();
                // Emoji are filtered out of the comment before it is stored for the request.
                mcomment = StringUtil.filterEmoji(metComment.getText().toString().trim());
                mTvChooseSite.getText();
                //分别检查各项信息
                if (mtelephone == null || mtelephone .equals("")
                        || mTvChooseSite.getText().equals("")
                        || mTvChooseContent.getText().equals("")
                        || !StringUtil.isPhoneNum(mtelephone)) {
                    // Only one toast is shown. The checks run in the order site, content, phone
                    // format, so an empty site is reported even when the phone number is also
                    // wrong.
                    if (mTvChooseSite.getText().equals("")) {
                        Toast.makeText(App.getContext(), "请选择报修地点", Toast.LENGTH_SHORT).show();
                        mTopSubmit.setClickable(true);
                    } else if (mTvChooseContent.getText().equals("")) {
                        Toast.makeText(App.getContext(), "请选择报修内容", Toast.LENGTH_SHORT).show();
                        mTopSubmit.setClickable(true);
                    } else if (!StringUtil.isPhoneNum(mtelephone)) {
                        Toast.makeText(App.getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                        mTopSubmit.setClickable(true);
                    } else {
                        Toast.makeText(App.getContext(), "请输入您的手机号", Toast.LENGTH_SHORT).show();
                        mTopSubmit.setClickable(true);
                    }
                } else {
                    createWorkOrder();
                }
            }
        });
    }
    /**
     *  做一些View的初始化操作
     */
    private void initView() {
        // The submit button belongs to the activity's layout, so it is looked up through
        // getActivity() rather than through this fragment's bound views.
        mTopSubmit = (TouchLinearLayout) getActivity().findViewById(R.id.top_submit);

        //填入电话用户第一次初始化填的电话号码
        mEtPhoneNumber.setText(SpUtil.getPhoneNum().trim()+"");
        // The label starts at "0/3" because no photo slot is filled yet.
        mTvPiccount.setText(mUploadPicCount + "/3");


    }

    private void initData() {


    }

    /**
     * Click handler for the views bound in RepairFragment_ViewBinding. It switches on the clicked
     * view's id, so each bound id needs a case here to have any effect.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.trl_choose_site://选择报修地点
                mIntent=new Intent(getActivity(), ChooseRepairSiteActivity.class);
                startActivityForResult(mIntent,REQUEST_CODE_SITE);
                break;
            case R.id.trl_choose_content://选择报修内容
                mIntent=new Intent(getActivity(), ChooseRepairContentActivity.class);
                startActivityForResult(mIntent,REQUEST_CODE_CONTENT);
                break;
            case R.id.iv_one://图片1
                // Tapping an empty slot does nothing. A filled slot opens the preview with its URI
                // under the "photopic1" key, which all three slots share.
                if(photoUriOne!=null){
                    mIntent=new Intent(getActivity(), PhotoViewActivity.class);
                    mIntent.putExtra("photopic1",photoUriOne);
                    startActivityForResult(mIntent, REQUEST_CODE_PHOTO_PREVIEW);
                }
                break;
            case R.id.iv_two://图片2
                if(photoUriTwo!=null){
                    mIntent=new Intent(getActivity(), PhotoViewActivity.class);
                    mIntent.putExtra("photopic1",photoUriTwo);
                    startActivityForResult(mIntent, REQUEST_CODE_PHOTO_PREVIEW);

                }

                break;
            case R.id.iv_three://图片3
                if(photoUriThree!=null){
                    mIntent=new Intent(getActivity(), PhotoViewActivity.class);
                    mIntent.putExtra("photopic1",photoUriThree);
                    startActivityForResult(mIntent, REQUEST_CODE_PHOTO_PREVIEW);

                }
                break;
            // Deleting a slot clears its URI and its image before refreshPicCount() recomputes the
            // count and the delete icons.
            case R.id.iv_one_delete:
                photoUriOne=null;
                mIvOne.setImageBitmap(null);
                mIvOneDelete.setVisibility(View.GONE);
                refreshPicCount();
                break;
            case R.id.iv_two_delete:
                photoUriTwo=null;
                mIvTwo.setImageBitmap(null);
                mIvTwoDelete.setVisibility(View.GONE);
                refreshPicCount();
                break;
            case R.id.iv_three_delete:
                photoUriThree=null;
                mIvThree.setImageBitmap(null);
                mIvThreeDelete.setVisibility(View.GONE);
                refreshPicCount();
                break;
        }
    }

    /**
     * The count is recomputed from the three URIs rather than changed by one, so deleting the same
     * slot twice cannot push it off. For example, with only photoUriTwo set the count is 3 - 1 - 1
     * = 1 and the label reads "1/3". Each delete icon is visible exactly when its slot has a URI.
     */
    private void refreshPicCount() {
        //刷新图片的私有变量
        mUploadPicCount=3;
        if (photoUriOne==null)
            mUploadPicCount--;
        if (photoUriTwo==null)
            mUploadPicCount--;
        if (photoUriThree==null)
            mUploadPicCount--;
        mIvOneDelete.setVisibility(photoUriOne != null ? View.VISIBLE : View.GONE);
        mIvTwoDelete.setVisibility(photoUriTwo != null ? View.VISIBLE : View.GONE);
        mIvThreeDelete.setVisibility(photoUriThree != null ? View.VISIBLE : View.GONE);
        //刷新UI界面
        mTvPiccount.setText(""+(mUploadPicCount>0?mUploadPicCount:0)+"/3");
    }


    /**
     * Loads the image at uri through the activity's content resolver and re-encodes it as JPEG at
     * quality 40 to shrink it. It then turns the bytes into a Base64 string with the DEFAULT flag,
     * which inserts line breaks into the output.
     */
    private void uploadPic(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap= MediaStore.Images.Media.getBitmap(this.getActivity().getContentResolver(), uri);

        } catch (IOException e) {
            e.printStackTrace();
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, outputStream);

        byte[] bytes = outputStream.toByteArray();
        CacheUtil.getFormatSize(bytes.length);
        String encodeToString = Base64.encodeToString(bytes, Base64.DEFAULT);




    }


    /**
     * Builds the request body from the fields set by the choosers and the submit handler, shows a
     * loading indicator, and sends the request. None of the values are checked here, so the submit
     * handler's validation must come first.
     */
    private void createWorkOrder() {
        showLoading("生成维修工单");
        Map<String, String> body = new HashMap<String, String>();
        // source and kind are the same fixed values for every order sent from this screen.
        body.put("source", "2");
        body.put("kind", "3");
        body.put("type", mtype);
        body.put("projectid", mCommunityId);//项目id
        body.put("address", maddress);
        body.put("telephone", mtelephone);
        body.put("content", mcontent);
        body.put("description", mdescription);
        body.put("comment", mcomment);

        // The callbacks run on the main thread because of observeOn below, so they can update
        // views and show toasts directly.
        Subscriber createWorkOrderSubscriber = new Subscriber<RepairRequsetBaseBean>() {
            @Override
            public void onCompleted() {
                // The form is cleared in onNext only when the order was created, so a rejected
                // order keeps what the user entered.
                mTopSubmit.setClickable(true);
                dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                // In RxJava a stream that ends with onError does not also call onCompleted, so
                // this path has to re-enable the button and dismiss the loading view on its own.
                mTopSubmit.setClickable(true);
                dismissLoading();
                // A throwable without a message shows the retry toast instead.
                Toast.makeText(App.getContext(), e.getMessage() == null ? "请重试" : e.getMessage().trim(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(RepairRequsetBaseBean repairbean) {
                // Status 1 is the only value treated as success. Any other status keeps the form
                // as entered and asks the user to retry.
                if (repairbean.getStatus() == 1) {
                    Toast.makeText(App.getContext(), "生成工单成功", Toast.LENGTH_SHORT).show();
                    clearViewData();
                } else {
                    Toast.makeText(App.getContext(), "请重试", Toast.LENGTH_SHORT).show();
                }


            }
        };

        // The request is subscribed 900 ms after subscribe() is called and runs on the IO
        // scheduler, with its callbacks delivered on the main thread. The loading indicator
        // therefore stays up for at least that delay.
        ServiceFactory.getRepairapis().createWorkOrder(body)
                .delaySubscription(900, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createWorkOrderSubscriber);

    }

    /**
     * 清楚当前页面的所有数据，刷新页面
     */
    private void clearViewData() {
        // Resets the visible form and the three photo URIs. The phone field goes back to the
        // stored number rather than being left empty.
        mTvChooseSite.setText("");
        mTvChooseContent.setText("");
        metComment.setText("");
        mEtPhoneNumber.setText(SpUtil.getPhoneNum().trim()+"");
        photoUriOne=null;
        photoUriTwo=null;
        photoUriThree=null;
        mIvOne.setImageBitmap(null);
        mIvTwo.setImageBitmap(null);
        mIvThree.setImageBitmap(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // State changes only on RESULT_OK for one of the two chooser codes. A cancelled chooser or
        // any other request code, including the photo preview, leaves the fields as they were.
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case REQUEST_CODE_SITE:
                if(Activity.RESULT_OK==resultCode){
                    // Each extra is optional, so a result that lacks one keeps the earlier value
                    // of that field.
                    if(data.hasExtra("choose_site")){
                        maddress=data.getStringExtra("choose_site");

                        mTvChooseSite.setText(""+maddress);
                        Log.d("NewRepairOrderActivity", "mTvChooseSite:" + mTvChooseSite);
                    }
                    if (data.hasExtra("community_id")){
                        mCommunityId = data.getStringExtra("community_id");
                        Log.d("NewRepairOrderActivity", mCommunityId);

                    }
                    if (data.hasExtra("REPAIR_ORDER_TYPE")){
                        mtype=data.getStringExtra("REPAIR_ORDER_TYPE");
                    }


                }
                break;
            case REQUEST_CODE_CONTENT:
                if(resultCode==Activity.RESULT_OK){
                    if(data.hasExtra("choose_content")){
                        mcontent = data.getStringExtra("choose_content");

                        mTvChooseContent.setText(""+mcontent);
                        Log.d("NewRepairOrderActivity", mcontent);
                    }

                }
                break;

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind fills this fragment's view fields through RepairFragment_ViewBinding,
        // using the view returned by the base class.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.bind(this, view);

        return view;
    }
}
