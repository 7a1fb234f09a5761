/*
 * Spinner adapter that serves leagues from a list set through setLeagueList, bypassing
 * ArrayAdapter's own item storage. Each row's text is replaced by the league name, and the closed
 * view is also given a text color that depends on the theme.
 */
package com.torberel.bongda24h.v1.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.objects.League;

import java.util.List;

public class LeagueSpinnerAdapter extends ArrayAdapter<League>{
    private Context context;

    private List<League> values;

    private int styleTheme = 0;

    /**
     * id is the row layout handed to ArrayAdapter. Its root must be a TextView, because getView
     * and getDropDownView cast the inflated view to one.
     */
    public LeagueSpinnerAdapter(Context context, int id) {
        super(context, id);

        this.context = context;

        styleTheme = Utils.getThemeTypeId(this.context);
    }

    @Override
    public int getCount() {
        return values == null ? 0 : values.size();
    }

    @Override
    public League getItem(int position) {
        // A null list returns an empty League. getCount is 0 in that case, so the spinner does not
        // normally ask for one.
        return values == null ? new League() : values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        TextView textView = (TextView) super.getView(position, convertView, parent);

        // Theme id 1 gets the dark text color, and any other id gets the normal one. The drop-down
        // rows below keep the layout's default color.
        switch (styleTheme){
            case 1:
                textView.setTextColor(context.getResources().getColor(R.color.textColorDark));
                break;
            default:
                textView.setTextColor(context.getResources().getColor(R.color.textColorNormal));
                break;
        }

        // The text set by the base class is overwritten with the league name at this position.
        textView.setText(values.get(position).getLeagueName());
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        textView.setText(values.get(position).getLeagueName());
        return textView;
    }

    /**
     * Replaces the list without notifying, so the caller must refresh the spinner.
     */
    public void setLeagueList(List<League> leagueList){
        this.values = leagueList;
    }
}
