/*
 * Spinner-style adapter that lists Round objects by name. It keeps its own list instead of using
 * the base adapter's storage. Callers pass the list in through setRoundList, and the count, item
 * lookup and both row views all read from that list. The text color of the closed row follows the
 * current theme.
 */
package com.torberel.bongda24h.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torberel.bongda24h.Objects.Round;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import java.util.List;

public class RoundAdapter extends ArrayAdapter<Round> {

    private List<Round> values;
    private int styleTheme = 0;
    private Context context;

    public RoundAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;
        styleTheme = Utils.getThemeTypeId(context);
    }

    public int getCount(){
        if (values == null) {
            return 0;
        }
        return values.size();
    }

    public Round getItem(int position){
        if (values == null) {
            // With no list set, a fresh Round is returned rather than null.
            return new Round();
        }
        return values.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates the row from the resource given to the constructor and fills it
        // through getItem, so that resource must be a TextView. Its text is then replaced with the
        // round name.
        TextView label = (TextView) super.getView(position, convertView, parent);
        // Only the dark theme id gets the dark text color; every other id uses the normal one.
        // Drop-down rows keep the layout's own color.
        if (styleTheme != Constant.THEME_BD24H_DARK) {
            label.setTextColor(context.getResources().getColor(R.color.textColorNormal));
        }else{
            label.setTextColor(context.getResources().getColor(R.color.textColorDark));
        }
        label.setText(values.get(position).getRoundName());

        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        label.setText(values.get(position).getRoundName());

        return label;
    }

    public void setRoundList(List<Round> list){
        // Stores the reference only; no change notification is sent here.
        values = list;
    }
}
