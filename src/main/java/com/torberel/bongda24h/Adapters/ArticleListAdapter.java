/*
 * Binds ArticlesView items to a RecyclerView, choosing per position among a large card (type 1), a
 * compact row (type 2) and a banner ad slot (type 3). getItemViewType decides the type from
 * widthWindow, typeHV and whether the item's article id is empty; onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder sizes the card, fills text, builds an image URL whose
 * folder depends on screen width and loads it with Picasso, or requests an ad for ad slots.
 * setWidthWindow and setTypeHV change both type and layout, so they must be set before items are
 * bound. Taps on article rows pass the item at the current adapter position to the OnClickHandler.
 */
package com.torberel.bongda24h.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.torberel.bongda24h.Objects.AppAdvLocation;
import com.torberel.bongda24h.Objects.ArticlesView;
import com.torberel.bongda24h.Objects.PositionNativeAdContent;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.DateTimeUtility;
import com.torberel.bongda24h.Utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ArticleListAdapter extends RecyclerView.Adapter {
    private final OnClickHandler mClickHandler;
    private List<ArticlesView> articleList;
    private Context mContext;
    /**
     * 1 mixes large and compact rows; 2 makes every row a large card.
     */
    private int typeHV = 1;
    private int styleTheme = 0;
    /**
     * Light placeholder by default; constructors that read the theme switch to the dark variant
     * for any theme other than THEME_BD24H_NORMAL.
     */
    private int id_article_no_image = R.drawable.article_no_image;
    /**
     * Zero by default; a value above 100 makes every row a type-1 card sized to 75 percent of this
     * width.
     */
    private int widthWindow;
    private AppAdvLocation appAdvLocation;
    private int heightImage;
    private int widthImage;
    /**
     * When null, image folders fall back to fixed choices instead of depending on screen width.
     */
    private DisplayMetrics displayMetrics;
    private List<PositionNativeAdContent> positionNativeAdContentList;
    /**
     * Only stored and returned by this class.
     */
    NativeAd tmpAd;

    public void setTmpAd(NativeAd tmpAd) {
        this.tmpAd = tmpAd;
    }

    public NativeAd getTmpAd() {
        return tmpAd;
    }

    public ArticleListAdapter(Context context, OnClickHandler onClickHandler) {
        mContext = context;
        mClickHandler = onClickHandler;
        styleTheme = Utils.getThemeTypeId(mContext);
        id_article_no_image = styleTheme != Constant.THEME_BD24H_NORMAL ? R.drawable.article_no_image_dark : R.drawable.article_no_image;

    }

    /**
     * Does not read the theme, so styleTheme stays 0 and the light placeholder is used.
     */
    public ArticleListAdapter(Context context, OnClickHandler onClickHandler, DisplayMetrics displayMetrics) {
        mContext = context;
        mClickHandler = onClickHandler;
        this.displayMetrics = displayMetrics;

    }

    public ArticleListAdapter(Context context, OnClickHandler onClickHandler, AppAdvLocation appAdvLocation) {
        mContext = context;
        mClickHandler = onClickHandler;
        this.appAdvLocation = appAdvLocation;
        styleTheme = Utils.getThemeTypeId(mContext);
        id_article_no_image = styleTheme != Constant.THEME_BD24H_NORMAL ? R.drawable.article_no_image_dark : R.drawable.article_no_image;


    }

    public ArticleListAdapter(Context context, OnClickHandler onClickHandler, AppAdvLocation appAdvLocation, DisplayMetrics displayMetrics) {
        mContext = context;
        mClickHandler = onClickHandler;
        this.appAdvLocation = appAdvLocation;
        this.displayMetrics = displayMetrics;
        styleTheme = Utils.getThemeTypeId(mContext);
        id_article_no_image = styleTheme != Constant.THEME_BD24H_NORMAL ? R.drawable.article_no_image_dark : R.drawable.article_no_image;
    }

    /**
     * Leaves the list unset, so getItemCount returns 0 until setArticleList is called.
     */
    public ArticleListAdapter(OnClickHandler onClickHandler) {
        mClickHandler = onClickHandler;
        articleList = articleList;
    }

    /**
     * Takes no context and does not read the theme, so the light placeholder is kept.
     */
    public ArticleListAdapter(List<ArticlesView> articleList, OnClickHandler onClickHandler) {
        this.articleList = articleList;
        mClickHandler = onClickHandler;
    }


    @Override
    public int getItemViewType(int position) {
        try {
            // A wide window short-circuits all other rules, so ad items are drawn as article cards
            // in this mode.
            if (widthWindow > 100) return 1;

            if (typeHV == 2) return 1;
            if (typeHV == 1) {
                ArticlesView articlesView = articleList.get(position);
                if (articlesView != null) {
                    // An empty article id marks an ad slot. Example: ids ["5", "", "7"] with
                    // typeHV 1 and widthWindow 0 give types 1, 3, 2.
                    if (articlesView.getArticleId().isEmpty()) {
                        return 3;
                    } else {
                        // Only the first position in a mixed list gets the large card.
                        if (position == 0) return 1;
                        return 2;
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for a null item, a typeHV other than 1 or 2, or a caught exception;
        // RecyclerView.Adapter's default returns 0.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int viewType) {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Type 2 uses the horizontal row layout and type 1 the vertical card layout.
        if (viewType == 2) {
            view = inflater.inflate(R.layout.article_list_item_h, viewGroup, false);
        } else {
            if (viewType == 1) {
                view = inflater.inflate(R.layout.article_list_item_v, viewGroup, false);
            } else if (viewType == 3) {
                View adView = inflater.inflate(R.layout.adview_container, viewGroup, false);

                // Ad slots return early with their own holder type, which onBindViewHolder casts
                // back to.
                return new BannerAdViewHolder(adView);
            }
        }

        return new ArticelViewHolder(view);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
                                 int position) {
        ArticlesView articlesView = articleList.get(position);
        // Recomputes the type from position instead of reading it from the holder, so the same
        // rules apply as when the holder was created.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
            case 2:
                ArticelViewHolder holder = (ArticelViewHolder) viewHolder;
                int px = Utils.convertDPToPix(10, mContext);
                if (articlesView != null) {
                    String photoPath = "";
                    // Example: widthWindow 1080 gives a card 810 px wide and an image
                    // 1080*3/4*9/16 = 455 px high after integer truncation, a 16:9 frame.
                    if (widthWindow > 1) {
                        holder.articleContainer.setLayoutParams(new LinearLayout.LayoutParams(widthWindow * 75 / 100, ViewGroup.LayoutParams.WRAP_CONTENT));

                        // The first card has no left padding so the row starts flush with its
                        // edge.
                        if (position == 0) {
                            holder.articleContainer.setPadding(0, 0, px, 0);
                        } else holder.articleContainer.setPadding(px, 0, px, 0);

                        holder.imImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, widthWindow * 3 / 4 * 9 / 16));
                        holder.imImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        holder.articleContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        holder.articleContainer.setPadding(px, px, px, px);
                        // A view's width is known only after it has been laid out, so a freshly
                        // created holder reports 0 and falls back to wrap-content with FIT_XY; a
                        // recycled holder with width 360 gets a height of 9*360/16 = 202.
                        if (holder.imImage.getWidth() > 0) {
                            float w = holder.imImage.getWidth();
                            holder.imImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (9 * w / 16)));
                            holder.imImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            holder.imImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            holder.imImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                    }

                    String date = articlesView.getApprovedDateTime();
                    // Reformats the approved date from the server's offset format into "HH:mm
                    // dd-MM-yyyy".
                    String articleTime = DateTimeUtility.getStringTimeArticle(date, Constant.DATE_FORMAT_OFFSET_DATETIME2, "HH:mm dd-MM-yyyy");
                    // Html.fromHtml decodes markup and entities in the title and time; the
                    // FROM_HTML_MODE_COMPACT overload exists only from Android N, and on any
                    // failure the raw strings are shown instead.
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            holder.tvTitle.setText(Html.fromHtml(articlesView.getArticleTitle(), Html.FROM_HTML_MODE_COMPACT));
                            holder.tvTime.setText(Html.fromHtml(articleTime, Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            holder.tvTitle.setText(Html.fromHtml(articlesView.getArticleTitle()));
                            holder.tvTime.setText(Html.fromHtml(articleTime));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.tvTitle.setText(articlesView.getArticleTitle());
                        holder.tvTime.setText(articleTime);
                    }

                    String imagePath = articlesView.getPhotoPath();
                    // An empty path leaves photoPath empty, which later selects the
                    // placeholder-only load.
                    if (!imagePath.isEmpty()) {
                        // Large cards take bigger image folders: up to 480 dp mobile, up to 640 dp
                        // standard, otherwise original; other types take one size smaller
                        // (thumbnail, mobile, standard). Without display metrics, type 1 uses the
                        // mobile folder and others the thumbnail folder.
                        switch (viewType) {
                            case 1:
                            case 4:
                            case 6:
                                if (displayMetrics != null) {

                                    // Example: a 1080 px wide screen at density 3 is 360 dp, so a
                                    // type-1 card loads from the mobile folder and a type-2 row
                                    // from the thumbnail folder.
                                    float dpWidth = Utils.convertPixelsToDp(displayMetrics.widthPixels, mContext);
                                    if (dpWidth <= 480) {
                                        photoPath = Utils.getPhotoDomain(mContext) + Utils.getPhotoMobileFolder(mContext) + imagePath;
                                    } else if (dpWidth <= 640) {
                                        photoPath = Utils.getPhotoDomain(mContext) + Utils.getPhotoStandardFolder(mContext) + imagePath;
                                    } else {
                                        photoPath = Utils.getPhotoDomain(mContext) + Utils.getPhotoOrigiFolder(mContext) + imagePath;
                                    }
                                } else
                                    photoPath = Utils.getPhotoDomain(mContext) + Utils.getPhotoMobileFolder(mContext) + imagePath;
                                break;

                            default:
                                if (displayMetrics != null) {

                                    float dpWidth = Utils.convertPixelsToDp(displayMetrics.widthPixels, mContext);
                                    if (dpWidth <= 480) {
                                        photoPath = Utils.getPhotoDomain(mContext) + Utils.getPhotoThumnailFolder(mContext) + imagePath;
                                    } else if (dpWidth <= 640) {
                                        photoPath = Utils.getPhotoDomain(mContext) + Utils.getPhotoMobileFolder(mContext) + imagePath;

                                    } else {
                                        photoPath = Utils.getPhotoDomain(mContext) + Utils.getPhotoStandardFolder(mContext) + imagePath;

                                    }
                                } else
                                    photoPath = Utils.getPhotoDomain(mContext) + Utils.getPhotoThumnailFolder(mContext) + imagePath;
                                break;
                        }
                    }
                    // && binds before ||, so the description is hidden for compact rows, for cards
                    // when typeHV is 2, and whenever widthWindow exceeds 1; it shows only on
                    // type-1 cards in a mixed list.
                    if (typeHV == 2 && viewType == 1 || viewType == 2 || widthWindow > 1)
                        holder.tvDescription.setVisibility(View.GONE);
                    else holder.tvDescription.setVisibility(View.VISIBLE);
                    holder.tvDescription.setText(articlesView.getArticleLead());
                    // With no URL Picasso loads the drawable itself; otherwise the drawable is the
                    // placeholder until the download finishes.
                    if (photoPath.isEmpty()) {
                        Picasso.get()
                                .load(id_article_no_image)

                                .into(holder.imImage);

                    } else
                        Picasso.get()
                                .load(photoPath)

                                .placeholder(id_article_no_image)
                                .into(holder.imImage);

                }
                break;
            case 3:
                final BannerAdViewHolder bannerAdViewHolder = (BannerAdViewHolder) viewHolder;
                // The ad is shown and requested only when an ad location is set and its status is
                // 1; otherwise the slot stays as inflated.
                if (appAdvLocation != null && appAdvLocation.getAdvStatus() == 1) {
                    bannerAdViewHolder.getAdView().setVisibility(View.VISIBLE);
                    // Each bind builds a fresh request, so a recycled ad slot loads a new ad every
                    // time it is bound.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    bannerAdViewHolder.getAdView().loadAd(adRequest);
                    bannerAdViewHolder.getAdView().setAdListener(new AdListener() {
                        // Loading shows the container only if it is not visible. A failure
                        // hides it only if the AdView is visible.
                        @Override
                        public void onAdLoaded() {
                            // Code to be executed when an ad finishes loading.
                            if (bannerAdViewHolder.getAdViewContainer().getVisibility() != View.VISIBLE) {
                                bannerAdViewHolder.getAdViewContainer().setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                            // Code to be executed when an ad request fails.
                            Log.d("Adview", "onAdFailedToLoad: " + adError.getMessage());

                            if (bannerAdViewHolder.getAdView().getVisibility() == View.VISIBLE) {
                                bannerAdViewHolder.getAdViewContainer().setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAdOpened() {
                            // Code to be executed when an ad opens an overlay that
                            // covers the screen.
                        }

                        @Override
                        public void onAdClicked() {
                            // Code to be executed when the user clicks on an ad.
                        }

                        @Override
                        public void onAdClosed() {
                            // Code to be executed when the user is about to return
                            // to the app after tapping on an ad.
                        }

                        @Override
                        public void onAdImpression() {
                        }
                    });

                }


                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports no items.
        if (articleList != null) {
            return articleList.size();
        }
        return 0;
    }

    /**
     * Call before binding: values above 100 force type 1 and values above 1 switch card sizing and
     * hide descriptions.
     */
    public void setWidthWindow(int widthWindow) {
        this.widthWindow = widthWindow;
    }

    public void setTypeHV(int typeHV) {
        this.typeHV = typeHV;
    }

    public AppAdvLocation getAppAdvLocation() {
        return appAdvLocation;
    }

    public void setAppAdvLocation(AppAdvLocation appAdvLocation) {
        this.appAdvLocation = appAdvLocation;
    }

    public List<ArticlesView> getArticleList() {
        return articleList;
    }

    /**
     * Only replaces the reference; the caller must notify the adapter for the RecyclerView to
     * redraw.
     */
    public void setArticleList(List<ArticlesView> articles) {
        articleList = articles;
    }

    /**
     * Receives the ArticlesView behind a tapped article row; ad slots have no click handling here.
     */
    public interface OnClickHandler {
        void onClick(ArticlesView article);
    }

    /**
     * Looks up the row's views once per inflated layout and makes the whole row clickable.
     */
    public class ArticelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView tvTitle, tvDescription, tvTime;
        public final ImageView imImage;
        public final LinearLayout containerText, containerImage, articleContainer;

        public ArticelViewHolder(@NonNull View listItem) {
            super(listItem);
            articleContainer = listItem.findViewById(R.id.articleContainer);
            containerImage = listItem.findViewById(R.id.containerImage);
            containerText = listItem.findViewById(R.id.containerText);
            imImage = listItem.findViewById(R.id.imgArticle);
            tvTitle = listItem.findViewById(R.id.titleArticle);
            tvDescription = listItem.findViewById(R.id.descriptionArticle);
            tvTime = listItem.findViewById(R.id.timeArticle);
            listItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // The position is NO_POSITION while the item is being removed or the layout is
            // pending, so the tap is ignored instead of indexing the list.
            if (position == RecyclerView.NO_POSITION) return;
            // Reads from whatever list is current, so a replaced list that has not yet been
            // redrawn can map the tap to a different item.
            ArticlesView articlesView = articleList.get(position);
            mClickHandler.onClick(articlesView);
        }
    }
}
