/*
 * Wraps each backend endpoint in a static method that fills a caller-supplied RequestObject, sends
 * it to a URL built from Constant.servicePath plus an endpoint name and path segments, and maps
 * the JSON reply into a result. Most methods follow the same path: set data and method name on the
 * request, call ServiceCallUtility.getJsonObjectFromService, parse the whole reply into a
 * ResponseObject with Gson, then replace its data with the "Data" member parsed into the
 * endpoint's own model. Exceptions never leave these methods; each is printed and the method
 * returns whatever result it holds at that moment. The RequestObject is shared, mutable state:
 * every call overwrites its data and method name, and one call also overwrites its page index, so
 * a caller reusing one instance sees only the last call's values.
 */
package com.torberel.bongda24h.Sevices;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torberel.bongda24h.Objects.ArticleDiscussion;
import com.torberel.bongda24h.Objects.CategoryArticlesView;
import com.torberel.bongda24h.Objects.Club;
import com.torberel.bongda24h.Objects.ClubArticlesView;
import com.torberel.bongda24h.Objects.ClubOverView;
import com.torberel.bongda24h.Objects.Customer;
import com.torberel.bongda24h.Objects.CustomerUpdateDeviceToken;
import com.torberel.bongda24h.Objects.HeadToHeadView;
import com.torberel.bongda24h.Objects.HomeData;
import com.torberel.bongda24h.Objects.InboxMessage;
import com.torberel.bongda24h.Objects.InboxMessageDetail;
import com.torberel.bongda24h.Objects.InsertComment;
import com.torberel.bongda24h.Objects.LikeComment;
import com.torberel.bongda24h.Objects.MatchInfoLive;
import com.torberel.bongda24h.Objects.NotifyClickLog;
import com.torberel.bongda24h.Objects.PlayerView;
import com.torberel.bongda24h.Objects.RankingView;
import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Objects.ResArticle;
import com.torberel.bongda24h.Objects.ResArticleLive;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no fields and every method is static; each returns only after ServiceCallUtility hands back
 * the reply, so a method takes as long as that call does.
 */
public class Bongda24hService {
    /**
     * Sends the same string as both the request data and the device id, then maps the reply's
     * "Data" object to a Customer. There is no null check on mRequestObject here: a null request
     * throws NullPointerException inside the try, which is caught, so the caller gets the empty
     * ResponseObject.
     */
    public static ResponseObject getAccount(RequestObject mRequestObject, String dataRequestObject) {
        // This empty instance is what the caller receives when the service returns null or when
        // the call or the first parse throws.
        ResponseObject mResponseObject = new ResponseObject();
        String url = Constant.servicePath + Constant.methodName_getAccount;
        try {
            mRequestObject.setData(dataRequestObject);
            mRequestObject.setDeviceId(dataRequestObject);
            mRequestObject.setMethodName(Constant.methodName_getAccount);
            // Uses the two-argument overload, as the account, comment, like, click-log and
            // device-token calls do; all other calls in this class pass an extra false.
            JSONObject jsonObject= ServiceCallUtility.getJsonObjectFromService(url, mRequestObject.toJson());
            if (jsonObject != null) {
                Gson gson = new Gson();
                // Parses the whole reply first so the envelope's other fields come from the
                // server; if this throws, mResponseObject stays the empty instance created above.
                mResponseObject = gson.fromJson(String.valueOf(jsonObject),ResponseObject.class);
                // optJSONObject returns null when "Data" is absent and also when it holds an
                // array, a string or JSON null, so all of those cases end with null data.
                if (jsonObject.optJSONObject("Data") == null) {
                    mResponseObject.setData(null);
                } else {
                    // Re-serializes only the "Data" object and parses it again so that the data
                    // field holds a Customer instance.
                    Customer mCustomer = new Gson().fromJson(String.valueOf(jsonObject.optJSONObject("Data")), Customer.class);
                    mResponseObject.setData(mCustomer);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached on success and failure alike, so callers must inspect the returned envelope
        // rather than expect an exception.
        return mResponseObject;
    }

    /**
     * Unlike getAccount, it sets no device id, and the URL carries no path segment after the
     * endpoint name; the reply's "Data" object becomes a HomeData.
     */
    public static ResponseObject getHomeData(RequestObject mRequestObject, String dataRequestObject) {
        ResponseObject mResponseObject = new ResponseObject();
        String url = Constant.servicePath + Constant.methodName_getHomeData;
        try {
            mRequestObject.setData(dataRequestObject);
            mRequestObject.setMethodName(Constant.methodName_getHomeData);
            // The third argument is always false in this and every other listing call of the
            // class.
            JSONObject jsonObject= ServiceCallUtility.getJsonObjectFromService(url, mRequestObject.toJson(), false);
            if (jsonObject != null) {
                Gson gson = new Gson();
                mResponseObject = gson.fromJson(String.valueOf(jsonObject),ResponseObject.class);
                if (jsonObject.optJSONObject("Data") == null) {
                    mResponseObject.setData(null);
                } else {
                    HomeData mHomeData = new Gson().fromJson(String.valueOf(jsonObject.optJSONObject("Data")), HomeData.class);
                    mResponseObject.setData(mHomeData);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mResponseObject;
    }

    /**
     * Requests one page of a category's articles. The page number is read from
     * mRequestObject.getPageIndex(), so callers set it beforehand; a null request skips the call
     * and returns the empty ResponseObject.
     */
    public static ResponseObject getArticlesByCate(RequestObject mRequestObject, String categoryId) {
        ResponseObject mResponseObject = new ResponseObject();
        if (mRequestObject != null) {
            try {
                // For categoryId "7" and page index 2 the URL ends in the endpoint name followed
                // by "/7/2"; a null categoryId would be appended as the text "null".
                String url = Constant.servicePath + Constant.methodName_getArticlesByCate + "/" + categoryId + "/" + mRequestObject.getPageIndex();
                // The category id also goes into the request data, so it appears both in the path
                // and in the JSON from toJson.
                mRequestObject.setData(categoryId);
                mRequestObject.setMethodName(Constant.methodName_getArticlesByCate);
                JSONObject jsonObject = ServiceCallUtility.getJsonObjectFromService(url, mRequestObject.toJson(), false);

                if (jsonObject != null) {
                    Gson gson = new Gson();
                    mResponseObject = gson.fromJson(String.valueOf(jsonObject), ResponseObject.class);
                    if (jsonObject.optJSONObject("Data") == null) {
                        mResponseObject.setData(null);
                    } else {
                        CategoryArticlesView articlesView = new Gson().fromJson(String.valueOf(jsonObject.optJSONObject("Data")), CategoryArticlesView.class);
                        mResponseObject.setData(articlesView);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return mResponseObject;
    }

    /**
     * Fetches one article. get_older_newer is appended as an integer path segment after the id and
     * never stored in the request body, and the page index is not used.
     */
    public static ResponseObject getArticle(RequestObject mRequestObject, String articleId, int get_older_newer) {
        ResponseObject mResponseObject = new ResponseObject();
        if (mRequestObject != null) {
            try {
                // For articleId "100" and get_older_newer 1 the URL ends in "/100/1".
                String url = Constant.servicePath + Constant.methodName_getArticle + "/" + articleId + "/" + get_older_newer;
                mRequestObject.setData(articleId);
                mRequestObject.setMethodName(Constant.methodName_getArticle);
                JSONObject jsonObject = ServiceCallUtility.getJsonObjectFromService(url, mRequestObject.toJson(), false);

                if (jsonObject != null) {
                    Gson gson = new Gson();
                    mResponseObject = gson.fromJson(String.valueOf(jsonObject), ResponseObject.class);
                    if (jsonObject.optJSONObject("Data") == null) {
                        mResponseObject.setData(null);
                    } else {
                        // Parses the reply's "Data" object into a single ResArticle.
                        ResArticle article = new Gson().fromJson(String.valueOf(jsonObject.optJSONObject("Data")), ResArticle.class);
                        mResponseObject.setData(article);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return mResponseObject;
    }

    /**
     * Returns one page of comments for an article as a list; the page comes from
     * mRequestObject.getPageIndex(), and a null request returns the empty ResponseObject.
     */
    public static ResponseObject getArticleComments(RequestObject mRequestObject, String articleId) {
        ResponseObject mResponseObject = new ResponseObject();
        if (mRequestObject != null) {
            try {
                String url = Constant.servicePath + Constant.methodName_getArticleComments + "/" + articleId + "/"+mRequestObject.getPageIndex();
                mRequestObject.setData(articleId);
                mRequestObject.setMethodName(Constant.methodName_getArticleComments);
                JSONObject jsonObject = ServiceCallUtility.getJsonObjectFromService(url, mRequestObject.toJson(),false);

                if (jsonObject != null) {
                    Gson gson = new Gson();
                    mResponseObject = gson.fromJson(String.valueOf(jsonObject), ResponseObject.class);
                    // "Data" is read as an array here: optJSONArray yields null when it is missing
                    // or is an object, which leaves data null.
                    if (jsonObject.optJSONArray("Data") == null) {
                        mResponseObject.setData(null);
                    } else {
                        // The TypeToken carries List<ArticleDiscussion> into Gson at runtime,
                        // which a plain class literal cannot, so the elements are built as
                        // ArticleDiscussion; an empty array gives an empty list rather than null.
                        List<ArticleDiscussion> articleComments = new Gson().fromJson(jsonObject.optJSONArray("Data").toString(),new TypeToken<List<ArticleDiscussion>>(){}.getType());
                        mResponseObject.setData(articleComments);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return mResponseObject;
    }

    /**
     * Sends an InsertComment as the request data and returns the resulting entry parsed from
     * "Data" as an ArticleDiscussion. The URL has no id segment; everything the endpoint gets
     * beyond its name travels in the request JSON.
     */
    public static ResponseObject addCommentForArticle(RequestObject mRequestObject, InsertComment data) {
        ResponseObject mResponseObject = new ResponseObject();
        String url = Constant.servicePath + Constant.methodName_addCommentForArticle;
        try {
            // Overwrites any earlier data on the shared request; the object passed in is handed to
            // setData as is.
            mRequestObject.setData(data);
            mRequestObject.setMethodName(Constant.methodName_addCommentForArticle);
            JSONObject jsonObject= ServiceCallUtility.getJsonObjectFromService(url, mRequestObject.toJson());
            if (jsonObject != null) {
                Gson gson = new Gson();
                mResponseObject = gson.fromJson(String.valueOf(jsonObject),ResponseObject.class);
                if (jsonObject.optJSONObject("Data") == null) {
                    mResponseObject.setData(null);
                } else {
                    ArticleDiscussion articleDiscussion = new Gson().fromJson(String.valueOf(jsonObject.optJSONObject("Data")), ArticleDiscussion.class);
                    mResponseObject.setData(articleDiscussion);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mResponseObject;
    }

    /**
     * Sends a LikeComment and, unlike most calls here, keeps the reply's "Data" object as JSON
     * text instead of mapping it to a model, so the data field holds a String.
     */
    public static ResponseObject likeOrDislikeComment(RequestObject mRequestObject, LikeComment data) {
        ResponseObject mResponseObject = new ResponseObject();
        String url = Constant.servicePath + Constant.methodName_likeOrDislikeComment;
        try {
            mRequestObject.setData(data);
            mRequestObject.setMethodName(Constant.methodName_likeOrDislikeComment);
            JSONObject jsonObject= ServiceCallUtility.getJsonObjectFromService(url, mRequestObject.toJson());

            if (jsonObject != null) {
                Gson gson = new Gson();
                mResponseObject = gson.fromJson(String.valueOf(jsonObject),ResponseObject.class);
                if (jsonObject.optJSONObject("Data") == null) {
                    mResponseObject.setData(null);
                } else {
                    // String.valueOf on a JSONObject returns its compact JSON text, for example
                    // {"a":1}.
                    String dataJson = String.valueOf(jsonObject.optJSONObject("Data"));
                    mResponseObject.setData(dataJson);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mResponseObject;
    }

    /**
     * Returns article ids as a list. The path puts the category before the article although the
     * parameters list the article first, and the page index comes from the request object.
     */
    public static ResponseObject getOlderOrNewerArticles(RequestObject mRequestObject,String article_id, String categoryId,int get_older) {
        ResponseObject mResponseObject = new ResponseObject();
        if (mRequestObject != null) {
            try {
                // For article_id "100", categoryId "5", get_older 1 and page index 0 the tail is
                // "/5/100/1/0".
                String url = Constant.servicePath + Constant.methodName_getOlderOrNewerArticles + "/" +categoryId +"/" +article_id + "/" + get_older+"/"+mRequestObject.getPageIndex();
                // Only the article id goes into the body; the category and the direction exist
                // only in the path.
                mRequestObject.setData(article_id);
                mRequestObject.setMethodName(Constant.methodName_getOlderOrNewerArticles);
                JSONObject jsonObject = ServiceCallUtility.getJsonObjectFromService(url, mRequestObject.toJson(),false);

                if (jsonObject != null) {
                    Gson gson = new Gson();
                    mResponseObject = gson.fromJson(String.valueOf(jsonObject), ResponseObject.class);
                    // A missing or non-array "Data" leaves data null; an empty array becomes an
                    // empty list.
                    if (jsonObject.optJSONArray("Data") == null) {
                        mResponseObject.setData(null);
                    } else {
                            // Parses with a List<Integer> TypeToken so the elements are Integers;
                            // an entry Gson cannot read as an integer makes it throw, and the
                            // catch then returns the envelope parsed above with its data not
                            // replaced.
                            List<Integer> ids = new Gson().fromJson(jsonObject.optJSONArray("Data").toString(), new TypeToken<List<Integer>>() {
                            }.getType());
                            mResponseObject.setData(ids);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return mResponseObject;
    }

    /**
     * Fetches live coverage for a match. Unlike getArticle, the older/newer selector is a String
     * and is appended as given, so match "55" with "1" gives a URL ending in "/55/1".
     */
    public static ResponseObject getArticleLive(RequestObject mRequestObject, String match_id,String get_older_newer) {
        ResponseObject mResponseObject = new ResponseObject();
        if (mRequestObject != null) {
            try {
                String url = Constant.servicePath + Constant.methodName_getArticleLive + "/" +match_id +"/" +get_older_newer;
                mRequestObject.setData(match_id);
                mRequestObject.setMethodName(Constant.methodName_getArticleLive);
                JSONObject jsonObject = ServiceCallUtility.getJsonObjectFromService(url, mRequestObject.toJson(),false);

                if (jsonObject != null) {
                    Gson gson = new Gson();
                    mResponseObject = gson.fromJson(String.valueOf(jsonObject), ResponseObject.class);
                    if (jsonObject.optJSONObject("Data") == null) {
                        mResponseObject.setData(null);
                    } else {
                        // Maps the "Data" object to one ResArticleLive.
                        ResArticleLive live = (new Gson()).fromJson(String.valueOf(jsonObject.optJSONObject("Data")), ResArticleLive.class);
                        mResponseObject.setData(live);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return mResponseObject;
    }

    /**
     * Returns one page of MatchInfoLive entries for a match, read from a "Data" array. The page
     * comes from mRequestObject.getPageIndex().
     */
    public static ResponseObject getMatchInfoLives(RequestObject mRequestObject, String match_id) {
        ResponseObject mResponseObject = new ResponseObject();
        if (mRequestObject != null) {
            try {
                String url = Constant.servicePath + Constant.methodName_getMatchInfoLives + "/" + match_id + "/" + mRequestObject.getPageIndex();
                mRequestObject.setData(match_id);
                mRequestObject.setMethodName(Constant.methodName_getMatchInfoLives);
                JSONObject jsonObject = ServiceCallUtility.getJsonObjectFromService(url, mRequestObject.toJson(), false);

                if (jsonObject != null) {
                    Gson gson = new Gson();
                    mResponseObject = gson.fromJson(String.valueOf(jsonObject), ResponseObject.class);
                    if (jsonObject.optJSONArray("Data") == null) {
                        mResponseObject.setData(null);
                    } else {
                        // As in the other list calls, the TypeToken makes Gson build MatchInfoLive
                        // elements.
                        List<MatchInfoLive> liveInfo = new Gson().fromJson(jsonObject.optJSONArray("Data").toString(), new TypeToken<List<MatchInfoLive>>() {
                        }.getType());
                        mResponseObject.setData(liveInfo);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return mResponseObject;
    }

    /**
     * Returns a page of articles with no id in the path; a null request returns the empty
     * ResponseObject without a call.
     */
    public static ResponseObject getNewArticles(RequestObject mRequestObject) {
        ResponseObject mResponseObject = new ResponseObject();
        if (mRequestObject != null) {
            try {
                // The "/" + "" + page index concatenation yields a slash followed by the page
                // number, for example "/4" for page 4.
                String url = Constant.servicePath + Constant.methodName_getNewArticles + "/" + "" + mRequestObject.getPageIndex();
                // The empty string stands in for the id that other calls put in the data field,
                // clearing whatever the shared request held before.
                mRequestObject.setData("");
                mRequestObject.setMethodName(Constant.methodName_getNewArticles);
                JSONObject jsonObject = ServiceCallUtility.getJsonObjectFromService(url, mRequestObject.toJson(), false);

                if (jsonObject != null) {
                    Gson gson = new Gson();
                    mResponseObject = gson.fromJson(String.valueOf(jsonObject), ResponseObject.class);
                    if (jsonObject.optJSONObject("Data") == null) {
                        mResponseObject.setData(null);
                    } else {
                        // Uses the same CategoryArticlesView model as getArticlesByCate and
                        // getArticlesByLeague.
                        CategoryArticlesView articlesView = (new Gson()).fromJson(String.valueOf(jsonObject.optJSONObject("Data")), CategoryArticlesView.class);
                        mResponseObject.setData(articlesView);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return mResponseObject;
    }

    /**
     * Sends a NotifyClickLog as the request data. Like likeOrDislikeComment, it returns the
     * reply's "Data" object as raw JSON text, not as a model.
     */
    public static ResponseObject notifyClickLog(RequestObject mRequestObject, NotifyClickLog data) {
        ResponseObject mResponseObject = new ResponseObject();
        String url = Constant.servicePath + Constant.methodName_notifyClickLog;
        try {
            mRequestObject.setData(data);
            mRequestObject.setMethodName(Constant.methodName_notifyClickLog);
            JSONObject jsonObject= ServiceCallUtility.getJsonObjectFromService(url, mRequestObject.toJson());

            if (jsonObject != null) {
                Gson gson = new Gson();
                mResponseObject = gson.fromJson(String.valueOf(jsonObject),ResponseObject.class);
                if (jsonObject.optJSONObject("Data") == null) {
                    mResponseObject.setData(null);
                } else {
                    String dataJson = String.valueOf(jsonObject.optJSONObject("Data"));
                    mResponseObject.setData(dataJson);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mResponseObject;
    }

    /**
     * Uses the methodName_getBXH constant for both the URL and the method name. League then season
     * go in the path, so league "3" with season "9" ends in "/3/9"; only the league id goes into
     * the body.
     */
    public static ResponseObject getRanking(RequestObject mRequestObject, String leagueId, String seasonId) {
        ResponseObject mResponseObject = new ResponseObject();
        if (mRequestObject != null) {
            try {
                String url = Constant.servicePath + Constant.methodName_getBXH + "/" + leagueId + "/" + seasonId;
                mRequestObject.setMethodName(Constant.methodName_getBXH);
                mRequestObject.setData(leagueId);
                JSONObject jsonObject = ServiceCallUtility.getJsonObjectFromService(url, mRequestObject.toJson(), false);

                if (jsonObject != null) {
                    Gson gson = new Gson();
                    mResponseObject = gson.fromJson(String.valueOf(jsonObject), ResponseObject.class);
                    if (jsonObject.optJSONObject("Data") == null) {
                        mResponseObject.setData(null);
                    } else {
                        // The "Data" object becomes one RankingView.
                        RankingView rankingView = (new Gson()).fromJson(String.valueOf(jsonObject.optJSONObject("Data")), RankingView.class);
                        mResponseObject.setData(rankingView);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return mResponseObject;
    }

    /**
     * Takes the league id as an int and passes that int to setData. When "Data" is an object, it
     * is parsed into one Club, which replaces the data.
     */
    public static ResponseObject getClubByLeague(RequestObject mRequestObject, int leagueId) {
        ResponseObject mResponseObject = new ResponseObject();
        if (mRequestObject != null) {
            try {
                // int concatenation, so league 12 gives a URL ending in "/12".
                String url = Constant.servicePath + Constant.methodName_getClubsByLeague + "/" + leagueId;
                mRequestObject.setMethodName(Constant.methodName_getClubsByLeague);
                mRequestObject.setData(leagueId);
                JSONObject jsonObject = ServiceCallUtility.getJsonObjectFromService(url, mRequestObject.toJson(), false);

                if (jsonObject != null) {
                    Gson gson = new Gson();
                    mResponseObject = gson.fromJson(String.valueOf(jsonObject), ResponseObject.class);
                    if (jsonObject.optJSONObject("Data") == null) {
                        // Keeps the data as parsed from the whole response
                        List clubs = (List) mResponseObject.getData();
                    } else {
                        Club club = new Gson().fromJson(String.valueOf(jsonObject.optJSONObject("Data")), Club.class);
                        mResponseObject.setData(club);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return mResponseObject;
    }

    /**
     * Returns one page of articles for a league, using the page index from the request, and maps
     * "Data" to CategoryArticlesView, the same model as the category and new-article listings.
     */
    public static ResponseObject getArticlesByLeague(RequestObject mRequestObject, String leagueId) {
        ResponseObject mResponseObject = new ResponseObject();
        if (mRequestObject != null) {
            try {
                // For league "8" and page 1 the URL ends in "/8/1".
                String url = Constant.servicePath +Constant.methodName_getArticlesByLeague +"/" +leagueId +"/" +mRequestObject.getPageIndex();
                mRequestObject.setData(leagueId);
                mRequestObject.setMethodName(Constant.methodName_getArticlesByLeague);
                JSONObject jsonObject = ServiceCallUtility.getJsonObjectFromService(url, mRequestObject.toJson(), false);

                if (jsonObject != null) {
                    Gson gson = new Gson();
                    mResponseObject = gson.fromJson(String.valueOf(jsonObject), ResponseObject.class);
                    if (jsonObject.optJSONObject("Data") == null) {
                        mResponseObject.setData(null);
                    } else {
                        CategoryArticlesView categoryArticlesView = new Gson().fromJson(String.valueOf(jsonObject.optJSONObject("Data")), CategoryArticlesView.class);
                        mResponseObject.setData(categoryArticlesView);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return mResponseObject;
    }

    /**
     * Calls the methodName_getClubInfoWithArticles endpoint with the club id and the request's
     * page index, and maps "Data" to ClubArticlesView.
     */
    public static ResponseObject getArticlesByClub(RequestObject mRequestObject,String clubId) {
        ResponseObject mResponseObject = new ResponseObject();
        if (mRequestObject != null) {
            try {
                String url = Constant.servicePath + Constant.methodName_getClubInfoWithArticles + "/" + clubId +"/"+mRequestObject.getPageIndex();
                mRequestObject.setData(clubId);
                mRequestObject.setMethodName(Constant.methodName_getClubInfoWithArticles);
                JSONObject jsonObject = ServiceCallUtility.getJsonObjectFromService(url, mRequestObject.toJson(), false);

                if (jsonObject != null) {
                    Gson gson = new Gson();
                    mResponseObject = gson.fromJson(String.valueOf(jsonObject), ResponseObject.class);
                    if (jsonObject.optJSONObject("Data") == null) {
                        mResponseObject.setData(null);
                    } else {
                        ClubArticlesView clubArticlesView = new Gson().fromJson(String.valueOf(jsonObject.optJSONObject("Data")), ClubArticlesView.class);
                        mResponseObject.setData(clubArticlesView);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return mResponseObject;
    }

    /**
     * Calls the methodName_getClubMatches endpoint with an int club id and maps "Data" to
     * ClubOverView. No page segment is added, and the club id is also set as the body data.
     */
    public static ResponseObject getClubOverView(RequestObject mRequestObject,int clubId) {
        ResponseObject mResponseObject = new ResponseObject();
        if (mRequestObject != null) {
            try {
                String url = Constant.servicePath + Constant.methodName_getClubMatches + "/"+clubId;
                mRequestObject.setData(clubId);
                mRequestObject.setMethodName(Constant.methodName_getClubMatches);
                JSONObject jsonObject = ServiceCallUtility.getJsonObjectFromService(url, mRequestObject.toJson(), false);

                if (jsonObject != null) {
                    Gson gson = new Gson();
                    mResponseObject = gson.fromJson(String.valueOf(jsonObject), ResponseObject.class);
                    if (jsonObject.optJSONObject("Data") == null) {
                        mResponseObject.setData(null);
                    } else {
                        ClubOverView articlesView = new Gson().fromJson(String.valueOf(jsonObject.optJSONObject("Data")), ClubOverView.class);
                        mResponseObject.setData(articlesView);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return mResponseObject;
    }

    /**
     * Calls the methodName_getClubPlayers endpoint with the club id and returns a single
     * PlayerView built from the "Data" object, not a list.
     */
    public static ResponseObject getPlayerByClub(RequestObject mRequestObject,int clubId) {
        ResponseObject mResponseObject = new ResponseObject();
        if (mRequestObject != null) {
            try {
                String url = Constant.servicePath + Constant.methodName_getClubPlayers + "/"+clubId;
                mRequestObject.setData(clubId);
                mRequestObject.setMethodName(Constant.methodName_getClubPlayers);
                JSONObject jsonObject = ServiceCallUtility.getJsonObjectFromService(url, mRequestObject.toJson(), false);

                if (jsonObject != null) {
                    Gson gson = new Gson();
                    mResponseObject = gson.fromJson(String.valueOf(jsonObject), ResponseObject.class);
                    if (jsonObject.optJSONObject("Data") == null) {
                        mResponseObject.setData(null);
                    } else {
                        PlayerView playerView = new Gson().fromJson(String.valueOf(jsonObject.optJSONObject("Data")), PlayerView.class);
                        mResponseObject.setData(playerView);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return mResponseObject;
    }

    /**
     * Takes its page as a parameter instead of reading mRequestObject.getPageIndex(), and does not
     * write it back to the request; only the home id goes into the body.
     */
    public static ResponseObject getHeadToHeadHistories(RequestObject mRequestObject,int homeId,int awayId,int pageIndex) {
        ResponseObject mResponseObject = new ResponseObject();
        if (mRequestObject != null) {
            try {
                // Home 10, away 20 and page 1 give a URL ending in "/10/20/1".
                String url = Constant.servicePath + Constant.methodName_getHeadToHeadHistories + "/"+homeId+"/"+awayId+"/"+pageIndex;
                mRequestObject.setData(homeId);
                mRequestObject.setMethodName(Constant.methodName_getHeadToHeadHistories);
                JSONObject jsonObject = ServiceCallUtility.getJsonObjectFromService(url, mRequestObject.toJson(), false);

                if (jsonObject != null) {
                    Gson gson = new Gson();
                    mResponseObject = gson.fromJson(String.valueOf(jsonObject), ResponseObject.class);
                    if (jsonObject.optJSONObject("Data") == null) {
                        mResponseObject.setData(null);
                    } else {
                        // Both clubs' history arrives as one HeadToHeadView object in "Data".
                        HeadToHeadView headToHeadView = new Gson().fromJson(String.valueOf(jsonObject.optJSONObject("Data")), HeadToHeadView.class);
                        mResponseObject.setData(headToHeadView);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return mResponseObject;
    }

    /**
     * Sends a Customer as data and expects a Customer back in "Data". The flow matches getAccount,
     * except that no device id is set.
     */
    public static ResponseObject updateAccount(RequestObject mRequestObject, Customer dataRequestObject) {
        ResponseObject mResponseObject = new ResponseObject();
        String url = Constant.servicePath + Constant.methodName_updateAccount;
        try {
            mRequestObject.setData(dataRequestObject);
            mRequestObject.setMethodName(Constant.methodName_updateAccount);
            JSONObject jsonObject= ServiceCallUtility.getJsonObjectFromService(url, mRequestObject.toJson());
            if (jsonObject != null) {
                Gson gson = new Gson();
                mResponseObject = gson.fromJson(String.valueOf(jsonObject),ResponseObject.class);
                if (jsonObject.optJSONObject("Data") == null) {
                    mResponseObject.setData(null);
                } else {
                    Customer mCustomer = new Gson().fromJson(String.valueOf(jsonObject.optJSONObject("Data")), Customer.class);
                    mResponseObject.setData(mCustomer);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mResponseObject;
    }

    /**
     * Unlike the other methods, returns a bare List<InboxMessage> instead of a ResponseObject, so
     * no envelope fields reach the caller. The list is empty when the request or reply is null,
     * when "Data" is not an array, or when an exception comes before the first element.
     */
    public static List<InboxMessage> getSystemInboxMessages(RequestObject mRequestObject,int pageIndex) {
        List<InboxMessage> mResponseObject = new ArrayList<>();
        InboxMessage mInboxMessage = new InboxMessage();
        if (mRequestObject != null) {
            try {
                String url = Constant.servicePath + Constant.methodName_getSystemInboxMessages + "/"+pageIndex;
                // Body data is the fixed string "279", here and in getSystemInboxMessageDetail,
                // not a value from the caller.
                mRequestObject.setData("279");
                // Also writes the page into the request, so a later call that reads getPageIndex()
                // from this same RequestObject will use this page.
                mRequestObject.setPageIndex(pageIndex);
                mRequestObject.setMethodName(Constant.methodName_getSystemInboxMessages);
                JSONObject jsonObject = ServiceCallUtility.getJsonObjectFromService(url, mRequestObject.toJson(), false);

                if (jsonObject != null) {
                    JSONArray jsonArray = jsonObject.optJSONArray("Data");
                    if(jsonArray != null){
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // optJSONObject(i) gives null for an entry that is not an object;
                            // String.valueOf then yields "null", which Gson parses to null, so
                            // such an entry adds a null element.
                            JSONObject jsonObjectArray = jsonArray.optJSONObject(i);
                            // Each element is parsed on its own; if one throws, the catch returns
                            // the list holding only the elements added before it.
                            mInboxMessage = new Gson().fromJson(String.valueOf(jsonObjectArray), InboxMessage.class);

                            mResponseObject.add(mInboxMessage);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return mResponseObject;
    }

    /**
     * The message id appears only in the URL path, for example "/42" for id 42. The body data is
     * the same fixed string as in the list call, and "Data" becomes an InboxMessageDetail.
     */
    public static ResponseObject getSystemInboxMessageDetail(RequestObject mRequestObject,int message_id) {
        ResponseObject mResponseObject = new ResponseObject();
        if (mRequestObject != null) {
            try {
                String url = Constant.servicePath + Constant.methodName_getSystemInboxMessageDetail + "/"+message_id;
                mRequestObject.setData("279");
                mRequestObject.setMethodName(Constant.methodName_getSystemInboxMessageDetail);
                JSONObject jsonObject = ServiceCallUtility.getJsonObjectFromService(url, mRequestObject.toJson(), false);

                if (jsonObject != null) {
                    Gson gson = new Gson();
                    mResponseObject = gson.fromJson(String.valueOf(jsonObject), ResponseObject.class);
                    if (jsonObject.optJSONObject("Data") == null) {
                        mResponseObject.setData(null);
                    } else {
                        // A missing or non-object "Data" leaves the detail null, so callers check
                        // the data before using it.
                        InboxMessageDetail inboxMessageDetail = new Gson().fromJson(String.valueOf(jsonObject.optJSONObject("Data")), InboxMessageDetail.class);
                        mResponseObject.setData(inboxMessageDetail);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return mResponseObject;
    }

    /**
     * Sends a CustomerUpdateDeviceToken and maps "Data" into a Customer, so getAccount,
     * updateAccount and this method all return the same model.
     */
    public static ResponseObject updateDeviceToken(RequestObject mRequestObject, CustomerUpdateDeviceToken dataRequestObject) {
        ResponseObject mResponseObject = new ResponseObject();
        String url = Constant.servicePath + Constant.methodName_updateDeviceToken;
        try {
            mRequestObject.setData(dataRequestObject);
            mRequestObject.setMethodName(Constant.methodName_updateDeviceToken);
            // Uses the two-argument overload, like the other calls that send a model object as
            // data.
            JSONObject jsonObject= ServiceCallUtility.getJsonObjectFromService(url, mRequestObject.toJson());
            if (jsonObject != null) {
                Gson gson = new Gson();
                mResponseObject = gson.fromJson(String.valueOf(jsonObject),ResponseObject.class);
                if (jsonObject.optJSONObject("Data") == null) {
                    mResponseObject.setData(null);
                } else {
                    // A failure in this second parse is caught after mResponseObject has been
                    // reassigned, so the caller gets the parsed envelope with its data not
                    // replaced.
                    Customer mCustomer = new Gson().fromJson(String.valueOf(jsonObject.optJSONObject("Data")), Customer.class);
                    mResponseObject.setData(mCustomer);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mResponseObject;
    }
}
