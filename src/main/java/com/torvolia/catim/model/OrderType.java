/*
 * A named recharge choice whose selected flag its adapter changes in place.
 */
package com.torvolia.catim.model;

public class OrderType {
    private final String name;
    public boolean selected;

    public OrderType(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }
}
