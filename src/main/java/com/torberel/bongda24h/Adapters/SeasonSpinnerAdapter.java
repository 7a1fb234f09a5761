/*
 * Shows football seasons in a spinner by their season name. It keeps its own list rather than the
 * ArrayAdapter's storage, so the count, item lookup and both view methods read that list. The text
 * colour of the closed view follows the theme read in the constructor, while drop-down rows keep
 * the default colour.
 */
package com.torberel.bongda24h.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torberel.bongda24h.Objects.FootballSeason;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import java.util.List;

public class SeasonSpinnerAdapter extends ArrayAdapter<FootballSeason> {
    private Context context;
    private int styleTheme = 0;
    private List<FootballSeason> values;

    public SeasonSpinnerAdapter(Context context, int textViewResourceId){
        super(context, textViewResourceId);
        this.context = context;
        styleTheme = Utils.getThemeTypeId(context);
    }

    @Override
    public int getCount() {
        // Without a list the spinner is empty, and getItem returns a new FootballSeason rather
        // than null.
        if(values == null){
            return 0;
        }else{
            return values.size();
        }
    }

    @Override
    public FootballSeason getItem(int position) {
        if(values == null){
            return new FootballSeason();
        }else{
            return values.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getView(position, convertView, parent);
        // Only the dark theme gets the dark text colour; every other theme id uses the normal one.
        if(styleTheme!=Constant.THEME_BD24H_DARK) {
            label.setTextColor(context.getResources().getColor(R.color.textColorNormal));
        } else {
            label.setTextColor(context.getResources().getColor(R.color.textColorDark));
        }
        label.setText(values.get(position).getSeasonName());
        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        label.setText(values.get(position).getSeasonName());
        return label;
    }

    /**
     * Replaces the list without notifying, so the change shows only after the caller notifies the
     * adapter.
     */
    public void setFootballSeasonList(List<FootballSeason> footballSeasonListList) {
        this.values = footballSeasonListList;
    }
}
