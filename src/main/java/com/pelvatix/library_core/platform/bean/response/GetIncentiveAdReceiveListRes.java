/*
 * Reply whose BaseRes payload is an IncentiveAdReceive: a list of IncentiveAdRecord entries plus
 * two summary numbers, sumTime and nextTime. Each record carries identifiers (id, orderId, uid,
 * userId, username) and three long values: curTime, accTime and gmtCreate. Both types are inner
 * (non-static) classes, so building one in code needs an enclosing reply instance, such as res.new
 * IncentiveAdRecord(). Each type has an empty constructor for field-by-field filling through
 * setters and an all-fields constructor.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetIncentiveAdReceiveListRes extends BaseRes<GetIncentiveAdReceiveListRes.IncentiveAdReceive> {
    public class IncentiveAdReceive{

        /**
         * The Gson annotation pins the JSON key to "records", so renaming the Java field would not
         * change which key fills it.
         */
        @SerializedName("records")
        private ArrayList<IncentiveAdRecord> records;
        /**
         * Declared long while nextTime is int, so sumTime can hold values beyond Integer.MAX_VALUE
         * (2147483647) but nextTime cannot.
         */
        private long sumTime;
        private int nextTime;

        public IncentiveAdReceive() {
        }

        public int getNextTime() {
            return nextTime;
        }

        /**
         * Returns the stored list itself, so changes a caller makes show up in this object; it is
         * null until a list is supplied.
         */
        public ArrayList<IncentiveAdRecord> getRecords() {
            return records;
        }

        public long getSumTime() {
            return sumTime;
        }

        public void setNextTime(int nextTime) {
            this.nextTime = nextTime;
        }

        public void setRecords(ArrayList<IncentiveAdRecord> records) {
            this.records = records;
        }

        public void setSumTime(long sumTime) {
            this.sumTime = sumTime;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("IncentiveAdReceive{");
            sb.append("records=").append(records);
            sb.append(", sumTime=").append(sumTime);
            sb.append(", nextTime=").append(nextTime);
            sb.append('}');
            return sb.toString();
        }

        public IncentiveAdReceive(ArrayList<IncentiveAdRecord> records, long sumTime, int nextTime) {
            this.records = records;
            this.sumTime = sumTime;
            this.nextTime = nextTime;
        }
    }
    public class IncentiveAdRecord{

        private int id;
        private String orderId;
        private String uid;
        private long curTime;
        private long accTime;
        private long gmtCreate;
        private String userId;
        private String username;

        public IncentiveAdRecord() {
        }

        public long getAccTime() {
            return accTime;
        }

        public long getCurTime() {
            return curTime;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        public int getId() {
            return id;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getUid() {
            return uid;
        }

        public String getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public void setAccTime(long accTime) {
            this.accTime = accTime;
        }

        public void setCurTime(long curTime) {
            this.curTime = curTime;
        }

        public void setGmtCreate(long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("IncentiveAdRecord{");
            sb.append("id=").append(id);
            sb.append(", orderId='").append(orderId).append('\'');
            sb.append(", uid='").append(uid).append('\'');
            sb.append(", curTime=").append(curTime);
            sb.append(", accTime=").append(accTime);
            // Fields are printed in a different order from their declaration: userId and username
            // come before gmtCreate, matching the all-fields constructor's parameter order.
            sb.append(", userId='").append(userId).append('\'');
            sb.append(", username='").append(username).append('\'');
            sb.append(", gmtCreate=").append(gmtCreate);
            sb.append('}');
            return sb.toString();
        }

        /**
         * Adjacent parameters of the same type, curTime/accTime (long) and userId/username
         * (String), can be swapped by a caller without a compile error, so argument order must
         * follow this list exactly.
         */
        public IncentiveAdRecord(int id, String orderId, String uid, long curTime, long accTime, String userId, String username, long gmtCreate) {
            this.id = id;
            this.orderId = orderId;
            this.uid = uid;
            this.curTime = curTime;
            this.accTime = accTime;
            this.userId = userId;
            this.username = username;
            this.gmtCreate = gmtCreate;
        }
    }
}
