package base;

public interface Provider {
    Object get();
}
