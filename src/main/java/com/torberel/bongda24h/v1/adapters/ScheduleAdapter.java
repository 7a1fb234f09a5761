/*
 * RecyclerView adapter that turns a list of ItemSchedule rows into league headers, date headers,
 * match rows, banner ad slots or blank rows. Each row's getTypeId picks the view type.
 * onCreateViewHolder inflates the layout and holder for that type, and onBindViewHolder casts the
 * row's getData to the object that type expects: League, String, Match or AppAdvLocation. The
 * handler passed to the constructor goes to league and match holders so their taps reach the
 * screen that owns the list. setlItemSchedules only swaps the list reference, so the caller has to
 * notify the adapter afterwards.
 */
package com.torberel.bongda24h.v1.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.torberel.bongda24h.Adapters.BannerAdViewHolder;
import com.torberel.bongda24h.Objects.AppAdvLocation;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.v1.adapters.viewholders.ItemEmptyViewHolder;
import com.torberel.bongda24h.v1.adapters.viewholders.ItemLeagueNameViewHolder;
import com.torberel.bongda24h.v1.adapters.viewholders.ItemScheduleViewHolder;
import com.torberel.bongda24h.v1.adapters.viewmodels.ItemSchedule;
import com.torberel.bongda24h.v1.objects.League;
import com.torberel.bongda24h.v1.objects.Match;

import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Held by reference, so outside edits to this list show on the next bind. getItemCount treats
     * null as an empty list.
     */
    private List<ItemSchedule> lItemSchedules;
    private Context mContext;
    /**
     * Forwarded to league and match holders, which attach click listeners only when it is
     * non-null.
     */
    private final ScheduleAdapterHandler mHandler;
    private NativeAd tmpAd;
    private int styleTheme = 0;

    public ScheduleAdapter(Context mContext, ScheduleAdapterHandler handler, List<ItemSchedule> lItemSchedules) {
        this.mContext = mContext;
        this.mHandler = handler;
        this.lItemSchedules = lItemSchedules;
    }

    public List<ItemSchedule> getlItemSchedules() {
        return lItemSchedules;
    }

    /**
     * Does not call any notify method itself; the RecyclerView keeps showing old rows until the
     * caller notifies it.
     */
    public void setlItemSchedules(List<ItemSchedule> lItemSchedules) {
        this.lItemSchedules = lItemSchedules;
    }

    // Viewholders
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;

        // 1: league name, 4: other text, 2: match, 3: banner
        if (viewType == ItemSchedule.TYPE_LEAGUE) {
            v = inflater.inflate(R.layout.item_league_schedule_result, parent, false);
            viewHolder = new ItemLeagueNameViewHolder(v);
        }else if(viewType == ItemSchedule.TYPE_DATE) {
            v = inflater.inflate(R.layout.item_league_schedule_result, parent, false);
            viewHolder = new ItemLeagueNameViewHolder(v);
        }else if(viewType == ItemSchedule.TYPE_MATCH) {
            v = inflater.inflate(R.layout.item_schedule_result_row, parent, false);
            viewHolder = new ItemScheduleViewHolder(v);
        }else if(viewType == ItemSchedule.TYPE_ADS) {
            v = inflater.inflate(R.layout.adview_container, parent, false);
            viewHolder = new BannerAdViewHolder(v);
        }else {
            v = inflater.inflate(R.layout.item_empty, parent, false);
            viewHolder = new ItemEmptyViewHolder(v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final ItemSchedule obj = lItemSchedules.get(position);

        // Re-reading the type through getItemViewType keeps the cast below in step with the holder
        // that onCreateViewHolder built for this position.
        int typeIitem= getItemViewType(position);

        if (typeIitem == ItemSchedule.TYPE_LEAGUE) {
            ((ItemLeagueNameViewHolder) holder).Bind((League) obj.getData(), mHandler);
        }else if(typeIitem == ItemSchedule.TYPE_DATE) {
            ((ItemLeagueNameViewHolder) holder).Bind((String) obj.getData());
        }else if( typeIitem == ItemSchedule.TYPE_MATCH) {
            ((ItemScheduleViewHolder) holder).Bind((Match) obj.getData(), mHandler);
        }else if( typeIitem == ItemSchedule.TYPE_ADS) {
            final BannerAdViewHolder bannerAdViewHolder = (BannerAdViewHolder) holder;
            final AppAdvLocation adsView = (AppAdvLocation) obj.getData();

            // Only status 1 requests a banner; any other status leaves the ad holder exactly as
            // inflated.
            if(adsView.getAdvStatus() == 1){ // ON admob

                bannerAdViewHolder.getAdView().setVisibility(View.VISIBLE);
                // A new request is built on every bind, so a recycled or re-scrolled ad row loads
                // its banner again.
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerAdViewHolder.getAdView().loadAd(adRequest);
                bannerAdViewHolder.getAdView().setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                        // The container is revealed only after a banner actually arrives, so an
                        // unfilled slot does not take space.
                        if(!(bannerAdViewHolder.getAdViewContainer().getVisibility() == View.VISIBLE)) {
                            bannerAdViewHolder.getAdViewContainer().setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onAdOpened() {
                    }
                    @Override
                    public void onAdClicked() {
                    }
                    @Override
                    public void onAdImpression() {

                    }
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        Log.d("Adview","onAdFailedToLoad: "+adError.getMessage());
                        // The ad view was made visible above, so on a failed load this collapses
                        // the container and no blank gap stays in the list.
                        if (bannerAdViewHolder.getAdView().getVisibility() == View.VISIBLE){
                            bannerAdViewHolder.getAdViewContainer().setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return lItemSchedules != null ? lItemSchedules.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Must return one of the ItemSchedule type constants handled in onCreateViewHolder;
        // anything else becomes an empty row.
        return lItemSchedules.get(position).getTypeId();
    }
}
