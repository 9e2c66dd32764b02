package com.rennonix.ipsan.console.util;

/**
 * Two objects kept together, such as a device and its failover partner's device.
 */
public class Pair {
    private Object first;
    private Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }
}
