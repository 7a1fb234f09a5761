/*
 * Exercises the article reader against the server each test starts: opening an article by id,
 * paging through its category, fetching older ids near the end of the pager, and the comment list
 * with sending, replying, liking and paging. Helpers reach the fragment on screen through
 * getAdapterState, so every read follows the page currently shown after a setCurrentItem. Content
 * arrives asynchronously after setup returns, so most steps wait on visible text before asserting.
 * Server state is checked only through server.writes, which lists the JSON bodies posted under a
 * call name.
 */
package com.torberel.bongda24h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.gson.JsonObject;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/**
 * ArticleDetailActivity, its pager pages and their comments against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Only the article id extra is set; which pages surround it in the pager is decided by the
     * activity.
     */
    private static ArticleDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        intent.putExtra(Constant.Extra_ArticleId, id);
        return Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
    }

    /**
     * getCurrentFragment is the page on screen, so these helpers follow the pager after each
     * setCurrentItem.
     */
    private static View page(ArticleDetailActivity a) {
        return a.getAdapterState().getCurrentFragment().getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Matching the title's start lets long headlines be named by their opening words alone.
     */
    private static ArticleDetailActivity openAndWait(String id, String titleStart) throws Exception {
        ArticleDetailActivity a = open(id);
        TestApp.waitUntil("article " + id, () -> text(page(a), R.id.titleArticle).startsWith(titleStart));
        return a;
    }

    private static String html(View page) {
        // The article body is a WebView added as the first child of the container; its HTML is
        // read from the last loadDataWithBaseURL call that Robolectric's shadow recorded.
        WebView web = (WebView) ((LinearLayout) page.findViewById(R.id.webviewContainer)).getChildAt(0);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static RecyclerView comments(ArticleDetailActivity a) {
        return page(a).findViewById(R.id.rvArticleViewComment);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that isn't bound, so callers
     * wait for the adapter count first.
     */
    private static View commentRow(ArticleDetailActivity a, int pos) {
        return comments(a).findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Types into the shared editor and presses send; which article or parent comment the text goes
     * to is decided by the activity.
     */
    private static void send(ArticleDetailActivity a, String text) {
        ((EditText) a.findViewById(R.id.editorComment)).setText(text);
        a.findViewById(R.id.btnSent).performClick();
    }

    @Test
    public void opensAnArticleByIdAndSwipesToTheNextOne() throws Exception {
        ArticleDetailActivity a = openAndWait("1001", "MU thắng kịch tính");
        assertTrue(html(page(a)).contains("Kết quả này giúp MU vươn lên"));
        assertEquals("1 giờ trước", text(page(a), R.id.timeArticle));
        ViewPager pager = a.findViewById(R.id.viewPageTab);
        assertEquals(1, pager.getCurrentItem()); // 1003 is newer in the category
        // Index 2 is the page after 1001, the next older article of the same category.
        pager.setCurrentItem(2);
        TestApp.waitUntil("next article", () -> text(page(a), R.id.titleArticle).startsWith("Arsenal và Chelsea"));
    }

    @Test
    public void nearTheEndThePagerAsksForOlderArticlesOfTheCategory() throws Exception {
        // 1022 is the newest of category 176's 21 articles: it comes with 10 older ids.
        ArticleDetailActivity a = openAndWait("1022", "Cuộc đua vô địch Serie A");
        ViewPager pager = a.findViewById(R.id.viewPageTab);
        // Eleven pages: the opened article plus its ten older ids, 1 + 10 = 11.
        assertEquals(11, pager.getAdapter().getCount());
        // Index 9 of 11 is close to the end, which makes the pager ask for more older ids; the
        // count then reaches 21, all the category's articles.
        pager.setCurrentItem(9);
        TestApp.waitUntil("older ids", () -> pager.getAdapter().getCount() == 21);
        // Index 12 exists only after the append, and its title shows that the content of an
        // appended id loads as well.
        pager.setCurrentItem(12);
        TestApp.waitUntil("an appended article", () -> text(page(a), R.id.titleArticle).startsWith("Bologna giành chiến thắng"));
    }

    @Test
    public void aSentCommentAndReplyComeBackOnReloadAndOnlyTheCommentCounts() throws Exception {
        // The stored full name is the sender name the new comment shows under after reloading.
        Utils.setUserFullName(RuntimeEnvironment.getApplication(), "Lan Anh");
        ArticleDetailActivity a = openAndWait("1001", "MU thắng kịch tính");
        // Twelve adapter items on the first page: ten comments, one reply and the more row.
        TestApp.waitUntil("comments", () -> comments(a).getAdapter().getItemCount() == 12);
        // The header counts twelve comments; after the reload it must read 13, as the new comment
        // counts and the reply does not.
        assertEquals("12", text(a.getWindow().getDecorView(), R.id.topDetailCommentCount));
        send(a, "Bình luận mới của tôi");
        TestApp.waitUntil("comment sent", () -> server.writes("addArticleComments").size() == 1);
        // A cleared editor marks the first send as done, so the reply below starts from empty
        // text.
        TestApp.waitUntil("editor cleared", () -> text(a.getWindow().getDecorView(), R.id.editorComment).isEmpty());
        // Tapping reply on the top row makes it the parent of the next send; that row is comment
        // 2012, as the recorded ParentArticleDiscussionId confirms.
        commentRow(a, 0).findViewById(R.id.containerReply).performClick();
        send(a, "Trả lời bình luận 2012");
        TestApp.waitUntil("reply sent", () -> server.writes("addArticleComments").size() == 2);
        JsonObject reply = server.writes("addArticleComments").get(1).getAsJsonObject();
        assertEquals("2012", reply.get("ParentArticleDiscussionId").getAsString());

        ArticleDetailActivity b = openAndWait("1001", "MU thắng kịch tính");
        TestApp.waitUntil("comments", () -> comments(b).getAdapter().getItemCount() == 12);
        // 12 + 1 = 13: the new top-level comment is counted, the reply is not.
        assertEquals("13", text(b.getWindow().getDecorView(), R.id.topDetailCommentCount));
        // The new comment is listed first, its parent-less row at 0, and the reply sits at 2 right
        // under comment 2012 at 1.
        assertEquals("Bình luận mới của tôi", text(commentRow(b, 0), R.id.contentArticleDiscussion));
        assertEquals("Lan Anh", text(commentRow(b, 0), R.id.senderName));
        assertEquals("Trả lời bình luận 2012", text(commentRow(b, 2), R.id.contentArticleDiscussion));
    }

    @Test
    public void aTooShortCommentIsRefusedAndNothingIsSent() throws Exception {
        ArticleDetailActivity a = openAndWait("1013", "Real Madrid vượt qua");
        // Refused before any request is made, with only a toast; the seven-character text sent
        // next shows the trimmed length is what is checked.
        send(a, "  hay!  "); // five characters once trimmed
        assertEquals(a.getString(R.string.comment_hint_focus), ShadowToast.getTextOfLatestToast());
        send(a, " hay quá ");
        TestApp.waitUntil("the longer one sent", () -> server.writes("addArticleComments").size() == 1);
        // The server receives the trimmed text without the spaces around it.
        assertEquals("hay quá", server.writes("addArticleComments").get(0).getAsJsonObject().get("Content").getAsString());
    }

    @Test
    public void aLikeRaisesTheCountOnceAndIsRemembered() throws Exception {
        ArticleDetailActivity a = openAndWait("1001", "MU thắng kịch tính");
        TestApp.waitUntil("comments", () -> comments(a).getAdapter().getItemCount() > 0);
        // The starting count is read from the row, so the test works with whatever number the
        // server gave.
        String likes = text(commentRow(a, 0), R.id.countLike);
        commentRow(a, 0).findViewById(R.id.containerLike).performClick();
        // The first like raises the shown count by exactly one.
        TestApp.waitUntil("liked", () -> text(commentRow(a, 0), R.id.countLike)
                .equals(String.valueOf(Integer.parseInt(likes) + 1)));
        // A second like on the same comment must not add to the count or reach the server as
        // another like.
        commentRow(a, 0).findViewById(R.id.containerLike).performClick();
        // A dislike goes after any second like on the same serial task queue.
        commentRow(a, 0).findViewById(R.id.containerDisLike).performClick();
        // Two writes in all, the first like and the dislike; the second like posts nothing.
        TestApp.waitUntil("disliked", () -> server.writes("likeOrDislikeComment").size() == 2);
        // A dislike is sent with IsLike set to -1.
        assertEquals(-1, server.writes("likeOrDislikeComment").get(1).getAsJsonObject().get("IsLike").getAsInt());
        // The count stays one above the start, so the dislike does not lower it on screen.
        assertEquals(String.valueOf(Integer.parseInt(likes) + 1), text(commentRow(a, 0), R.id.countLike));

        ArticleDetailActivity b = openAndWait("1001", "MU thắng kịch tính");
        // A new screen takes the count from the server, so seeing the raised number again shows
        // the like was stored there.
        TestApp.waitUntil("server kept the like", () -> text(commentRow(b, 0), R.id.countLike)
                .equals(String.valueOf(Integer.parseInt(likes) + 1)));
    }

    @Test
    public void moreCommentsLoadsThePagesUntilAllAreShown() throws Exception {
        ArticleDetailActivity a = openAndWait("1001", "MU thắng kịch tính");
        // page 1: ten comments, the reply under 2003, the "more" row
        TestApp.waitUntil("comments", () -> comments(a).getAdapter().getItemCount() == 12);
        // Position 11 is the more row, and clicking it asks for the next page.
        commentRow(a, 11).performClick();
        // page 2 brings 2002 and 2001 with its two replies; all twelve shown, so the row goes
        TestApp.waitUntil("page 2", () -> comments(a).getAdapter().getItemCount() == 15);
        // With the more row removed, page 2 begins at position 11, so position 12 is the second
        // comment it brought.
        assertEquals("Trận đấu quá hay, xứng đáng đồng tiền bát gạo!",
                text(commentRow(a, 12), R.id.contentArticleDiscussion));
    }

    @Test
    public void theFontSizeShareButtonTagsAndContentLinks() throws Exception {
        ArticleDetailActivity a = openAndWait("1001", "MU thắng kịch tính");
        // The zoom button shows the font size panel, and size4 is the choice that stores 24 and
        // redraws the page.
        a.findViewById(R.id.topDetailZoom).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.containerSettingFontSize).getVisibility());
        a.findViewById(R.id.size4).performClick();
        // The size is applied as a CSS font-size inside the HTML, so the loaded data is searched
        // for it.
        TestApp.waitUntil("font 24", () -> html(page(a)).contains("font-size:24px"));
        assertEquals(24, Utils.getFontSize(a));

        // Share starts a chooser wrapping the ACTION_SEND Intent, so the real Intent is read from
        // EXTRA_INTENT.
        a.findViewById(R.id.topDetailShare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the article id followed by .html.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("-1001.html"));

        WebView web = (WebView) ((LinearLayout) page(a).findViewById(R.id.webviewContainer)).getChildAt(0);
        // Calling the WebViewClient directly feeds in a link as if it were tapped; a schedule page
        // link opens ScheduleActivity instead of loading in the view.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://sportnews.example/lich-thi-dau.html");
        assertEquals(ScheduleActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // An image URL is handed to another screen in the imgUrl extra.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://img.example/a/b.jpg");
        assertEquals("https://img.example/a/b.jpg", shadowOf(a).getNextStartedActivity().getStringExtra("imgUrl"));
        page(a).findViewById(R.id.tagLayoutTagClubs).findViewById(R.id.tagTextView).performClick();
        // Club tags pass a short ClubID; the default 0 would mean the extra was missing.
        assertEquals((short) 1, shadowOf(a).getNextStartedActivity().getShortExtra("ClubID", (short) 0));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://sportnews.example/ngoai-hang-anh/chelsea-chia-diem-172-1002.html");
        // The number after the last dash in the link, 1002, becomes the article id of the new
        // screen, and this one finishes.
        assertEquals("1002", shadowOf(a).getNextStartedActivity().getStringExtra(Constant.Extra_ArticleId));
        assertTrue(a.isFinishing());
    }

    @Test
    public void swipingToAVideoArticleShowsItsPlayerAndCommentsGoToIt() throws Exception {
        // 1006 is not a video article, so its header shows the image and keeps the player hidden.
        ArticleDetailActivity a = openAndWait("1006", "Liverpool đón tin vui");
        SimpleExoPlayerView player = a.findViewById(R.id.idExoPlayerVIew);
        assertEquals(View.GONE, player.getVisibility());
        ViewPager pager = a.findViewById(R.id.viewPageTab);
        // Index 6 has nothing to show until article 1007 is in the adapter's list, so the test
        // waits for it.
        TestApp.waitUntil("video page loaded", () -> a.getAdapterState().getInforADList().stream()
                .anyMatch(i -> i.getArticleId() == 1007));
        pager.setCurrentItem(6);
        TestApp.waitUntil("video article", () -> text(page(a), R.id.titleArticle).startsWith("Video:"));
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.detail_image).getVisibility());
        // The player's media source URI ends with the video article's id and .mp4.
        assertTrue(((ExtractorMediaSource) player.getPlayer().getMediaSource()).getUri().toString().endsWith("-1007.mp4"));
        send(a, "Bàn thắng thứ hai đẹp nhất");
        TestApp.waitUntil("comment sent", () -> server.writes("addArticleComments").size() == 1);
        // A comment sent while the video page shows goes to 1007, not to the 1006 the screen
        // opened with.
        assertEquals("1007", server.writes("addArticleComments").get(0).getAsJsonObject().get("ArticleId").getAsString());
        // Back on a page without a video, the player hides and the header image returns.
        pager.setCurrentItem(5);
        assertEquals(View.GONE, player.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.detail_image).getVisibility());

        // the video is in the page itself: the header shows the image
        ArticleDetailActivity b = openAndWait("1017", "Video: Loạt sút");
        // Even with a title that starts like a video article, this one keeps the header image and
        // no player.
        assertEquals(View.GONE, b.findViewById(R.id.idExoPlayerVIew).getVisibility());
        assertEquals(View.VISIBLE, b.findViewById(R.id.detail_image).getVisibility());
    }
}
