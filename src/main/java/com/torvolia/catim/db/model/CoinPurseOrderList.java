/*
 * Month groups of orders as Gson builds them from the server reply, with value equality so that
 * identical groups compare equal.
 */
package com.torvolia.catim.db.model;

import java.util.List;
import java.util.Objects;

/**
 * One month's group of coin purse orders.
 */
public class CoinPurseOrderList {
    public String month;
    public List<Order> orders;

    @Override
    public boolean equals(Object o) {
        // Two groups are equal when month and orders match, compared null-safely. List equality
        // then compares each Order, in order, by its own fields.
        return o instanceof CoinPurseOrderList && Objects.equals(month, ((CoinPurseOrderList) o).month)
                && Objects.equals(orders, ((CoinPurseOrderList) o).orders);
    }

    @Override
    public int hashCode() {
        return Objects.hash(month, orders);
    }

    public static class Order {
        public String title;
        public String money;
        public String time;

        @Override
        public boolean equals(Object o) {
            return o instanceof Order && Objects.equals(title, ((Order) o).title)
                    && Objects.equals(money, ((Order) o).money) && Objects.equals(time, ((Order) o).time);
        }

        @Override
        public int hashCode() {
            return Objects.hash(title, money, time);
        }
    }
}
