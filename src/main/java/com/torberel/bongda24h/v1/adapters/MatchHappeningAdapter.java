/*
 * RecyclerView adapter for the live feed of a match: each non-null view model becomes an
 * item_match_happening row, and each null entry becomes a loading row. Every item row is bound
 * with a fixed font size and two web clients. One is MyWebClient, and the other is a Browser
 * subclass that recolors page text to suit the theme once a page finishes loading. Before binding,
 * a key built from the event's time and id is looked up in itemHolders, and binding is skipped if
 * a live holder is cached under that key. This file only reads and clears itemHolders.
 */
package com.torberel.bongda24h.v1.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.CustomView.Browser;
import com.torberel.bongda24h.CustomView.MyWebClient;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.adapters.viewholders.ItemLoadingViewHolder;
import com.torberel.bongda24h.v1.adapters.viewholders.ItemMatchHappeningViewHolder;
import com.torberel.bongda24h.v1.adapters.viewmodels.ItemMatchHappeningViewModel;
import com.torberel.bongda24h.v1.objects.MatchCommentary;
import com.torberel.bongda24h.v1.objects.MatchInfoLive;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.List;

public class MatchHappeningAdapter extends RecyclerView.Adapter {
    /**
     * Item rows are type 0 and loading rows are type 1, decided only by whether the list entry is
     * null.
     */
    private final int VIEW_TYPE_ITEM = 0, VIEW_TYPE_LOADING = 1;
    private List<ItemMatchHappeningViewModel> itemMatchHappeningViewModels;
    private Context mContext;
    private Activity mActivity;

    private WebViewClient webViewClient;
    private MyWebClient mMyWebClient;

    private int styleTheme = 0;
    /**
     * The same size is passed to every row's Bind, and nothing in this file changes it.
     */
    private int fontSize = 16;

    /**
     * Maps an event key to a weakly held row holder. A holder that has been garbage-collected
     * reads as absent in getViewHolder.
     */
    protected Hashtable<String, WeakReference<ItemMatchHappeningViewHolder>> itemHolders ;

    /**
     * After this call, every row's next bind goes ahead, because no key can match.
     */
    public void clearCache() {
        if (itemHolders != null) {
            itemHolders.clear();
        }
    }

    public MatchHappeningAdapter(List<ItemMatchHappeningViewModel> itemMatchHappeningViewModels, final Context mContext, Activity mActivity) {
        this.itemMatchHappeningViewModels = itemMatchHappeningViewModels;
        this.mContext = mContext;
        this.mActivity = mActivity;
        styleTheme = Utils.getThemeTypeId(mContext);

        webViewClient = new Browser(){
            @Override
            public void onPageFinished(WebView view, String url) {
                try{
                    if(mContext!=null)
                    {
                        // The mask drops the alpha byte, so the format gives six hex digits. For
                        // example, 0xFF333333 becomes 0x333333 and formats as "#333333".
                        int secColor = ContextCompat.getColor(mContext, R.color.textColorNormal) & 0x00ffffff;
                        String hexColor =  String.format("#%06x", secColor);

                        // The dark theme replaces the normal color with the dark text color.
                        if(MatchHappeningAdapter.this.styleTheme == Constant.THEME_BD24H_DARK){
                            int secColorDark = ContextCompat.getColor(mContext, R.color.textColorDark) & 0x00ffffff;
                            hexColor =  String.format("#%06x", secColorDark);
                        }

                        // A javascript: URL sets the body's CSS color after every page load, so
                        // content in each row's web view picks up the theme color.
                        view.loadUrl("javascript:document.body.style.setProperty(\"color\", \""+hexColor+"\");");
                    }
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }

            }
        };

        mMyWebClient = new MyWebClient(mContext, mActivity);
    }

    public void setItemMatchHappeningViewModels(List<ItemMatchHappeningViewModel> itemMatchHappeningViewModels) {
        this.itemMatchHappeningViewModels = itemMatchHappeningViewModels;
    }

    public List<ItemMatchHappeningViewModel> getItemMatchHappeningViewModels(){
        return this.itemMatchHappeningViewModels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Get the RecyclerView item layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if(viewType == VIEW_TYPE_ITEM) {
            //render card list item
            View view = inflater.inflate(R.layout.item_match_happening, parent, false);
            ItemMatchHappeningViewHolder viewHolder = new ItemMatchHappeningViewHolder(view);
            return viewHolder;
        }else{
            View view = inflater.inflate(R.layout.item_loading, parent, false);
            ItemLoadingViewHolder viewHolder = new ItemLoadingViewHolder(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if(getItemViewType(position) == VIEW_TYPE_ITEM) {
            ItemMatchHappeningViewModel viewModel = itemMatchHappeningViewModels.get(position);

            // Live-info key, for example time 45 and event 3 give "1-Time45-Event3". The event id
            // is cast to int, so any fraction is dropped.
            if (viewModel.getTypeId() == 1) {
                MatchInfoLive matchInfoLive = (MatchInfoLive) viewModel.getData();

                String viewKey = "1-Time" + matchInfoLive.getTimeInMatch() + "-Event" + (int) matchInfoLive.getMatchEventId();

                ItemMatchHappeningViewHolder currentViewHolder = getViewHolder(viewKey);
                // A cached live holder for this key makes the method return early, leaving the
                // holder passed in unbound.
                if (currentViewHolder != null) {
                    return;
                }
            }
            else if (viewModel.getTypeId() == 2) {
                MatchCommentary matchCommentary = (MatchCommentary) viewModel.getData();
                // Commentary key, for example min 90, extra 2 and event 5 give
                // "2-Time90+2-Event5". All three values are truncated to int.
                String viewKey = "2-Time" + (int) matchCommentary.getMin() + "+" + (int) matchCommentary.getMinEx() + "-Event" + (int) matchCommentary.getMatchEventId();

                ItemMatchHappeningViewHolder currentViewHolder = getViewHolder(viewKey);
                if (currentViewHolder != null) {
                    return;
                }
            }

            // Type ids other than 1 and 2 skip the cache lookup and are always bound.
            ItemMatchHappeningViewHolder itemMatchHappeningViewHolder = (ItemMatchHappeningViewHolder) viewHolder;


            itemMatchHappeningViewHolder.Bind(itemMatchHappeningViewModels.get(position), fontSize, mMyWebClient, webViewClient);

        }
    }

    private ItemMatchHappeningViewHolder getViewHolder(String id){
        try{
            // An empty or null cache, a missing key, a cleared reference, or any caught exception
            // all yield null, which lets the bind go ahead.
            if(itemHolders==null || itemHolders.isEmpty()) {
                return null;
            }
            WeakReference<ItemMatchHappeningViewHolder> viewWeakReference = itemHolders.get(id);
            if(viewWeakReference == null){
                return null;
            }
            return viewWeakReference.get();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return itemMatchHappeningViewModels == null ? 0 : itemMatchHappeningViewModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Called only for positions below getItemCount, so the list is non-null here.
        return (itemMatchHappeningViewModels.get(position) == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }
}
