package com.torberel.bongda24h.Objects;

/**
 * Interface to notify an item ViewHolder when it is selected or released by a move or swipe.
 */
public interface ItemTouchHelperViewHolder {

    /**
     * Called when the item is first registered as being moved or swiped.
     */
    void onItemSelected();


    /**
     * Called when the move or swipe has completed and the active item state should be cleared.
     */
    void onItemClear();
}
