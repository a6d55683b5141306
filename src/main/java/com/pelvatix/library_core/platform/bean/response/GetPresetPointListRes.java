/*
 * Reply whose BaseRes payload is a PresetPointInfo wrapping a list of CollectionModel entries.
 * Each entry describes one preset with an id, a presetIndex, an isDefault int, a name, a file and
 * a picPath. PresetPointInfo is an inner class bound to an enclosing reply. CollectionModel is
 * static, so entries can be created and kept independently of any reply. Entries get their fields
 * either from the field-assigning six-argument constructor or one by one through setters.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

import java.util.ArrayList;

public class GetPresetPointListRes extends BaseRes<GetPresetPointListRes.PresetPointInfo> {
    public class PresetPointInfo{
        /**
         * Stays null until a constructor argument or setRecords supplies a list; the no-arg
         * constructor leaves it null, so callers iterating getRecords() must handle that case.
         */
        private ArrayList<CollectionModel> records;

        public PresetPointInfo() {
        }

        public PresetPointInfo(ArrayList<CollectionModel> records) {
            this.records = records;
        }

        public ArrayList<CollectionModel> getRecords() {
            return records;
        }

        public void setRecords(ArrayList<CollectionModel> records) {
            this.records = records;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("PresetPointInfo{");
            sb.append("records=").append(records);
            sb.append('}');
            return sb.toString();
        }

    }

    /**
     * Declares no no-arg constructor, and both six-argument constructors need every argument.
     * Which overload runs depends on whether the fourth argument is a boolean or a String.
     */
    public static class CollectionModel{
        private int id;
        private int presetIndex;
        /**
         * Kept as a raw int, and getIsDefault returns it unchanged; no conversion to boolean
         * happens in this class.
         */
        private int isDefault;
        private String name;
        private String file;
        private String picPath;

        // Ignores its arguments; all fields keep their default values.
        public CollectionModel(int first, int second, int third, boolean flag, String text, String otherText) {
        }

        public CollectionModel(int id, int presetIndex, int isDefault, String name, String file, String picPath) {
            this.id = id;
            this.presetIndex = presetIndex;
            this.isDefault = isDefault;
            this.name = name;
            this.file = file;
            this.picPath = picPath;
        }

        public String getFile() {
            return file;
        }

        public int getId() {
            return id;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public String getName() {
            return name;
        }

        public String getPicPath() {
            return picPath;
        }

        public int getPresetIndex() {
            return presetIndex;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public void setPresetIndex(int presetIndex) {
            this.presetIndex = presetIndex;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("CollectionModel{");
            sb.append("id=").append(id);
            sb.append(", presetIndex=").append(presetIndex);
            sb.append(", isDefault=").append(isDefault);
            sb.append(", name='").append(name).append('\'');
            sb.append(", file='").append(file).append('\'');
            sb.append(", picPath='").append(picPath).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
