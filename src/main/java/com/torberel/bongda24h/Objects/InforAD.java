/*
 * Pairs an int article id with a ResArticle. The no-argument constructor leaves the id at 0 and
 * the ResArticle null; the two-argument one sets both at once.
 */
package com.torberel.bongda24h.Objects;

public class InforAD {
    private int articleId;
    private ResArticle  resArticle;


    public InforAD(){

    }

    public  InforAD (int _articleId, ResArticle _resArticle){
        articleId = _articleId;
        resArticle = _resArticle;
    }


    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public ResArticle getResArticle() {
        return resArticle;
    }

    public void setResArticle(ResArticle resArticle) {
        this.resArticle = resArticle;
    }
}
