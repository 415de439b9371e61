package work;

public final class ItemRequest {
}
