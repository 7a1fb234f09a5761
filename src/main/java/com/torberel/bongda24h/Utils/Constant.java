/*
 * Gathers the app's shared codes and names in one place: notification and event codes, font-size
 * and theme values, regular expressions, page sizes, view and menu types, ad location and size
 * names, web service host and method names, preference and intent-extra keys, and category ids.
 * The only work done here is in the class initializer, which joins the host and service name into
 * servicePath. The integer families reuse the same small numbers, so a code only means something
 * when it is compared against other codes of its own family.
 */
package com.torberel.bongda24h.Utils;

/**
 * Fields declared final with a primitive or String value are compile-time constants, and Java
 * copies them into every class that reads them, so changing one needs those classes recompiled.
 * The non-final statics are ordinary mutable fields that any code can reassign, and every later
 * reader sees the new value.
 */
public class Constant {
    // Broadcast Action for push notifications
    public static final String PUSH_NOTIFICATION = "pushNotification";

    // id to handle the notification in the notification tray
    public static final int NOTIFICATION_ID = 100;
    /**
     * The two ids differ, so a notification posted with one id never takes the slot of one posted
     * with the other.
     */
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SHARED_PREF = "ah_firebase";
    public static final String CHANNEL_ID = "com.torberel.bongda24h";

    // name for news topic
    public static final String TOPIC_GLOBAL = "news_vs2_";

    // name for email topic
    public static final String MAIL_TOPIC_GLOBAL = "sys_mail_vs2_";

    /**
     * This value sits far above the type codes 1 to 3 below, so it cannot be mistaken for one of
     * them if both are read from the same field.
     */
    public static final int EVENBUS_MATCH_OVERVIEW_UPDATE = 100001;
    public static final int EVENBUS_TYPE_UPDATE_FONTSIZE = 1;
    public static final int EVENBUS_TYPE_LIVE_MATCH = 2;
    public static final int EVENBUS_TYPE_BACK_FULLSCREEN = 3;

    // Ads
    // Height of the native express ad view
    public static final int NATIVE_EXPRESS_AD_HEIGHT = 150;
    // theme
    public static final int THEME_BD24H_NORMAL = 0;
    public static final int THEME_BD24H_DARK = 1;
    //aticle
    public static final int FontSize_Aticle = 16;
    public static final int FontSize_Aticle_1 = 14;
    public static final int FontSize_Aticle_2 = 16;
    public static final int FontSize_Aticle_3 = 20;
    public static final int FontSize_Aticle_4 = 24;
    /**
     * These four text values are compared as exact, case-sensitive strings, so "Large" would not
     * match "large".
     */
    public static final String FontSize_Aticle_Large = "large";
    public static final String FontSize_Aticle_Normal = "normal";
    public static final String FontSize_Aticle_Small = "small";
    public static final String FontSize_Aticle_Big = "big";
    /**
     * As a Java regular expression this matches the literal text [FONT-SIZE]. The square brackets
     * are escaped because a bare bracket would open a character class, and [-] is a class holding
     * only the hyphen.
     */
    public static final String regexFontSizeHtml = "\\[FONT[-]SIZE\\]";
    /**
     * This matches the literal text [LINE_HEIGHT]. The escaped brackets keep it from being read as
     * a character class.
     */
    public static final String regexLineHeightHtml = "\\[LINE_HEIGHT\\]";
    public static final String regexUrl="\\b(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
    /**
     * Page sizes: 20 items for a category list, and 10 each for live match info, newer/older
     * articles and comments.
     */
    public static final int Article_By_Cate_Page = 20;
    public static final int Article_MatchInforLive_Page = 10;
    public static final int Article_Newer_Older_Page = 10;
    public static final int timeLiveMatch = 60000;// 1p
    //menu
    public static final int menus_schedule = 1;
    public static final int menus_ranking = 2;
    public static final int menus_schedule_league = 3;
    public static final int menus_ranking_league = 4;
    public static final int menus_club_league = 5;
    public static final int menus_news_league = 6;
    public static final int menus_news_club = 7;
    public static final int menus_overview_club = 8;
    public static final int menus_player_club = 9;
    /**
     * The type id is kept as text, so it only matches a value that is exactly the string "6". The
     * number 6 does not match.
     */
    public static final String ArticleTypeId_MatchLive = "6";
    public static final String UpdateData = "Đang cập nhật!";
    /**
     * The related-item row types 1 to 6 must stay distinct from each other, because a single
     * integer is what tells one row kind from another.
     */
    public static final int TypeArticleRelate_Article_Cate = 1;
    public static final int TypeArticleRelate_Article = 2;
    public static final int TypeArticleRelate_Comment = 3;
    public static final int TypeArticleRelate_CommentMore = 4;
    public static final int TypeArticleRelate_Adv = 5;
    public static final int TypeArticleRelate_Reply = 6;
    public static final int Article_Comment_Page = 10;
    // ad locations
    public static final String Adv_Home_Bottom_HauTruong = "Home_Bottom_HauTruong";
    public static final String Adv_Home_Bottom_TDP = "Home_Bottom_TDP";
    public static final String Adv_Home_Bottom_FocusMatch = "Home_Bottom_FocusMatch";
    public static final String Adv_Home_Bottom_EventCate = "Home_Bottom_EventCate";
    public static final String Adv_Home_Bottom_BDPhap = "Home_Bottom_BDPhap";
    public static final String Adv_Home_Bottom_BDDuc = "Home_Bottom_BDDuc";
    public static final String Adv_Home_Bottom_BDTBN = "Home_Bottom_BDTBN";
    public static final String Adv_Home_Bottom_BDItalia = "Home_Bottom_BDItalia";
    public static final String Adv_Home_Bottom_BDChauAu = "Home_Bottom_BDChauAu";
    public static final String Adv_Home_Bottom_BDVietNam = "Home_Bottom_BDVietNam";
    public static final String Adv_Home_Bottom_BDAnh = "Home_Bottom_BDAnh";
    public static final String Adv_Home_Bottom_ChuyenNhuong = "Home_Bottom_ChuyenNhuong";
    public static final String Adv_Home_Bottom_HotNews = "Home_Bottom_HotNews";
    public static final String Adv_Artile_Middle_Content = "Artile_Middle_Content";
    public static final String Adv_Artile_Bottom_Content = "Artile_Bottom_Content";
    public static final String Adv_Artile_Bottom_TinMoi = "Artile_Bottom_TinMoi";
    public static final String Adv_Cate_Middle_NewsList = "Cate_Middle_NewsList";
    //Adv size
    public static final String AdSize_BANNER = "BANNER";
    public static final String AdSize_LARGE_BANNER = "LARGE_BANNER";
    public static final String AdSize_MEDIUM_RECTANGLE = "MEDIUM_RECTANGLE";
    public static final String AdSize_FULL_BANNER = "FULL_BANNER";
    public static final String AdSize_LEADERBOARD = "LEADERBOARD";
    public static final String AdSize_SMART_BANNER = "SMART_BANNER";
    public static final String AdSize_WIDE_SKYSCRAPER = "WIDE_SKYSCRAPER";
    public static final String AdSize_FLUID = "FLUID";
    public static final String AdSize_SEARCH = "SEARCH";
    /**
     * The ids are strings, so they only match text, not the integers 1 and 2.
     */
    public static final String menusview_cateid_home = "1";
    public static final String menusview_cateid_setting = "2";
    public static String serviceUserName = "service_user";
    public static String servicePassword = "SERVICE_PASSWORD";
    // Wcf SERVICES
    public static String defaultHostDomain = "http://apps.sportsnews.example";
    /**
     * The service name starts and ends with "/", so joining it to a host with no trailing slash
     * gives exactly one slash between them, and the full path ends in a slash.
     */
    public static String serviceName = "/webservices/sportsnews_vs3.svc/";
    public static String servicePath = defaultHostDomain + serviceName;
    //split tab top option
    public static final int TabTopType_Home = 1;
    public static final int TabTopType_Category = 2;
    public static final int TabTopType_SettingTab = 3;
    // home view types
    public static final int TypeViewHome_Article_Normal_First = 1;
    public static final int TypeViewHome_Article_Normal_Other = 2;
    public static final int TypeViewHome_Category_Article_Horizontal = 3;
    public static final int TypeViewHome_Article_First = 4;
    public static final int TypeViewHome_Article_Other = 5;
    public static final int TypeViewHome_Category_Article_TDP = 6;
    public static final int TypeViewHome_Adv = 7;
    public static final int TypeViewHome_Ratting = 8;
    public static final int TypeViewHome_Adv_LoadBefore = 9;
    //db
    //cache folder
    public static final String PhotoDomain = "";
    public static final String PhotoMobileFolder = "";
    public static final String PhotoIconFolder = "";
    public static final String PhotoStandardFolder = "";
    public static final String PhotoThumnailFolder = "";
    public static final String PhotoOrigiFolder = "";
    public static final String VideoDomain = "";
    /**
     * Both base paths end in "/", so a file name can be appended directly.
     */
    public static final String url_Logo = "https://static.sportsnews.example/footballimages/logos/clubs/thumnail/";
    public static final String url_Img = "https://static.sportsnews.example/medias/standard/";
    //cache key
    public static final String Cache_PhotoDomain = "PhotoDomain";
    public static final String Cache_PhotoMobileFolder = "PhotoMobileFolder";
    public static final String Cache_PhotoIconFolder = "PhotoIconFolder";
    public static final String Cache_PhotoStandardFolder = "PhotoStandardFolder";
    public static final String Cache_PhotoThumnailFolder = "PhotoThumnailFolder";
    public static final String Cache_PhotoOrigiFolder = "PhotoOrigiFolder";
    public static final String Cache_VideoDomain = "VideoDomain";
    // end db
    //ga
    public static final String GA_NAME_SCREEN_HOME = "SCREEN_HOME";
    public static final String GA_NAME_SCREEN_ARTICLE_NEWS= "SCREEN_ARTICLE_NEWS";
    /**
     * The value is the plural "SCREEN_LEAGUES", unlike the field name, so anything matching on it
     * must use the value.
     */
    public static final String GA_NAME_SCREEN_LEAGUE = "SCREEN_LEAGUES";
    public static final String GA_NAME_SCREEN_CLUBS = "SCREEN_CLUBS";
    public static final String GA_NAME_SCREEN_LTD_KQ = "SCREEN_LTD_KQ";
    public static final String GA_NAME_SCREEN_ARTICLE_DETAIL = "SCREEN_ARTICLE_DETAIL";
    public static final String GA_NAME_SCREEN_LEAGUE_DETAIL = "SCREEN_LEAGUE_DETAIL";
    public static final String GA_NAME_SCREEN_CLUB_DETAIL = "SCREEN_CLUB_DETAIL";
    public static final String GA_NAME_SCREEN_MATCH_DETAIL = "SCREEN_MATCH_DETAIL";
    public static final String GA_NAME_SCREEN_ARTICLE_DETAIL_NOTIFY = "SCREEN_ARTICLE_DETAIL_NOTIFY";
    public static final String GA_NAME_SCREEN_MATCH_DETAIL_NOTIFY = "SCREEN_MATCH_DETAIL_NOTIFY";

    //SharedPreferences
    public static String data_cache_DeviceID = "DeviceID";
    public static String data_cache_DeviceID_default = "identify";
    public static String data_cache_CustomerId = "CustomerId";
    public static String data_cache_NickName = "NickName";
    public static String data_cache_FullName = "FullName";
    public static String data_cache_FontSize = "FontSize";
    public static String data_cache_ArticleLike = "ArticleLike";
    public static String data_cache_ArticleDisLike = "ArticleDisLike";
    public static String data_cache_ThemeBD24h = "ThemeBD24h";
    public static String data_cache_NotifyHotNew = "NotifyHotNew";
    public static String data_cache_MailAdmin = "MailAdmin";
    public static String data_cache_NotifyVibrate = "NotifyVibrate";
    public static String data_cache_NotifySound = "NotifySound";
    public static String domain_web = "https://sportsnews.example";
    public static String data_cache_DismissUpdateVersion = "DismissUpdateVersion";
    //Default status get from API
    public static int status_default_NotifyHotNew = 1;
    public static int status_default_MailAdmin = 1;
    public static int status_default_NotifyVibrate = 1;
    public static int status_default_NotifySound = 1;
    // tên key lưu navbar menu item selected
    public static String BXH_NAVBAR_ITEMSELECTED = "BXH_NAVBAR_ITEMSELECTED";
    /**
     * In both patterns the T is quoted, so it is a literal letter. The first pattern expects a dot
     * and fractional digits after the seconds, and the second ends at the seconds.
     */
    public static String DATE_FORMAT_OFFSET_DATETIME = "yyyy-MM-dd'T'HH:mm:ss.S";
    public static String DATE_FORMAT_OFFSET_DATETIME2 = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Done is 1 and error is 0, so a check on the status has to compare against these values. A
     * plain truthiness test is not enough.
     */
    public static int ResponseDone = 1;
    public static int ResponseError = 0;

    /**
     * The value 100 is the configured maximum count for cached article like and dislike entries.
     */
    public static int max_cache_ArticleLikeDisLike = 100;
    /**
     * Key names for fields of a request object. Their vl-prefixed partners below hold the default
     * values for UserId, Platform, AppId and AppVersion.
     */
    public static String RequestObject_UserId = "UserId";
    public static String RequestObject_Platform = "Platform";
    public static String RequestObject_DeviceId = "DeviceId";
    public static String RequestObject_AppId = "AppId";
    public static String RequestObject_AppVersion = "AppVersion";
    public static String RequestObject_RequestTime = "RequestTime";
    public static String RequestObject_MethodName = "MethodName";
    public static String RequestObject_Token = "Token";
    public static String RequestObject_AppKey = "AppKey";
    public static String RequestObject_PageIndex = "PageIndex";
    public static String RequestObject_PageSize = "PageSize";
    public static String RequestObject_Data = "Data";
    public static int vlRequestObject_UserId = 0;
    public static String vlRequestObject_Platform = "android";
    public static String vlRequestObject_AppId = "bongda24h";
    public static String vlRequestObject_AppVersion = "2.0";
    /**
     * The values below are the method names actually sent, and some differ from their field names.
     * For example, methodName_getArticle holds "getArticleShowVideo" and
     * methodName_addCommentForArticle holds "addArticleComments".
     */
    public static String methodName_getAccount = "getAccount";
    public static String methodName_getHomeData = "getHomeData";
    public static String methodName_getArticlesByCate = "getArticlesByCate";
    public static String methodName_getArticle = "getArticleShowVideo";
    public static String methodName_getArticleComments = "getArticleComments";
    public static String methodName_addCommentForArticle = "addArticleComments";
    public static String methodName_likeOrDislikeComment = "likeOrDislikeComment";
    public static String methodName_getOlderOrNewerArticles = "getOlderOrNewerArticles";
    public static String methodName_getArticleLive = "getArticleLiveShowVideo";
    public static String methodName_getMatchInfoLives = "getMatchInfoLivesShowVideo";
    public static String methodName_getHeadToHeadHistories = "getHeadToHeadHistories";
    public static String methodName_getNewArticles = "getNewArticles";
    public static String methodName_getSystemInboxMessages = "getSystemInboxMessages";
    public static String methodName_getSystemInboxMessageDetail = "getSystemInboxMessageDetail";
    public static String methodName_getResultByDate = "getResultByDate";
    public static String methodName_getScheduleByDate = "getScheduleByDate";
    public static String methodName_getBXH = "getBXH";
    public static String methodName_getAllLeagues= "getAllLeagues";
    public static String methodName_getSchedule= "getSchedule";
    public static String methodName_getClubsByLeague= "getClubsByLeague";
    public static String methodName_getArticlesByLeague= "getArticlesByLeague";
    public static String methodName_getClubInfoWithArticles= "getClubInfoWithArticles";
    public static String methodName_getClubMatches= "getClubMatches";
    public static String methodName_getClubPlayers= "getClubPlayers";
    public static String methodName_getAllClubs= "getAllClubs";
    public static String methodName_updateAccount= "updateAccount";
    public static String methodName_updateDeviceToken= "updateDeviceToken";
    public static String methodName_notifyClickLog= "notifyClickLog";
    //Start Intent extra params
    public static String Extra_HomeData = "Extra_HomeData";
    public static String Extra_Main_Bottom_Menu_Select = "Extra_Main_Bottom_Menu_Select";
    public static String Extra_ArticleId = "Extra_ArticleId";
    public static String Extra_ArticleView = "Extra_ArticleView";
    public static String Extra_AppAdvLocation = "Extra_AppAdvLocation";
    public static String Extra_MatchId = "Extra_MatchId";
    public static String Extra_LeagueId = "Extra_LeagueId";
    public static String Extra_LeagueName = "Extra_LeagueName";
    public static String Extra_CategoryId = "Extra_CategoryId";
    public static String Extra_FromNotify = "Extra_FromNotify";
    /**
     * Unlike the other keys here, this value has no "Extra_" prefix, so a reader must use this
     * field and not build the key from the pattern.
     */
    public static String Extra_NotifyClickLog = "NotifyClickLog";
    public static String Extra_ClubColorStyle= "Extra_ClubColorStyle";
    public static String Extra_SystemInboxMessageId= "Extra_SystemInboxMessageId";
    //End Intent extra
    public static final String CategoryId_HotNew = "279";
    //start API
    public static int CommentType_Comment = 1;//Bình luận gốc
    public static int IsLike_Like = 1;
    /**
     * Like is 1 and dislike is -1.
     */
    public static int IsLike_DisLike = -1;
    public static int CategoryDataId_HomeData = 1;
    //end API
    // start categoryId
    public static final int CateId_BDVietNam = 168;
    public static final int CateId_BDAnh = 172;
    public static final int CateId_BDItalia = 176;
    public static final int CateId_BDTBN = 180;
    public static final int CateId_BDChauAu = 184;
    public static final int CateId_ChuyenNhuong = 187;
    public static final int CateId_HauTruong = 188;
    public static final int CateId_BDDuc = 193;
    public static final int CateId_BDPhap = 197;
    /**
     * This field is not final, unlike the CateId_ values above, so it can be reassigned at run
     * time.
     */
    public static int CategoryDataId_NewArticle = 1991;
    /**
     * The array is a single shared instance, and its reference is not final. Changing an element,
     * such as the 3 or the 11, changes it for every reader.
     */
    public static int[] CateArticleAdsPosition = {3, 11};

    /**
     * Notification type codes 1 to 3 reuse numbers from other families, so they are only
     * meaningful against this group.
     */
    public  static class NotificationTypes {
        public static final int NEW_FRAGMENT= 1;
        public static final int INBOX= 2;
        public static final int LIVE= 3;
    }
    /**
     * JSON key names. A message field is only found if its key matches one of these strings
     * exactly.
     */
    public  static class TagMqttService {
        public static final String Tag_MsgJson_Message= "notification";
        public static final String Tag_MsgJson_NotificationId= "notiId";
        public static final String Tag_MsgJson_NotificationTypeId= "typeId";
        public static final String Tag_MsgJson_CategoryId= "catId";
        public static final String Tag_MsgJson_CategoryName= "catName";
        public static final String Tag_MsgJson_ArticleId= "artId";
        public static final String Tag_MsgJson_ArticlePhoto= "artPhoto";
        public static final String Tag_MsgJson_ArticleTitle= "artTitle";
        public static final String Tag_MsgJson_ArticleLead= "artLead";
    }
    /**
     * Optional is 0 and Required is 1.
     */
    public  static class UpgradeBD24h {
        public static final int Optional= 0;
        public static final int Required= 1;
    }
}
