/*
 * Describes a card organisation record carried as the payload of a BaseRes response, with
 * CardInvestPath as the type argument. CardInvestPath only wraps one CardOrg. CardOrg carries an
 * int id, a name, a code string, an int invest type, an invest path string, a domain address and
 * two long timestamps. Both nested classes are static and have only all-argument constructors.
 * CardOrg's fields are public as well as having getters and setters.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Declares no members of its own beyond the nested classes; it only fixes BaseRes's type parameter
 * to CardInvestPath.
 */
public class GetCardInvestPathRes extends BaseRes<GetCardInvestPathRes.CardInvestPath> {

    public static class CardInvestPath {
        /**
         * One organisation per payload; null if null was passed to the constructor or setter.
         */
        private CardOrg cardOrg;

        /**
         * Keeps the given CardOrg reference as is, including null.
         */
        public CardInvestPath(CardOrg cardOrg) {
            this.cardOrg = cardOrg;
        }

        public CardOrg getCardOrg() {
            return cardOrg;
        }

        public void setCardOrg(CardOrg cardOrg) {
            this.cardOrg = cardOrg;
        }

        @Override
        public String toString() {
            return "CardInvestPath{" +
                    "cardOrg=" + cardOrg +
                    '}';
        }
    }

    /**
     * The fields are public, so code can read or change them directly without going through the
     * setters.
     */
    public static class CardOrg {
        /**
         * id
         */
        public int id;

        /**
         * 名称
         */
        public String name;

        /**
         * 第三方唯一标识
         */
        public String code;

        /**
         * 入库类型
         */
        public int investType;

        /**
         * 入库地址
         */
        public String investPath;
        /**
         * 认证域名
         */
        public String domainAddress;
        /**
         * 创建时间
         */
        public long gmtCreate;
        /**
         * 修改时间
         */
        public long gmtModify;

        /**
         * Stores eight values in declaration order with no checks. The two longs come last,
         * gmtCreate before gmtModify, so swapping them compiles silently.
         */
        public CardOrg(int id, String name, String code, int investType, String investPath, String domainAddress, long gmtCreate, long gmtModify) {
            this.id = id;
            this.name = name;
            this.code = code;
            this.investType = investType;
            this.investPath = investPath;
            this.domainAddress = domainAddress;
            this.gmtCreate = gmtCreate;
            this.gmtModify = gmtModify;
        }

        public String getCode() {
            return code;
        }

        public String getDomainAddress() {
            return domainAddress;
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

        public String getInvestPath() {
            return investPath;
        }

        public int getInvestType() {
            return investType;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDomainAddress(String domainAddress) {
            this.domainAddress = domainAddress;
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

        public void setInvestPath(String investPath) {
            this.investPath = investPath;
        }

        public void setInvestType(int investType) {
            this.investType = investType;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // Prints ints and longs bare and strings quoted, so id 3 and name x appear as id=3,
            // name='x'.
            return "CardOrg{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", code='" + code + '\'' +
                    ", investType=" + investType +
                    ", investPath='" + investPath + '\'' +
                    ", domainAddress='" + domainAddress + '\'' +
                    ", gmtCreate=" + gmtCreate +
                    ", gmtModify=" + gmtModify +
                    '}';
        }
    }


}
