/*
 * Binds one legend row of a ranking table: the note text goes into the label, and the note's
 * colour string, parsed by Color.parseColor, tints the swatch image. Any failure, such as a colour
 * string parseColor rejects, is caught and only logged, so the row keeps whatever tint a recycled
 * view last had.
 */
package com.torberel.bongda24h.v1.adapters.viewholders;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.R;
import com.torberel.bongda24h.v1.objects.RankingTableNote;

public class ItemRankingTableNote extends RecyclerView.ViewHolder {
    private TextView tvName;
    private ImageView ivColor;


    public ItemRankingTableNote(View itemView) {
        super(itemView);

        tvName = itemView.findViewById(R.id.tvName);
        ivColor = itemView.findViewById(R.id.ivColor);
    }

    public void Bind(RankingTableNote rankingTableNote)
    {
        try {
            tvName.setText(rankingTableNote.getNote());
            ImageViewCompat.setImageTintList(ivColor, ColorStateList.valueOf(Color.parseColor(rankingTableNote.getRankColor())));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
