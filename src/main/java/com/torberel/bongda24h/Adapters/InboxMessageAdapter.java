package com.torberel.bongda24h.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.Objects.InboxMessage;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import java.util.List;

/**
 * Lists inbox message titles, drawing unread ones bold in the unread colour.
 */
public class InboxMessageAdapter extends RecyclerView.Adapter<InboxMessageAdapter.InboxViewHolder> {

    private List<InboxMessage> inboxList;
    private Context mContext;
    private int styleTheme = 0;

    /**
     * This constructor leaves the list null. getItemCount reports 0 until setClubList is called.
     */
    public InboxMessageAdapter(Context context) {
        mContext = context;
        styleTheme = Utils.getThemeTypeId(mContext);
    }

    public InboxMessageAdapter(Context context, List<InboxMessage> inboxList) {
        this.inboxList = inboxList;
        mContext = context;
        styleTheme = Utils.getThemeTypeId(mContext);
    }
    @NonNull
    @Override
    public InboxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_inbox, parent, false);
        return new InboxViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InboxViewHolder holder, int position) {
        final InboxMessage mSchedule = inboxList.get(position);


        holder.content.setText(mSchedule.getTitle());
        // Both branches set colour and weight. This is needed because recycled holders keep the
        // previous message's style. Passing the current typeface changes only the weight and keeps
        // the font family.
        if (mSchedule.getReaded() == 1) {
            // Theme id 0 uses the light colours; any other value uses the dark ones.
            int textInboxColor = styleTheme == Constant.THEME_BD24H_NORMAL ? mContext.getResources().getColor(R.color.color_text_inbox_readed) : mContext.getResources().getColor(R.color.color_text_inbox_dark_readed);
            holder. content.setTextColor(textInboxColor);
            holder.content.setTypeface(Typeface.create(holder.content.getTypeface(), Typeface.NORMAL));
        }
        else {
            int textInboxColor = styleTheme == Constant.THEME_BD24H_NORMAL ? mContext.getResources().getColor(R.color.color_text_inbox) : mContext.getResources().getColor(R.color.color_text_inbox_dark);
            holder.content.setTextColor(textInboxColor);
            holder.content.setTypeface(holder.content.getTypeface(), Typeface.BOLD);
        }
    }

    public class InboxViewHolder extends RecyclerView.ViewHolder {

        public TextView content;

        public InboxViewHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.contentinbox);

        }
    }



    @Override
    public int getItemCount() {
        if (null == inboxList) return 0;
        return inboxList.size();
    }

    /**
     * Replaces the list by reference without notifying the adapter.
     */
    public void setClubList(List<InboxMessage> inboxList) {
        this.inboxList = inboxList;
    }
}
