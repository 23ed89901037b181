/*
 * Plain data holder for one recharge activity, carrying its id and name plus two lists of recharge
 * options. Custom options carry a discount fee and a discount scale, and fixed options carry a fee
 * and a give fee, all as ints. The getters hand back the stored lists themselves, so edits through
 * them change this bean, and either list is null until its setter runs.
 */
package com.example.zyp.chargingpile.bean;

import java.util.List;

public class ImmediateRechargeBean {

    private int activityId;
    private String activityName;
    private List<CustomRechargesBean> customRecharges;
    private List<FixRechargesBean> fixRecharges;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public List<CustomRechargesBean> getCustomRecharges() {
        return customRecharges;
    }

    public void setCustomRecharges(List<CustomRechargesBean> customRecharges) {
        this.customRecharges = customRecharges;
    }

    public List<FixRechargesBean> getFixRecharges() {
        return fixRecharges;
    }

    public void setFixRecharges(List<FixRechargesBean> fixRecharges) {
        this.fixRecharges = fixRecharges;
    }

    /**
     * Static nested classes can be created without an enclosing ImmediateRechargeBean instance.
     */
    public static class CustomRechargesBean {

        /**
         * Both fields default to 0 when never set, and no range is enforced.
         */
        private int discountFee;
        private int discountScale;

        public int getDiscountFee() {
            return discountFee;
        }

        public void setDiscountFee(int discountFee) {
            this.discountFee = discountFee;
        }

        public int getDiscountScale() {
            return discountScale;
        }

        public void setDiscountScale(int discountScale) {
            this.discountScale = discountScale;
        }
    }

    public static class FixRechargesBean {

        /**
         * Both values default to 0 when unset, and negative values are stored as given.
         */
        private int fee;
        private int giveFee;

        public int getFee() {
            return fee;
        }

        public void setFee(int fee) {
            this.fee = fee;
        }

        public int getGiveFee() {
            return giveFee;
        }

        public void setGiveFee(int giveFee) {
            this.giveFee = giveFee;
        }
    }
}
