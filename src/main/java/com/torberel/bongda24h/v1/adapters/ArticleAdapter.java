/*
 * RecyclerView adapter that shows a list of ItemArticleViewModel entries as one of four row kinds,
 * chosen by each entry's type id: a top article, a related article, a banner ad, or a loading
 * placeholder. getItemViewType reads the type id, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder casts the entry's data to the type that row kind expects. The article rows
 * get the ArticleAdapterHandler for taps and a theme-dependent fallback image, both set in the
 * constructor. ReloadAd stores a native ad and asks the list to rebind every ad row.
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
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.adapters.viewholders.ItemArticleRelateViewHolder;
import com.torberel.bongda24h.v1.adapters.viewholders.ItemArticleTopViewHolder;
import com.torberel.bongda24h.v1.adapters.viewholders.ItemLoadingViewHolder;
import com.torberel.bongda24h.v1.adapters.viewmodels.ItemArticleViewModel;
import com.torberel.bongda24h.v1.objects.Article;

import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter {
    /**
     * View type ids, compared with each view model's getTypeId(). Type 0 is also what
     * getItemViewType returns for a null entry or an empty list.
     */
    public static final int ARTICLE_LOADING = 0;
    public static final int ARTICLE_ROW_TOP = 1;
    public static final int ARTICLE_ROW = 2;
    public static final int ARTICLE_ADS_LIST = 3;

    /**
     * Passed into every article row's Bind so that the row can report taps.
     */
    private ArticleAdapterHandler articleAdapterHandler;
    private List<ItemArticleViewModel> itemArticleViewModels;
    private Context mContext;

    /**
     * Native ad held by the adapter. In this file it is only written by setTmpAd and ReloadAd and
     * read by getTmpAd.
     */
    private NativeAd tmpAd;

    private int styleTheme = 0;
    /**
     * This default is always overwritten in the constructor by the theme-based choice.
     */
    private int id_article_no_image =  R.drawable.article_no_image;

    public ArticleAdapter(ArticleAdapterHandler articleAdapterHandler, List<ItemArticleViewModel> itemArticleViewModels, Context mContext) {
        this.articleAdapterHandler = articleAdapterHandler;
        this.itemArticleViewModels = itemArticleViewModels;
        this.mContext = mContext;

        styleTheme = Utils.getThemeTypeId(mContext);
        // The normal theme uses the light placeholder, and any other theme id gets the dark one.
        id_article_no_image = (styleTheme == Constant.THEME_BD24H_NORMAL) ? R.drawable.article_no_image : R.drawable.article_no_image_dark;
    }

    public void setTmpAd(NativeAd tmpAd) {
        this.tmpAd = tmpAd;
    }

    public NativeAd getTmpAd(){
        return tmpAd;
    }

    /**
     * Visits every position and calls notifyItemChanged on each ad row, which reruns
     * onBindViewHolder and so starts a new banner request. A null entry throws on getTypeId; the
     * exception is caught and printed, and ad rows after that entry are not notified.
     */
    public void ReloadAd(NativeAd nativeAd) {
        try {
             tmpAd = nativeAd;
             int itemCount = getItemCount();
             for(int i=0;i<itemCount;i++) {
                 if(itemArticleViewModels.get(i).getTypeId()==ARTICLE_ADS_LIST) {
                     notifyItemChanged(i);
                 }
             }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the list without any notify call, so the caller must trigger the refresh.
     */
    public void setItemArticleViewModels(List<ItemArticleViewModel> itemArticleViewModels) {
        this.itemArticleViewModels = itemArticleViewModels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Get the RecyclerView item layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Any view type other than 1, 2 or 3, including 0 for null entries, gets the loading
        // layout.
        if(viewType == ARTICLE_ROW_TOP){
            View view = inflater.inflate(R.layout.article_list_item_v, parent, false);
            ItemArticleTopViewHolder viewHolder = new ItemArticleTopViewHolder(view);
            return viewHolder;
        }else if(viewType == ARTICLE_ROW){
            View view = inflater.inflate(R.layout.article_relate_item, parent, false);
            ItemArticleRelateViewHolder viewHolder = new ItemArticleRelateViewHolder(view);
            return viewHolder;
        } else if (viewType == ARTICLE_ADS_LIST) {
            View view = inflater.inflate(R.layout.adview_container, parent, false);
            BannerAdViewHolder viewHolder = new BannerAdViewHolder(view);
            return viewHolder;
        }else{
            View view = inflater.inflate(R.layout.item_loading, parent, false);
            ItemLoadingViewHolder viewHolder = new ItemLoadingViewHolder(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Type 0, the loading row, binds nothing.
        int typeId = getItemViewType(position);
        // The cast of getData() depends on the row kind: Article for types 1 and 2, AppAdvLocation
        // for type 3. An entry whose data does not match its type id throws ClassCastException
        // here.
        if(typeId == ARTICLE_ROW_TOP) {
            ItemArticleViewModel viewModel = itemArticleViewModels.get(position);
            ItemArticleTopViewHolder itemArticleTopViewHolder = (ItemArticleTopViewHolder)viewHolder;
            itemArticleTopViewHolder.Bind((Article)viewModel.getData(), id_article_no_image, articleAdapterHandler);
        } else if (typeId == ARTICLE_ROW) {
            ItemArticleViewModel viewModel = itemArticleViewModels.get(position);
            ItemArticleRelateViewHolder itemArticleRelateViewHolder = (ItemArticleRelateViewHolder)viewHolder;
            itemArticleRelateViewHolder.Bind((Article)viewModel.getData(), viewModel.getImageViewHeight(), id_article_no_image, articleAdapterHandler);
        } else if (typeId == ARTICLE_ADS_LIST) {
            ItemArticleViewModel viewModel = itemArticleViewModels.get(position);
            BannerAdViewHolder bannerAdViewHolder = (BannerAdViewHolder)viewHolder;
            // A banner is requested only when the slot's status is 1. For any other status the
            // holder is left untouched, so a recycled holder keeps whatever visibility it had
            // before.
            if(((AppAdvLocation)viewModel.getData()).getAdvStatus()==1) {

                bannerAdViewHolder.getAdView().setVisibility(View.VISIBLE);

                // Each bind builds a new request, so scrolling an ad row back into view or calling
                // ReloadAd loads a fresh banner.
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerAdViewHolder.getAdView().loadAd(adRequest);

                // setAdListener replaces any listener from an earlier bind of this recycled
                // holder, so only the latest bind reacts to callbacks.
                bannerAdViewHolder.getAdView().setAdListener(new AdListener(){

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // On failure the whole container is hidden, not just the ad view, so the
                        // row collapses. The ad view was set VISIBLE above, so the check normally
                        // passes.
                        Log.d("Adview", "onAdFailedToLoad: "+adError.getMessage());
                        // Container không thể không set Gone
                        if(bannerAdViewHolder.getAdView().getVisibility() == View.VISIBLE) {
                            bannerAdViewHolder.getAdViewContainer().setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAdImpression() {

                    }

                    @Override
                    public void onAdLoaded() {
                        // Shows the container again in case an earlier failure on this recycled
                        // holder had hidden it.
                        if(bannerAdViewHolder.getAdViewContainer().getVisibility() != View.VISIBLE) {
                            bannerAdViewHolder.getAdViewContainer().setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClicked() {

                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return itemArticleViewModels == null ? 0 : itemArticleViewModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to type 0, the loading row. The super call returns 0 as well, so an
        // empty or null list also falls back to the loading type.
        if(itemArticleViewModels != null && itemArticleViewModels.size() > 0){
            return itemArticleViewModels.get(position) == null ? 0 : itemArticleViewModels.get(position).getTypeId();
        }
        return super.getItemViewType(position);
    }
}
