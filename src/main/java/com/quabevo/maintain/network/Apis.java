/*
 * Declares the HTTP endpoints of the maintenance service as a Retrofit interface, so each call
 * returns an RxJava Observable that emits the response parsed into the given bean class. Paths are
 * relative, so they resolve against the base URL of the Retrofit instance that builds this
 * interface. Most methods are form-encoded POSTs: each @Field name becomes a form key, a @FieldMap
 * sends every map entry as a key, and a List field such as img_base64 repeats the same key once
 * per element. The exceptions are the item list POST with no body, the multipart file upload and
 * the streamed GET for the apk.
 */
package com.quabevo.maintain.network;

import com.quabevo.maintain.bean.AppUpdate;
import com.quabevo.maintain.bean.BuildingListBean;
import com.quabevo.maintain.bean.CommunityListBean;
import com.quabevo.maintain.bean.LoginBean;
import com.quabevo.maintain.bean.MaintainContentListBean;
import com.quabevo.maintain.bean.MaintainPeopleBeanNet;
import com.quabevo.maintain.bean.RepairOrderDetailBean;
import com.quabevo.maintain.bean.RepairOrderProgressBean;
import com.quabevo.maintain.bean.RepairRequsetBaseBean;
import com.quabevo.maintain.bean.UploadAudio;
import com.quabevo.maintain.bean.UploadImgRes;
import com.quabevo.maintain.bean.WorkOrderListBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

import rx.Observable;

/**
 * Every request built from this interface passes through HttpInterceptor when that interceptor is
 * on the client, so the client, identity and token headers are added there rather than declared
 * here. The passwd fields of login and changePassword are masked by that interceptor in its logs.
 */
public interface Apis {
    /**
     * 登录接口
     */
    @FormUrlEncoded
    @POST("app/maintainer_login.do")
    Observable<LoginBean> maintainLogin(@Field("account") String username, @Field("passwd") String password);

    /**
     * 分配给维修人员工单
     */
    @FormUrlEncoded
    @POST("app/assign_workorder.do")
    Observable<RepairRequsetBaseBean> assignWorkOrder(@Field("orderid") String orderId,@Field("account") String account);

    /**
     * Sends the same orderid and account form keys as assignWorkOrder, but to a different path.
     */
    @FormUrlEncoded
    @POST("app/anew_assign_workorder.do")
    Observable<RepairRequsetBaseBean> retryAssignWorkOrder(@Field("orderid") String orderId,@Field("account") String account);

    /**
     * 确认接收工单
     */
    @FormUrlEncoded
    @POST("app/confirm_receive_workorder.do")
    Observable<RepairRequsetBaseBean> confirmReceiveWorkOrder(@Field("orderid") String orderId);

    /**
     * 维修人员到场
     */
    @FormUrlEncoded
    @POST("app/arrive_at_scene.do")
    Observable<RepairRequsetBaseBean> ArriveAtScene(@Field("orderid") String orderId);

    /**
     * 请求工单详情
     */
    @FormUrlEncoded
    @POST("app/workorder_detail.do")
    Observable<RepairOrderDetailBean> getWorkOrderDetail(@Field("orderid") String orderId);

    /**
     * 工单进度详情
     */
    @FormUrlEncoded
    @POST("app/workorder_progress.do")
    Observable<RepairOrderProgressBean> getWorkorderProgress(@Field("orderid") String orderId);

    /**
     * 维修人员账号查看全部工单
     */
    @FormUrlEncoded
    @POST("app/query_workorder_for_maintainer.do")
    Observable<WorkOrderListBean> getWorkOrderListFormaintainer(@Field("sheet") int sheet,@Field("cursor") int cursor,@Field("pageSize") int pageSize);

    /**
     * 获取维修工列表
     */
    @FormUrlEncoded
    @POST("for_select_maintain_people_list.do")
    Observable<MaintainPeopleBeanNet> getMaintainPeopleList(@Field("account") String account);

    /**
     * 物业公司账号查看全部工单
     */
    @FormUrlEncoded
    @POST("app/query_workorder_for_manager.do")
    Observable<WorkOrderListBean> getWorkOrderListForManager(@Field("sheet") int sheet,@Field("cursor") int cursor,@Field("pageSize") int pageSize);

    /**
     * 后台管理员账号查看全部工单
     */
    @FormUrlEncoded
    @POST("app/query_workorder_for_administrator.do")
    Observable<WorkOrderListBean> getWorkOrderList(@Field("sheet") int sheet,@Field("cursor") int cursor,@Field("pageSize") int pageSize);

    /**
     * 创建工单
     */
    @FormUrlEncoded
    @POST("app/create_workorder.do")
    Observable<RepairRequsetBaseBean> createWorkOrder(@FieldMap Map<String, String> map);

    /**
     * 请求所在小区列表
     */
    @FormUrlEncoded
    @POST("for_select_community_list.do")
    Observable<CommunityListBean> getCommunityList(@Field("account") String account);

    /**
     * 请求楼栋列表
     */
    @FormUrlEncoded
    @POST("for_select_building_list.do")
    Observable<BuildingListBean> getBuildingList(@Field("communityid") String communityid);

    /**
     * 请求可维修的内容列表
     */
    @POST("for_select_maintain_items_list.do")
    Observable<MaintainContentListBean> getMaintainItemsList();

    /**
     * 请求语音 base64编码字符串上传
     */
    @FormUrlEncoded
    @POST("app/audio/upload_audio.do")
    Observable<UploadAudio> upLoadAudio(@Field("audio_base64") String audio_base64);

    /**
     * 图片 base64编码字符串上传
     */
    @FormUrlEncoded
    @POST("app/image/upload_img.do")
    Observable<UploadImgRes> upLoadImg(@Field("img_base64") List<String> img_base64);

    /**
     * Multipart request made of one part named description plus the given parts, each already
     * carrying its own form name and file name. ServiceBridge.upLoadFile builds these parts from a
     * list of files.
     */
    @Multipart
    @POST("file/appUploadTest/image/false")
    Observable<UploadImgRes> upLoadFile(@Part("description") RequestBody description,
                                        @Part List<MultipartBody.Part> parts);

    /**
     * 完成工单
     */
    @FormUrlEncoded
    @POST("app/finish_workorder.do")
    Observable<RepairRequsetBaseBean> requestFinishWorkOrder(@FieldMap Map<String, Object> map);

    /**
     * 重新维修
     */
    @FormUrlEncoded
    @POST("app/repair_workorder.do")
    Observable<RepairRequsetBaseBean> requestAgainRepairWorkOrder(@Field("orderid") String orderid, @Field("comment") String comment);

    /**
     * 完结工单
     */
    @FormUrlEncoded
    @POST("app/pass_workorder.do")
    Observable<RepairRequsetBaseBean> requestPassWorkOrder(@Field("orderid") String orderid);

    /**
     * 维修人员更改位置
     */
    @FormUrlEncoded
    @POST("app/update_maintainer_postion.do")
    Observable<RepairRequsetBaseBean> updateMaintainerPostion(@Field("account") String account,@Field("lng") String lng, @Field("lat") String lat);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("app/edit_password.do")
    Observable<RepairRequsetBaseBean> changePassword(@Field("account") String username, @Field("passwd") String password);

    /**
     * 根据告警创建工单
     */
    @FormUrlEncoded
    @POST("app/create_workorder_from_alarm.do")
    Observable<RepairRequsetBaseBean> createWorkOrderFromAlarm(@Field("projectid") String projectid, @Field("alarmid") String alarmid);

    /**
     * 客户端升级
     */
    @FormUrlEncoded
    @POST("platform/apk/app_update.do")
    Observable<AppUpdate> getAppUpdate(@Field("app_key") String app_key, @Field("cur_version") String cur_version);

    @GET("apk/maintain_android.{version}.apk")
    @Streaming
    Observable<ResponseBody> download(@Path("version") String version, @Header("range") String range);

    /**
     * 绑定极光推送设备
     */
    @FormUrlEncoded
    @POST("jiguang_bind_device.do")
    Observable<RepairRequsetBaseBean> jiguangBindDevice(@Field("deviceid") String deviceid);

}
