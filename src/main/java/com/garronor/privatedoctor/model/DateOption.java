package com.garronor.privatedoctor.model;

/**
 * A quick date choice: a count and unit ("2", "星期后"), its icon and the instant it stands for.
 */
public class DateOption {

    private String count;
    private String unit;
    private int icon;
    private long time;

    public String getCount() {
        return count;
    }

    public DateOption setCount(String count) {
        this.count = count;
        return this;
    }

    public String getUnit() {
        return unit;
    }

    public DateOption setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    public int getIcon() {
        return icon;
    }

    public DateOption setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public long getTime() {
        return time;
    }

    public DateOption setTime(long time) {
        this.time = time;
        return this;
    }
}
