/*
 * Holds the vehicle brand list response: a success flag, a code, a message, and a Data object that
 * wraps the brand list found under the JSON key "vehiclebrand". Each VehicleBrand has a type, a
 * key, display text, a hasSub flag and a list of SubItem children, and each SubItem can hold its
 * own SubItem list, so brands form a tree of any depth. Only SubItem implements Parcelable. It
 * writes and reads its fields in one fixed order, so a single item and its whole subtree can pass
 * through an Android Parcel. VehicleBrand's serialized names match SubItem's field names, so Gson
 * maps the same JSON shape onto both.
 */
package com.pelvatix.library_core.platform.bean.response.car;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 车辆品牌列表返回数据
 */
public class CarBrands {

    /**
     * 请求结果
     */
    @SerializedName("success")
    private boolean success;

    /**
     * 请求成功或失败错误码
     */
    @SerializedName("code")
    private int code;

    /**
     * 错误: 相关说明
     */
    @SerializedName("message")
    private String message;

    @SerializedName("data")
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
        final StringBuffer sb = new StringBuffer("CarBrands{");
        sb.append("success=").append(success);
        sb.append(", code=").append(code);
        sb.append(", message='").append(message).append('\'');
        sb.append(", data=").append(data);
        sb.append('}');
        return sb.toString();
    }

    /**
     * 所有的车辆信息
     */
    public static class Data {

        /**
         * The key is the singular "vehiclebrand", while the field holds a list. The field is null
         * if the key is missing.
         */
        @SerializedName("vehiclebrand")
        private List<VehicleBrand> vehicleBrands;

        public List<VehicleBrand> getVehicleBrands() {
            return vehicleBrands;
        }

        public void setVehicleBrands(List<VehicleBrand> vehicleBrands) {
            this.vehicleBrands = vehicleBrands;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("Data{");
            sb.append("vehicleBrands=").append(vehicleBrands);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * 车类 父类元素
     */
    public static class VehicleBrand {
        /**
         * 父元素类型 如: Brand Series
         */
        @SerializedName("type")
        private String type;

        /**
         * 父元素 code码
         */
        @SerializedName("key")
        private String key;

        /**
         * 品牌名字 如：丰田 大众
         */
        @SerializedName("text")
        private String text;

        /**
         * 是否有子类
         */
        @SerializedName("hasSub")
        private boolean hasSub;

        /**
         * 父类下的子类数据
         */
        @SerializedName("subList")
        private List<SubItem> subList;

        public String getKey() {
            return key;
        }

        public List<SubItem> getSubList() {
            return subList;
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }

        /**
         * Read from "hasSub" separately from subList, so the flag and the list contents can
         * differ. Check both when walking the tree.
         */
        public boolean isHasSub() {
            return hasSub;
        }

        public void setHasSub(boolean hasSub) {
            this.hasSub = hasSub;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setSubList(List<SubItem> subList) {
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
            final StringBuffer sb = new StringBuffer("VehicleBrand{");
            sb.append("type='").append(type).append('\'');
            sb.append(", key='").append(key).append('\'');
            sb.append(", text='").append(text).append('\'');
            sb.append(", hasSub=").append(hasSub);
            sb.append(", subList=").append(subList);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * 子类元素
     */
    public static class SubItem implements Parcelable {

        private String type;
        private String key;
        private String text;
        private boolean hasSub;
        private List<SubItem> subList;

        /**
         * Reads fields in exactly the order writeToParcel writes them: three strings, one byte,
         * then the child list. Changing one side without the other misreads every field that
         * follows.
         */
        public SubItem(Parcel in) {
            type = in.readString();
            key = in.readString();
            text = in.readString();
            // The byte is written as 1 or 0, and any nonzero byte reads back as true.
            hasSub = in.readByte() != 0;
            // Rebuilds each child through CREATOR, which calls this constructor again, so a whole
            // subtree is restored. A list written as null comes back as null.
            subList = in.createTypedArrayList(SubItem.CREATOR);
        }

        /**
         * Android calls createFromParcel to rebuild a SubItem from a Parcel, and newArray to
         * allocate arrays of them.
         */
        public static final Creator<SubItem> CREATOR = new Creator<SubItem>() {
            @Override
            public SubItem createFromParcel(Parcel in) {
                return new SubItem(in);
            }

            @Override
            public SubItem[] newArray(int size) {
                return new SubItem[size];
            }
        };

        public String getKey() {
            return key;
        }

        public List<SubItem> getSubList() {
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

        public void setSubList(List<SubItem> subList) {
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
            final StringBuffer sb = new StringBuffer("SubItem{");
            sb.append("type='").append(type).append('\'');
            sb.append(", key='").append(key).append('\'');
            sb.append(", text='").append(text).append('\'');
            sb.append(", hasSub=").append(hasSub);
            sb.append(", subList=").append(subList);
            sb.append('}');
            return sb.toString();
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(key);
            dest.writeString(text);
            // Booleans travel as a single byte, 1 for true and 0 for false, to match the readByte
            // check in the constructor.
            dest.writeByte((byte) (hasSub ? 1 : 0));
            // writeTypedList calls writeToParcel on each child, so nested items are written
            // depth-first using the same layout.
            dest.writeTypedList(subList);
        }
    }
}
