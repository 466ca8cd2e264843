/*
 * Stand-in for the wheel picker library's date listener (JitPack only, not served here), written
 * from its callers in this project.
 */
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
