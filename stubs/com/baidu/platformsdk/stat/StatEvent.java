package com.baidu.platformsdk.stat;

/**
 * Stand-in for Baidu's statistics event (Baidu platform SDK): an event number.
 */
public final class StatEvent {
    public final int id;

    private StatEvent(int id) {
        this.id = id;
    }

    public static StatEvent of(int id) {
        return new StatEvent(id);
    }
}
