/*
 * Holds the balance answer: a status and two balances, balance and aepsbalance, both as unparsed
 * strings.
 */
package com.EvleNex.web_service.model;

public class GetBalanceResponseBean {

    private String status;
    private String balance;
    private String aepsbalance;

    public String getStatus() {
        return status;
    }

    public String getBalance() {
        return balance;
    }

    public String getAepsbalance() {
        return aepsbalance;
    }
}
