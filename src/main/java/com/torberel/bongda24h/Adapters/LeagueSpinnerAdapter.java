/*
 * Spinner adapter that shows league names from a list supplied through setLeagueList, not from
 * ArrayAdapter's own storage. getCount, getItem and getItemId read that list. getView and
 * getDropDownView take the base TextView and replace its text with the league name. Only the
 * collapsed view sets its text color from the theme.
 */
package com.torberel.bongda24h.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torberel.bongda24h.Objects.League;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import java.util.List;

public class LeagueSpinnerAdapter extends ArrayAdapter<League> {

    /**
     * Kept apart from ArrayAdapter's internal items; while it is null, getCount returns 0.
     */
    private List<League> values;
    private Context context;
    private int styleTheme = 0;

    public LeagueSpinnerAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;
        // Read in getView to choose the text color.
        this.styleTheme = Utils.getThemeTypeId(context);
    }

    @Override
    public int getCount() {
        if(values == null) return 0;
        return values.size();
    }

    @Override
    public League getItem(int position) {
        // With no list set, returns an empty League rather than throwing.
        if(values == null) return new League();
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    // This is for the "passive" state of the spinner
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // text color follows the theme
        if(styleTheme != Constant.THEME_BD24H_DARK){
            view.setTextColor(context.getResources().getColor(R.color.textColorNormal));
        } else {
            view.setTextColor(context.getResources().getColor(R.color.textColorDark));
        }
        view.setText(values.get(position).getLeagueName());

        return view;
    }

    // This is for the popped up "chooser" of the spinner
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows keep the base layout's text color; only the text is replaced.
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        label.setText(values.get(position).getLeagueName());
        return label;
    }

    /**
     * Does not notify; the spinner refreshes only after notifyDataSetChanged is called.
     */
    public void setLeagueList(List<League> values) {
        this.values = values;
    }
}
