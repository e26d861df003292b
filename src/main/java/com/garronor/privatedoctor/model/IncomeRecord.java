/*
 * A plain holder of one month label and its income amount, set and read through the accessors with
 * no checks.
 */
package com.garronor.privatedoctor.model;

/**
 * One month's income in the income history.
 */
public class IncomeRecord {

    private String month;
    private double income;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }
}
