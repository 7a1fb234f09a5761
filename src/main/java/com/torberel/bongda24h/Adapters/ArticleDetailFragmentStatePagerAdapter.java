/*
 * Supplies one ArticleDetailFragment per article id to a fragment pager that saves and restores
 * page state. getItem looks up the id at a position and, when it matches the article already held
 * in mResArticle, hands that loaded object to the fragment; otherwise the fragment gets only the
 * id. The category, color style, web client and notification flag are fixed at construction and
 * passed to every page. Both setPrimaryItem and getItem write mCurrentFragment, and getItem also
 * records the id of the page it last built.
 */
package com.torberel.bongda24h.Adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torberel.bongda24h.CustomView.MyWebClient;
import com.torberel.bongda24h.Fragments.ArticleDetailFragment;
import com.torberel.bongda24h.Objects.ArticleDetail;
import com.torberel.bongda24h.Objects.InforAD;
import com.torberel.bongda24h.Objects.ResArticle;

import java.util.List;

public class ArticleDetailFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private boolean fromNotify;
    private Fragment mCurrentFragment;
    private List<Integer> mArticleIds;
    private MyWebClient mMyWebClient;
    private Context mContext;
    private ResArticle mResArticle;
    private List<InforAD> inforADList;
    private String colorStyle;
    private int categoryId, articleId;

    /**
     * Return the fragment currently set as the primary item.
     */

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    public ArticleDetailFragmentStatePagerAdapter(Context context, List<Integer> articleIds, ResArticle article,
                                                  String categoryId, String colorStyle, MyWebClient myWebClient,
                                                  boolean isNotification, FragmentManager fm) {
        super(fm);
        mContext = context;
        mArticleIds = articleIds;
        mResArticle = article;
        // Integer.parseInt throws NumberFormatException for a null or non-numeric category string,
        // so construction fails on such input.
        this.categoryId = Integer.parseInt(categoryId);
        this.colorStyle = colorStyle;
        mMyWebClient = myWebClient;
        fromNotify = isNotification;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Compares references, so the field changes only when the pager makes a different fragment
        // primary.
        if (getCurrentFragment() != object){
            mCurrentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        try{
            int articleId = mArticleIds.get(position);
            // Example: with ids [10, 11] and a held article whose id is 11, position 1 gets the
            // preloaded article while position 0 gets only "10" and must load its own content.
            if (mResArticle != null && mResArticle.getArticle() !=null && mResArticle.getArticle().getArticleId()==articleId){
                ArticleDetail article = mResArticle.getArticle();
                f = new ArticleDetailFragment(article.getArticleId()+"", categoryId+"", mResArticle, mMyWebClient, colorStyle, fromNotify);
            }
            else{
                f = new ArticleDetailFragment(articleId+"", categoryId+"", mMyWebClient, colorStyle, fromNotify);
            }
            // Records the page most recently created, not the one on screen; if the pager builds a
            // neighbouring page ahead of time, getArticleId reports that neighbour's id.
            setArticleId(articleId);
            mCurrentFragment = f;
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return f;
    }

    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        // A null id list yields zero pages.
        if (mArticleIds == null)
            return 0;
        return mArticleIds.size();
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setmResArticle(ResArticle article) {
        this.mResArticle = article;
    }

    public ResArticle getmResArticle() {
        return mResArticle;
    }

    public List<InforAD> getInforADList() {
        return inforADList;
    }

    public void setInforADList(List<InforAD> inforADList) {
        this.inforADList = inforADList;
    }
}
