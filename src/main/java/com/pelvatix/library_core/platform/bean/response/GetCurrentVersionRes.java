/*
 * Models a current-version reply whose BaseRes payload type is UpDataModel. UpDataModel wraps one
 * AppVersion record of version metadata: platform, version name, content, package path, and the
 * current and update flags as ints. Both nested classes are non-static inner classes, so each
 * instance is tied to an enclosing GetCurrentVersionRes and must be created through one, for
 * example response.new UpDataModel(). AppVersion has only the default constructor and public
 * fields with matching getters and setters.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Declares nothing besides the two inner classes; the generic argument names UpDataModel as the
 * payload type.
 */
public class GetCurrentVersionRes extends BaseRes<GetCurrentVersionRes.UpDataModel> {



    /**
     * Fields are public ints, longs and Strings, so unset numbers read 0; isCurrent and isUpdate
     * are int flags, not booleans.
     */
    public class AppVersion {
        public int id; //主键+自增
        public int platform;//平台
        public String name;//版本号
        public String content; //内容
        public int isCurrent;//当前版本
        public String path; //包地址
        public int isUpdate;//是否升级
        public long gmtCreate;//创建时间
        public long gmtModify;//修改时间
        public int appId;//权益卡id

        public int getAppId() {
            return appId;
        }

        public String getContent() {
            return content;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        public long getGmtModify() {
            return gmtModify;
        }

        public int getId() {
            return id;
        }

        public int getIsCurrent() {
            return isCurrent;
        }

        public int getIsUpdate() {
            return isUpdate;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }

        public int getPlatform() {
            return platform;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setGmtCreate(long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public void setGmtModify(long gmtModify) {
            this.gmtModify = gmtModify;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsCurrent(int isCurrent) {
            this.isCurrent = isCurrent;
        }

        public void setIsUpdate(int isUpdate) {
            this.isUpdate = isUpdate;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        @Override
        public String toString() {
            // Strings appear quoted and numbers bare, for example name='x', isUpdate=1.
            return "AppVersion{" +
                    "id=" + id +
                    ", platform=" + platform +
                    ", name='" + name + '\'' +
                    ", content='" + content + '\'' +
                    ", isCurrent=" + isCurrent +
                    ", path='" + path + '\'' +
                    ", isUpdate=" + isUpdate +
                    ", gmtCreate=" + gmtCreate +
                    ", gmtModify=" + gmtModify +
                    ", appId=" + appId +
                    '}';
        }
    }
    /**
     * Inner class, so besides its AppVersion each instance holds a hidden reference to its
     * enclosing response.
     */
    public class UpDataModel {
        private AppVersion appVersion;

        /**
         * Leaves appVersion null until setAppVersion is called.
         */
        public UpDataModel() {
        }

        public AppVersion getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(AppVersion appVersion) {
            this.appVersion = appVersion;
        }

        @Override
        public String toString() {
            return "UpDataModel{" +
                    "appVersion=" + appVersion +
                    '}';
        }

        /**
         * Stores the given reference without copying, so later changes to that AppVersion show
         * through getAppVersion.
         */
        public UpDataModel(AppVersion appVersion) {
            this.appVersion = appVersion;
        }
    }
}
