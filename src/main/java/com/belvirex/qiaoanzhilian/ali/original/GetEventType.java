/*
 * Maps integer event type codes to display data: a name, a label colour resource and several icon
 * resources. Each lookup goes through getEventType, which scans the EventType constants for a
 * matching code. Unknown codes, and constants whose resource id is 0, get fixed fallback
 * resources. Code 100 stands for all events and is handled only for the name and colour.
 */
package com.belvirex.qiaoanzhilian.ali.original;

import com.dratebex.yunshi.R;
import com.belvirex.qiaoanzhilian.ali.original.enums.EventType;

/**
 * <p>Description  : 获取事件类型名称，事件类型图标等工具类.
 *
 */
public final class GetEventType {

    /**
     * Private constructor; the class only offers static helpers.
     */
    private GetEventType() {
    }

    /**
     * 全部事件
     */
    public static final int ALL_EVENT_CODE = 100;

    /**
     * 根据事件类型编号，获取事件枚举
     *
     * @param type 事件类型编号
     * @return 事件枚举
     */
    public static EventType getEventType(int type) {
        // Linear scan over a fresh values() array; the first constant with a matching code wins,
        // and null is returned when none matches, e.g. code 20, 21 or 100.
        EventType[] eventList = EventType.values();
        for (EventType e : eventList) {
            if (e.getCode() == type) {
                return e;
            }
        }
        return null;
    }

    /**
     * 根据事件类型获取事件类型名称
     *
     * @param type 事件类型编号
     * @return 事件类型名称
     */
    public static String getEventTypeName(int type) {
        // Checked before the lookup because 100 is not the code of any EventType constant.
        if (type == ALL_EVENT_CODE) {
            return "全部事件";
        }
        EventType e = getEventType(type);
        return (e == null) ? "未知事件" : e.getDesc();
    }

    /**
     * 根据事件类型获取事件类型标签底色颜色
     *
     * @param type 事件类型编号
     * @return 事件类型标签底色颜色
     */
    public static int getEventTypeColorRes(int type) {
        if (type == ALL_EVENT_CODE) {
            return R.color.color_all_event;
        }
        EventType e = getEventType(type);
        // A resource id of 0 means none: CHILD_DETECTION (18) has colorRes 0 and so gets
        // color_event_undefine, the same as an unknown code.
        return (e == null || e.getColorRes() == 0) ? R.color.color_event_undefine : e.getColorRes();
    }

    /**
     * 根据事件类型获取事件类型标签图标
     *
     * @param type 事件类型编号
     * @return 事件类型标签图标
     */
    public static int getEventTypeListIconRes(int type) {
        EventType e = getEventType(type);
        // Code 5 returns its mipmap resource, while 18 and 100 fall back to qiaoan_event_default.
        return (e == null || e.getListIconRes() == 0) ? R.drawable.qiaoan_event_default : e.getListIconRes();
    }

    /**
     * 根据事件类型获取事件类型标签图标
     *
     * @param type 事件类型编号
     * @return 事件类型标签图标
     */
    public static int getEventTypeScreenIconRes(int type) {
        EventType e = getEventType(type);
        // Codes 5, 7, 12 and 18 declare screenIconRes 0, so they all get qiaoan_event_default
        // here.
        return (e == null || e.getScreenIconRes() == 0) ? R.drawable.qiaoan_event_default : e.getScreenIconRes();
    }

    /**
     * 根据事件类型获取事件标签图标
     *
     * @param type 事件类型编号
     * @return 事件标签图标
     */
    public static int getEventListIconRes(int type) {
        EventType e = getEventType(type);
        // Same fallback rule applied to the event list icon; codes 5, 7, 12 and 18 again resolve
        // to the default drawable.
        return (e == null || e.getEventListIconRes() == 0) ? R.drawable.qiaoan_event_default : e.getEventListIconRes();
    }


}
