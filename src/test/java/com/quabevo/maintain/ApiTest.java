/*
 * Robolectric tests on the OrderTestCase base. They call each Apis method through ServiceFactory
 * against the test backend, plus ServiceBridge.upLoadFile, and check both the decoded answer and
 * the server's state. The call helper blocks on each Observable, requires status 1, and compares
 * the path and the client, token and identity headers the server recorded for the last request.
 * The first test logs in first and saves the token for the calls after it. Its order matters,
 * because later calls act on work orders that earlier calls changed.
 */
package com.quabevo.maintain;

import com.google.gson.JsonObject;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.quabevo.maintain.bean.LoginBean;
import com.quabevo.maintain.bean.RepairRequsetBaseBean;
import com.quabevo.maintain.network.Apis;
import com.quabevo.maintain.network.ServiceBridge;
import com.quabevo.maintain.network.ServiceFactory;
import com.quabevo.maintain.utils.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import rx.Observable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Every Apis call through ServiceFactory and HttpInterceptor, and ServiceBridge.upLoadFile. */
public class ApiTest extends OrderTestCase {
    /**
     * Holds the identity header from the first call; every later call in the same test must send
     * the same value.
     */
    private String identity;

    /** Runs the call and checks its answer and the headers the server recorded for it. */
    private <T extends RepairRequsetBaseBean> T call(Observable<T> call, String path) {
        // toBlocking().first() waits for the single answer and rethrows a failed call as a
        // RuntimeException.
        T answer = call.toBlocking().first();
        // The message carries the path and the server's status name, so a failure shows which call
        // went wrong and why.
        assertEquals(path + " " + answer.getStatus_name(), 1, answer.getStatus());
        JsonObject last = server.state().getAsJsonObject("last_request");
        assertEquals(path, last.get("path").getAsString());
        assertEquals("maintain_android", last.get("client").getAsString());
        // Before login the saved token may still be empty; the check only requires the header to
        // match what SpUtil holds at that moment.
        assertEquals(SpUtil.getToken(), last.get("token").getAsString());
        if (identity == null) {
            identity = last.get("identity").getAsString();
        }
        assertEquals(identity, last.get("identity").getAsString());
        return answer;
    }

    /**
     * A bare OkHttp client without the app's interceptor, used to download uploaded content by its
     * returned URL.
     */
    private static byte[] fetch(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    @Test
    public void everyCallReachesTheBackendWithTheHeaders() throws Exception {
        Apis apis = ServiceFactory.getApis();
        LoginBean login = call(apis.maintainLogin(ACCOUNT, PASSWORD), "app/maintainer_login.do");
        // The login call has already set identity, and it must not be empty.
        assertFalse(identity.isEmpty());
        // From here on, call() expects the token header to equal this saved token.
        SpUtil.saveToken(login.getBody().getToken());
        call(apis.jiguangBindDevice("rid-1"), "jiguang_bind_device.do");
        assertEquals("rid-1", server.state().getAsJsonArray("accounts").get(0).getAsJsonObject().get("deviceid").getAsString());
        assertEquals(2, call(apis.getWorkOrderListFormaintainer(1, 0, 5), "app/query_workorder_for_maintainer.do").getBody().size());
        assertEquals("1006", call(apis.getWorkOrderListForManager(0, 0, 5), "app/query_workorder_for_manager.do").getBody().get(0).getOrderid());
        assertEquals(2, call(apis.getWorkOrderList(3, 0, 5), "app/query_workorder_for_administrator.do").getBody().size());
        call(apis.getMaintainPeopleList(ACCOUNT), "for_select_maintain_people_list.do");
        call(apis.assignWorkOrder("1006", ACCOUNT), "app/assign_workorder.do");
        // Reassigning order 1006 to another maintainer; the server's copy of the order then names
        // the new phone number.
        call(apis.retryAssignWorkOrder("1006", "13800000002"), "app/anew_assign_workorder.do");
        assertEquals("13800000002", order("1006").get("maintainer").getAsString());
        call(apis.confirmReceiveWorkOrder("1005"), "app/confirm_receive_workorder.do");
        call(apis.ArriveAtScene("1005"), "app/arrive_at_scene.do");
        Map<String, Object> finish = new HashMap<>();
        finish.put("orderid", "1005");
        finish.put("succeed", true);
        finish.put("description", "已排气");
        call(apis.requestFinishWorkOrder(finish), "app/finish_workorder.do");
        // Asking for a repeat repair after finishing puts order 1005 back to status 2.
        call(apis.requestAgainRepairWorkOrder("1005", "仍不热"), "app/repair_workorder.do");
        assertEquals(2, order("1005").get("status").getAsInt());
        call(apis.requestPassWorkOrder("1002"), "app/pass_workorder.do");
        assertEquals(4, order("1002").get("status").getAsInt());
        assertEquals("1005", call(apis.getWorkOrderDetail("1005"), "app/workorder_detail.do").getBody().getOrderid());
        // The sixth progress entry (index 5) is the repeat-repair step that was added above.
        assertEquals("重新维修", call(apis.getWorkorderProgress("1005"), "app/workorder_progress.do").getBody().get(5).getTitle());

        assertEquals(3, call(apis.getCommunityList(ACCOUNT), "for_select_community_list.do").getBody().getDatas().size());
        assertEquals("1号楼", call(apis.getBuildingList("1"), "for_select_building_list.do").getBody().getDatas().get(0));
        assertEquals(5, call(apis.getMaintainItemsList(), "for_select_maintain_items_list.do").getBody().getDatas().size());
        Map<String, String> create = new HashMap<>();
        for (String[] kv : new String[][]{{"communityid", "2"}, {"source", "3"}, {"content", "管道漏水"},
                {"description", ""}, {"address", "翠湖小区2号楼"}, {"telephone", "13900000020"}, {"comment", "漏水"}}) {
            create.put(kv[0], kv[1]);
        }
        call(apis.createWorkOrder(create), "app/create_workorder.do");
        call(apis.createWorkOrderFromAlarm("3", "A-18"), "app/create_workorder_from_alarm.do");
        // The two creates add orders 1007 and 1008, and the alarm order's content is built from
        // the alarm id A-18.
        assertEquals("翠湖小区2号楼", order("1007").get("address").getAsString());
        assertEquals("告警A-18", order("1008").get("content").getAsString());

        call(apis.updateMaintainerPostion(ACCOUNT, "116.39", "39.90"), "app/update_maintainer_postion.do");
        assertEquals("39.90", server.state().getAsJsonArray("accounts").get(0).getAsJsonObject().get("lat").getAsString());
        call(apis.changePassword(ACCOUNT, "654321"), "app/edit_password.do");
        assertEquals("V1.0.0", call(apis.getAppUpdate(" ", "1.0.0"), "platform/apk/app_update.do").getBody().getNewest_version());
        // The download body is read inside flatMap, and its length must be 32 × 1024 = 32768
        // bytes.
        assertEquals(32 * 1024, apis.download("V1.0.0", "").flatMap(body -> Observable.fromCallable(body::bytes)).toBlocking().first().length);

        // Upload payloads are Base64; the returned URL must serve back the bytes 0, 1, 2.
        String audio = call(apis.upLoadAudio("AAEC"), "app/audio/upload_audio.do").getBody().getUrl();
        assertArrayEquals(new byte[]{0, 1, 2}, fetch(audio));
        // Two images give two comma-separated URLs, and the second one serves the second payload.
        String[] images = call(apis.upLoadImg(Arrays.asList("AQ==", "Ag==")), "app/image/upload_img.do").getBody().getUrl().split(",");
        assertArrayEquals(new byte[]{2}, fetch(images[1]));
    }

    @Test
    public void upLoadFileSendsFile1ToFileN() throws Exception {
        // Real files in the app's cache folder, so upLoadFile reads them from disk.
        File a = new File(app.getCacheDir(), "a.jpg");
        File b = new File(app.getCacheDir(), "b.jpg");
        Files.write(a.toPath(), "first".getBytes("UTF-8"));
        Files.write(b.toPath(), "second".getBytes("UTF-8"));
        // Files go through their own upload route, and the URLs come back in the same order as the
        // files.
        String[] urls = call(ServiceBridge.upLoadFile(Arrays.asList(a, b)), "file/appUploadTest/image/false").getBody().getUrl().split(",");
        assertEquals(2, urls.length);
        assertEquals("first", new String(fetch(urls[0]), "UTF-8"));
        assertEquals("second", new String(fetch(urls[1]), "UTF-8"));
    }

    @Test
    public void logHidesThePasswordAndAFailedCallKeepsItsCause() {
        // This adapter routes Logger output to Android's Log, where ShadowLog collects it; it is
        // removed right after the login call.
        Logger.addLogAdapter(new AndroidLogAdapter());
        call(ServiceFactory.getApis().maintainLogin(ACCOUNT, PASSWORD), "app/maintainer_login.do");
        Logger.clearLogAdapters();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("passwd=***")));
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("passwd=" + PASSWORD)));
        // With the server stopped, the request fails to connect, and the blocking call rethrows
        // that as a RuntimeException whose cause is the IOException.
        server.stop();
        try {
            ServiceFactory.getApis().requestPassWorkOrder("1002").toBlocking().first();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.toString(), e.getCause() instanceof IOException);
        }
    }
}
