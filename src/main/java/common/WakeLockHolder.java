package common;

public final class WakeLockHolder {
    /** A power.WakeLockController. */
    public Object controller;
}
