/*
 * Models a customer-contact reply whose BaseRes payload type is CustomerContact, a holder for one
 * CustomerServer record with an int id, a contact string and a long creation time. Both are
 * non-static inner classes without no-argument constructors. Each instance therefore needs an
 * enclosing GetCustomerContactRes and all its values at creation, for example response.new
 * CustomerServer(1, path, time).
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

public class GetCustomerContactRes extends BaseRes<GetCustomerContactRes.CustomerContact> {
    /**
     * Values can change after creation through the setters, and nothing checks contactPath for
     * null or format.
     */
    public class CustomerServer {
        private int id; //主键+自增
        private String contactPath;//联系方式
        private long gmtCreate;//创建时间

        public CustomerServer(int id, String contactPath, long gmtCreate) {
            this.id = id;
            this.contactPath = contactPath;
            this.gmtCreate = gmtCreate;
        }

        public String getContactPath() {
            return contactPath;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        public int getId() {
            return id;
        }

        public void setContactPath(String contactPath) {
            this.contactPath = contactPath;
        }

        public void setGmtCreate(long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public void setId(int id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "CustomerServer{" +
                    "id=" + id +
                    ", contactPath='" + contactPath + '\'' +
                    ", gmtCreate=" + gmtCreate +
                    '}';
        }
    }

    /**
     * Wraps exactly one CustomerServer; a null one prints as customerServer=null in toString.
     */
    public class CustomerContact {
        private CustomerServer customerServer;

        /**
         * Stores the reference as given, without a copy.
         */
        public CustomerContact(CustomerServer customerServer) {
            this.customerServer = customerServer;
        }

        public CustomerServer getCustomerServer() {
            return customerServer;
        }

        public void setCustomerServer(CustomerServer customerServer) {
            this.customerServer = customerServer;
        }

        @Override
        public String toString() {
            return "CustomerContact{" +
                    "customerServer=" + customerServer +
                    '}';
        }
    }
}
