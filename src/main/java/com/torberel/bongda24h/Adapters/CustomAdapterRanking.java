/*
 * Fills one item_ranking_table row per RankingTable entry for a list view backed by an
 * ArrayAdapter, writing position, team name, matches played, goal difference, points and win, draw
 * and loss counts. An existing convertView is reused when the list view supplies one, and a new
 * row is inflated otherwise.
 */
package com.torberel.bongda24h.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torberel.bongda24h.Objects.RankingTable;
import com.torberel.bongda24h.R;

import java.util.List;

public class CustomAdapterRanking extends ArrayAdapter<RankingTable> {
    private final Context context;
    /**
     * Rows are read from this reference, so it must be the same list given to the ArrayAdapter
     * constructor for the count and contents to agree.
     */
    private final List<RankingTable> list;

    public CustomAdapterRanking(Context context, int textViewResourceId, List<RankingTable> list) {
        super(context, textViewResourceId, list);
        this.context = context;
        this.list = list;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent ignores the layout_* attributes on the row's root
            // element.
            v = vi.inflate(R.layout.item_ranking_table, null);
        }
        RankingTable p = list.get(position);
        // Views are looked up on every call, since no holder is stored on the row.
        TextView tt = (TextView) v.findViewById(R.id.tt);
        // Appending "" turns each number into text; passing an int to setText would be read as a
        // string resource id instead. Example: order 3 shows "3".
        tt.setText(p.getOrder() + "");

        TextView doibong = (TextView) v.findViewById(R.id.doibong);
        doibong.setText(p.getTeamName());

        TextView sotran = (TextView) v.findViewById(R.id.sotran);
        sotran.setText(p.getMacthesCount() + "");

        TextView hieuso = (TextView) v.findViewById(R.id.hieuso);
        hieuso.setText(p.getDiffirence()+"");

        TextView diem = (TextView) v.findViewById(R.id.diem);
        diem.setText(p.getTotalMark() + "");

        TextView win = (TextView) v.findViewById(R.id.win);
        win.setText(p.getWinMatches() + "");

        TextView draw = (TextView) v.findViewById(R.id.draw);
        draw.setText(p.getDrawMatches() + "");

        TextView lost = (TextView) v.findViewById(R.id.lost);
        lost.setText(p.getLossMatches() + "");

        return v;
    }
}
