/*
 * Response carrying a banner list. BaseRes wraps BannerListModel, which holds an ArrayList of
 * BannerInfo items. Each item has an image url, a jump link and a local resource id. BannerInfo is
 * static and Serializable, so it can be built on its own and passed around; BannerListModel is a
 * non-static inner class.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Describe: 获取 Banner 列表 Res
 * <p>
 */
public class GetBannerListRes extends BaseRes<GetBannerListRes.BannerListModel> {

    public static class BannerInfo implements Serializable { //广告项
        private String url;            //  广告图片链接

        private String actUrl;         //  广告跳转H5链接

        /**
         * The initializer sets -1, and both the no-argument and two-argument constructors leave it
         * there. Only the three-argument constructor or setResourceId replaces it, so -1 means no
         * resource id was supplied.
         */
        private int resourceId = -1;          //default 本地图片id

        public BannerInfo() {
        }

        public BannerInfo(String url, String actUrl) {
            this.url = url;
            this.actUrl = actUrl;
        }

        public BannerInfo(String url, String actUrl, int resourceId) {
            this.url = url;
            this.actUrl = actUrl;
            this.resourceId = resourceId;
        }

        public String getActUrl() {
            return actUrl;
        }

        public int getResourceId() {
            return resourceId;
        }

        public String getUrl() {
            return url;
        }

        public void setActUrl(String actUrl) {
            this.actUrl = actUrl;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("BannerInfo{");
            sb.append("url='").append(url).append('\'');
            sb.append(", actUrl='").append(actUrl).append('\'');
            sb.append(", resourceId=").append(resourceId);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Being non-static, BannerListModel needs an enclosing GetBannerListRes instance when created
     * with new outside this class. Unlike BannerInfo, it does not implement Serializable.
     */
    public class BannerListModel {

        private ArrayList<BannerInfo> banners;//banner 列表

        public BannerListModel() {
        }

        public BannerListModel(ArrayList<BannerInfo> banners) {
            this.banners = banners;
        }

        /**
         * Returns the stored list itself rather than a copy, so changes the caller makes are
         * visible through this model. The result is null until a list has been set.
         */
        public ArrayList<BannerInfo> getBanners() {
            return banners;
        }

        public void setBanners(ArrayList<BannerInfo> banners) {
            this.banners = banners;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("BannerListModel{");
            // ArrayList.toString calls BannerInfo.toString on each element, so the items are
            // printed nested inside. A list that was never set prints as banners=null.
            sb.append("banners=").append(banners);
            sb.append('}');
            return sb.toString();
        }

    }
}
