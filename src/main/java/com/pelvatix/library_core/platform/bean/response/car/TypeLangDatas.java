/*
 * Holds a response that carries a success flag, a numeric code, a message and a Data payload,
 * which groups option lists for several device settings. Each setting is a list of Type entries,
 * and a Type can hold further Type entries through subList, so options can form a tree of any
 * depth. The getters and setters only read and write fields and check nothing. Every field keeps
 * its Java default (false, 0 or null) until it is set. toString prints the whole tree by calling
 * the toString of each nested list and Type.
 */
package com.pelvatix.library_core.platform.bean.response.car;

import java.util.List;

public class TypeLangDatas {
    private boolean success;
    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        // StringBuffer appends null as the text "null", so a missing message prints as
        // message='null' and a missing payload as data=null, without throwing.
        final StringBuffer sb = new StringBuffer("TypeLangDatas{");
        sb.append("success=").append(success);
        sb.append(", code=").append(code);
        sb.append(", message='").append(message).append('\'');
        sb.append(", data=").append(data);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Each list holds one setting's choices. A list that was never set stays null, which is not
     * the same as an empty list, so callers must check for null before they iterate.
     */
    public static class Data {

        private List<Type> alarmtype; // 报警模式
        private List<Type> hitsen; // 震动录像灵敏度
        private List<Type> parkingrecord;  // 停车录像模式
        private List<Type> tiltangle; // 影响角度
        private List<Type> timelapse; // 延时摄影
        private List<Type> timewakeup; // 定时唤醒时间
        private List<Type> vehicletype; // 车辆类型

        public List<Type> getAlarmtype() {
            return alarmtype;
        }

        public List<Type> getHitsen() {
            return hitsen;
        }

        public List<Type> getParkingrecord() {
            return parkingrecord;
        }

        public List<Type> getTiltangle() {
            return tiltangle;
        }

        public List<Type> getTimelapse() {
            return timelapse;
        }

        public List<Type> getTimewakeup() {
            return timewakeup;
        }

        public List<Type> getVehicletype() {
            return vehicletype;
        }

        public void setAlarmtype(List<Type> alarmtype) {
            this.alarmtype = alarmtype;
        }

        public void setHitsen(List<Type> hitsen) {
            this.hitsen = hitsen;
        }

        public void setParkingrecord(List<Type> parkingrecord) {
            this.parkingrecord = parkingrecord;
        }

        public void setTiltangle(List<Type> tiltangle) {
            this.tiltangle = tiltangle;
        }

        public void setTimelapse(List<Type> timelapse) {
            this.timelapse = timelapse;
        }

        public void setTimewakeup(List<Type> timewakeup) {
            this.timewakeup = timewakeup;
        }

        public void setVehicletype(List<Type> vehicletype) {
            this.vehicletype = vehicletype;
        }

        @Override
        public String toString() {
            // The printed order differs from the order the fields are declared in, with
            // vehicletype first. Reordering these lines changes only the log text.
            final StringBuffer sb = new StringBuffer("Data{");
            sb.append("vehicletype=").append(vehicletype);
            sb.append(", alarmtype=").append(alarmtype);
            sb.append(", timewakeup=").append(timewakeup);
            sb.append(", tiltangle=").append(tiltangle);
            sb.append(", timelapse=").append(timelapse);
            sb.append(", parkingrecord=").append(parkingrecord);
            sb.append(", hitsen=").append(hitsen);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * One selectable option: key identifies it, text is its display name and lang says which
     * language text is in. hasSub and subList are stored separately, so hasSub can be true while
     * subList is null or empty. Code that walks the tree should therefore test subList itself.
     */
    public static class Type {

        private String type;
        private String key; // 参数key
        private String text; // 参数名称
        private String lang; //语言
        private boolean hasSub;
        private List<Type> subList;

        public String getKey() {
            return key;
        }

        public String getLang() {
            return lang;
        }

        public List<Type> getSubList() {
            return subList;
        }

        public String getText() {
            return text;
        }

        public String getType() {

            return type;
        }

        public boolean isHasSub() {
            return hasSub;
        }

        public void setHasSub(boolean hasSub) {
            this.hasSub = hasSub;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setSubList(List<Type> subList) {
            this.subList = subList;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // subList prints through List.toString, which calls toString on each child Type, so a
            // deep tree gives long nested output.
            final StringBuffer sb = new StringBuffer("Type{");
            sb.append("type='").append(type).append('\'');
            sb.append(", key='").append(key).append('\'');
            sb.append(", text='").append(text).append('\'');
            sb.append(", lang='").append(lang).append('\'');
            sb.append(", hasSub=").append(hasSub);
            sb.append(", subList=").append(subList);
            sb.append('}');
            return sb.toString();
        }
    }
}
