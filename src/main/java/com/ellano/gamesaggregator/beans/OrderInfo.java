/*
 * Carries a payment order's fields as the server returned them, all as text, to be passed on to
 * the payment page. No field has a setter, so the object is read-only once filled.
 */
package com.ellano.gamesaggregator.beans;

/** Reply of Payment.Order: the order fields passed on to the payment page. */
public class OrderInfo extends StatusInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Every value is a String, amount included, so nothing is converted or checked when the object
     * is filled.
     */
    public static class Data {
        private String appId;
        private String userId;
        private String goodsName;
        private String goodsId;
        private String goodsDesc;
        /** Amount in cents, as text. */
        private String amount;
        private String spid;
        private String returnUrl;
        private String notifyUrl;
        private String ext;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getUserId() {
            return userId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsDesc() {
            return goodsDesc;
        }

        /**
         * Text in cents: "100" means 100 cents, so a display price is the parsed number divided by
         * 100.
         */
        public String getAmount() {
            return amount;
        }

        public String getSpid() {
            return spid;
        }

        public String getReturnUrl() {
            return returnUrl;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public String getExt() {
            return ext;
        }

        public String getSign() {
            return sign;
        }
    }
}
