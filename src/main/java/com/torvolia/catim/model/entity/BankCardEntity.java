/*
 * A bank card from the server reply; the card number is the value that lists show.
 */
package com.torvolia.catim.model.entity;

public class BankCardEntity {
    public String id;
    public String bankCardNumber;

    public String getBankCardNumberValue() {
        return bankCardNumber;
    }
}
