/*
 * A transfer's details from the server; paidFor is false when absent.
 */
package com.torvolia.catim.model.entity;

public class TransferBean {
    public String id;
    public String money;
    public String status;
    public boolean paidFor;

    public boolean getPaidFor() {
        return paidFor;
    }
}
