/*
 * Enumerates the event types a device can report, each bundling an integer code, a Chinese display
 * name and four Android resource ids: a label colour, a list icon, a playback-screen icon and an
 * event-list icon. GetEventType looks constants up by code and substitutes fallback resources
 * wherever an id is 0. Codes run from 1 to 19 and then 22, so 20 and 21 match no constant.
 */
package com.belvirex.qiaoanzhilian.ali.original.enums;

import com.dratebex.yunshi.R;

/**
 * <p>Description  : 事件类型枚举.
 *
 */
public enum EventType {
    /**
     * 报警事件
     */
    PERSON_DETECTION(1, "人形侦测", R.color.color_human_detection, R.drawable.ic_event_type_anthropomorphic_detection, R.drawable.icon_event_type_people_stay, R.drawable.ic_event_list_human_detection),//人形侦测
    VEHICLE_DETECTION(2, "车型侦测", R.color.color_vehicle_detection, R.drawable.icon_event_type_vehicle_detection, R.drawable.icon_event_type_pepople_vehicle, R.drawable.ic_event_list_type_vehicle),//车型侦测
    PERSON_TRACKER(3, "人形追踪", R.color.color_human_trace, R.drawable.ic_event_type_person_tracker, R.drawable.ic_screening_person_tracker, R.drawable.ic_event_list_person_tracker),//人形追踪
    CRY_DETECTION(4, "哭声侦测", R.color.color_cry_detection, R.drawable.ic_event_type_cry_detection, R.drawable.ic_screening_cry_detection, R.drawable.ic_event_list_cry_detection),//哭声侦测
    /**
     * Constants that end in 0, 0, as here, have no screen or event-list icon, and their list icon
     * is a mipmap instead of a drawable.
     */
    GUNN_BALL_LINKAGE(5, "枪球联动", R.color.color_event_undefine, R.mipmap.img_mobile_detection, 0, 0),//枪球联动
    MOVE_DETECTION(6, "移动侦测", R.color.color_motion_detection, R.drawable.ic_event_type_mobile_detection, R.drawable.icon_event_type_people_person, R.drawable.ic_event_list_move_detection),//移动侦测
    MOTION_TRACKER(7, "移动追踪", R.color.color_event_undefine, R.mipmap.img_mobile_detection, 0, 0),//移动追踪
    SOUND_DETECTION(8, "声音侦测", R.color.color_voice_detection, R.drawable.ic_event_type_mobile_sound, R.drawable.icon_event_type_people_sound, R.drawable.ic_event_list_type_sound),//声音侦测
    SOMEONE_APPEARS(9, "有人出现", R.color.color_someone_appears, R.drawable.ic_event_type_someone_appears, R.drawable.ic_screening_someone_appears, R.drawable.ic_event_list_someone_appear),//有人出现
    SOMEONE_IS_STAYING(10, "有人逗留", R.color.color_someone_staying, R.drawable.ic_event_type_someone_staying, R.drawable.ic_screening_someone_stays, R.drawable.ic_event_list_someone_stay),//有人逗留
    SOMEONE_RINGS_THE_DOORBELL(11, "有人按门铃", R.color.color_doorbell_rings, R.drawable.ic_event_type_doorbell_ring, R.drawable.ic_screening_doorbell_rings, R.drawable.ic_event_list_doorbell_rings),//有人按门铃
    LOW_BATTERY_ALARM(12, "低电量报警", R.color.color_event_undefine, R.mipmap.img_mobile_detection, 0, 0),//低电量报警
    FORCED_DEMOLITION_ALARM(13, "强拆报警", R.color.color_forced_alarm, R.drawable.ic_event_type_forced_alarm, R.drawable.ic_screening_force_alarm, R.drawable.ic_event_list_force_alarm),//强拆报警
    PET_DETECTION(14, "宠物侦测", R.color.color_pet_detection, R.drawable.ic_pet_detection, R.drawable.ic_screening_pet_detection, R.drawable.ic_event_list_pet_detection),//宠物侦测
    FACE_RECOGNITION(15, "人脸识别", R.color.color_face_recognition, R.drawable.ic_event_type_face_reconition, R.drawable.ic_screening_face_reconition,R.drawable.ic_event_list_type_face_reconition ),//人脸识别
    FACE_DETECTION(16, "人脸检测", R.color.color_face_check, R.drawable.ic_event_type_face_check, R.drawable.ic_screening_face_checke, R.drawable.ic_event_list_type_face_checking),//人脸检测
    FIRE_DETECTION(17, "烟火检测", R.color.color_fire_detection, R.drawable.ic_event_type_fire_check, R.drawable.ic_screening_fire_check, R.drawable.ic_event_list_type_fire_checking),//烟火检测
    /**
     * Every resource id is 0 here, so GetEventType supplies fallbacks for the colour and all three
     * icons.
     */
    CHILD_DETECTION(18, "儿童侦测", 0, 0, 0, 0),//儿童侦测
    PACKAGE_DETECTION(19, "包裹侦测", R.color.color_there_is_a_package_at_the_door, R.drawable.ic_event_type_package_inspection, R.drawable.icon_event_type_package_inspection, R.drawable.ic_package_inspection),//包裹侦测
    /**
     * The code jumps from 19 to 22; this semicolon ends the constant list.
     */
    GESTURE_DETECTION(22, "手势呼叫", R.color.color_gesture_detection, R.drawable.ic_event_type_gesture_check, R.drawable.ic_screening_gesture_check, R.drawable.ic_event_list_type_gesture_checking);//手势呼叫

    /**
     * Compared against the requested code in GetEventType.getEventType; if two constants shared a
     * code, the one declared first would be returned.
     */
    private int code;

    /**
     * Display name returned by GetEventType.getEventTypeName for a matching code.
     */
    private String desc;

    /**
     * 事件类型标签底色颜色
     */
    private int colorRes;

    /**
     * 事件类型标签图标
     */
    private int listIconRes;

    /**
     * 视频播放界面，事件类型标签图标
     */
    private int screenIconRes;

    /**
     * Icon used for the event list; 0 means none, and callers replace it with a default drawable.
     */
    private int eventListIconRes;


    /**
     * Arguments come in the order code, name, colour, list icon, screen icon, event-list icon,
     * matching every constant above.
     */
    EventType(int code, String desc, int colorRes, int listIconRes, int screenIconRes, int eventListIconRes) {
        this.code = code;
        this.desc = desc;
        this.colorRes = colorRes;
        this.listIconRes = listIconRes;
        this.screenIconRes = screenIconRes;
        this.eventListIconRes = eventListIconRes;
    }

    public int getCode() {
        return code;
    }

    /**
     * Enum constants are single shared instances, so changing a code here changes which constant
     * every later lookup by that code finds.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Changes the name seen by every caller of this constant, since it exists once per process.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns 0 for CHILD_DETECTION, which GetEventType treats as no colour.
     */
    public int getColorRes() {
        return colorRes;
    }

    public int getListIconRes() {
        return listIconRes;
    }

    public int getScreenIconRes() {
        return screenIconRes;
    }

    public int getEventListIconRes() {
        return eventListIconRes;
    }
}
