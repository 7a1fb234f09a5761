/*
 * Feeds a list of Round objects to a spinner-style ArrayAdapter, showing each round's name. The
 * list lives in its own field set by setRoundList rather than in ArrayAdapter's internal storage,
 * so getCount, getItem and both view methods read from it. The selected view is tinted by the
 * theme read once at construction, while drop-down rows keep the layout's own colour.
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
import com.torberel.bongda24h.v1.objects.Round;

import java.util.List;

public class RoundAdapter extends ArrayAdapter<Round> {
    private List<Round> values;
    private int styleTheme = 0;
    private Context context;
    /**
     * textViewResourceId must be a layout whose root is a TextView, because both view methods cast
     * the superclass result to TextView.
     */
    public RoundAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;
        styleTheme = Utils.getThemeTypeId(context);
    }

    @Override
    public int getCount() {
        if (values == null) return 0;
        return values.size();
    }

    @Override
    public Round getItem(int position) {
        // A null list yields a fresh empty Round instead of null.
        if (values == null) return new Round();
        return this.values.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass builds or recycles the row, and only its text and colour are overwritten
        // afterwards.
        TextView view = (TextView) super.getView(position, convertView, parent);

        // Theme type 1 is the dark theme
        if(styleTheme != Constant.THEME_BD24H_DARK) {
            view.setTextColor(context.getResources().getColor(R.color.textColorNormal));
        } else {
            view.setTextColor(context.getResources().getColor(R.color.textColorDark));
        }

        // Indexes values with no null check, relying on getCount returning 0 while the list is
        // unset.
        view.setText(this.values.get(position).getRoundName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(this.values.get(position).getRoundName());
        return view;
    }

    /**
     * Does not call notifyDataSetChanged. The caller must refresh the spinner after setting a new
     * list.
     */
    public void setRoundList(List<Round> values) {
        this.values = values;
    }
}
