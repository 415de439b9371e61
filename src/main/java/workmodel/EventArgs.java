package workmodel;

public final class EventArgs {
}
