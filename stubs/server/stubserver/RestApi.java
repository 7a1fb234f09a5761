package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The REST API: GET api/... replies {"isSuccessed", "message", "resultObj"} with the camelCase keys
 * of the app's v1.objects classes; ClubWV/... and MatchWV/... return small HTML pages.
 */
final class RestApi {

    /** A reply: JSON, or an HTML page with its HTTP status. */
    static final class Reply {
        final JsonObject json;
        final String html;
        final int status;

        Reply(JsonObject json, String html, int status) {
            this.json = json;
            this.html = html;
            this.status = status;
        }
    }

    private static final int NEWS_PAGE_SIZE = 10;

    private final Store mStore;
    private final Fmt mFmt;

    RestApi(Store store, Fmt fmt) {
        mStore = store;
        mFmt = fmt;
    }

    static JsonObject ok(Object result) {
        return Json.o().p("isSuccessed", true).p("message", OldService.MSG_DONE).p("resultObj", result).build();
    }

    static JsonObject fail(String message) {
        return Json.o().p("isSuccessed", false).p("message", message).p("resultObj", null).build();
    }

    private static Reply json(JsonObject o) {
        return new Reply(o, null, 200);
    }

    private static Reply page(String html) {
        return new Reply(null, html, 200);
    }

    private static Reply missingPage(String message) {
        return new Reply(null, "<html><body><p>" + message + "</p></body></html>", 404);
    }

    private static int num(List<String> s, int index) {
        return index < s.size() ? Json.parseInt(s.get(index), 0) : 0;
    }

    /** Answers GET segments (path split on "/", decoded); null for an unknown path. */
    Reply call(List<String> s) {
        if (s.size() >= 2 && s.get(0).equalsIgnoreCase("ClubWV")) {
            Store.Club c = mStore.club(num(s, 2));
            if (c == null) return missingPage("Không tìm thấy câu lạc bộ");
            if (s.get(1).equalsIgnoreCase("Overview")) return page(clubOverviewHtml(c));
            if (s.get(1).equalsIgnoreCase("Biography")) return page(clubBiographyHtml(c));
            return null;
        }
        if (s.size() >= 2 && s.get(0).equalsIgnoreCase("MatchWV")) {
            Store.Match m = mStore.match(num(s, 2));
            if (m == null) return missingPage("Không tìm thấy trận đấu");
            if (s.get(1).equalsIgnoreCase("LineUps")) return page(page("Đội hình ra sân", lineUpsHtml(mStore, m)));
            if (s.get(1).equalsIgnoreCase("Statistic")) return page(statisticHtml(m));
            return null;
        }
        if (s.size() < 3 || !s.get(0).equalsIgnoreCase("api")) return null;
        String area = s.get(1).toLowerCase(Locale.ROOT), name = s.get(2).toLowerCase(Locale.ROOT);
        List<String> args = s.subList(3, s.size());
        switch (area + "/" + name) {
            case "club/infos": return json(clubInfo(args));
            case "club/clubsbyleague": return json(clubsByLeague(args));
            case "club/listclubs": return json(listClubs(args));
            case "club/lives": return json(clubArticles(args, "live"));
            case "club/news": return json(clubNews(args));
            case "club/videos": return json(clubArticles(args, "video"));
            case "club/players": return json(clubPlayers(args));
            case "club/schedules": return json(clubMatches(args, false));
            case "club/results": return json(clubMatches(args, true));
            case "club/rankingtables": return json(clubRankingTables(args));
            case "footballresult/footballresultbyleague": return json(byLeague(args));
            case "footballresult/footballresultbydate": return json(byDate(args));
            case "footballresult/livingmatches": return json(living());
            case "match/matchliveinfos": return json(matchLiveInfos(args));
            case "match/matchoverview": return json(matchOverview(args));
            case "match/matchachievements": return json(matchAchievements(args));
            case "match/news": return json(matchNews(args));
            case "match/rankingtable": return json(matchRankingTable(args));
            case "rankingtable/rankingtablebyleague": return json(rankingTableByLeague(args));
            default: return null;
        }
    }

    // ------------------------------------------------------------------ shapes
    JsonObject article(Store.Article a) {
        Store.Category c = mStore.category(a.cate);
        return Json.o()
                .p("articleId", a.id)
                .p("title", a.title)
                .p("imagePath", mFmt.photo(a.id))
                .p("articleUrl", mFmt.articleUrl(c, a))
                .p("categoryId", a.cate)
                .p("categoryDesc", c == null ? "" : c.name)
                .p("dataTypeId", a.video ? 2 : 1)
                .p("articleTypeId", Json.parseInt(OldService.articleTypeId(mStore.kind(a)), 1))
                .p("publishTime", Fmt.iso(mStore.published(a)))
                .build();
    }

    private JsonArray articles(List<Store.Article> list) {
        JsonArray array = Json.arr();
        for (Store.Article a : list) array.add(article(a));
        return array;
    }

    JsonObject league(Store.League l, boolean current) {
        return Json.o()
                .p("leagueId", l.id)
                .p("leagueCode", l.code)
                .p("leagueName", l.name)
                .p("isBXH", mStore.ranking(l.id, l.currentSeason) != null ? 1 : 0)
                .p("displayType", 1)
                .p("featured", l.featured)
                .p("isCurrent", current)
                .build();
    }

    /** isCurrent marks the given round: the ongoing one, or the one whose matches a reply carries. */
    private JsonObject round(Store.Round r, int current) {
        return Json.o()
                .p("roundId", r.id)
                .p("roundName", r.name)
                .p("roundDesc", r.name)
                .p("roundAcronym", acronym(r.name))
                .p("isCurrent", r.id == current)
                .build();
    }

    private static String acronym(String name) {
        StringBuilder sb = new StringBuilder();
        for (String w : name.split(" ")) {
            if (w.isEmpty()) continue;
            sb.append(Character.isDigit(w.charAt(0)) ? w : String.valueOf(w.charAt(0)).toUpperCase(Locale.ROOT));
        }
        return sb.toString();
    }

    private static JsonObject season(Store.League l, Store.Season s) {
        return Json.o().p("footballSeasonId", s.id).p("footballSeasonName", s.name).p("isCurrent", s.id == l.currentSeason).build();
    }

    JsonObject match(Store.Match m) {
        Store.Club home = mStore.club(m.home), away = mStore.club(m.away);
        Store.League l = mStore.league(m.league);
        LocalDateTime kickoff = mStore.kickoff(m);
        int hg = mStore.goals(m, true), ag = mStore.goals(m, false);
        boolean started = mStore.started(m);
        Json o = Json.o()
                .p("matchId", m.id)
                .p("estimateStartTime", Fmt.iso(kickoff))
                .p("timePlaying", mStore.live(m) ? m.minute + "'" : m.status == null ? "" : m.status);
        Store.Article identify = mStore.articleOfMatch(m.id, "preview");
        Store.Article live = mStore.articleOfMatch(m.id, "live");
        Store.Article video = mStore.articleOfMatch(m.id, "video");
        Store.Round round = mStore.round(l, m.round);
        int hr = mStore.redCards(m, true), ar = mStore.redCards(m, false);
        return o.p("homeId", m.home)
                .p("awayId", m.away)
                .p("homeGoals", hg)
                .p("awayGoals", ag)
                .p("homeName", home.name)
                .p("awayName", away.name)
                .p("groupName", "")
                .p("homeLogoPath", mFmt.clubLogo(home.id))
                .p("awayLogoPath", mFmt.clubLogo(away.id))
                .p("htScore", started && (mStore.finished(m) || m.minute > 45)
                        ? mStore.goals(m, true, 45) + "-" + mStore.goals(m, false, 45) : "")
                .p("apScore", "")
                .p("awayMatchScore", "")
                .p("totalScore", "")
                .p("penScore", m.pens == null ? "" : mStore.penGoals(m, true) + "-" + mStore.penGoals(m, false))
                .p("redCard", hr + ar > 0 ? hr + "-" + ar : "")
                .p("mainTimeScore", started ? hg + "-" + ag : "")
                .p("linkChannel", "")
                .p("isLive", mStore.live(m) ? 1 : 0)
                .p("stadiumName", home.stadium.name)
                .p("arbitrator", m.ref == null ? "" : m.ref)
                .p("round", round == null ? null : round(round, l.currentRound))
                .p("articleIdentify", identify == null ? null : article(identify))
                .p("articleLive", live == null ? null : article(live))
                .p("articleVideo", video == null ? null : article(video))
                .p("ishot", !mStore.articlesOfMatch(m.id).isEmpty())
                .p("homeForm", mStore.formBefore(home.id, kickoff))
                .p("awayForm", mStore.formBefore(away.id, kickoff))
                .p("leagueId", l.id)
                .p("leagueName", l.name)
                .p("leagueImage", mFmt.leagueIcon(l.id))
                .build();
    }

    private JsonArray matches(List<Store.Match> list) {
        JsonArray array = Json.arr();
        for (Store.Match m : list) array.add(match(m));
        return array;
    }

    /** LeagueMatches items: one per league that has matches in the list, in the data's league order. */
    private JsonArray leagueMatches(List<Store.Match> list) {
        JsonArray array = Json.arr();
        for (Store.League l : mStore.mData.leagues) {
            List<Store.Match> ofLeague = new ArrayList<>();
            for (Store.Match m : list) if (m.league == l.id) ofLeague.add(m);
            if (!ofLeague.isEmpty()) array.add(Json.o().p("league", league(l, true)).p("matches", matches(ofLeague)).build());
        }
        return array;
    }

    JsonObject club(Store.Club c) {
        return Json.o()
                .p("clubId", c.id)
                .p("clubTypeId", 1)
                .p("clubAlias", c.alias)
                .p("clubFullName", c.name)
                .p("clubDesc", c.bio)
                .p("countryId", c.country)
                .p("stadiumId", c.stadium.id)
                .p("stadiumName", c.stadium.name)
                .p("chairman", c.chairman)
                .p("address", c.stadium.address)
                .p("website", c.website)
                .p("logoPath", mFmt.clubLogo(c.id))
                .p("shirtModel", "")
                .p("awayShirtModel", "")
                .p("otherShirtModel", "")
                .p("telephone", "")
                .p("email", "")
                .p("fifaTimeJoin", c.founded)
                .p("showTag", 1)
                .p("trophies", c.trophies)
                .p("transferInfos", "")
                .p("clubInfos", "")
                .p("statusId", 1)
                .p("index", mStore.mData.clubs.indexOf(c) + 1)
                .p("mainColor", c.color)
                .p("contrastColor", c.contrast)
                .p("weight", 0)
                .p("addTime", Fmt.iso(mStore.mStarted))
                .p("clubUrl", Fmt.clubUrl(c))
                .p("clubShortName", c.shortName)
                .p("ownerName", c.chairman)
                .p("linkFacebook", "")
                .p("linkTwitter", "")
                .p("linkYoutube", "")
                .p("linkInstagram", "")
                .p("bannerImagePath", mFmt.bannerImage(c.id))
                .p("videoTagId", 0)
                .p("liveTagId", 0)
                .p("biographyArticleId", 0)
                .p("statisticalArticleId", 0)
                .p("totalArticle", mStore.articlesOfClub(c.id).size())
                .build();
    }

    private JsonObject clubQuick(Store.Club c) {
        return Json.o()
                .p("clubId", c.id)
                .p("clubFullName", c.name)
                .p("logoPath", mFmt.clubLogo(c.id))
                .p("mainColor", c.color)
                .p("clubShortName", c.shortName)
                .p("linkFacebook", "")
                .p("linkTwitter", "")
                .p("linkYoutube", "")
                .p("linkInstagram", "")
                .p("contrastColor", c.contrast)
                .p("bannerImagePath", mFmt.bannerImage(c.id))
                .p("biographyArticleId", 0)
                .p("statisticalArticleId", 0)
                .p("totalArticle", mStore.articlesOfClub(c.id).size())
                .build();
    }

    private JsonObject stadium(Store.Club c) {
        Store.Stadium s = c.stadium;
        return Json.o()
                .p("stadiumId", s.id)
                .p("stadiumName", s.name)
                .p("stadiumDesc", "Sân nhà của " + c.name)
                .p("capacity", s.capacity)
                .p("countryId", c.country)
                .p("address", s.address)
                .p("website", c.website)
                .p("imagePath", mFmt.stadiumImage(s.id))
                .p("stadiumUrl", "/san-van-dong/" + Fmt.slug(s.name) + "-" + s.id)
                .p("biographyArticleId", 0)
                .build();
    }

    private JsonObject country(int id) {
        return Json.o().p("countryId", id).p("countryName", mStore.countryName(id)).p("logoPath", mFmt.countryLogo(id)).build();
    }

    // ------------------------------------------------------------------ clubs
    private JsonObject clubInfo(List<String> args) {
        Store.Club c = mStore.club(num(args, 0));
        return c == null ? fail("Không tìm thấy câu lạc bộ") : ok(club(c));
    }

    private JsonObject clubsByLeague(List<String> args) {
        Store.League l = mStore.league(num(args, 0));
        if (l == null) return fail("Không tìm thấy giải đấu");
        JsonArray array = Json.arr();
        for (Store.Club c : mStore.mData.clubs) if (c.leagues.contains(l.id)) array.add(club(c));
        return ok(array);
    }

    /** Clubs whose name, short name or alias contains the keyword (accents ignored), grouped by their first league (those in none, such as a national team, last); the literal "keyword" lists all; none found is a failure with its message. */
    private JsonObject listClubs(List<String> args) {
        String keyword = args.isEmpty() ? "keyword" : args.get(0).trim();
        String key = "keyword".equals(keyword) ? "" : plain(keyword);
        JsonArray groups = Json.arr();
        List<Integer> leagueIds = new ArrayList<>();
        for (Store.League l : mStore.mData.leagues) leagueIds.add(l.id);
        leagueIds.add(0);
        for (int leagueId : leagueIds) {
            JsonArray clubs = Json.arr();
            for (Store.Club c : mStore.mData.clubs) {
                if ((c.leagues.isEmpty() ? 0 : c.leagues.get(0)) != leagueId) continue;
                if (plain(c.name).contains(key) || plain(c.shortName).contains(key) || c.alias.contains(key)) clubs.add(club(c));
            }
            if (clubs.size() > 0) groups.add(Json.o().p("clubs", clubs).build());
        }
        return groups.size() > 0 ? ok(groups) : fail("Không tìm thấy câu lạc bộ nào phù hợp");
    }

    private static String plain(String s) {
        return Normalizer.normalize(s.replace('đ', 'd').replace('Đ', 'D'), Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    private JsonObject clubNews(List<String> args) {
        Store.Club c = mStore.club(num(args, 0));
        if (c == null) return fail("Không tìm thấy câu lạc bộ");
        List<Store.Article> list = OldService.page(mStore.articlesOfClub(c.id), num(args, 1), NEWS_PAGE_SIZE);
        return ok(Json.o().p("club", clubQuick(c)).p("stadium", stadium(c)).p("articles", articles(list)).build());
    }

    /** Lives / videos of a club: its tagged articles of that kind, 10 a page. */
    private JsonObject clubArticles(List<String> args, String kind) {
        Store.Club c = mStore.club(num(args, 0));
        if (c == null) return fail("Không tìm thấy câu lạc bộ");
        List<Store.Article> list = new ArrayList<>();
        for (Store.Article a : mStore.articlesOfClub(c.id)) if (kind.equals(mStore.kind(a))) list.add(a);
        return ok(articles(OldService.page(list, num(args, 1), NEWS_PAGE_SIZE)));
    }

    private JsonObject clubPlayers(List<String> args) {
        Store.Club c = mStore.club(num(args, 0));
        if (c == null) return fail("Không tìm thấy câu lạc bộ");
        JsonArray positions = Json.arr();
        for (Store.Position p : mStore.mData.positions) {
            JsonArray players = Json.arr();
            List<Store.Player> sorted = new ArrayList<>(c.players);
            sorted.sort((a, b) -> a.n - b.n);
            for (Store.Player pl : sorted) {
                if (pl.pos != p.id) continue;
                players.add(Json.o().p("playerId", pl.id).p("playerName", pl.name).p("imagePath", mFmt.playerImage(pl.id))
                        .p("shirtNumber", pl.n).p("country", country(pl.country)).build());
            }
            if (players.size() > 0) positions.add(Json.o().p("positionId", p.id).p("positionName", p.name).p("players", players).build());
        }
        JsonObject coach = Json.o().p("coachId", c.coachId).p("coachName", c.coach).p("imagePath", mFmt.coachImage(c.coachId))
                .p("country", country(c.country)).build();
        return ok(Json.o().p("club", club(c)).p("coach", coach).p("positionPlayers", positions).build());
    }

    /** Schedules (not finished, earliest first) or results (finished, latest first), grouped by league. */
    private JsonObject clubMatches(List<String> args, boolean results) {
        Store.Club c = mStore.club(num(args, 0));
        if (c == null) return fail("Không tìm thấy câu lạc bộ");
        List<Store.Match> list = new ArrayList<>();
        for (Store.League l : mStore.mData.leagues) {
            List<Store.Match> ofLeague = new ArrayList<>();
            for (Store.Match m : mStore.clubMatches(c.id)) {
                if (m.league != l.id || mStore.finished(m) != results) continue;
                if (results) ofLeague.add(0, m);
                else ofLeague.add(m);
            }
            list.addAll(ofLeague);
        }
        return ok(matches(list));
    }

    // ------------------------------------------------------------------ rankings
    /**
     * The standings of one league season: leagues[0] is the league shown (then the other leagues
     * offered), seasons of that league, the full / home / away tables and the colour notes.
     */
    private JsonObject rankings(Store.League l, int seasonId, List<Store.League> offered) {
        if (mStore.season(l, seasonId) == null) seasonId = l.currentSeason;
        List<Store.Standing> table = mStore.standings(l.id, seasonId);
        if (table == null) table = new ArrayList<>();
        JsonArray leagues = Json.arr();
        leagues.add(league(l, true));
        for (Store.League o : offered) if (o != l) leagues.add(league(o, false));
        JsonArray seasons = Json.arr();
        for (Store.Season s : l.seasons) seasons.add(season(l, s));
        JsonArray notes = Json.arr();
        for (Store.Note n : l.notes) {
            notes.add(Json.o().p("rankFrom", n.from).p("rankTo", n.to).p("note", n.note).p("rankColor", n.color).build());
        }
        return Json.o()
                .p("allRankingTables", rankingRows(table, 1))
                .p("homeRankingTables", rankingRows(sorted(table, true), 2))
                .p("awayRankingTables", rankingRows(sorted(table, false), 3))
                .p("leagues", leagues)
                .p("seasons", seasons)
                .p("notes", notes)
                .build();
    }

    /** The table re-sorted by home-only or away-only points. */
    private static List<Store.Standing> sorted(List<Store.Standing> table, boolean home) {
        List<Store.Standing> list = new ArrayList<>(table);
        list.sort((a, b) -> {
            if (!a.group.equals(b.group)) return a.group.compareTo(b.group);
            int pa = home ? 3 * a.hw + a.hd : 3 * a.aw + a.ad, pb = home ? 3 * b.hw + b.hd : 3 * b.aw + b.ad;
            if (pa != pb) return pb - pa;
            int da = home ? a.hgf - a.hga : a.agf - a.aga, db = home ? b.hgf - b.hga : b.agf - b.aga;
            return db - da;
        });
        return list;
    }

    /**
     * Rows as the app's list shows them: the home* counts carry the numbers of the table type
     * (totals, home only, away only); the all table also carries the away split in away*.
     */
    private JsonArray rankingRows(List<Store.Standing> table, int type) {
        JsonArray array = Json.arr();
        String group = null;
        int rank = 0;
        for (Store.Standing s : table) {
            if (!s.group.equals(group)) { group = s.group; rank = 0; }
            rank++;
            int p, w, d, l, gf, ga;
            if (type == 1) { p = s.played(); w = s.won(); d = s.drawn(); l = s.lost(); gf = s.goalsFor(); ga = s.goalsAgainst(); }
            else if (type == 2) { p = s.hp; w = s.hw; d = s.hd; l = s.hl; gf = s.hgf; ga = s.hga; }
            else { p = s.ap; w = s.aw; d = s.ad; l = s.al; gf = s.agf; ga = s.aga; }
            int diff = gf - ga;
            array.add(Json.o()
                    .p("teamId", s.club.id)
                    .p("homeMacth", p)
                    .p("awayMacth", type == 1 ? s.ap : 0)
                    .p("homeWin", w)
                    .p("homeDraw", d)
                    .p("homeLoss", l)
                    .p("awayWin", type == 1 ? s.aw : 0)
                    .p("awayDraw", type == 1 ? s.ad : 0)
                    .p("awayLoss", type == 1 ? s.al : 0)
                    .p("homeLossGoal", ga)
                    .p("homeWinGoal", gf)
                    .p("awayLossGoal", type == 1 ? s.aga : 0)
                    .p("awayWinGoal", type == 1 ? s.agf : 0)
                    .p("totalMark", 3 * w + d)
                    .p("rankingTableTypeId", type)
                    .p("diffirence", diff > 0 ? "+" + diff : String.valueOf(diff))
                    .p("rankingTableDesc", "")
                    .p("teamName", s.club.name)
                    .p("groupName", s.group.isEmpty() ? "" : "Bảng " + s.group)
                    .p("logoPath", mFmt.clubLogo(s.club.id))
                    .p("index", rank)
                    .p("lastMatchesQuick", s.form)
                    .build());
        }
        return array;
    }

    private JsonObject rankingTableByLeague(List<String> args) {
        int leagueId = num(args, 0);
        Store.League l = leagueId == 0 ? mStore.mData.leagues.get(0) : mStore.league(leagueId);
        if (l == null) return fail("Không tìm thấy giải đấu");
        return ok(rankings(l, num(args, 1), mStore.mData.leagues));
    }

    private JsonObject clubRankingTables(List<String> args) {
        Store.Club c = mStore.club(num(args, 0));
        if (c == null) return fail("Không tìm thấy câu lạc bộ");
        List<Store.League> offered = new ArrayList<>();
        for (int id : c.leagues) offered.add(mStore.league(id));
        int leagueId = num(args, 1);
        Store.League l = leagueId == 0 ? offered.get(0) : mStore.league(leagueId);
        if (l == null || !c.leagues.contains(l.id)) return fail("Không tìm thấy giải đấu của câu lạc bộ");
        return ok(rankings(l, num(args, 2), offered));
    }

    private JsonObject matchRankingTable(List<String> args) {
        Store.Match m = mStore.match(num(args, 0));
        if (m == null) return fail("Không tìm thấy trận đấu");
        Store.League l = mStore.league(m.league);
        if (mStore.ranking(l.id, m.season) == null) return fail("Giải đấu chưa có bảng xếp hạng");
        return ok(rankings(l, m.season, new ArrayList<Store.League>()));
    }

    // ------------------------------------------------------------------ results
    private JsonObject byLeague(List<String> args) {
        Store.League l = mStore.league(num(args, 0));
        if (l == null) return fail("Không tìm thấy giải đấu");
        int roundId = num(args, 1) == 0 ? l.currentRound : num(args, 1);
        if (mStore.round(l, roundId) == null) return fail("Không tìm thấy vòng đấu");
        JsonArray rounds = Json.arr();
        for (Store.Round r : l.rounds) rounds.add(round(r, roundId));
        List<Store.Match> list = new ArrayList<>();
        for (Store.Match m : mStore.matchesSorted()) {
            if (m.league == l.id && m.season == l.currentSeason && m.round == roundId) list.add(m);
        }
        return ok(Json.o().p("rounds", rounds).p("matches", matches(list)).build());
    }

    private JsonObject byDate(List<String> args) {
        LocalDate day = Fmt.pathDay(args.isEmpty() ? "" : args.get(0));
        if (day == null) return fail("Ngày không hợp lệ");
        List<Store.Match> list = new ArrayList<>();
        for (Store.Match m : mStore.matchesSorted()) if (mStore.kickoff(m).toLocalDate().equals(day)) list.add(m);
        return ok(leagueMatches(list));
    }

    private JsonObject living() {
        List<Store.Match> list = new ArrayList<>();
        for (Store.Match m : mStore.matchesSorted()) if (mStore.live(m)) list.add(m);
        return ok(leagueMatches(list));
    }

    // ------------------------------------------------------------------ match
    private JsonObject matchDetail(Store.Match m, Store.Event e) {
        return Json.o()
                .p("isHome", e.home)
                .p("eventTime", e.ex > 0 ? e.min + "+" + e.ex : String.valueOf(e.min))
                .p("matchEventId", e.type)
                .p("matchDetailDesc", mStore.eventName(e.type))
                .p("playerName", mStore.playerName(e.player))
                .p("iconPath", mFmt.eventIcon(e.type))
                .build();
    }

    private JsonArray pens(Store.Match m, boolean home) {
        JsonArray array = Json.arr();
        for (Store.Pen p : mStore.pens(m, home)) {
            int type = p.goal == 1 ? 5 : 6;
            array.add(Json.o().p("isHome", home ? 1 : 0).p("eventTime", String.valueOf(p.order)).p("matchEventId", type)
                    .p("matchDetailDesc", mStore.eventName(type)).p("playerName", mStore.playerName(p.player))
                    .p("iconPath", mFmt.eventIcon(type)).build());
        }
        return array;
    }

    private JsonObject matchOverview(List<String> args) {
        Store.Match m = mStore.match(num(args, 0));
        if (m == null) return fail("Không tìm thấy trận đấu");
        Store.League l = mStore.league(m.league);
        List<Store.Article> ofMatch = mStore.articlesOfMatch(m.id);
        JsonArray events = Json.arr();
        for (Store.Event e : mStore.events(m)) events.add(matchDetail(m, e));
        JsonArray types = Json.arr();
        for (Store.EventType t : mStore.mData.eventTypes) {
            types.add(Json.o().p("matchEventId", t.id).p("matchEventName", t.name).p("matchEventDesc", t.name)
                    .p("iconPath", mFmt.eventIcon(t.id)).build());
        }
        boolean started = mStore.started(m);
        JsonObject res = Json.o()
                .p("articles", articles(ofMatch))
                .p("categoryArticles", categoryArticles(l, ofMatch))
                .p("match", match(m))
                .p("matchEvents", events)
                .p("homePens", pens(m, true))
                .p("awayPens", pens(m, false))
                .p("eventTypes", types)
                .p("showOverview", true)
                .p("showHappening", started && (m.live != null || !mStore.events(m).isEmpty()))
                .p("showLineUp", started)
                .p("showStatistic", m.stats != null)
                .p("showHeadToHead", true)
                .p("showRankingTable", mStore.ranking(l.id, m.season) != null)
                .p("showNews", true)
                .p("activeTabIndex", 0)
                .build();
        return ok(res);
    }

    /** The latest articles of the league's category that are not about the match itself. */
    private JsonObject categoryArticles(Store.League l, List<Store.Article> ofMatch) {
        List<Store.Article> list = new ArrayList<>();
        for (Store.Article a : mStore.articlesOfCategory(l.cate)) if (!ofMatch.contains(a) && list.size() < 5) list.add(a);
        return Json.o().p("articles", articles(list)).build();
    }

    private JsonObject matchNews(List<String> args) {
        Store.Match m = mStore.match(num(args, 0));
        if (m == null) return fail("Không tìm thấy trận đấu");
        List<Store.Article> ofMatch = mStore.articlesOfMatch(m.id);
        return ok(Json.o().p("articles", articles(ofMatch)).p("categoryArticles", categoryArticles(mStore.league(m.league), ofMatch)).build());
    }

    /**
     * infoLives: the match events as short HTML lines ("minute score" as the time when a goal
     * changes the score); commentaries: the live text, newest first.
     */
    private JsonObject matchLiveInfos(List<String> args) {
        Store.Match m = mStore.match(num(args, 0));
        if (m == null) return fail("Không tìm thấy trận đấu");
        JsonArray infos = Json.arr();
        List<Store.Event> events = mStore.events(m);
        for (int i = events.size() - 1; i >= 0; i--) {
            Store.Event e = events.get(i);
            String time = e.ex > 0 ? e.min + "+" + e.ex : String.valueOf(e.min);
            if (e.type == 1 || e.type == 5 || e.type == 7) {
                time += " " + mStore.goals(m, true, e.min) + "-" + mStore.goals(m, false, e.min);
            }
            Store.Club side = mStore.club(e.home == 1 ? m.home : m.away);
            infos.add(Json.o().p("matchEventId", e.type).p("timeInMatch", time).p("matchInfoTypeId", 1).p("mediaId", 0)
                    .p("matchInfo", "<p style=\"font-size:[FONT-SIZE]px;line-height:[LINE_HEIGHT]px\"><b>"
                            + mStore.eventName(e.type) + "</b>: " + mStore.playerName(e.player) + " (" + side.name + ")</p>")
                    .build());
        }
        JsonArray commentaries = Json.arr();
        if (m.live != null) for (int i = m.live.size() - 1; i >= 0; i--) {
            Store.Live l = m.live.get(i);
            int type = 0;
            for (Store.Event e : events) if (e.min == l.min) type = e.type;
            commentaries.add(Json.o().p("min", l.min).p("minEx", l.ex).p("txtVi", l.text).p("matchEventId", type)
                    .p("matchEventDesc", type == 0 ? "" : mStore.eventName(type)).build());
        }
        JsonObject res = Json.o()
                .p("infoLives", infos)
                .p("commentaries", commentaries)
                .p("videoTongHop", "")
                .p("thongTinTruocTran", "")
                .p("linkXem", "")
                .p("doiHinh", "")
                .p("tongThuat", "")
                .build();
        return ok(res);
    }

    private JsonObject matchAchievements(List<String> args) {
        Store.Match m = mStore.match(num(args, 0));
        if (m == null) return fail("Không tìm thấy trận đấu");
        List<Store.Match> homeLast = new ArrayList<>(), awayLast = new ArrayList<>();
        LocalDateTime kickoff = mStore.kickoff(m);
        for (Store.Match o : mStore.clubMatches(m.home)) if (mStore.finished(o) && mStore.kickoff(o).isBefore(kickoff)) homeLast.add(0, o);
        for (Store.Match o : mStore.clubMatches(m.away)) if (mStore.finished(o) && mStore.kickoff(o).isBefore(kickoff)) awayLast.add(0, o);
        Store.League l = mStore.league(m.league);
        JsonObject res = Json.o()
                .p("headToHead", leagueMatches(mStore.headToHead(m.home, m.away)))
                .p("homeNearestMatches", leagueMatches(OldService.page(homeLast, 1, 5)))
                .p("awayNearestMatches", leagueMatches(OldService.page(awayLast, 1, 5)))
                .p("rankingTables", mStore.ranking(l.id, m.season) == null ? null : rankings(l, m.season, new ArrayList<Store.League>()))
                .build();
        return ok(res);
    }

    // ------------------------------------------------------------------ HTML pages
    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"/>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/>"
                + "<link rel=\"stylesheet\" type=\"text/css\" href=\"/css/mobile.css\"/>"
                + "<style>body{font-size:[FONT-SIZE]px;line-height:[LINE_HEIGHT]px;margin:8px}"
                + "table{width:100%;border-collapse:collapse}td,th{padding:4px;border-bottom:1px solid #ddd}</style>"
                + "<title>" + title + "</title></head>\n<body>\n" + body + "\n</body></html>\n";
    }

    private String clubOverviewHtml(Store.Club c) {
        StringBuilder sb = new StringBuilder();
        sb.append("<h3>").append(c.name).append("</h3>\n<table>");
        row(sb, "Thành lập", c.founded);
        row(sb, "Sân vận động", c.stadium.name + " (" + String.format(Locale.ROOT, "%,d", c.stadium.capacity).replace(',', '.') + " chỗ)");
        row(sb, "Địa chỉ", c.stadium.address);
        row(sb, "Huấn luyện viên", c.coach);
        row(sb, "Chủ tịch", c.chairman);
        row(sb, "Quốc gia", mStore.countryName(c.country));
        row(sb, "Số cầu thủ", String.valueOf(c.players.size()));
        row(sb, "Website", c.website);
        sb.append("</table>\n<h4>Thành tích</h4><p>").append(c.trophies).append("</p>\n");
        List<Store.Match> results = new ArrayList<>();
        for (Store.Match m : mStore.clubMatches(c.id)) if (mStore.finished(m)) results.add(0, m);
        if (!results.isEmpty()) {
            sb.append("<h4>Kết quả gần đây</h4>\n<table>");
            for (Store.Match m : OldService.page(results, 1, 5)) {
                sb.append("<tr><td>").append(Fmt.DAY.format(mStore.kickoff(m))).append("</td><td>")
                        .append(mStore.club(m.home).name).append("</td><td>").append(mStore.goals(m, true)).append(" - ")
                        .append(mStore.goals(m, false)).append("</td><td>").append(mStore.club(m.away).name).append("</td></tr>");
            }
            sb.append("</table>");
        }
        return page(c.name, sb.toString());
    }

    private String clubBiographyHtml(Store.Club c) {
        return page("Lịch sử " + c.name, "<h3>Lịch sử " + c.name + "</h3>\n<p>" + c.bio + "</p>\n<p>Thành tích: " + c.trophies + "</p>");
    }

    private static void row(StringBuilder sb, String name, String value) {
        sb.append("<tr><th style=\"text-align:left\">").append(name).append("</th><td>").append(value).append("</td></tr>");
    }

    /** Both sides' eleven (goalkeeper, defenders, midfielders, forwards) with shirt numbers; also the old service's LineUps. */
    static String lineUpsHtml(Store store, Store.Match m) {
        Store.Club home = store.club(m.home), away = store.club(m.away);
        List<Store.Player> hp = lineUp(home), ap = lineUp(away);
        StringBuilder sb = new StringBuilder("<table class=\"lineups\"><tr><th>").append(home.name).append("</th><th>")
                .append(away.name).append("</th></tr>");
        for (int i = 0; i < Math.max(hp.size(), ap.size()); i++) {
            sb.append("<tr><td>");
            if (i < hp.size()) sb.append(hp.get(i).n).append(". ").append(hp.get(i).name);
            sb.append("</td><td>");
            if (i < ap.size()) sb.append(ap.get(i).n).append(". ").append(ap.get(i).name);
            sb.append("</td></tr>");
        }
        sb.append("</table><p>HLV: ").append(home.coach).append(" - ").append(away.coach).append("</p>");
        return sb.toString();
    }

    private static List<Store.Player> lineUp(Store.Club c) {
        List<Store.Player> list = new ArrayList<>(c.players);
        list.sort((a, b) -> a.pos != b.pos ? a.pos - b.pos : a.n - b.n);
        return list.subList(0, Math.min(11, list.size()));
    }

    private String statisticHtml(Store.Match m) {
        Store.Club home = mStore.club(m.home), away = mStore.club(m.away);
        StringBuilder sb = new StringBuilder("<h3>").append(home.name).append(" ").append(mStore.goals(m, true)).append(" - ")
                .append(mStore.goals(m, false)).append(" ").append(away.name).append("</h3>\n");
        if (m.stats == null) {
            sb.append("<p>Chưa có số liệu thống kê cho trận đấu này.</p>");
        } else {
            sb.append("<table class=\"statistic\">");
            for (Store.Stat s : m.stats) {
                String unit = s.name.startsWith("Kiểm soát") ? "%" : "";
                sb.append("<tr><td style=\"text-align:left\">").append(s.home).append(unit).append("</td><th>").append(s.name)
                        .append("</th><td style=\"text-align:right\">").append(s.away).append(unit).append("</td></tr>");
            }
            sb.append("</table>");
        }
        return page("Thống kê", sb.toString());
    }
}
