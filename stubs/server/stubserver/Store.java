package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The replacement server's data: server-data.json (read from the class path) plus what the write
 * calls add while the server runs. Match days are stored as offsets from today and turned into
 * dates at request time; article, comment and message ages are counted back from the moment the
 * server started. Every method that reads or changes the mutable parts is synchronized.
 */
final class Store {

    // ---- records of server-data.json (field names = its keys) ----
    static final class Country { int id; String name; }
    static final class Position { int id; String name; }
    static final class Category { int id; String name; String url; int leagueId; }
    static final class Adv { String code; int status; String type; String size; }
    static final class Home {
        int hotCate; int eventCate; int tdpCate; List<Integer> homeCates; int blockSize; List<Integer> menus;
        String appVersion; int requireUpgrade; List<Adv> adv;
    }
    static final class Season { int id; String name; }
    static final class Round { int id; String name; }
    static final class Note { int from; int to; String note; String color; }
    static final class League {
        int id; String code; String name; int cate; int featured; int currentSeason; int currentRound;
        List<Season> seasons; List<Round> rounds; List<Note> notes;
    }
    static final class RankRow {
        int club; String group; int hp; int hw; int hd; int hl; int hgf; int hga; int ap; int aw; int ad; int al; int agf; int aga;
        String form;
    }
    static final class Ranking { int league; int season; List<RankRow> rows; }
    static final class Stadium { int id; String name; int capacity; String address; }
    static final class Player { int id; int n; String name; int pos; int country; }
    static final class Club {
        int id; String name; @SerializedName("short") String shortName; String alias; String color; String contrast;
        int country; List<Integer> leagues; Stadium stadium; String founded; String website; String chairman;
        String coach; int coachId; String trophies; String bio; List<Player> players;
        int cate; // the news category that follows this club (a national team), or 0
    }
    static final class EventType { int id; String name; }
    static final class Event { int min; int ex; int type; int home; int player; }
    static final class Pen { int home; int order; int player; int goal; }
    static final class Live { int min; int ex; String text; }
    static final class Stat { String name; int home; int away; }
    static final class Match {
        int id; int league; int season; int round; int day; String time; int home; int away; String status; int minute;
        String ref; List<Event> events; List<Pen> pens; List<Stat> stats; List<Live> live;
    }
    static final class Article {
        int id; int cate; int hours; String title; String lead; List<String> body; String author; boolean hot;
        List<Integer> clubs; int match; String kind; boolean video; boolean inline;
    }
    static final class Comment { int id; int article; int parent; String sender; String content; int like; int dislike; }
    static final class Inbox { int id; String title; String contents; int hours; int read; }
    static final class Customer {
        int id; String device; String nick; String full; String dob; String email; String password; String mobile;
        int fanClub; String token;
    }
    static final class Data {
        List<Country> countries; List<Position> positions; List<Category> categories; Home home; List<League> leagues;
        List<Ranking> rankings; List<Club> clubs; List<EventType> eventTypes; List<Match> matches; List<Article> articles;
        List<Comment> comments; List<Inbox> inbox; List<Customer> customers;
    }

    /** One computed standings line: totals and the home / away splits. */
    static final class Standing {
        Club club; String group = ""; int rank;
        int hp, hw, hd, hl, hgf, hga, ap, aw, ad, al, agf, aga;
        String form = "";
        int played() { return hp + ap; }
        int won() { return hw + aw; }
        int drawn() { return hd + ad; }
        int lost() { return hl + al; }
        int goalsFor() { return hgf + agf; }
        int goalsAgainst() { return hga + aga; }
        int points() { return 3 * won() + drawn(); }
    }

    static final String FINISHED = "FT";
    static final String LIVE = "live";

    final Data mData;
    final LocalDateTime mStarted = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);
    private final Map<String, List<JsonElement>> mWrites = new LinkedHashMap<>();

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/server-data.json")) {
            if (in == null) throw new IllegalStateException("server-data.json not on the class path");
            mData = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (Customer c : mData.customers) if (c.token == null) c.token = "";
    }

    // ---- lookups ----
    Category category(int id) {
        for (Category c : mData.categories) if (c.id == id) return c;
        return null;
    }

    League league(int id) {
        for (League l : mData.leagues) if (l.id == id) return l;
        return null;
    }

    Club club(int id) {
        for (Club c : mData.clubs) if (c.id == id) return c;
        return null;
    }

    Match match(int id) {
        for (Match m : mData.matches) if (m.id == id) return m;
        return null;
    }

    Article article(int id) {
        for (Article a : mData.articles) if (a.id == id) return a;
        return null;
    }

    Player player(int id) {
        Club c = club(id / 100);
        if (c != null) for (Player p : c.players) if (p.id == id) return p;
        return null;
    }

    String playerName(int id) {
        Player p = player(id);
        return p == null ? "" : p.name;
    }

    String countryName(int id) {
        for (Country c : mData.countries) if (c.id == id) return c.name;
        return "";
    }

    String positionName(int id) {
        for (Position p : mData.positions) if (p.id == id) return p.name;
        return "";
    }

    Season season(League league, int seasonId) {
        for (Season s : league.seasons) if (s.id == seasonId) return s;
        return null;
    }

    Round round(League league, int roundId) {
        for (Round r : league.rounds) if (r.id == roundId) return r;
        return null;
    }

    String eventName(int type) {
        for (EventType t : mData.eventTypes) if (t.id == type) return t.name;
        return "";
    }

    // ---- time ----
    LocalDateTime kickoff(Match m) {
        if (LIVE.equals(m.status)) {
            return mStarted.minusMinutes(m.minute + (m.minute > 45 ? 15 : 0));
        }
        return LocalDate.now().plusDays(m.day).atTime(LocalTime.parse(m.time));
    }

    LocalDateTime published(Article a) {
        return mStarted.minusHours(a.hours).minusMinutes(a.id % 7 * 3);
    }

    LocalDateTime received(Inbox i) {
        return mStarted.minusHours(i.hours);
    }

    // ---- matches ----
    boolean finished(Match m) {
        return FINISHED.equals(m.status);
    }

    boolean live(Match m) {
        return LIVE.equals(m.status);
    }

    boolean started(Match m) {
        return finished(m) || live(m);
    }

    List<Event> events(Match m) {
        return m.events == null ? Collections.<Event>emptyList() : m.events;
    }

    /** Goals of one side from the events: goals and penalties of that side, own goals of the other. */
    int goals(Match m, boolean home, int upToMinute) {
        int n = 0;
        for (Event e : events(m)) {
            if (e.min > upToMinute) continue;
            boolean sideHome = e.home == 1;
            if ((e.type == 1 || e.type == 5) && sideHome == home) n++;
            if (e.type == 7 && sideHome != home) n++;
        }
        return n;
    }

    int goals(Match m, boolean home) {
        return goals(m, home, Integer.MAX_VALUE);
    }

    int redCards(Match m, boolean home) {
        int n = 0;
        for (Event e : events(m)) if (e.type == 3 && (e.home == 1) == home) n++;
        return n;
    }

    List<Pen> pens(Match m, boolean home) {
        List<Pen> list = new ArrayList<>();
        if (m.pens != null) for (Pen p : m.pens) if ((p.home == 1) == home) list.add(p);
        list.sort(Comparator.comparingInt(p -> p.order));
        return list;
    }

    int penGoals(Match m, boolean home) {
        int n = 0;
        for (Pen p : pens(m, home)) n += p.goal;
        return n;
    }

    List<Match> matchesSorted() {
        List<Match> list = new ArrayList<>(mData.matches);
        list.sort(Comparator.comparing(this::kickoff));
        return list;
    }

    List<Match> clubMatches(int clubId) {
        List<Match> list = new ArrayList<>();
        for (Match m : matchesSorted()) if (m.home == clubId || m.away == clubId) list.add(m);
        return list;
    }

    /** Finished matches between the two clubs, either way round, newest first. */
    List<Match> headToHead(int a, int b) {
        List<Match> list = new ArrayList<>();
        for (Match m : matchesSorted()) {
            if (finished(m) && ((m.home == a && m.away == b) || (m.home == b && m.away == a))) list.add(0, m);
        }
        return list;
    }

    /** "T"/"H"/"B" (win, draw, loss) of the club's last five finished matches before the given time, newest first. */
    String formBefore(int clubId, LocalDateTime before) {
        StringBuilder sb = new StringBuilder();
        List<Match> list = clubMatches(clubId);
        for (int i = list.size() - 1; i >= 0 && sb.length() < 5; i--) {
            Match m = list.get(i);
            if (!finished(m) || !kickoff(m).isBefore(before)) continue;
            sb.append(result(m, clubId));
        }
        return sb.toString();
    }

    String result(Match m, int clubId) {
        int own = goals(m, m.home == clubId), other = goals(m, m.home != clubId);
        return own > other ? "T" : own == other ? "H" : "B";
    }

    // ---- rankings ----
    Ranking ranking(int leagueId, int seasonId) {
        for (Ranking r : mData.rankings) if (r.league == leagueId && r.season == seasonId) return r;
        return null;
    }

    /**
     * Standings of a league season: the stored lines (rounds played before the stored matches)
     * plus every finished match of that season between two clubs of the same group, sorted by
     * group, points, goal difference and goals scored. Null when the season has no table.
     */
    List<Standing> standings(int leagueId, int seasonId) {
        Ranking ranking = ranking(leagueId, seasonId);
        if (ranking == null) return null;
        Map<Integer, Standing> byClub = new LinkedHashMap<>();
        for (RankRow r : ranking.rows) {
            Standing s = new Standing();
            s.club = club(r.club);
            s.group = r.group == null ? "" : r.group;
            s.hp = r.hp; s.hw = r.hw; s.hd = r.hd; s.hl = r.hl; s.hgf = r.hgf; s.hga = r.hga;
            s.ap = r.ap; s.aw = r.aw; s.ad = r.ad; s.al = r.al; s.agf = r.agf; s.aga = r.aga;
            s.form = r.form == null ? "" : r.form;
            byClub.put(r.club, s);
        }
        for (Match m : matchesSorted()) {
            if (m.league != leagueId || m.season != seasonId || !finished(m)) continue;
            Standing home = byClub.get(m.home), away = byClub.get(m.away);
            if (home == null || away == null || !home.group.equals(away.group)) continue;
            int hg = goals(m, true), ag = goals(m, false);
            home.hp++; home.hgf += hg; home.hga += ag;
            away.ap++; away.agf += ag; away.aga += hg;
            if (hg > ag) { home.hw++; away.al++; }
            else if (hg == ag) { home.hd++; away.ad++; }
            else { home.hl++; away.aw++; }
            home.form = cut(result(m, m.home) + home.form);
            away.form = cut(result(m, m.away) + away.form);
        }
        List<Standing> list = new ArrayList<>(byClub.values());
        list.sort(Comparator.<Standing, String>comparing(s -> s.group)
                .thenComparing(Comparator.comparingInt(Standing::points).reversed())
                .thenComparing(Comparator.<Standing>comparingInt(s -> s.goalsFor() - s.goalsAgainst()).reversed())
                .thenComparing(Comparator.comparingInt(Standing::goalsFor).reversed())
                .thenComparing(s -> s.club.name));
        String group = null;
        int rank = 0;
        for (Standing s : list) {
            if (!s.group.equals(group)) { group = s.group; rank = 0; }
            s.rank = ++rank;
        }
        return list;
    }

    private static String cut(String form) {
        return form.length() > 5 ? form.substring(0, 5) : form;
    }

    // ---- articles and comments ----
    /** Articles of a category, newest first; the hot-news category lists the articles marked hot. */
    List<Article> articlesOfCategory(int categoryId) {
        List<Article> list = new ArrayList<>();
        for (Article a : articlesNewestFirst()) {
            if (a.cate == categoryId || (categoryId == mData.home.hotCate && a.hot)) list.add(a);
        }
        return list;
    }

    List<Article> articlesNewestFirst() {
        List<Article> list = new ArrayList<>(mData.articles);
        list.sort(Comparator.comparing(this::published).reversed());
        return list;
    }

    List<Article> articlesOfClub(int clubId) {
        List<Article> list = new ArrayList<>();
        for (Article a : articlesNewestFirst()) if (a.clubs != null && a.clubs.contains(clubId)) list.add(a);
        return list;
    }

    List<Article> articlesOfLeague(int leagueId) {
        List<Article> list = new ArrayList<>();
        for (Article a : articlesNewestFirst()) {
            Category c = category(a.cate);
            Match m = a.match > 0 ? match(a.match) : null;
            if ((c != null && c.leagueId == leagueId) || (m != null && m.league == leagueId)) list.add(a);
        }
        return list;
    }

    List<Article> articlesOfMatch(int matchId) {
        List<Article> list = new ArrayList<>();
        for (Article a : articlesNewestFirst()) if (a.match == matchId) list.add(a);
        return list;
    }

    Article articleOfMatch(int matchId, String kind) {
        for (Article a : articlesOfMatch(matchId)) if (kind.equals(a.kind)) return a;
        return null;
    }

    String kind(Article a) {
        return a.kind == null ? "news" : a.kind;
    }

    synchronized Comment comment(int id) {
        for (Comment c : mData.comments) if (c.id == id) return c;
        return null;
    }

    /** Top-level comments of an article, newest first. */
    synchronized List<Comment> topComments(int articleId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : mData.comments) if (c.article == articleId && c.parent == 0) list.add(0, c);
        return list;
    }

    /** Replies to a comment, oldest first. */
    synchronized List<Comment> replies(int commentId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : mData.comments) if (c.parent == commentId) list.add(c);
        return list;
    }

    /** The comment count the app pages against: the article's top-level comments. */
    int commentCount(int articleId) {
        return topComments(articleId).size();
    }

    synchronized Comment addComment(int articleId, int parentId, String sender, String content) {
        int id = 0;
        for (Comment c : mData.comments) id = Math.max(id, c.id);
        Comment c = new Comment();
        c.id = id + 1;
        c.article = articleId;
        c.parent = parentId;
        c.sender = sender;
        c.content = content;
        mData.comments.add(c);
        return c;
    }

    synchronized void like(Comment c, boolean like) {
        if (like) c.like++;
        else c.dislike++;
    }

    // ---- inbox ----
    synchronized List<Inbox> inboxNewestFirst() {
        List<Inbox> list = new ArrayList<>(mData.inbox);
        list.sort(Comparator.comparingInt(i -> i.hours));
        return list;
    }

    synchronized Inbox inbox(int id) {
        for (Inbox i : mData.inbox) if (i.id == id) return i;
        return null;
    }

    synchronized void markRead(Inbox i) {
        i.read = 1;
    }

    synchronized int unreadCount() {
        int n = 0;
        for (Inbox i : mData.inbox) if (i.read == 0) n++;
        return n;
    }

    // ---- customers ----
    synchronized Customer customer(int id) {
        for (Customer c : mData.customers) if (c.id == id) return c;
        return null;
    }

    /** The customer of a device, registered with a new CustomerId when the device is new. */
    synchronized Customer customerOfDevice(String deviceId) {
        int max = 5000;
        for (Customer c : mData.customers) {
            if (c.device.equals(deviceId)) return c;
            max = Math.max(max, c.id);
        }
        Customer c = new Customer();
        c.id = max + 1;
        c.device = deviceId;
        c.nick = "";
        c.full = "";
        c.dob = Fmt.DAY.format(LocalDate.now()); // starts at the registration day: the profile's date picker opens on it
        c.email = "";
        c.password = "";
        c.mobile = "";
        c.token = "";
        mData.customers.add(c);
        return c;
    }

    synchronized void updateCustomer(Customer c, String full, String nick, String dob, String email, String password,
                                     String mobile, int fanClub) {
        c.full = full;
        c.nick = nick;
        c.dob = dob;
        c.email = email;
        c.password = password;
        c.mobile = mobile;
        c.fanClub = fanClub;
    }

    synchronized void updateToken(Customer c, String token) {
        c.token = token;
    }

    // ---- what the write calls sent ----
    synchronized void recordWrite(String method, JsonElement data) {
        mWrites.computeIfAbsent(method, k -> new ArrayList<>()).add(data);
    }

    synchronized List<JsonElement> writes(String method) {
        List<JsonElement> list = mWrites.get(method);
        return list == null ? new ArrayList<JsonElement>() : new ArrayList<>(list);
    }
}
