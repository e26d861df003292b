package com.garronor.privatedoctor.model;

/**
 * A dated occurrence of a plan: the instant it starts and the plan it comes from.
 */
public class PlanSlot<T> {

    private final long time;
    private final T data;

    public PlanSlot(long time, T data) {
        this.time = time;
        this.data = data;
    }

    public long getTime() {
        return time;
    }

    public T getData() {
        return data;
    }
}
