/*
 * ArrayAdapter that shows FootballSeason names in a spinner, reading from its own list set through
 * setFootballSeasonList instead of the ArrayAdapter's internal storage. getCount and getItem both
 * read that list. The closed view's text color comes from the theme read once in the constructor,
 * while drop-down rows keep the layout's default color.
 */
package com.torberel.bongda24h.v1.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.objects.FootballSeason;

import java.util.List;

public class SeasonSpinnerAdapter extends ArrayAdapter<FootballSeason> {
    private Context context;
    /**
     * Backing list for getCount and getItem; until it is set, the spinner shows no entries.
     */
    private List<FootballSeason> values;
    private int styleTheme = 0;

    public SeasonSpinnerAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;
        // Read once here, so a theme change only affects adapters created after it.
        styleTheme = Utils.getThemeTypeId(context);
    }

    @Override
    public int getCount() {
        if (values == null) {
            return 0;
        }
        return values.size();
    }

    @Override
    public FootballSeason getItem(int position) {
        if(values == null){
            // With no list, an empty FootballSeason is returned instead of null.
            return new FootballSeason();
        }
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The superclass inflates the constructor's resource id, whose root must be a TextView for
        // this cast to succeed. It also fills in default text, which is replaced below.
        TextView label = (TextView) super.getView(position, convertView, parent);

        if(styleTheme != Constant.THEME_BD24H_DARK) {
            label.setTextColor(context.getResources().getColor(R.color.textColorNormal));
        }else {
            label.setTextColor(context.getResources().getColor(R.color.textColorDark));
        }

        // The season name overwrites the text the superclass put in from the item's toString.
        label.setText(values.get(position).getFootballSeasonName());

        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        label.setText(values.get(position).getFootballSeasonName());
        return label;
    }

    public void setFootballSeasonList(List<FootballSeason> values){
        this.values = values;
    }
}
