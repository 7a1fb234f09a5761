/*
 * Runs the app's two request paths against the replacement server: Bongda24hService calls, which
 * return a ResponseObject holding a status and typed data, and the Retrofit match service reached
 * through APIService. Before each test, TestApp.startServer starts the server and rewrites the
 * app's static host fields, so every call in that test goes to it. After each test the server is
 * stopped. One test checks that a write reaches the server, and one stops the server early to see
 * how a call that cannot connect is reported.
 */
package com.torberel.bongda24h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torberel.bongda24h.Objects.ArticleDiscussion;
import com.torberel.bongda24h.Objects.InsertComment;
import com.torberel.bongda24h.Objects.RequestObject;
import com.torberel.bongda24h.Objects.ResArticle;
import com.torberel.bongda24h.Objects.ResponseObject;
import com.torberel.bongda24h.Sevices.Bongda24hService;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.v1.apiimps.APIService;
import com.torberel.bongda24h.v1.objects.MatchOverview;
import com.torberel.bongda24h.v1.objects.ResponseObj;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReplacementServer;

/** The two transports (ServiceCallUtility, APIRetrofitClient) through the app's own callers. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {
    private ReplacementServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The host fields are static and shared by every test, so each test points them at the
        // port of its own server.
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void readsThroughBothServices() throws Exception {
        // This runs straight on the test thread and returns the parsed reply, so no looper idling
        // is needed.
        ResponseObject reply = Bongda24hService.getArticle(new RequestObject(context), "1001", 0);
        assertEquals(Constant.ResponseDone, reply.getStatus());
        assertEquals("MU thắng kịch tính Liverpool ở Old Trafford", ((ResArticle) reply.getData()).getArticle().getTitle());

        // execute() runs the Retrofit call synchronously, and body() is the parsed envelope, so no
        // callback or main-thread hop is involved.
        ResponseObj<MatchOverview> overview = APIService.getMatchService().MatchOverview("9001").execute().body();
        assertTrue(overview.isSuccessed());
        assertEquals("Manchester United", overview.getResultObj().getMatch().getHomeName());
    }

    @Test
    public void aWriteReachesTheServer() {
        InsertComment comment = new InsertComment();
        comment.setIdentify("demo-device-0001");
        comment.setArticleId("1001");
        comment.setContent("Trận đấu quá hay!");
        comment.setUserId("5001");
        comment.setParentArticleDiscussionId("");
        comment.setSender("fan_mu");
        ResponseObject reply = Bongda24hService.addCommentForArticle(new RequestObject(context), comment);
        assertEquals(Constant.ResponseDone, reply.getStatus());
        assertEquals("Trận đấu quá hay!", ((ArticleDiscussion) reply.getData()).getContent());
        // The server must have recorded exactly one addArticleComments write, so a repeated
        // request would fail here as well.
        assertEquals(1, server.writes("addArticleComments").size());
    }

    @Test
    public void aFailedCallGivesAnEmptyReply() {
        // Stopping first makes the connection fail. tearDown calls stop() a second time
        // afterwards.
        server.stop();
        ResponseObject reply = Bongda24hService.getArticle(new RequestObject(context), "1001", 0);
        // A failed call comes back as status 0 with null data, not as an exception.
        assertEquals(0, reply.getStatus());
        assertNull(reply.getData());
    }
}
