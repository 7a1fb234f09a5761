/*
 * Backs a reorderable settings list of menu categories. Each row shows the category name, a pin
 * icon for locked entries or a check icon for visible ones, and a drag handle for unlocked
 * entries. A touch-down on the handle asks the drag listener to start a drag. The drag helper then
 * calls onItemMove, which swaps entries in the shared list and reports the moved entry through
 * onChange. Row taps report the entry and its position through onClick.
 */
package com.torberel.bongda24h.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.ObjectSQLite.CategoryOrders;
import com.torberel.bongda24h.Objects.ItemTouchHelperAdapter;
import com.torberel.bongda24h.Objects.ItemTouchHelperViewHolder;
import com.torberel.bongda24h.Objects.OnStartDragListener;
import com.torberel.bongda24h.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SettingMenuAdapter extends RecyclerView.Adapter<SettingMenuAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Holds the same list object the constructor received, so moves reorder the caller's list
     * directly.
     */
    private List<CategoryOrders> categoryOrdersList = new ArrayList<>();
    private final OnStartDragListener mDragStartListener;
    private final SettingMenuAdapterOnClickHandler mClickHandler;
    public Context context;

    public interface SettingMenuAdapterOnClickHandler {
        void onClick(CategoryOrders categoryOrders, int position);
        void onChange(CategoryOrders categoryOrders, int position);
    }

    public SettingMenuAdapter(Context ctx, OnStartDragListener dragStartListener, List<CategoryOrders> list, SettingMenuAdapterOnClickHandler clickHandler) {
        mDragStartListener = dragStartListener;
        categoryOrdersList = list;
        context = ctx;
        mClickHandler = clickHandler;
    }

    public List<CategoryOrders> getCategoryOrdersList() {
        return categoryOrdersList;
    }

    public void setCategoryOrdersList(List<CategoryOrders> categoryOrdersList) {
        this.categoryOrdersList = categoryOrdersList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_setting_menu, viewGroup, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        CategoryOrders ca = categoryOrdersList.get(position);
        holder.itemTitle.setText(ca.getCategoryName());
        // Locked entries hide the handle and get a listener that ignores touches. This replaces
        // any drag listener that a recycled holder kept from an unlocked entry.
        if (ca.getLocked() == 1) {
            holder.itemIconType.setImageResource(R.drawable.ic_ghim_18);
            holder.itemIconType.setVisibility(View.VISIBLE);
            holder.itemIconMove.setVisibility(View.INVISIBLE);
            holder.itemIconMove.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        } else {
            if (ca.getVisibility() == 1) {
                holder.itemIconType.setImageResource(R.drawable.ic_check_menu_18dp);
                holder.itemIconType.setVisibility(View.VISIBLE);

            } else {
                holder.itemIconType.setVisibility(View.INVISIBLE);
            }
            holder.itemIconMove.setVisibility(View.VISIBLE);
            holder.itemIconMove.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN starts the drag. Returning false lets the touch continue to
                    // the other handlers.
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        mDragStartListener.onStartDrag(holder, 1);

                    }
                    return false;
                }
            });

        }
    }

    /**
     * Returns null for a position at or beyond the count. A negative position also gives null,
     * because its lookup throws and the exception is caught.
     */
    public CategoryOrders getItem(int pos) {
        try {
            if (getItemCount() > pos) {
                return categoryOrdersList.get(pos);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The first and last positions never move, and nothing can be dropped on them. With five
        // entries only positions 1 to 3 swap, so a move from 1 to 4 returns false.
        if (toPosition == 0 || toPosition == getItemCount() - 1||fromPosition == 0 || fromPosition == getItemCount() - 1) {
            return false;
        }
        // The list is swapped before notifying, so the moved rows bind from the new order.
        // onChange then receives the entry now at toPosition, together with that position.
        Collections.swap(categoryOrdersList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        mClickHandler.onChange(categoryOrdersList.get(toPosition), toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public int getItemCount() {
        return categoryOrdersList == null ? 0 : categoryOrdersList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder, View.OnClickListener {
        public final TextView itemTitle;
        public final ImageView itemIconType;
        public final ImageView itemIconMove;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemTitle = (TextView) itemView.findViewById(R.id.itemTitle);
            itemIconType = (ImageView) itemView.findViewById(R.id.itemIconType);
            itemIconMove = (ImageView) itemView.findViewById(R.id.itemIconMove);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onItemSelected() {
            // Highlights the row while it is dragged. onItemClear sets the background to 0, a
            // fully transparent colour.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }

        @Override
        public void onClick(View v) {
            // Ignores taps while the holder has no position. Otherwise it reports the entry at the
            // holder's current position.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            CategoryOrders catID = categoryOrdersList.get(adapterPosition);
            mClickHandler.onClick(catID, adapterPosition);
        }
    }
}
