package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * The old JSON service: one method per path name under the service path, the RequestObject JSON as
 * the request, replies in the envelope {"Status", "Message", "Data"} with PascalCase keys as the
 * app's Objects.* classes name their fields. Status 1 = done, 0 = failed (Data null).
 */
final class OldService {

    static final int DONE = 1;
    static final int FAILED = 0;
    static final String MSG_DONE = "Thành công";

    private final Store mStore;
    private final Fmt mFmt;

    OldService(Store store, Fmt fmt) {
        mStore = store;
        mFmt = fmt;
    }

    static JsonObject done(String message, Object data) {
        return Json.o().p("Status", DONE).p("Message", message).p("Data", data).build();
    }

    static JsonObject failed(String message) {
        return Json.o().p("Status", FAILED).p("Message", message).p("Data", null).build();
    }

    /**
     * Answers one call. method is the path name after the service path, segments the rest of the
     * path, request the RequestObject JSON (empty when none came). Null for an unknown method.
     */
    JsonObject call(String method, List<String> segments, JsonObject request) {
        JsonElement data = request.get("Data");
        switch (method) {
            case "getAccount": return getAccount(request, data);
            case "getHomeData": return getHomeData();
            case "getArticlesByCate": return getArticlesByCate(segments, request);
            case "getArticleShowVideo": return getArticle(segments);
            case "getArticleComments": return getArticleComments(segments, request);
            case "addArticleComments": return addArticleComments(request, data);
            case "likeOrDislikeComment": return likeOrDislikeComment(request, data);
            case "getOlderOrNewerArticles": return getOlderOrNewerArticles(segments, request);
            case "getArticleLiveShowVideo": return getArticleLive(segments);
            case "getMatchInfoLivesShowVideo": return getMatchInfoLives(segments, request);
            case "getNewArticles": return getNewArticles(segments, request);
            case "notifyClickLog": return notifyClickLog(request, data);
            case "getBXH": return getRanking(segments);
            case "getClubsByLeague": return getClubsByLeague(segments);
            case "getArticlesByLeague": return getArticlesByLeague(segments, request);
            case "getClubInfoWithArticles": return getClubInfoWithArticles(segments, request);
            case "getClubMatches": return getClubMatches(segments);
            case "getClubPlayers": return getClubPlayers(segments);
            case "getHeadToHeadHistories": return getHeadToHeadHistories(segments, request);
            case "updateAccount": return updateAccount(request, data);
            case "getSystemInboxMessages": return getSystemInboxMessages(segments, request);
            case "getSystemInboxMessageDetail": return getSystemInboxMessageDetail(segments);
            case "updateDeviceToken": return updateDeviceToken(request, data);
            case "getAllLeagues": return done(MSG_DONE, leagues());
            case "getAllClubs": return getAllClubs(segments, request);
            case "getSchedule": return getSchedule(segments);
            case "getScheduleByDate": return getByDate(segments, request, false);
            case "getResultByDate": return getByDate(segments, request, true);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ helpers
    private static int seg(List<String> segments, int index, int def) {
        return index < segments.size() ? Json.parseInt(segments.get(index), def) : def;
    }

    private static String segText(List<String> segments, int index) {
        return index < segments.size() ? segments.get(index) : "";
    }

    /** The page size the app asked for, or def when it left the RequestObject default of 1. */
    private static int pageSize(JsonObject request, int def) {
        int size = Json.num(request, "PageSize", 0);
        return size > 1 ? size : def;
    }

    static <T> List<T> page(List<T> list, int pageIndex, int pageSize) {
        int from = Math.max(0, (Math.max(pageIndex, 1) - 1) * pageSize);
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    private static JsonObject dataObject(JsonElement data) {
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : null;
    }

    // ------------------------------------------------------------------ shapes
    JsonObject articlesView(Store.Article a) {
        Store.Category c = mStore.category(a.cate);
        JsonArray clubs = Json.arr();
        if (a.clubs != null) for (int id : a.clubs) {
            Store.Club club = mStore.club(id);
            if (club != null) clubs.add(Json.o().p("ClubId", club.id).p("ClubFullName", club.name)
                    .p("ClubPageLink", Fmt.clubUrl(club)).p("LogoPath", mFmt.clubLogo(club.id)).build());
        }
        return Json.o()
                .p("ArticleId", String.valueOf(a.id))
                .p("CategoryId", String.valueOf(a.cate))
                .p("MatchId", String.valueOf(a.match))
                .p("ArticleTypeId", articleTypeId(mStore.kind(a)))
                .p("ArticleTitle", a.title)
                .p("ArticleLead", a.lead)
                .p("ArticleUrl", mFmt.articleUrl(c, a))
                .p("PhotoPath", Fmt.photoPath(a.id))
                .p("ApprovedDateTime", Fmt.iso(mStore.published(a)))
                .p("ApproveStatusId", "1")
                .p("Author", a.author)
                .p("AuthorUrl", "")
                .p("CategoryName", c == null ? "" : c.name)
                .p("CategoryUrl", c == null ? "" : c.url)
                .p("CommentsCounter", String.valueOf(mStore.commentCount(a.id)))
                .p("CreateUserName", a.author)
                .p("SortOrder", "0")
                .p("ArticleClubsViewList", clubs)
                .p("ArticleTypesList", Json.arr())
                .build();
    }

    /** "6" marks a live-report article about a match (the app then opens the match). */
    static String articleTypeId(String kind) {
        switch (kind) {
            case "live": return "6";
            case "video": return "3";
            case "preview": return "2";
            default: return "1";
        }
    }

    private JsonArray articlesViews(List<Store.Article> list) {
        JsonArray array = Json.arr();
        for (Store.Article a : list) array.add(articlesView(a));
        return array;
    }

    JsonObject categoryArticlesView(int categoryId, String name, String url, int leagueId, List<Store.Article> list) {
        return Json.o()
                .p("CategoryId", categoryId)
                .p("CategoryName", name)
                .p("CateIconPath", mFmt.categoryIcon(categoryId))
                .p("LeagueId", leagueId > 0 ? String.valueOf(leagueId) : "")
                .p("CategoryUrl", url)
                .p("ArticleList", articlesViews(list))
                .build();
    }

    private JsonObject categoryArticlesView(Store.Category c, List<Store.Article> list) {
        return categoryArticlesView(c.id, c.name, c.url, c.leagueId, list);
    }

    JsonObject club(Store.Club c) {
        return Json.o()
                .p("ClubId", c.id)
                .p("ClubFullName", c.name)
                .p("ClubTypeId", 1)
                .p("LogoPath", mFmt.clubLogo(c.id))
                // Six hex digits without "#": the old screens put "#" (or "#95") in front.
                .p("MainColor", c.color.substring(1))
                .p("ClubAlias", c.alias)
                .p("ClubUrl", Fmt.clubUrl(c))
                .build();
    }

    private JsonArray clubs(List<Store.Club> list) {
        JsonArray array = Json.arr();
        for (Store.Club c : list) array.add(club(c));
        return array;
    }

    JsonObject league(Store.League l) {
        return Json.o().p("LeagueId", l.id).p("LeagueName", l.name).p("LeagueIcon", mFmt.leagueIcon(l.id)).build();
    }

    private JsonArray leagues() {
        JsonArray array = Json.arr();
        for (Store.League l : mStore.mData.leagues) array.add(league(l));
        return array;
    }

    private static JsonObject round(Store.Round r) {
        return Json.o().p("RoundId", r.id).p("RoundName", r.name).p("RoundDesc", r.name).build();
    }

    /** The match status text: "FT", the minute of a live match, a postponement, or "" before kick-off. */
    String playingTime(Store.Match m) {
        if (mStore.live(m)) return m.minute + "'";
        return m.status == null ? "" : m.status;
    }

    JsonObject match(Store.Match m) {
        Store.Club home = mStore.club(m.home), away = mStore.club(m.away);
        Store.League league = mStore.league(m.league);
        LocalDateTime kickoff = mStore.kickoff(m);
        Store.Article article = mStore.articleOfMatch(m.id, "report");
        if (article == null) article = mStore.articleOfMatch(m.id, "live");
        if (article == null) article = mStore.articleOfMatch(m.id, "preview");
        return Json.o()
                .p("MatchId", m.id)
                .p("HomeId", m.home)
                .p("AwayId", m.away)
                .p("LeagueId", m.league)
                .p("ArticleId", article == null ? 0 : article.id)
                .p("LeagueName", league.name)
                .p("LeagueImage", mFmt.leagueIcon(league.id))
                .p("HomeName", home.name)
                .p("AwayName", away.name)
                .p("HomeLogo", mFmt.clubLogo(home.id))
                .p("AwayLogo", mFmt.clubLogo(away.id))
                .p("HomeLink", Fmt.clubUrl(home))
                .p("AwayLink", Fmt.clubUrl(away))
                .p("HomeGoals", mStore.goals(m, true))
                .p("AwayGoals", mStore.goals(m, false))
                .p("GroupName", "")
                .p("PlayingTime", playingTime(m))
                .p("StartDate", Fmt.startDate(kickoff))
                .p("StartTime", Fmt.CLOCK_DAY.format(kickoff))
                .p("Stadium", home.stadium.name)
                .p("StadiumName", home.stadium.name)
                .p("Arbitration", m.ref == null ? "" : m.ref)
                .p("IsLive", mStore.live(m) ? 1 : 0)
                .p("HomePenaltyKicks", penaltyKicks(m, true))
                .p("AwayPenaltyKicks", penaltyKicks(m, false))
                .build();
    }

    private JsonArray penaltyKicks(Store.Match m, boolean home) {
        JsonArray array = Json.arr();
        for (Store.Pen p : mStore.pens(m, home)) {
            array.add(Json.o().p("IsGoal", p.goal).p("Order", p.order).p("PlayerName", mStore.playerName(p.player)).build());
        }
        return array;
    }

    private JsonArray matches(List<Store.Match> list) {
        JsonArray array = Json.arr();
        for (Store.Match m : list) array.add(match(m));
        return array;
    }

    private JsonArray matchDetails(Store.Match m) {
        JsonArray array = Json.arr();
        int i = 0;
        for (Store.Event e : mStore.events(m)) {
            i++;
            String time = e.ex > 0 ? e.min + "+" + e.ex : String.valueOf(e.min);
            array.add(Json.o()
                    .p("MatchDetailId", m.id * 100 + i)
                    .p("PlayerMatchId", e.player)
                    .p("EventTime", time)
                    .p("EventTimeNumber", e.min + e.ex)
                    .p("MatchEventId", e.type)
                    .p("MatchDetailDesc", mStore.eventName(e.type))
                    .p("PlayerName", mStore.playerName(e.player))
                    .p("IsHome", e.home)
                    .build());
        }
        return array;
    }

    /** Live entries of a match, newest first, as MatchInfoLive rows. */
    private List<JsonObject> matchInfoLives(Store.Match m) {
        List<JsonObject> list = new ArrayList<>();
        if (m.live == null) return list;
        LocalDateTime kickoff = mStore.kickoff(m);
        for (int i = m.live.size() - 1; i >= 0; i--) {
            Store.Live l = m.live.get(i);
            String time = l.ex > 0 ? l.min + "+" + l.ex : String.valueOf(l.min);
            list.add(Json.o()
                    .p("MatchInfoLiveId", m.id * 100 + i + 1)
                    .p("MatchId", m.id)
                    .p("MatchEventId", eventAt(m, l.min))
                    .p("MatchInfoTypeId", 1)
                    .p("MediaId", 0)
                    .p("MatchInfo", "<p style=\"font-size:[FONT-SIZE]px;line-height:[LINE_HEIGHT]px\">" + l.text + "</p>")
                    .p("TimeInMatch", time)
                    .p("CrDateTime", Fmt.DAY_TIME.format(kickoff.plusMinutes(l.min + l.ex + (l.min > 45 ? 15 : 0))))
                    .build());
        }
        return list;
    }

    /** The event type at that minute (for the icon of a live entry), 0 when none. */
    private int eventAt(Store.Match m, int minute) {
        for (Store.Event e : mStore.events(m)) if (e.min == minute) return e.type;
        return 0;
    }

    JsonObject rankingTable(Store.League l, Store.Standing s) {
        int diff = s.goalsFor() - s.goalsAgainst();
        return Json.o()
                .p("RankingTableId", l.id * 100000 + s.club.id)
                .p("LeagueId", l.id)
                .p("Order", s.rank)
                .p("MacthesCount", s.played())
                .p("WinMatches", s.won())
                .p("DrawMatches", s.drawn())
                .p("LossMatches", s.lost())
                .p("Diffirence", diff)
                .p("TotalMark", s.points())
                .p("GroupName", s.group)
                .p("TeamName", s.club.name)
                .p("TeamIcon", mFmt.clubLogo(s.club.id))
                .p("LogoPath", mFmt.clubLogo(s.club.id))
                .p("LeagueName", l.name)
                .p("LeagueImage", mFmt.leagueIcon(l.id))
                .build();
    }

    private JsonArray rankingTables(Store.League l, int seasonId) {
        JsonArray array = Json.arr();
        List<Store.Standing> table = l == null ? null : mStore.standings(l.id, seasonId);
        if (table != null) for (Store.Standing s : table) array.add(rankingTable(l, s));
        return array;
    }

    JsonArray players(Store.Club c) {
        JsonArray array = Json.arr();
        List<Store.Player> list = new ArrayList<>(c.players);
        list.sort((a, b) -> a.pos != b.pos ? a.pos - b.pos : a.n - b.n);
        for (Store.Player p : list) {
            array.add(Json.o()
                    .p("PlayerId", p.id)
                    .p("PositionId", p.pos)
                    .p("ShirtNumber", p.n)
                    .p("PlayerName", p.name)
                    .p("PlayerDesc", mStore.positionName(p.pos))
                    .p("ImagePath", mFmt.playerImage(p.id))
                    .p("Index", false)
                    .build());
        }
        return array;
    }

    JsonObject articleDetail(Store.Article a) {
        StringBuilder html = new StringBuilder();
        html.append("<div style=\"font-size:[FONT-SIZE]px;line-height:[LINE_HEIGHT]px\">");
        html.append("<p><b>").append(a.lead).append("</b></p>");
        if (a.video && a.inline) {
            // the video plays inside the page: the app then shows the header image, not its player
            html.append("<div class=\"mediaplayercontent\"><video controls src=\"").append(mFmt.video(a.id)).append("\"></video></div>");
        } else {
            html.append("<p><img src=\"").append(mFmt.photo(a.id)).append("\" style=\"width:100%\"/></p>");
        }
        for (String p : a.body) html.append("<p>").append(p).append("</p>");
        html.append("<p style=\"text-align:right\"><i>").append(a.author).append("</i></p></div>");
        return Json.o()
                .p("ArticleId", a.id)
                .p("Title", a.title)
                .p("Content", html.toString())
                .p("PDate", Fmt.US_12H.format(mStore.published(a)))
                .p("WebLink", mFmt.articleUrl(mStore.category(a.cate), a))
                .build();
    }

    JsonObject discussion(Store.Comment c) {
        JsonArray replies = Json.arr();
        for (Store.Comment r : mStore.replies(c.id)) replies.add(discussion(r));
        synchronized (mStore) {
            return Json.o()
                    .p("ArticleDiscussionid", c.id)
                    .p("Sender", c.sender)
                    .p("Content", c.content)
                    .p("Like", c.like)
                    .p("DisLike", c.dislike)
                    .p("Replies", replies)
                    .build();
        }
    }

    private JsonArray discussions(List<Store.Comment> list) {
        JsonArray array = Json.arr();
        for (Store.Comment c : list) array.add(discussion(c));
        return array;
    }

    JsonObject customer(Store.Customer c) {
        synchronized (mStore) {
            return Json.o()
                    .p("CustomerId", c.id)
                    .p("FullName", c.full)
                    .p("NickName", c.nick)
                    .p("DateOfBirth", c.dob)
                    .p("Email", c.email)
                    .p("Password", c.password)
                    .p("Mobile", c.mobile)
                    .p("FanClubId", c.fanClub)
                    .p("NewInboxMessages", mStore.unreadCount())
                    .build();
        }
    }

    private JsonObject inboxMessage(Store.Inbox i) {
        synchronized (mStore) {
            return Json.o()
                    .p("SystemInboxMessageId", i.id)
                    .p("Title", i.title)
                    .p("Contents", i.contents)
                    .p("CrDateTime", Fmt.DAY_TIME.format(mStore.received(i)))
                    .p("Readed", i.read)
                    .p("Status", 1)
                    .build();
        }
    }

    // ------------------------------------------------------------------ J1, J20, J23: accounts
    private JsonObject getAccount(JsonObject request, JsonElement data) {
        String device = data != null && data.isJsonPrimitive() ? data.getAsString().trim() : "";
        if (device.isEmpty()) device = Json.str(request, "DeviceId").trim();
        mStore.recordWrite("getAccount", data == null ? com.google.gson.JsonNull.INSTANCE : data);
        if (device.isEmpty()) return failed("Thiếu mã thiết bị");
        return done(MSG_DONE, customer(mStore.customerOfDevice(device)));
    }

    private JsonObject updateAccount(JsonObject request, JsonElement data) {
        JsonObject d = dataObject(data);
        mStore.recordWrite("updateAccount", data == null ? com.google.gson.JsonNull.INSTANCE : data);
        if (d == null) return failed("Dữ liệu gửi lên không hợp lệ");
        Store.Customer c = mStore.customer(Json.num(d, "CustomerId", 0));
        if (c == null) return failed("Không tìm thấy tài khoản");
        mStore.updateCustomer(c, Json.str(d, "FullName"), Json.str(d, "NickName"), Json.str(d, "DateOfBirth"),
                Json.str(d, "Email"), Json.str(d, "Password"), Json.str(d, "Mobile"), Json.num(d, "FanClubId", 0));
        return done("Cập nhật thông tin thành công", customer(c));
    }

    private JsonObject updateDeviceToken(JsonObject request, JsonElement data) {
        JsonObject d = dataObject(data);
        mStore.recordWrite("updateDeviceToken", data == null ? com.google.gson.JsonNull.INSTANCE : data);
        if (d == null) return failed("Dữ liệu gửi lên không hợp lệ");
        Store.Customer c = mStore.customer(Json.num(d, "CustomerId", 0));
        if (c == null) return failed("Không tìm thấy tài khoản");
        mStore.updateToken(c, Json.str(d, "DeviceToken"));
        return done("Cập nhật mã thiết bị thành công", customer(c));
    }

    // ------------------------------------------------------------------ J2
    private JsonObject getHomeData() {
        Store.Home h = mStore.mData.home;
        JsonArray menus = Json.arr();
        for (int id : h.menus) {
            Store.Category c = mStore.category(id);
            if (c == null) continue;
            JsonArray clubList = Json.arr();
            if (c.leagueId > 0) for (Store.Club club : clubsOfLeague(c.leagueId)) {
                clubList.add(Json.o().p("ClubId", club.id).p("ClubFullName", club.name)
                        .p("ClubPageLink", Fmt.clubUrl(club)).p("LogoPath", mFmt.clubLogo(club.id)).build());
            }
            menus.add(Json.o()
                    .p("CategoryId", String.valueOf(c.id))
                    .p("CategoryName", c.name)
                    .p("CategoryUrl", c.url)
                    .p("CateIconPath", mFmt.categoryIcon(c.id))
                    .p("ClubList", clubList)
                    .p("ArticleList", Json.arr())
                    .p("SubCateList", Json.arr())
                    .build());
        }
        JsonArray homeCates = Json.arr();
        for (int id : h.homeCates) {
            Store.Category c = mStore.category(id);
            if (c != null) homeCates.add(categoryArticlesView(c, page(mStore.articlesOfCategory(id), 1, h.blockSize)));
        }
        JsonArray adv = Json.arr();
        for (Store.Adv a : h.adv) {
            adv.add(Json.o().p("LocationCode", a.code).p("AdvStatus", a.status).p("AdvType", a.type).p("AdvSize", a.size).build());
        }
        JsonArray focus = Json.arr();
        for (Store.Match m : mStore.matchesSorted()) {
            if (!mStore.live(m)) continue;
            Store.Club home = mStore.club(m.home), away = mStore.club(m.away);
            focus.add(Json.o().p("FocusId", m.id).p("FocusName", home.name + " - " + away.name).p("FocusDesc", "")
                    .p("FocusUrl", "").p("MatchId", m.id).p("PhotoPath", "")
                    .p("ArticleList", articlesViews(mStore.articlesOfMatch(m.id))).build());
        }
        Store.Category hot = mStore.category(h.hotCate), event = mStore.category(h.eventCate), tdp = mStore.category(h.tdpCate);
        JsonObject homeData = Json.o()
                .p("AdvLocations", adv)
                .p("EventCate", categoryArticlesView(event, page(mStore.articlesOfCategory(event.id), 1, h.blockSize)))
                .p("HotNewsCate", categoryArticlesView(hot, page(mStore.articlesOfCategory(hot.id), 1, h.blockSize + 3)))
                .p("TDPCate", categoryArticlesView(tdp, page(mStore.articlesOfCategory(tdp.id), 1, h.blockSize)))
                .p("HomeCates", homeCates)
                .p("FocusMatch", focus)
                .p("Menus", menus)
                .p("PhotoDomain", mFmt.mBase)
                .p("VideoDomain", mFmt.mBase + "/videos/")
                .p("PhotoOrigiFolder", "/images/origin/")
                .p("PhotoStandardFolder", "/images/standard/")
                .p("PhotoMobileFolder", "/images/mobile/")
                .p("PhotoThumnailFolder", "/images/thumb/")
                .p("PhotoIconFolder", "/images/icon/")
                .p("CurrentAppVersion", h.appVersion)
                .p("RequireUpgrade", h.requireUpgrade)
                .build();
        return done(MSG_DONE, homeData);
    }

    // ------------------------------------------------------------------ J3, J11, J15: article lists
    private JsonObject getArticlesByCate(List<String> segments, JsonObject request) {
        int categoryId = seg(segments, 0, Json.num(request, "Data", 0));
        Store.Category c = mStore.category(categoryId);
        if (c == null) return failed("Không tìm thấy chuyên mục");
        int pageIndex = seg(segments, 1, Json.num(request, "PageIndex", 1));
        return done(MSG_DONE, categoryArticlesView(c, page(mStore.articlesOfCategory(c.id), pageIndex, pageSize(request, 20))));
    }

    private JsonObject getNewArticles(List<String> segments, JsonObject request) {
        int pageIndex = seg(segments, 0, Json.num(request, "PageIndex", 1));
        List<Store.Article> list = page(mStore.articlesNewestFirst(), pageIndex, pageSize(request, 20));
        return done(MSG_DONE, categoryArticlesView(0, "Tin mới nhất", "/tin-moi", 0, list));
    }

    private JsonObject getArticlesByLeague(List<String> segments, JsonObject request) {
        Store.League l = mStore.league(seg(segments, 0, Json.num(request, "Data", 0)));
        if (l == null) return failed("Không tìm thấy giải đấu");
        Store.Category c = mStore.category(l.cate);
        int pageIndex = seg(segments, 1, Json.num(request, "PageIndex", 1));
        List<Store.Article> list = page(mStore.articlesOfLeague(l.id), pageIndex, pageSize(request, 20));
        return done(MSG_DONE, categoryArticlesView(l.cate, l.name, c == null ? "" : c.url, l.id, list));
    }

    // ------------------------------------------------------------------ J4, J5, J8: article
    private JsonObject getArticle(List<String> segments) {
        Store.Article a = mStore.article(seg(segments, 0, 0));
        if (a == null) return failed("Không tìm thấy bài viết");
        boolean withPager = seg(segments, 1, 0) == 1;
        List<Store.Article> sameCate = mStore.articlesOfCategory(a.cate);
        int pos = sameCate.indexOf(a);
        List<Integer> newer = new ArrayList<>(), older = new ArrayList<>();
        List<Store.Article> olderArticles = new ArrayList<>();
        for (int i = pos - 1; i >= 0 && newer.size() < 10; i--) newer.add(sameCate.get(i).id);
        for (int i = pos + 1; i < sameCate.size() && older.size() < 10; i++) {
            older.add(sameCate.get(i).id);
            if (olderArticles.size() < 5) olderArticles.add(sameCate.get(i));
        }
        List<Store.Article> others = new ArrayList<>(sameCate);
        others.remove(a);
        List<Store.Article> relate = new ArrayList<>();
        if (a.clubs != null) for (Store.Article o : mStore.articlesNewestFirst()) {
            if (o == a || o.clubs == null || relate.size() >= 5) continue;
            for (int club : a.clubs) if (o.clubs.contains(club)) { relate.add(o); break; }
        }
        List<Store.Club> clubs = new ArrayList<>();
        if (a.clubs != null) for (int id : a.clubs) if (mStore.club(id) != null) clubs.add(mStore.club(id));
        Store.Category c = mStore.category(a.cate);
        JsonObject res = Json.o()
                .p("Article", articleDetail(a))
                .p("NewerArticleIds", withPager ? newer : new ArrayList<Integer>())
                .p("OlderArticleIds", withPager ? older : new ArrayList<Integer>())
                .p("Comments", discussions(page(mStore.topComments(a.id), 1, 10)))
                .p("CommentCount", mStore.commentCount(a.id))
                .p("VideoPath", a.video ? mFmt.video(a.id) : "")
                .p("ImagePath", mFmt.mBase + "/images/origin/" + Fmt.photoPath(a.id))
                .p("ArticleSameCate", categoryArticlesView(c, page(others, 1, 5)))
                .p("ArticleOlder", articlesViews(olderArticles))
                .p("ArticleRelate", articlesViews(relate))
                .p("Clubs", clubs(clubs))
                .build();
        return done(MSG_DONE, res);
    }

    private JsonObject getArticleComments(List<String> segments, JsonObject request) {
        Store.Article a = mStore.article(seg(segments, 0, Json.num(request, "Data", 0)));
        if (a == null) return failed("Không tìm thấy bài viết");
        int pageIndex = seg(segments, 1, Json.num(request, "PageIndex", 1));
        return done(MSG_DONE, discussions(page(mStore.topComments(a.id), pageIndex, pageSize(request, 10))));
    }

    private JsonObject getOlderOrNewerArticles(List<String> segments, JsonObject request) {
        int categoryId = seg(segments, 0, 0);
        Store.Article anchor = mStore.article(seg(segments, 1, Json.num(request, "Data", 0)));
        if (anchor == null) return failed("Không tìm thấy bài viết");
        boolean older = seg(segments, 2, 1) == 1;
        List<Store.Article> list = mStore.articlesOfCategory(mStore.category(categoryId) != null ? categoryId : anchor.cate);
        int pos = list.indexOf(anchor);
        int size = pageSize(request, 10);
        List<Integer> ids = new ArrayList<>();
        if (pos >= 0) {
            if (older) for (int i = pos + 1; i < list.size() && ids.size() < size; i++) ids.add(list.get(i).id);
            else for (int i = pos - 1; i >= 0 && ids.size() < size; i--) ids.add(list.get(i).id);
        }
        return done(MSG_DONE, ids);
    }

    // ------------------------------------------------------------------ J6, J7, J12: article writes
    private JsonObject addArticleComments(JsonObject request, JsonElement data) {
        JsonObject d = dataObject(data);
        mStore.recordWrite("addArticleComments", data == null ? com.google.gson.JsonNull.INSTANCE : data);
        if (d == null) return failed("Dữ liệu gửi lên không hợp lệ");
        Store.Article a = mStore.article(Json.num(d, "ArticleId", 0));
        if (a == null) return failed("Không tìm thấy bài viết");
        String content = Json.str(d, "Content").trim();
        if (content.isEmpty()) return failed("Nội dung bình luận trống");
        int parentId = Json.num(d, "ParentArticleDiscussionId", 0);
        if (parentId > 0) {
            Store.Comment parent = mStore.comment(parentId);
            if (parent == null || parent.article != a.id) return failed("Không tìm thấy bình luận");
            if (parent.parent > 0) parentId = parent.parent;
        }
        String sender = Json.str(d, "Sender").trim();
        if (sender.isEmpty()) sender = "Khách";
        Store.Comment c = mStore.addComment(a.id, parentId, sender, content);
        return done("Gửi bình luận thành công", discussion(c));
    }

    private JsonObject likeOrDislikeComment(JsonObject request, JsonElement data) {
        JsonObject d = dataObject(data);
        mStore.recordWrite("likeOrDislikeComment", data == null ? com.google.gson.JsonNull.INSTANCE : data);
        if (d == null) return failed("Dữ liệu gửi lên không hợp lệ");
        Store.Comment c = mStore.comment(Json.num(d, "ArticleDiscussionId", 0));
        if (c == null) return failed("Không tìm thấy bình luận");
        mStore.like(c, Json.num(d, "IsLike", 1) >= 0);
        return done(MSG_DONE, discussion(c));
    }

    private JsonObject notifyClickLog(JsonObject request, JsonElement data) {
        mStore.recordWrite("notifyClickLog", data == null ? com.google.gson.JsonNull.INSTANCE : data);
        if (dataObject(data) == null) return failed("Dữ liệu gửi lên không hợp lệ");
        return done(MSG_DONE, data);
    }

    // ------------------------------------------------------------------ J9, J10, J19: match
    private JsonObject getArticleLive(List<String> segments) {
        Store.Match m = mStore.match(seg(segments, 0, 0));
        if (m == null) return failed("Không tìm thấy trận đấu");
        Store.Article a = mStore.articleOfMatch(m.id, "live");
        if (a == null) a = mStore.articleOfMatch(m.id, "report");
        if (a == null) a = mStore.articleOfMatch(m.id, "preview");
        Store.League league = mStore.league(m.league);
        Store.Category c = mStore.category(league.cate);
        List<Store.Article> cateArticles = c == null ? new ArrayList<Store.Article>() : mStore.articlesOfCategory(c.id);
        List<JsonObject> lives = matchInfoLives(m);
        List<Store.Club> clubs = new ArrayList<>();
        clubs.add(mStore.club(m.home));
        clubs.add(mStore.club(m.away));
        JsonObject matchLive = Json.o()
                .p("OverView", overviewHtml(m))
                .p("Match", match(m))
                .p("MatchDetails", matchDetails(m))
                .p("MatchInfoLives", page(lives, 1, 10))
                .p("MatchInfoLivesCount", lives.size())
                .p("LineUps", RestApi.lineUpsHtml(mStore, m))
                .build();
        JsonObject res = Json.o()
                .p("Article", a == null ? null : articleDetail(a))
                .p("ArticleSameCate", c == null ? null : categoryArticlesView(c, page(cateArticles, 1, 5)))
                .p("ArticleOlder", Json.arr())
                .p("ArticleRelate", articlesViews(page(mStore.articlesOfMatch(m.id), 1, 5)))
                .p("CommentCount", a == null ? 0 : mStore.commentCount(a.id))
                .p("NewerArticleIds", Json.arr())
                .p("OlderArticleIds", Json.arr())
                .p("Clubs", clubs(clubs))
                .p("MatchArticles", articlesViews(mStore.articlesOfMatch(m.id)))
                .p("MatchLive", matchLive)
                .p("Comments", a == null ? Json.arr() : discussions(page(mStore.topComments(a.id), 1, 10)))
                .p("ImagePath", a == null ? "" : mFmt.photo(a.id))
                .build();
        return done(MSG_DONE, res);
    }

    private String overviewHtml(Store.Match m) {
        Store.Club home = mStore.club(m.home), away = mStore.club(m.away);
        StringBuilder sb = new StringBuilder("<div style=\"font-size:[FONT-SIZE]px;line-height:[LINE_HEIGHT]px\">");
        sb.append("<p><b>").append(home.name).append(" ").append(mStore.goals(m, true)).append(" - ")
                .append(mStore.goals(m, false)).append(" ").append(away.name).append("</b></p>");
        sb.append("<p>Sân: ").append(home.stadium.name).append("</p>");
        if (m.ref != null) sb.append("<p>Trọng tài: ").append(m.ref).append("</p>");
        sb.append("</div>");
        return sb.toString();
    }

    private JsonObject getMatchInfoLives(List<String> segments, JsonObject request) {
        Store.Match m = mStore.match(seg(segments, 0, Json.num(request, "Data", 0)));
        if (m == null) return failed("Không tìm thấy trận đấu");
        int pageIndex = seg(segments, 1, Json.num(request, "PageIndex", 1));
        return done(MSG_DONE, page(matchInfoLives(m), pageIndex, pageSize(request, 10)));
    }

    private JsonObject getHeadToHeadHistories(List<String> segments, JsonObject request) {
        Store.Club home = mStore.club(seg(segments, 0, Json.num(request, "Data", 0)));
        Store.Club away = mStore.club(seg(segments, 1, 0));
        if (home == null || away == null) return failed("Không tìm thấy câu lạc bộ");
        List<Store.Match> list = mStore.headToHead(home.id, away.id);
        int win = 0, draw = 0, loss = 0;
        for (Store.Match m : list) {
            String r = mStore.result(m, home.id);
            if ("T".equals(r)) win++;
            else if ("H".equals(r)) draw++;
            else loss++;
        }
        int pageIndex = seg(segments, 2, 1);
        JsonObject res = Json.o()
                .p("HomeWin", win)
                .p("HomeLoss", loss)
                .p("Draw", draw)
                .p("Matches", matches(page(list, pageIndex, 20)))
                .build();
        return done(MSG_DONE, res);
    }

    // ------------------------------------------------------------------ J13, J24, J27: leagues
    private JsonObject getRanking(List<String> segments) {
        int leagueId = seg(segments, 0, 0);
        Store.League l = leagueId == 0 ? mStore.mData.leagues.get(0) : mStore.league(leagueId);
        if (l == null) return failed("Không tìm thấy giải đấu");
        int seasonId = seg(segments, 1, 0);
        if (mStore.season(l, seasonId) == null) seasonId = l.currentSeason;
        JsonArray seasons = Json.arr();
        for (Store.Season s : l.seasons) seasons.add(Json.o().p("SeasonId", s.id).p("SeasonName", s.name).build());
        JsonObject res = Json.o()
                .p("FootballSeasons", seasons)
                .p("Leagues", leagues())
                .p("RankingTables", rankingTables(l, seasonId))
                .build();
        return done(MSG_DONE, res);
    }

    private JsonObject getSchedule(List<String> segments) {
        Store.League l = mStore.league(seg(segments, 0, 0));
        if (l == null) return failed("Không tìm thấy giải đấu");
        int roundId = seg(segments, 1, 0);
        Store.Round selected = mStore.round(l, roundId == 0 ? l.currentRound : roundId);
        if (selected == null) return failed("Không tìm thấy vòng đấu");
        List<Store.Match> list = new ArrayList<>();
        for (Store.Match m : mStore.matchesSorted()) {
            if (m.league == l.id && m.season == l.currentSeason && m.round == selected.id) list.add(m);
        }
        JsonArray rounds = Json.arr();
        for (Store.Round r : l.rounds) rounds.add(round(r));
        JsonObject res = Json.o().p("SelectedRound", round(selected)).p("Rounds", rounds).p("Matches", matches(list)).build();
        return done(MSG_DONE, res);
    }

    // ------------------------------------------------------------------ J14/J25, J26: clubs
    List<Store.Club> clubsOfLeague(int leagueId) {
        List<Store.Club> list = new ArrayList<>();
        for (Store.Club c : mStore.mData.clubs) if (c.leagues.contains(leagueId)) list.add(c);
        return list;
    }

    private JsonObject getClubsByLeague(List<String> segments) {
        Store.League l = mStore.league(seg(segments, 0, 0));
        if (l == null) return failed("Không tìm thấy giải đấu");
        return done(MSG_DONE, clubs(clubsOfLeague(l.id)));
    }

    private JsonObject getAllClubs(List<String> segments, JsonObject request) {
        int pageIndex = seg(segments, 0, Json.num(request, "Data", 1));
        return done(MSG_DONE, clubs(page(mStore.mData.clubs, pageIndex, pageSize(request, 20))));
    }

    // ------------------------------------------------------------------ J16, J17, J18: club pages
    private List<Store.Match> results(Store.Club c) {
        List<Store.Match> list = new ArrayList<>();
        for (Store.Match m : mStore.clubMatches(c.id)) if (mStore.finished(m)) list.add(0, m);
        return list;
    }

    private List<Store.Match> schedules(Store.Club c) {
        List<Store.Match> list = new ArrayList<>();
        for (Store.Match m : mStore.clubMatches(c.id)) if (!mStore.finished(m)) list.add(m);
        return list;
    }

    private JsonArray clubRanking(Store.Club c) {
        Store.League l = mStore.league(c.leagues.get(0));
        return rankingTables(l, l.currentSeason);
    }

    private JsonObject getClubInfoWithArticles(List<String> segments, JsonObject request) {
        Store.Club c = mStore.club(seg(segments, 0, Json.num(request, "Data", 0)));
        if (c == null) return failed("Không tìm thấy câu lạc bộ");
        int pageIndex = seg(segments, 1, Json.num(request, "PageIndex", 1));
        JsonObject res = Json.o()
                .p("Articles", articlesViews(page(mStore.articlesOfClub(c.id), pageIndex, pageSize(request, 20))))
                .p("Club", club(c))
                .p("Players", players(c))
                .p("RankingTables", clubRanking(c))
                .p("Results", matches(results(c)))
                .p("Schedules", matches(schedules(c)))
                .build();
        return done(MSG_DONE, res);
    }

    private JsonObject getClubMatches(List<String> segments) {
        Store.Club c = mStore.club(seg(segments, 0, 0));
        if (c == null) return failed("Không tìm thấy câu lạc bộ");
        JsonObject res = Json.o()
                .p("Club", club(c))
                .p("Results", matches(results(c)))
                .p("Schedules", matches(schedules(c)))
                .p("Articles", articlesViews(page(mStore.articlesOfClub(c.id), 1, 5)))
                .p("Players", players(c))
                .p("RankingTables", clubRanking(c))
                .build();
        return done(MSG_DONE, res);
    }

    private JsonObject getClubPlayers(List<String> segments) {
        Store.Club c = mStore.club(seg(segments, 0, 0));
        if (c == null) return failed("Không tìm thấy câu lạc bộ");
        JsonObject res = Json.o()
                .p("Articles", articlesViews(page(mStore.articlesOfClub(c.id), 1, 5)))
                .p("Players", players(c))
                .p("RankingTables", clubRanking(c))
                .p("Results", matches(results(c)))
                .p("Schedules", matches(schedules(c)))
                .build();
        return done(MSG_DONE, res);
    }

    // ------------------------------------------------------------------ J21, J22: inbox
    private JsonObject getSystemInboxMessages(List<String> segments, JsonObject request) {
        int pageIndex = seg(segments, 0, Json.num(request, "PageIndex", 1));
        JsonArray array = Json.arr();
        for (Store.Inbox i : page(mStore.inboxNewestFirst(), pageIndex, pageSize(request, 20))) array.add(inboxMessage(i));
        return done(MSG_DONE, array);
    }

    private JsonObject getSystemInboxMessageDetail(List<String> segments) {
        Store.Inbox i = mStore.inbox(seg(segments, 0, 0));
        if (i == null) return failed("Không tìm thấy tin nhắn");
        mStore.markRead(i);
        return done(MSG_DONE, inboxMessage(i));
    }

    // ------------------------------------------------------------------ J28, J29: matches by day
    /**
     * Schedule: the matches from that day on, earliest first. Results: the finished matches before
     * that day, latest first (the app reverses and prepends them). 20 a page.
     */
    private JsonObject getByDate(List<String> segments, JsonObject request, boolean results) {
        LocalDate day = Fmt.pathDay(segText(segments, 0));
        if (day == null) return failed("Ngày không hợp lệ");
        int pageIndex = seg(segments, 1, 1);
        List<Store.Match> list = new ArrayList<>();
        for (Store.Match m : mStore.matchesSorted()) {
            LocalDate d = mStore.kickoff(m).toLocalDate();
            if (results ? (mStore.finished(m) && d.isBefore(day)) : !d.isBefore(day)) {
                if (results) list.add(0, m);
                else list.add(m);
            }
        }
        return done(MSG_DONE, matches(page(list, pageIndex, pageSize(request, 20))));
    }
}
