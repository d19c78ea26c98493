/*
 * Holds a bank list answer: StatusCode, Message and Data entries pairing bank_name with
 * ifsc_alias.
 */
package com.EvleNex.web_service.model;

import java.util.List;

public class GetDownBankDetailsResponseBean {

    private String StatusCode;
    private String Message;
    private List<DataBean> Data;

    public String getStatusCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        /**
         * Fields keep the snake-case names of the keys directly, so their getters carry
         * underscores too.
         */
        private String bank_name;
        private String ifsc_alias;

        public String getBank_name() {
            return bank_name;
        }

        public String getIfsc_alias() {
            return ifsc_alias;
        }
    }
}
