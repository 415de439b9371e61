/*
 * Mutable holder for a WakeLockController, null until assigned.
 */
package common;

import power.WakeLockController;

public final class WakeLockHolder {
    public WakeLockController controller;
}
