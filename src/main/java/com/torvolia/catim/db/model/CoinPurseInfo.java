/*
 * Holds the coin purse balance that Gson fills from the server reply.
 */
package com.torvolia.catim.db.model;

public class CoinPurseInfo {
    private double money;

    public double getMoney() {
        return money;
    }
}
