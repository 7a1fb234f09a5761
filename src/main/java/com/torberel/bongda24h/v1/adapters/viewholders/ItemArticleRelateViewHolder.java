/*
 * View holder for a related-article row: publish time, a cropped image, an HTML title and a tap
 * that reports the article to an ArticleAdapterHandler. The two Bind overloads differ only in how
 * they size the image. One derives a 16:9 height from the view's measured width or from the screen
 * metrics. The other takes a height the caller has already computed. A blank image path becomes
 * null, so Picasso shows the placeholder resource instead of requesting an empty URL.
 */
package com.torberel.bongda24h.v1.adapters.viewholders;

import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torberel.bongda24h.R;
import com.torberel.bongda24h.Utils.DateTimeUtility;
import com.torberel.bongda24h.Utils.Utils;
import com.torberel.bongda24h.v1.adapters.ArticleAdapterHandler;
import com.torberel.bongda24h.v1.objects.Article;
import com.squareup.picasso.Picasso;

import java.util.Date;

public class ItemArticleRelateViewHolder extends RecyclerView.ViewHolder {
    public final TextView tvTitle, titleArticleList, tvTime;

    public final LinearLayout containerImage, containerText, articleContainer;

    public final ImageView imImage;

    public ItemArticleRelateViewHolder(@NonNull View itemView) {
        super(itemView);

        articleContainer = (LinearLayout) itemView.findViewById(R.id.articleContainer);
        containerImage = (LinearLayout) itemView.findViewById(R.id.containerImage);
        containerText = (LinearLayout) itemView.findViewById(R.id.containerText);

        imImage = (ImageView) itemView.findViewById(R.id.imgArticle);

        tvTitle = (TextView) itemView.findViewById(R.id.titleArticle);
        titleArticleList = (TextView) itemView.findViewById(R.id.titleArticleList);
        tvTime = (TextView) itemView.findViewById(R.id.timeArticle);
    }

    /**
     * Picks the image height in order of preference: the view's own laid-out width, then the
     * display metrics, then wrap-content.
     */
    public void Bind(final Article obj, final DisplayMetrics metrics, final int id_article_no_image, final ArticleAdapterHandler handler){

        try {
            if(obj != null) {
                // Time
                Date publishTime = obj.getPublishTimeDate();
                tvTime.setText(DateTimeUtility.getStringTimeArticle(publishTime));

                // Image
                String photoUrl = obj.getImagePath();

                // The width is only non-zero once the view has been laid out, which is typical for
                // a recycled row and not for a freshly inflated one.
                if (imImage.getWidth() > 0) {
                    // tinh toan chieu cao view
                    int wImage = imImage.getWidth();
                    // A 16:9 box: a width of 1080 gives a height of 607.5, stored as 607.
                    float hImage = (9*wImage/(float)16);
                    imImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  (int) hImage));
                    imImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else if (metrics != null) {
                    // set width + height image
                    int a = Utils.convertDPToPix(20, itemView.getContext());
                    // The screen width minus a 20dp margin stands in for the image width before
                    // layout.
                    int wImage = metrics.widthPixels - a;
                    // The width is first scaled by 136/340, then given a 16:9 height. If the width
                    // here is 1020, that is 408, then 229.5, stored as 229.
                    float hImage = (9 * (136*wImage/(float)340)/(float)16);
                    imImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  (int) hImage));
                    imImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    // Without any width information, the image keeps its natural height and is
                    // stretched to fill the width.
                    imImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT));
                    imImage.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                // A whitespace-only path is passed as null, so Picasso skips the request and shows
                // the placeholder. A null path also reaches Picasso as null.
                Picasso.get()
                    .load(photoUrl != null && photoUrl.trim().isEmpty() ? null : photoUrl)
                    .placeholder(id_article_no_image)
                    .into(imImage);

                // Title
                try {
                    // FROM_HTML_MODE_LEGACY needs API 24; older devices use the single-argument
                    // form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tvTitle.setText(Html.fromHtml(obj.getTitle(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        tvTitle.setText(Html.fromHtml(obj.getTitle()));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // goi id bail viet => click xem chi tiet
            titleArticleList.setVisibility(View.GONE);
            // With no handler the row gets no new listener, and a recycled view keeps any listener
            // set by an earlier bind.
            if (handler != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handler.onTapArticle(obj);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller supplies the image height, for example one computed once for the whole list; zero
     * or less falls back to wrap-content with FIT_XY.
     */
    public void Bind(final Article obj, final float hDisplayImg, final int id_article_no_image, final ArticleAdapterHandler handler){

        try {
            if(obj != null) {
                // Time
                Date publishTime = obj.getPublishTimeDate();
                tvTime.setText(DateTimeUtility.getStringTimeArticle(publishTime));

                // Image
                String photoUrl = obj.getImagePath();

                if (hDisplayImg > 0) {
                    imImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  (int) hDisplayImg));
                    imImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    imImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT));
                    imImage.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                Picasso.get()
                        .load(photoUrl != null && photoUrl.trim().isEmpty() ? null : photoUrl)
                        .placeholder(id_article_no_image)
                        .into(imImage);

                // Title
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tvTitle.setText(Html.fromHtml(obj.getTitle(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        tvTitle.setText(Html.fromHtml(obj.getTitle()));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // goi id bai viet => click xem chi tiet
            titleArticleList.setVisibility(View.GONE);
            if (handler != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handler.onTapArticle(obj);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
