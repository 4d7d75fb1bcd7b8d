/*
 * Serializable holder for one withdrawal option, with amounts and title kept as strings and id,
 * platform and privilege as numbers. Fields are set and read only through plain accessors with no
 * parsing or checks, so any comparison of amount against minAmount has to parse them elsewhere.
 */
package com.vallaria.taptop.model.response;

import java.io.Serializable;

public class WithdrawConfig implements Serializable {
        /**
         * amount and minAmount are Strings, so their numeric form and format come straight from
         * whoever sets them.
         */
        private String amount;
        private long id;
        private String minAmount;
        private int platform;
        private int privilege;
        private String title;

        public String getAmount() {
            return amount;
        }

        public long getId() {
            return id;
        }

        public String getMinAmount() {
            return minAmount;
        }

        public int getPlatform() {
            return platform;
        }

        public int getPrivilege() {
            return privilege;
        }

        public String getTitle() {
            return title;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setMinAmount(String minAmount) {
            this.minAmount = minAmount;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public void setPrivilege(int privilege) {
            this.privilege = privilege;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
