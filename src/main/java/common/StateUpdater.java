package common;

public final class StateUpdater {
    public Object state;
    /** A HandlerWrapper on whose thread the listener hears of new states. */
    public Object holder;
    public Consumer listener;
}
