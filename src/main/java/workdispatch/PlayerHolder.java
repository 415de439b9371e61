package workdispatch;

import work.ItemRequest;

public final class PlayerHolder {
    public Player player;

    public interface Player {
        void load(ItemRequest item, int flags);
    }
}
