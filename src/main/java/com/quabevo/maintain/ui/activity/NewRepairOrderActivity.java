/*
 * Collects a new repair order: the user picks a site and a content item on two child screens
 * started for a result, types a phone number and an optional note, then submits. onActivityResult
 * copies the returned extras into the m* fields and shows them in the two choice texts. onClick
 * validates the texts and the phone number, then createWorkOrder sends every field as a form map.
 * While a submission is in progress the submit button stays unclickable and a loading view is
 * shown.
 */
package com.quabevo.maintain.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quabevo.maintain.App.App;
import com.quabevo.maintain.R;
import com.quabevo.maintain.base.BaseActivity;
import com.quabevo.maintain.bean.RepairRequsetBaseBean;
import com.quabevo.maintain.network.ServiceFactory;
import com.quabevo.maintain.ui.widget.TouchRelativeLayout;
import com.quabevo.maintain.ui.widget.TouchTextView;
import com.quabevo.maintain.utils.StringUtil;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewRepairOrderActivity extends BaseActivity {
    /**
     * These request codes tell onActivityResult which child screen is returning.
     */
    private static final int REQUEST_CODE_SITE = 100;
    private static final int REQUEST_CODE_CONTENT = 101;
    TextView mTvChooseSite;
    TouchRelativeLayout mTrlChooseSite;
    TextView mTvChooseContent;
    TouchRelativeLayout mTrlChooseContent;
    EditText metComment;
    EditText mEtPhoneNumber;
    TouchTextView mTtvConfirmToSubmit;

    /**
     * These fields are filled by onActivityResult and onClick and read only by createWorkOrder.
     * The site-related values stay null if the child screen omits their extras.
     */
    private String mcontent;
    private String mdescription="";
    private String mtelephone;
    private String maddress;
    private String mCommunityId;
    private String mcomment="";
    private String mtype;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_repair_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("NewRepairOrderActivity","onnewintent");
    }

    private void initView(){
        getToolBar().setTitle("新建报修单");
    }

    private void initData(){

    }

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.trl_choose_site:
                Intent intent = new Intent(this,ChooseRepairSiteActivity.class);
                startActivityForResult(intent,REQUEST_CODE_SITE);
                break;
            case R.id.trl_choose_content:
                intent = new Intent(this,ChooseRepairContentActivity.class);
                startActivityForResult(intent,REQUEST_CODE_CONTENT);
                break;
            case R.id.ttv_confirm_to_submit:
                // Disabled first so a second tap cannot submit twice. Every return below, and both
                // network callbacks, set it clickable again.
                mTtvConfirmToSubmit.setClickable(false);
                //点击确认提交后，将所有数据发送到服务器，然后finish
                mtelephone = mEtPhoneNumber.getText().toString().trim();
                mcomment = metComment.getText().toString().trim();
                // The choice texts still read 请选择 until a child screen returns a value, which is
                // how an unmade choice is detected. Example: with a site chosen, no content chosen
                // and a valid phone, the site check passes, the content check shows 请选择报修内容, and
                // the method returns without submitting.
                if (mtelephone == null
                        || mtelephone.equals("")
                        || mTvChooseSite.getText().equals("请选择")
                        || mTvChooseContent.getText().equals("请选择")
                        ||StringUtil.isPhoneNum(mtelephone) == false) {
                    // Checks run in the order site, content, phone, so only the first missing item
                    // is reported on each tap.
                    if (mTvChooseSite.getText().equals("请选择")){
                        Toast.makeText(App.getContext(),"请选择报修地点",Toast.LENGTH_SHORT).show();
                        mTtvConfirmToSubmit.setClickable(true);
                        return;
                    }
                    if (mTvChooseContent.getText().equals("请选择")){
                        Toast.makeText(App.getContext(),"请选择报修内容",Toast.LENGTH_SHORT).show();
                        mTtvConfirmToSubmit.setClickable(true);
                        return;
                    }
                    // Whether an empty number gets the malformed or the missing message depends on
                    // StringUtil.isPhoneNum.
                    if (!StringUtil.isPhoneNum(mtelephone)) {
                        Toast.makeText(App.getContext(),"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(App.getContext(),"请输入您的手机号",Toast.LENGTH_SHORT).show();
                    }
                    mTtvConfirmToSubmit.setClickable(true);
                    return;
                }

                createWorkOrder();
                break;
        }
    }

    private void createWorkOrder(){
        // The loading view shown here is dismissed in both onCompleted and onError.
        showLoading("生成维修工单");
        HashMap<String,String> createWorkOrderMap = new HashMap<>();
        // source and kind are fixed for every order. type, communityid and address come from the
        // site screen, content from the content screen, and telephone and comment from the inputs,
        // so a key may map to null if its extra was absent.
        createWorkOrderMap.put("source","2");
        createWorkOrderMap.put("kind", "3");
        createWorkOrderMap.put("type",mtype);
        createWorkOrderMap.put("communityid",mCommunityId);
        createWorkOrderMap.put("address",maddress);
        createWorkOrderMap.put("telephone",mtelephone);
        createWorkOrderMap.put("content",mcontent);
        createWorkOrderMap.put("description",mdescription);
        createWorkOrderMap.put("comment",mcomment);
        // The request is subscribed on the io scheduler after a 900 millisecond delay. Results
        // return on the main thread because the callbacks touch views and finish the activity.
        ServiceFactory.getRepairapis()
                .createWorkOrder(createWorkOrderMap)
                .delaySubscription(900, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RepairRequsetBaseBean>() {
                    @Override
                    public void onCompleted() {
                        mTtvConfirmToSubmit.setClickable(true);
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mTtvConfirmToSubmit.setClickable(true);
                        dismissLoading();
                        Toast.makeText(App.getContext(),"请重试",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(RepairRequsetBaseBean repairRequsetBaseBean) {
                        // Only status 1 is reported as success and closes the screen; other statuses
                        // show 请重试 and keep the entered order for another try.
                        if (repairRequsetBaseBean.getStatus() == 1){
                            Toast.makeText(App.getContext(),"生成工单成功",Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            Toast.makeText(App.getContext(),"请重试",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are read only for RESULT_OK, so a cancelled child screen leaves the earlier
        // choice and text untouched.
        switch (requestCode){
            case REQUEST_CODE_SITE:
                if (resultCode == RESULT_OK){
                    // Each extra is optional and applied on its own, so a result without
                    // community_id keeps any id from an earlier pick.
                    if (data.hasExtra("choose_site")){//报修地点
                        maddress = data.getStringExtra("choose_site");
                        mTvChooseSite.setText(""+maddress);
                        Log.d("NewRepairOrderActivity","mTvChooseSite:"+mTvChooseSite);
                    }

                    if (data.hasExtra("community_id")){
                        mCommunityId = data.getStringExtra("community_id");
                        Log.d("NewRepairOrderActivity",mCommunityId);
                    }
                    if (data.hasExtra("REPAIR_ORDER_TYPE")){//报修类型
                        mtype = data.getStringExtra("REPAIR_ORDER_TYPE");
                    }
                }
                break;
            case REQUEST_CODE_CONTENT:
                if (resultCode == RESULT_OK){
                    if (data.hasExtra("choose_content")){
                        mcontent = data.getStringExtra("choose_content");
                        mTvChooseContent.setText(""+mcontent);
                        Log.d("NewRepairOrderActivity",mcontent);
                    }
                }
                break;
        }
    }
}
