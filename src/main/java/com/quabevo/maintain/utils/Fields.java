/*
 * Holds only string constants and no logic: mostly short keys such as "orderid" and "bundle", plus
 * Chinese label strings for order states and actions. The names do not always echo the values, so
 * code that matches a key by its text must use the value, not the name.
 */
package com.quabevo.maintain.utils;

public class Fields {
    public static final String PAGEDDATA_FLAG = "pageddata_flag";

    public static final String TO_REPAIR_FLAG = "torepairflag";
    public static final String REPAIR_ORDER_FRAGMENT_FLAG = "repair_order_fragment_flag";

    /**
     * Generic key "bundle", kept apart from the feature-specific keys grouped under the Chinese
     * headings below.
     */
    public static final String BUNDLE_KEY = "bundle";

    public static final String PHOTO_VIEW = "photo_view";
    /**
     * The value is "orderid", not "repair_orderid"; likewise SYSTEM_ID below holds "sysid".
     */
    public static final String REPAIR_ORDERID = "orderid";
    public static final String PHOTO_URI_ONE = "photopic1";
    public static final String PHOTO_URI_TWO = "photopic2";
    public static final String PHOTO_URI_THREE = "photopic3";
    /**
     * Unlike most keys here, this value is upper-case. Java string equality is case-sensitive, so
     * "repair_order_type" would not match it.
     */
    public static final String REPAIR_ORDER_TYPE = "REPAIR_ORDER_TYPE";

    //个人中心
    public static final String CHOOSEPROJECT = "chooseproject";

    //备件领用
    public static final String CHOOSE_SITE = "choose_site";

    //系统预警
    public static final String ALERT_ID = "alertid";
    public static final String SYSTEM_ID = "sysid";

    //项目概览
    public static final String COMMUNITY_ID = "community_id";
    public static final String PROJECT_ID = "project_id";
    public static final String CONSERVANCY_DETAIL = "conservancy_detail";
    public static final String REPAIR_DETAIL = "REPAIR_DETAIL";

    // 设备历史
    public static final String SENSOR_HISTORY = "sensorhistory";
    public static final String EQUIPMENT_HISTORY = "equipment_history";


    // 设备当前
    public static final String MONITORDATA = "monitordata";
    public static final String EQUIPMENTHISTORY_CURRENT = "equipmenthistory_current";


    public static final String OPTIMIZE_DETAILS = "optimize_details";
    public static final String CHOOSE_FOR_RESULET = "choose_for_resulet";
    public static final String CHOOSE_CONTENT = "choose_content";

    //排程计划
    public static final String TIME = "time";
    public static final String CHARGE = "charge";
    public static final String EQUIPMENT_TODAY = "equipment_today";
    public static final String ALL_PREVIEW = "all_preview";

    //获取owner登录信息
    public static final String LOGIN = "login";

    //进行中
    public static final String CHECK_PROGRESS = "查看进度";
    /**
     * These values are Chinese text meaning confirm work order, acceptance and delivery. They
     * compare by exact characters, so translating them changes every match.
     */
    public static final String CERTAIN_ORDER = "确认工单";
    public static final String ACCEPTANCE = "验收";
    public static final String SUBMIT = "交付";

    //待派单
    public static final String SEND_ORDERS = "派单";

    //orderDetailActivity里的button的type
    public static final String ORDER_DETAIL_BUTTON_TYPE = "buttontype";

}
