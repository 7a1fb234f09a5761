/*
 * A tappable tag that inflates a layout holding one TextView, shows a club's full name and passes
 * taps to the supplied handler along with that club; given a null club, the tag hides itself.
 */
package com.torberel.bongda24h.CustomView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torberel.bongda24h.Objects.Club;
import com.torberel.bongda24h.R;

public class TagClub extends LinearLayout {

    private Context mContext;
    private OnClickHandler mClickHandler;
    public TextView textTagClub;

    public interface OnClickHandler {
        void onClick(Club club);
    }

    public TagClub(final Context context, final Club club, OnClickHandler _mClickHandler) {
        super(context);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.tag_club, this, true);
        textTagClub = findViewById(R.id.textTagClub);
        this.mClickHandler = _mClickHandler;
        try {
            // A null club leaves the text empty and sets no listener, and GONE removes the tag
            // from layout rather than leaving a blank gap.
            if (club != null) {
                textTagClub.setText(club.getClubFullName());
                textTagClub.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mClickHandler.onClick(club);
                    }
                });
            } else {
                setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
