/*
 * Builds the home screen list from ItemRecycleViewHome rows, each carrying a view type and a
 * payload object. onCreateViewHolder inflates a layout and holder for the type. onBindViewHolder
 * re-reads that type and casts the payload to ArticlesView, AppAdvLocation or CategoryArticlesView
 * to fill the holder. Article rows get a theme background, a sized image, a photo URL whose folder
 * depends on row type and screen width, and an image loaded through Picasso. Horizontal category
 * rows host a nested ArticleListAdapter. Taps on articles and category headers go to the
 * OnClickHandler; a header tap sends a new ArticlesView that holds only the category id.
 */
package com.torberel.bongda24h.Adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.torberel.bongda24h.Objects.AppAdvLocation;
import com.torberel.bongda24h.Objects.ArticlesView;
import com.torberel.bongda24h.Objects.CategoryArticlesView;
import com.torberel.bongda24h.Objects.ItemRecycleViewHome;
import com.torberel.bongda24h.Objects.PositionNativeAdContent;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.DateTimeUtility;
import com.torberel.bongda24h.Utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Raw adapter: holders are cast by view type during binding, so the type getItemViewType returns
 * for a position must match the holder onCreateViewHolder built for that type.
 */
public class ItemViewHomeAdapter extends RecyclerView.Adapter {

    /**
     * Used for theme attributes, resources, nested adapters and the rating action. It is set only
     * by the constructors that take a Context.
     */
    private Context mContext;
    private final OnClickHandler mClickHandler;

    /**
     * Backing rows, read by position in getItemViewType, onBindViewHolder and
     * ArticelViewHolder.onClick. Replacing the list through setItemRecycleViewHomes does not
     * notify the RecyclerView.
     */
    private List<ItemRecycleViewHome> itemRecycleViewHomes;
    /**
     * Passed unchanged to each nested ArticleListAdapter on bind; it stays 0 until setWidthWindow
     * is called.
     */
    private int widthWindow;
    private List<PositionNativeAdContent> positionNativeAdContentList;
    /**
     * Set only by the three-argument constructor. When it is null, photo paths use the smallest
     * folder for the row kind.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Theme id from Utils.getThemeTypeId; it is used only to choose the placeholder drawable.
     */
    private int styleTheme = 0;
    /**
     * Placeholder and empty-path image. The dark variant is used when the theme is not
     * THEME_BD24H_NORMAL, and only when the three-argument constructor sets it.
     */
    private int id_article_no_image = R.drawable.article_no_image;
    /**
     * Held for callers through setTmpAd and getTmpAd; no binding code in this adapter reads it.
     */
    NativeAd tmpAd;

    /**
     * Leaves context, rows and metrics null; getItemCount reports 0 until rows are set.
     */
    public ItemViewHomeAdapter(OnClickHandler mClickHandler) {
        this.mClickHandler = mClickHandler;
    }

    public ItemViewHomeAdapter(Context mContext, OnClickHandler mClickHandler) {
        this.mContext = mContext;
        this.mClickHandler = mClickHandler;
    }

    /**
     * The only constructor that resolves the theme placeholder and stores display metrics; the
     * others keep the light placeholder and the null-metrics photo fallback.
     */
    public ItemViewHomeAdapter(Context mContext, OnClickHandler mClickHandler, DisplayMetrics displayMetrics) {
        this.mContext = mContext;
        this.styleTheme = Utils.getThemeTypeId(mContext);
        this.id_article_no_image = (styleTheme == Constant.THEME_BD24H_NORMAL) ? R.drawable.article_no_image : R.drawable.article_no_image_dark;
        this.mClickHandler = mClickHandler;
        this.displayMetrics = displayMetrics;
    }

    /**
     * Takes the rows up front but no metrics, so article photos use the thumbnail or mobile
     * folder.
     */
    public ItemViewHomeAdapter(Context mContext, List<ItemRecycleViewHome> itemRecycleViewHomes, OnClickHandler mClickHandler) {
        this.mContext = mContext;
        this.itemRecycleViewHomes = itemRecycleViewHomes;
        this.mClickHandler = mClickHandler;
    }

    public void setTmpAd(NativeAd tmpAd) {
        this.tmpAd = tmpAd;
    }

    public NativeAd getTmpAd() {
        return tmpAd;
    }

    /**
     * Two inflated layouts back ArticelViewHolder: the vertical card (first, normal-first and TDP
     * types) and the horizontal row (other and normal-other types). Both layouts must contain
     * every id that holder looks up and attaches listeners to. An unknown type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = null;
        switch (viewType){
            case Constant.TypeViewHome_Adv: { // banner
                view = inflater.inflate(R.layout.adview_container, parent, false);
                return new BannerAdViewHolder(view);
            }
            case Constant.TypeViewHome_Category_Article_Horizontal: { // horizontal article list
                view = inflater.inflate(R.layout.fragment_aritcle_list, parent, false);
                return new ArticleHorizontalViewHolder(view);
            }
            case Constant.TypeViewHome_Article_Normal_First: // list view v
            case Constant.TypeViewHome_Article_First: // item list view grid small
            case Constant.TypeViewHome_Category_Article_TDP:
            {
                view = inflater.inflate(R.layout.article_list_item_v, parent, false);
                return new ArticelViewHolder(view);
            }
            case Constant.TypeViewHome_Article_Normal_Other: // item list view grid
            case Constant.TypeViewHome_Article_Other: // item list view h
            {
                view = inflater.inflate(R.layout.article_list_item_h, parent, false);
                return new ArticelViewHolder(view);
            }
            case Constant.TypeViewHome_Ratting: { // rating the app
                view = inflater.inflate(R.layout.ratting_list_item, parent, false);
                return new RattingViewHolder(view);
            }
            default: return null;
        }
    }

    /**
     * Branches on the same type that chose the holder, so each cast of holder and payload below
     * matches what onCreateViewHolder built.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        final ItemRecycleViewHome item = itemRecycleViewHomes.get(position);
        // Starts empty on each bind and stays empty unless the head title carries a category
        // suffix.
        String catId = "";
        switch (viewType){
            case Constant.TypeViewHome_Article_Normal_First: // list view v
            case Constant.TypeViewHome_Article_Normal_Other: // item list view grid
            case Constant.TypeViewHome_Article_First: // item list view grid small
            case Constant.TypeViewHome_Article_Other: // item list view h
            case Constant.TypeViewHome_Category_Article_TDP: {
                ArticelViewHolder articelViewHolder = (ArticelViewHolder) holder;

                ArticlesView mArticle = (ArticlesView) item.getObjectItem();
                if(item.isHeadGroup()){
                    articelViewHolder.titleArticleList.setVisibility(View.VISIBLE);
                    String title = item.getHeadTitle();
                    // head title may carry the category id as "title|catId"
                    if(title.indexOf("|")>0){
                        // indexOf > 0 means a title that starts with "|" is shown whole. For
                        // example, "News|5" splits into title "News" and catId "5", and any
                        // segment after the second is dropped.
                        String[] cateInfo = title.split("\\|");
                        if(cateInfo != null && cateInfo.length > 1){
                            title = cateInfo[0];
                            catId = cateInfo[1];
                        }
                    }
                    articelViewHolder.titleArticleList.setText(title);
                    // ArticelViewHolder.onClick reads this tag back when the header is tapped; an
                    // empty tag makes that tap do nothing.
                    articelViewHolder.articleCateTitleContainer.setTag(catId);
                } else {
                    articelViewHolder.titleArticleList.setVisibility(View.GONE);
                }

                TypedValue outValue = new TypedValue();
                // View type 6 takes its background from the tdpBackground theme attribute; every
                // other article type uses pageBackground.
                if(viewType == 6) {
                    mContext.getTheme().resolveAttribute(R.attr.tdpBackground, outValue, true);
                } else {
                    mContext.getTheme().resolveAttribute(R.attr.pageBackground, outValue, true);
                }
                try {
                    // A reference points at a style. Its android:background is applied only when
                    // it is a color int (TypedValue types 28 to 31 are the color range); any other
                    // value leaves the background unchanged.
                    if (outValue.type == TypedValue.TYPE_REFERENCE) {
                        TypedArray appearance = mContext.obtainStyledAttributes(outValue.resourceId, new int[]{android.R.attr.background});
                        if (appearance.getIndexCount() > 0) {
                            for(int j=0; j<appearance.getIndexCount(); j++){
                                TypedValue peekValue = appearance.peekValue(j);
                                if(peekValue.type >= 28 && peekValue.type <= 31){
                                    int colorDefault = peekValue.data;
                                    articelViewHolder.articleContainer.setBackgroundColor(colorDefault);
                                    break;
                                }
                            }

                        }
                        // The TypedArray goes back to the pool only after its values have been
                        // read.
                        appearance.recycle();
                    } else if(outValue.type >= 28 && outValue.type <= 31){
                        int colorDefault = outValue.data;
                        articelViewHolder.articleContainer.setBackgroundColor(colorDefault);
                    } else {
                        // Any other type is treated as a drawable resource id.
                        Drawable drawableBackgroundDefault = mContext.getResources().getDrawable(outValue.resourceId);
                        articelViewHolder.articleContainer.setBackground(drawableBackgroundDefault);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(viewType == 6) {
                        articelViewHolder.articleContainer.setBackgroundColor(mContext.getResources().getColor(R.color.bgBoxTDP));
                    } else {
                        articelViewHolder.articleContainer.setBackgroundColor(mContext.getResources().getColor(R.color.bgHomeView));
                    }
                }


                // The ImageView width is 0 before it has been laid out, so a fresh holder gets
                // wrap-content with FIT_XY. A recycled holder that already has a width gets a 16:9
                // height; for example, width 320 gives height 180.
                int width = articelViewHolder.imImage.getWidth();
                if(width > 0){
                    LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((width * 9 / 16f)));
                    articelViewHolder.imImage.setLayoutParams(llLayoutParams);
                    articelViewHolder.imImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    articelViewHolder.imImage.setLayoutParams(llLayoutParams);
                    articelViewHolder.imImage.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                // Reformats the approval time from the DATE_FORMAT_OFFSET_DATETIME2 pattern into
                // "HH:mm dd-MM-yyyy".
                String dateTimeArticle = DateTimeUtility.getStringTimeArticle(mArticle.getApprovedDateTime(), Constant.DATE_FORMAT_OFFSET_DATETIME2, "HH:mm dd-MM-yyyy");
                try {
                    // The fromHtml overload that takes flags exists from API 24 (N); older devices
                    // use the one-argument form. If parsing throws, the raw strings are shown
                    // instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        articelViewHolder.tvTitle.setText(Html.fromHtml(mArticle.getArticleTitle(), Html.FROM_HTML_MODE_COMPACT));
                        articelViewHolder.tvTime.setText(Html.fromHtml(dateTimeArticle, Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        articelViewHolder.tvTitle.setText(Html.fromHtml(mArticle.getArticleTitle()));
                        articelViewHolder.tvTime.setText(Html.fromHtml(dateTimeArticle));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    articelViewHolder.tvTitle.setText(mArticle.getArticleTitle());
                    articelViewHolder.tvTime.setText(dateTimeArticle);
                }


                // pick the photo folder by item type and screen width
                String path = mArticle.getPhotoPath();
                // A non-empty relative path gets a domain and size-folder prefix. An empty path
                // stays empty and leads to the placeholder-only load below.
                if (!path.isEmpty()) {
                    // Types 1, 4 and 6 go one size step larger than the rest: mobile, standard or
                    // original, instead of thumbnail, mobile or standard.
                    if(viewType == 1 || viewType == 4 || viewType == 6) {
                        if(displayMetrics != null) {
                            // The width in dp picks the band. For example, 600 dp is above 480 and
                            // at most 640, so it picks the standard folder here and the mobile
                            // folder in the other branch.
                            float widthDps = Utils.convertPixelsToDp(displayMetrics.widthPixels, mContext);
                            if (widthDps <= 480) {
                                path = Utils.getPhotoDomain(mContext) + Utils.getPhotoMobileFolder(mContext) + path;
                            } else if (widthDps <= 640){
                                path = Utils.getPhotoDomain(mContext) + Utils.getPhotoStandardFolder(mContext) + path;
                            } else  {
                                path = Utils.getPhotoDomain(mContext) + Utils.getPhotoOrigiFolder(mContext) + path;
                            }
                        } else {
                            path = Utils.getPhotoDomain(mContext) + Utils.getPhotoMobileFolder(mContext) + path;
                        }
                    } else {
                        if(displayMetrics != null) {
                            float widthDps = Utils.convertPixelsToDp(displayMetrics.widthPixels, mContext);
                            if (widthDps <= 480) {
                                path = Utils.getPhotoDomain(mContext) + Utils.getPhotoThumnailFolder(mContext) + path;
                            } else if (widthDps <= 640){
                                path = Utils.getPhotoDomain(mContext) + Utils.getPhotoMobileFolder(mContext) + path;
                            } else  {
                                path = Utils.getPhotoDomain(mContext) + Utils.getPhotoStandardFolder(mContext) + path;
                            }
                        } else {
                            path = Utils.getPhotoDomain(mContext) + Utils.getPhotoThumnailFolder(mContext) + path;
                        }
                    }
                }

                // Only type 1 shows the article lead. Every other type hides the description so
                // that a recycled holder does not keep an earlier lead visible.
                if(viewType == 1){
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            articelViewHolder.tvDescription.setText(Html.fromHtml(mArticle.getArticleLead(), Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            articelViewHolder.tvDescription.setText(Html.fromHtml(mArticle.getArticleLead()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        articelViewHolder.tvDescription.setText(mArticle.getArticleLead());
                    }

                    articelViewHolder.tvDescription.setVisibility(View.VISIBLE);
                } else {
                    articelViewHolder.tvDescription.setVisibility(View.GONE);
                }
                // An empty path loads the placeholder alone. Otherwise the placeholder shows until
                // Picasso finishes fetching the URL.
                if (path.isEmpty()) {
                    Picasso.get().load(id_article_no_image).into(articelViewHolder.imImage);
                } else {
                    Picasso.get().load(path).placeholder(id_article_no_image).into(articelViewHolder.imImage);
                }

                break;
            }
            case Constant.TypeViewHome_Adv: { // banner
                BannerAdViewHolder bannerAdViewHolder = (BannerAdViewHolder) holder;
                AppAdvLocation appAdvLocation = (AppAdvLocation) item.getObjectItem();
                // An ad is requested only when the payload exists and its advStatus is 1.
                // Otherwise the holder's visibility is left as it was from any earlier bind.
                if(appAdvLocation != null && appAdvLocation.getAdvStatus() == 1){
                    bannerAdViewHolder.getAdView().setVisibility(View.VISIBLE);

                    // A new request is made on every bind, so a banner that scrolls back into view
                    // loads again.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    bannerAdViewHolder.getAdView().loadAd(adRequest);

                    // The listener hides the whole container when loading fails and shows it again
                    // once an ad loads.
                    bannerAdViewHolder.getAdView().setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Code to be executed when an ad request fails.
                            Log.d("Adview", "onAdFailedToLoad: " + loadAdError.getMessage());
                            if(bannerAdViewHolder.getAdView().getVisibility() == View.VISIBLE)
                                bannerAdViewHolder.getAdViewContainer().setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdImpression() {
                        }

                        @Override
                        public void onAdLoaded() {
                            // Code to be executed when an ad finishes loading.
                            if(bannerAdViewHolder.getAdViewContainer().getVisibility() != View.VISIBLE)
                                bannerAdViewHolder.getAdViewContainer().setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onAdOpened() {
                        }
                    });
                }
                break;
            }
            case Constant.TypeViewHome_Category_Article_Horizontal: { // item article view
                final ArticleHorizontalViewHolder articleHorizontalViewHolder = (ArticleHorizontalViewHolder) holder;
                // The payload carries the category name, its id and the articles for the nested
                // strip.
                CategoryArticlesView categoryArticlesView = (CategoryArticlesView) item.getObjectItem();
                List<ArticlesView> articleList = categoryArticlesView.getArticleList();

                articleHorizontalViewHolder.titleArticleList.setText(categoryArticlesView.getCategoryName());
                // The category id is stored as a string tag; ArticleHorizontalViewHolder.onClick
                // reads it back.
                articleHorizontalViewHolder.containerTitleArticleList.setTag(categoryArticlesView.getCategoryId() + "");

                // A new horizontal LinearLayoutManager is set on each bind, while the nested
                // adapter is created once per holder and reused.
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                articleHorizontalViewHolder.rvArticleList.setLayoutManager(layoutManager);
                articleHorizontalViewHolder.rvArticleList.setHasFixedSize(true);
                articleHorizontalViewHolder.rvArticleList.setAdapter(articleHorizontalViewHolder.articleListAdapter);


                // Pushes the width and the articles to the nested adapter, then redraws the whole
                // strip with notifyDataSetChanged.
                articleHorizontalViewHolder.articleListAdapter.setWidthWindow(widthWindow);
                articleHorizontalViewHolder.articleListAdapter.setArticleList(articleList);
                articleHorizontalViewHolder.articleListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Returns the row's own type. A null list or row, or an exception such as an out-of-range
     * position, falls back to the base value 0.
     */
    @Override
    public int getItemViewType(int position) {
        try{
            if(itemRecycleViewHomes != null) {
                ItemRecycleViewHome item = itemRecycleViewHomes.get(position);
                if (item != null) {
                    return item.getTypeView();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return itemRecycleViewHomes == null ? 0 : itemRecycleViewHomes.size();
    }

    /**
     * Swaps the rows without notifying; the caller has to refresh the RecyclerView.
     */
    public void setItemRecycleViewHomes(List<ItemRecycleViewHome> itemRecycleViewHomes) {
        this.itemRecycleViewHomes = itemRecycleViewHomes;
    }

    /**
     * Read at bind time, so it affects only strips bound after this call.
     */
    public void setWidthWindow(int widthWindow) {
        this.widthWindow = widthWindow;
    }

    /**
     * The interface that receives onClick messages.
     */
    public interface OnClickHandler {
        /**
         * Receives the tapped article, or for a header tap a new ArticlesView that carries only
         * the category id.
         */
        void onClick(ArticlesView item);
    }

    /**
     * Inner class, so its click handler can read the outer rows and mClickHandler.
     */
    public class ArticelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final LinearLayout articleContainer;
        public final LinearLayout articleContentContainer;
        public final LinearLayout articleCateTitleContainer;
        public final LinearLayout containerImage;
        public final LinearLayout containerText;
        public final ImageView imImage;
        public final TextView tvTitle;
        public final TextView tvDescription;
        public final TextView tvTime;
        public final TextView titleArticleList;

        public ArticelViewHolder(View itemView) {
            super(itemView);

            articleContainer = (LinearLayout) itemView.findViewById(R.id.articleContainer);

            articleCateTitleContainer = (LinearLayout) itemView.findViewById(R.id.articleCateTitleContainer);
            articleContentContainer = (LinearLayout) itemView.findViewById(R.id.articleContentContainer);
            containerImage = (LinearLayout) itemView.findViewById(R.id.containerImage);
            containerText = (LinearLayout) itemView.findViewById(R.id.containerText);
            imImage = (ImageView) itemView.findViewById(R.id.imgArticle);
            tvTitle = (TextView) itemView.findViewById(R.id.titleArticle);
            titleArticleList = (TextView) itemView.findViewById(R.id.titleArticleList);
            tvDescription = (TextView) itemView.findViewById(R.id.descriptionArticle);
            tvTime = (TextView) itemView.findViewById(R.id.timeArticle);
            // Two click targets, the content area and the category header, both routed through
            // onClick below.
            articleContentContainer.setOnClickListener(this);
            articleCateTitleContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                // The position is resolved at tap time. If the row is being removed it is
                // NO_POSITION (-1), and the resulting list exception is caught and only printed.
                int adapterPosition = getAdapterPosition();
                final ItemRecycleViewHome itemRecycleViewHome = itemRecycleViewHomes.get(adapterPosition);
                ArticlesView article = (ArticlesView) itemRecycleViewHome.getObjectItem();
                // A header tap forwards a category-only ArticlesView built from the tag set during
                // binding; an empty or null id sends nothing.
                if(v.getId() == R.id.articleCateTitleContainer){
                    String catId = (String) articleCateTitleContainer.getTag();
                    if(catId != null && !catId.isEmpty()){
                        ArticlesView tmpArtical = new ArticlesView();
                        tmpArtical.setCategoryId(catId);
                        mClickHandler.onClick(tmpArtical);
                    }
                } else {
                    mClickHandler.onClick(article);
                }
            } catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Holds the nested strip and acts as its click handler, passing article taps straight to the
     * outer handler.
     */
    public class ArticleHorizontalViewHolder extends RecyclerView.ViewHolder implements ArticleListAdapter.OnClickHandler, View.OnClickListener {

        public final TextView titleArticleList;
        public final LinearLayout containerTitleArticleList;
        public final RecyclerView rvArticleList;
        public final ArticleListAdapter articleListAdapter;

        public ArticleHorizontalViewHolder(View itemView) {
            super(itemView);

            titleArticleList = (TextView) itemView.findViewById(R.id.titleArticleList);
            rvArticleList = (RecyclerView) itemView.findViewById(R.id.rvArticleList);
            // One nested adapter per holder, created with the outer mContext and reused on every
            // bind.
            articleListAdapter = new ArticleListAdapter(mContext, this);

            containerTitleArticleList = (LinearLayout) itemView.findViewById(R.id.containerTitleArticleList);
            containerTitleArticleList.setOnClickListener(this);

        }

        @Override
        public void onClick(ArticlesView article) {
            mClickHandler.onClick(article);
        }

        @Override
        public void onClick(View v) {
            try {
                // A header tap forwards a category-only ArticlesView built from the tag set in
                // onBindViewHolder.
                if(v.getId() == R.id.containerTitleArticleList){
                    String catId = (String) containerTitleArticleList.getTag();
                    if(catId != null && !catId.isEmpty()){
                        ArticlesView tmpArtical = new ArticlesView();
                        tmpArtical.setCategoryId(catId);
                        mClickHandler.onClick(tmpArtical);
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * The whole row starts the rating action through Utils.rateApp; the RatingBar gets no listener
     * of its own.
     */
    public class RattingViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout llRattingApp;
        public final RatingBar ratingBar;

        public RattingViewHolder(View view) {
            super(view);
            llRattingApp = (LinearLayout) view.findViewById(R.id.llRattingApp);
            ratingBar  = (RatingBar) view.findViewById(R.id.rbApp);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.rateApp(mContext);
                }
            });
        }

    }
}
