/*
 * Binds a mixed list of ItemRecycleViewHome rows to a RecyclerView: related articles with and
 * without thumbnails, comments and replies, a more-comments row and banner ads. getItemViewType
 * reads each row's type code, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder casts the row's object to ArticlesView, ArticleDiscussion or AppAdvLocation by
 * that same code, so a row's code and object must agree. The list is shared by binding and by the
 * holders' click listeners, which look up the row at click time and pass it to the one
 * OnClickHandler given at construction. The theme is read once at construction and picks the
 * placeholder and tint colors.
 */
package com.torberel.bongda24h.Adapters;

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
import com.torberel.bongda24h.Objects.AppAdvLocation;
import com.torberel.bongda24h.Objects.ArticleDiscussion;
import com.torberel.bongda24h.Objects.ArticlesView;
import com.torberel.bongda24h.Objects.ItemRecycleViewHome;
import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.DateTimeUtility;
import com.torberel.bongda24h.Utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ItemViewArticleRelateAdapter  extends RecyclerView.Adapter {
    private Context mContext;
    private final OnClickHandler mClickHandler;
    private List<ItemRecycleViewHome> itemRecycleViewHomes;
    /**
     * Theme id read from Utils.getThemeTypeId once in the constructor; a later theme change is not
     * seen until a new adapter is built.
     */
    private int styleTheme = 0;
    private int widthWindow;
    /**
     * Drawable shown when an article has no photo path and while a thumbnail downloads; the
     * constructors swap in the dark variant for any theme other than THEME_BD24H_NORMAL.
     */
    private int id_article_no_image = R.drawable.article_no_image;
    /**
     * May be null; onBindViewHolder then falls back to wrap-content thumbnails when the image view
     * has no width yet.
     */
    private DisplayMetrics displayMetrics;

    /**
     * Leaves the list null, so getItemCount reports 0 and nothing is bound until
     * setItemRecycleViewHomes is called.
     */
    public ItemViewArticleRelateAdapter(Context context, DisplayMetrics _displayMetrics, OnClickHandler mClickHandler) {
        this.mContext = context;
        this.mClickHandler = mClickHandler;
        this.styleTheme = Utils.getThemeTypeId(context);
        // Any theme not equal to normal, not only the dark one, gets the dark placeholder; the
        // like tints in onBindViewHolder instead test for THEME_BD24H_DARK exactly.
        if (styleTheme != Constant.THEME_BD24H_NORMAL) {
            id_article_no_image = R.drawable.article_no_image_dark;
        } else {
            id_article_no_image = R.drawable.article_no_image;
        }
        this.displayMetrics = _displayMetrics;
    }
    /**
     * Same setup as the other constructor but with the rows supplied up front; the list reference
     * is stored as given.
     */
    public ItemViewArticleRelateAdapter(Context context, List<ItemRecycleViewHome> itemRecycleViewHomeList, DisplayMetrics _displayMetrics, OnClickHandler mClickHandler) {
        this.mContext = context;
        this.itemRecycleViewHomes = itemRecycleViewHomeList;
        this.mClickHandler = mClickHandler;
        this.styleTheme = Utils.getThemeTypeId(context);
        if (styleTheme != Constant.THEME_BD24H_NORMAL) {
            id_article_no_image = R.drawable.article_no_image_dark;
        } else {
            id_article_no_image = R.drawable.article_no_image;
        }
        this.displayMetrics = _displayMetrics;
    }
    /**
     * Receives all clicks. The first method gets article rows; the second gets comment actions
     * with a typeClick code: 1 like, 2 dislike, 3 reply, 4 the more-comments row, 5 a tap
     * elsewhere on a comment, where 4 and 5 pass a null discussion.
     */
    public interface OnClickHandler {
        void onClick(ArticlesView article);
        void onClick(ArticleDiscussion articleDiscussion, int adapterPosition, int typeClick);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Codes come from getItemViewType; 3 and 6 share one layout and holder and differ only in
        // how onBindViewHolder styles them. RecyclerView reuses a holder only for rows of the same
        // type. Any other code, including the 0 that getItemViewType falls back to, returns null.
        switch (viewType) {
            case 1: // category article
                View cateView = inflater.inflate(R.layout.article_relate_item_cate, viewGroup, false);
                return new ArticelCateViewHolder(cateView);
            case 2: // article with thumbnail
                View view = inflater.inflate(R.layout.article_relate_item, viewGroup, false);
                return new ArticelViewHolder(view);
            case 3: // comment
            case 6: // reply comment
                View commentView = inflater.inflate(R.layout.article_relate_item_comment, viewGroup, false);

                return new CommentViewHolder(commentView);
            case 4: // more comments
                View viewMoreComment = inflater.inflate(R.layout.article_relate_item_comment_more, viewGroup, false);
                return new MoreCommentViewHolder(viewMoreComment);

            case 7: // banner ad
                View adViewBanner = inflater.inflate(R.layout.adview_container, viewGroup, false);

                return new BannerAdViewHolder(adViewBanner);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Assumes the list is non-null, which holds whenever getItemCount has reported this
        // position. Each case casts the holder and the row object to the types the row's code
        // implies; a mismatch throws ClassCastException.
        int viewType = getItemViewType(i);
        ItemRecycleViewHome itemRecycleViewHome = itemRecycleViewHomes.get(i);
        // Type 4 has no case here, so the more-comments row shows its layout as inflated.
        switch (viewType) {
            case 1:
                ArticelCateViewHolder articelCateViewHolder = (ArticelCateViewHolder)viewHolder;
                ArticlesView articlesView = (ArticlesView) itemRecycleViewHome.getObjectItem();
                if(articlesView != null) {
                    try {
                        // API 24 and up use the flags form of fromHtml; older versions use the
                        // one-argument form. If parsing throws, the raw title with its markup is
                        // shown instead.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            articelCateViewHolder.tvTitle.setText(Html.fromHtml(articlesView.getArticleTitle(), Html.FROM_HTML_MODE_COMPACT));
                        } else{
                            articelCateViewHolder.tvTitle.setText(Html.fromHtml(articlesView.getArticleTitle()));
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        articelCateViewHolder.tvTitle.setText(articlesView.getArticleTitle());
                    }
                }
                break;
            case 2:
                ArticelViewHolder articelViewHolder = (ArticelViewHolder)viewHolder;
                ArticlesView mArticlesView = (ArticlesView) itemRecycleViewHome.getObjectItem();
                if(mArticlesView != null) {
                    // Converts the approved timestamp from the
                    // Constant.DATE_FORMAT_OFFSET_DATETIME2 pattern into hour:minute
                    // day-month-year text.
                    String timeArticle = DateTimeUtility.getStringTimeArticle(mArticlesView.getApprovedDateTime(), Constant.DATE_FORMAT_OFFSET_DATETIME2, "HH:mm dd-MM-yyyy");
                    articelViewHolder.tvTime.setText(timeArticle);
                    String thumnailImage = mArticlesView.getPhotoPath();
                    // thumbnail keeps a 16:9 ratio
                    if (articelViewHolder.imImage.getWidth() > 0) {
                        // Only a view that has been laid out before, typically a recycled holder,
                        // reports a real width; for example 320 px wide gives a height of 320*9/16
                        // = 180 px.
                        float width = (float) (articelViewHolder.imImage.getWidth());
                        int newImageHeight = (int) (width * 9.0F / 16.0F);
                        articelViewHolder.imImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newImageHeight));
                        articelViewHolder.imImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    } else if (displayMetrics != null) {
                        // image column takes 136/340 of the width left after margins
                        float width = (float) (displayMetrics.widthPixels - Utils.convertDPToPix(2*10, mContext)) * 136.0F / 340.0F;
                        // Used on a first bind, before layout, when getWidth is still 0. Example:
                        // a 1080 px screen and 60 px returned for 20 dp give (1080-60)*136/340 =
                        // 408 px wide and (int)(408*9/16) = 229 px high.
                        int newImageHeight = (int) (width * 9.0F / 16.0F);
                        articelViewHolder.imImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newImageHeight));
                        articelViewHolder.imImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        // With neither a measured width nor display metrics, the height follows
                        // the image and FIT_XY stretches it to fill the view.
                        articelViewHolder.imImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        articelViewHolder.imImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    // A relative photo path gets the domain and thumbnail folder from Utils
                    // prepended; an empty path stays empty and loads only the placeholder below.
                    if (!thumnailImage.isEmpty()) {
                        thumnailImage = Utils.getPhotoDomain(mContext) + Utils.getPhotoThumnailFolder(mContext) + thumnailImage;
                    }
                    if (thumnailImage.isEmpty()) {
                        Picasso.get()
                                .load(id_article_no_image)
                                .into(articelViewHolder.imImage);
                    } else {
                        // Picasso cancels any earlier request on the same ImageView when into is
                        // called again, so a recycled row does not receive the previous article's
                        // image.
                        Picasso.get()
                                .load(thumnailImage)
                                .placeholder(id_article_no_image)
                                .into(articelViewHolder.imImage);
                    }
                }
                // Runs even when the row object is null; a head-group row shows its group title
                // above the article, and others hide it so a reused holder keeps no stale heading.
                if(itemRecycleViewHome.isHeadGroup()) {
                    articelViewHolder.titleArticleList.setVisibility(View.VISIBLE);
                    articelViewHolder.titleArticleList.setText(itemRecycleViewHome.getHeadTitle());
                } else articelViewHolder.titleArticleList.setVisibility(View.GONE);
                // Same HTML title parsing as the category case, with the raw title shown on
                // failure.
                if (mArticlesView != null) try {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        articelViewHolder.tvTitle.setText(Html.fromHtml(mArticlesView.getArticleTitle(), Html.FROM_HTML_MODE_COMPACT));
                    } else{
                        articelViewHolder.tvTitle.setText(Html.fromHtml(mArticlesView.getArticleTitle()));
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    articelViewHolder.tvTitle.setText(mArticlesView.getArticleTitle());
                }
                break;
            case 6:
            case 3:
                CommentViewHolder commentViewHolder = (CommentViewHolder)viewHolder;
                ArticleDiscussion ad = (ArticleDiscussion) itemRecycleViewHome.getObjectItem();
                if (ad != null) {
                    // Replies (type 6) are indented by the pixels returned for 32 dp and lose the
                    // reply button and group title; top-level comments reset padding to zero and
                    // show the reply button, with the title only on a head-group row. Each branch
                    // sets these explicitly because holders are reused across rows.
                    if (6 == viewType) {
                        commentViewHolder.containerComment.setPadding(Utils.convertDPToPix(32, mContext), 0, 0, 0);
                        commentViewHolder.containerReply.setVisibility(View.GONE);
                        commentViewHolder.titleContainer.setVisibility(View.GONE);
                    } else {
                        commentViewHolder.containerComment.setPadding(0, 0 ,0, 0);
                        commentViewHolder.containerReply.setVisibility(View.VISIBLE);
                        if (itemRecycleViewHome.isHeadGroup()) {
                            commentViewHolder.titleContainer.setText(itemRecycleViewHome.getHeadTitle());
                            commentViewHolder.titleContainer.setVisibility(View.VISIBLE);
                        } else {
                            commentViewHolder.titleContainer.setVisibility(View.GONE);
                        }

                    }
                    commentViewHolder.senderName.setText(ad.getSender());
                    commentViewHolder.contentArticleDiscussion.setText(ad.getContent());

                    // The icon is reset before tinting; the tint depends on whether Utils has
                    // recorded a like for this discussion id and on whether the theme is exactly
                    // dark.
                    commentViewHolder.iconLike.setImageDrawable(mContext.getResources().getDrawable(R.drawable.like));
                    if (Utils.checkExistArticleLike(mContext, ad.getArticleDiscussionid())) {
                        if (styleTheme == Constant.THEME_BD24H_DARK) {
                            commentViewHolder.iconLike.setColorFilter(mContext.getResources().getColor(R.color.like_active_dark));
                        } else {
                            commentViewHolder.iconLike.setColorFilter(mContext.getResources().getColor(R.color.like_active));

                        }

                    } else {
                        if (styleTheme == Constant.THEME_BD24H_DARK) {
                            commentViewHolder.iconLike.setColorFilter(mContext.getResources().getColor(R.color.color_like_dark));
                        } else {
                            commentViewHolder.iconLike.setColorFilter(mContext.getResources().getColor(R.color.color_like));
                        }
                    }
                    // Appending an empty string turns the count into text; passing an int to
                    // setText would be read as a string resource id.
                    commentViewHolder.countLike.setText(ad.getLike()+"");

                    commentViewHolder.countDisLike.setText(ad.getDisLike()+"");

                    commentViewHolder.iconDisLike.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dislike));
                    // Dislike state is looked up separately by discussion id and uses the same
                    // active and inactive colors as the like icon.
                    if (Utils.checkExistArticleDisLike(mContext, ad.getArticleDiscussionid())) {
                        if (styleTheme == Constant.THEME_BD24H_DARK) {
                            commentViewHolder.iconDisLike.setColorFilter(mContext.getResources().getColor(R.color.like_active_dark));
                        } else {
                            commentViewHolder.iconDisLike.setColorFilter(mContext.getResources().getColor(R.color.like_active));
                        }

                    } else {
                        if (styleTheme == Constant.THEME_BD24H_DARK) {
                            commentViewHolder.iconDisLike.setColorFilter(mContext.getResources().getColor(R.color.color_like_dark));
                        } else {
                            commentViewHolder.iconDisLike.setColorFilter(mContext.getResources().getColor(R.color.color_like));
                        }
                    }
                }
                break;
            case 7:
                BannerAdViewHolder bannerAdViewHolder = (BannerAdViewHolder)viewHolder;
                AppAdvLocation advLocation = (AppAdvLocation) itemRecycleViewHome.getObjectItem();
                // Only status 1 requests an ad; otherwise the holder is left as it was, keeping
                // whatever visibility its layout or an earlier bind gave it. Each qualifying bind
                // issues a fresh AdRequest and installs a new listener.
                if (advLocation != null && advLocation.getAdvStatus() == 1) {
                    bannerAdViewHolder.getAdView().setVisibility(View.VISIBLE);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    bannerAdViewHolder.getAdView().loadAd(adRequest);
                    bannerAdViewHolder.getAdView().setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Code to be executed when the user is about to return
                            // to the app after tapping on an ad.
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Code to be executed when an ad request fails.
                            Log.d("Adview", "onAdFailedToLoad: " + adError.getMessage());
                            // A failure hides the whole container rather than just the ad view, so
                            // the row takes no space; the ad view was made visible just before
                            // loadAd, so this check normally passes.
                            if (bannerAdViewHolder.getAdView().getVisibility() == View.VISIBLE) {
                                bannerAdViewHolder.getAdViewContainer().setVisibility(View.GONE);
                            }

                        }

                        @Override
                        public void onAdImpression() {
                            // Code to be executed when an impression is recorded
                            // for an ad.
                        }

                        @Override
                        public void onAdLoaded() {
                            // The container is shown again only when it is not visible.
                            if (bannerAdViewHolder.getAdViewContainer().getVisibility() != View.VISIBLE) {
                                bannerAdViewHolder.getAdViewContainer().setVisibility(View.VISIBLE);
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
                    });

                }
                break;
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Returns the row's own type code; a null list, a null row or any exception such as an
        // out-of-range position falls back to the base class value 0, which onCreateViewHolder
        // maps to null.
        try {
            if (itemRecycleViewHomes != null) {
                ItemRecycleViewHome itemRecycleViewHome = itemRecycleViewHomes.get(position);
                if (itemRecycleViewHome != null) {
                    return itemRecycleViewHome.getTypeView();
                }
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        return super.getItemViewType(position);
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, which also keeps onBindViewHolder from indexing into it.
        if(itemRecycleViewHomes == null) return 0;
        return itemRecycleViewHomes.size();
    }

    /**
     * Replaces the list reference without notifying the RecyclerView; callers must call a notify
     * method afterwards for the change to appear.
     */
    public void setItemRecycleViewHomes(List<ItemRecycleViewHome> itemRecycleViewHomes) {
        this.itemRecycleViewHomes = itemRecycleViewHomes;
    }
    public class ArticelCateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView tvTitle;


        public ArticelCateViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.titleArticle);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION is reported while a row is being removed or before its adapter position
            // is settled; returning then avoids indexing the list with -1.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            // The row is read at click time, so it comes from whichever list the adapter holds
            // when the tap happens.
            ArticlesView articlesView = (ArticlesView) itemRecycleViewHomes.get(adapterPosition).getObjectItem();
            mClickHandler.onClick(articlesView);
        }

    }
    public class ArticelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final LinearLayout articleContainer;
        public final LinearLayout containerImage;
        public final LinearLayout containerText;
        public final ImageView imImage;
        public final TextView tvTitle;
        public final TextView titleArticleList;
        public final TextView tvTime;

        public ArticelViewHolder(View itemView) {
            super(itemView);
            articleContainer = (LinearLayout) itemView.findViewById(R.id.articleContainer);
            containerImage = (LinearLayout) itemView.findViewById(R.id.containerImage);
            containerText = (LinearLayout) itemView.findViewById(R.id.containerText);
            imImage = (ImageView) itemView.findViewById(R.id.imgArticle);
            tvTitle = (TextView) itemView.findViewById(R.id.titleArticle);
            titleArticleList = (TextView) itemView.findViewById(R.id.titleArticleList);
            tvTime = (TextView) itemView.findViewById(R.id.timeArticle);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            ArticlesView articlesView = (ArticlesView) itemRecycleViewHomes.get(adapterPosition).getObjectItem();
            mClickHandler.onClick(articlesView);
        }

    }
    /**
     * Holds a nested RecyclerView and its own ArticleListAdapter, which gets this holder as its
     * handler; article clicks from the inner list are passed unchanged to the outer mClickHandler.
     */
    public class ArticleHorizontalViewHolder extends RecyclerView.ViewHolder implements ArticleListAdapter.OnClickHandler {
        public final TextView titleArticleList;
        public final RecyclerView rvArticleList;
        public final ArticleListAdapter articleListAdapter;

        public ArticleHorizontalViewHolder(View itemView) {
            super(itemView);
            titleArticleList = (TextView) itemView.findViewById(R.id.titleArticleList);
            rvArticleList = (RecyclerView) itemView.findViewById(R.id.rvArticleList);
            articleListAdapter = new ArticleListAdapter(mContext, this);
        }

        @Override
        public void onClick(ArticlesView article) {
            mClickHandler.onClick(article);
        }
    }
    public class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View viewCommentViewHolder;
        public final TextView titleContainer;
        public final LinearLayout containerComment;
        public final ImageView senderImage;
        public final TextView senderName;
        public final TextView contentArticleDiscussion;
        public final LinearLayout containerLike;
        public final ImageView iconLike;
        public final TextView countLike;
        public final LinearLayout containerDisLike;
        public final ImageView iconDisLike;
        public final TextView countDisLike;
        public final LinearLayout containerReply;

        public CommentViewHolder(View itemView) {
            super(itemView);
            // Keeps the root view as well, since a tap on the root is reported separately from the
            // like, dislike and reply containers.
            this.viewCommentViewHolder = itemView;
            titleContainer = (TextView) itemView.findViewById(R.id.titleContainer);
            containerComment = (LinearLayout) itemView.findViewById(R.id.containerComment);
            senderImage = (ImageView) itemView.findViewById(R.id.senderImage);
            senderName = (TextView) itemView.findViewById(R.id.senderName);
            contentArticleDiscussion = (TextView) itemView.findViewById(R.id.contentArticleDiscussion);
            containerLike = (LinearLayout) itemView.findViewById(R.id.containerLike);
            iconLike = (ImageView) itemView.findViewById(R.id.iconLike);
            countLike = (TextView) itemView.findViewById(R.id.countLike);
            containerDisLike = (LinearLayout) itemView.findViewById(R.id.containerDisLike);
            iconDisLike = (ImageView) itemView.findViewById(R.id.iconDisLike);
            countDisLike = (TextView) itemView.findViewById(R.id.countDisLike);
            containerReply = (LinearLayout) itemView.findViewById(R.id.containerReply);
            // Four listeners share one onClick, which tells them apart by view id.
            containerLike.setOnClickListener(this);
            containerDisLike.setOnClickListener(this);
            containerReply.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            ArticleDiscussion articleDiscussion = (ArticleDiscussion) itemRecycleViewHomes.get(position).getObjectItem();
            // Any view other than the three containers, which here is only the root item view,
            // falls to default and reports a null discussion.
            switch (view.getId()) {
                case R.id.containerLike:
                    mClickHandler.onClick(articleDiscussion, position, 1);
                    break;
                case R.id.containerDisLike:
                    mClickHandler.onClick(articleDiscussion, position, 2);
                    break;
                case R.id.containerReply:
                    mClickHandler.onClick(articleDiscussion, position, 3);
                    break;
                default:
                    mClickHandler.onClick(null, position, 5);
            }

        }

    }
    public class MoreCommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView textMore;

        public MoreCommentViewHolder(View itemView) {
            super(itemView);
            textMore = (TextView) itemView.findViewById(R.id.textMore);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // The more-comments row carries no discussion; the handler gets only the position and
            // code 4.
            mClickHandler.onClick(null, position, 4);
        }

    }
    public void setWidthWindow(int widthWindow) {
        this.widthWindow = widthWindow;
    }
}
