/*
 * Tests the layers below the screens against ApiServer: Grequest's registration and login,
 * Grequest's results with the network unreachable, GetDNS, DbDao's tables, GetComment's source per
 * Playlist setting, and WidgetDataWget. Some saves happen after a call returns, so those checks
 * wait with await.
 */
package com.sybevex.geeksay;

import com.sybevex.geeksay.Dao.DbDao;
import com.sybevex.geeksay.Model.Comment;
import com.sybevex.geeksay.Model.User;
import com.sybevex.geeksay.Model.WidgetData;
import com.sybevex.geeksay.Util.Dns.GetDNS;
import com.sybevex.geeksay.Util.Http.Grequest;
import com.sybevex.geeksay.Util.Netease;
import com.sybevex.geeksay.Util.WidgetDataWget;

import org.junit.Test;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DataAndNetworkTest extends AppTest {
    @Test
    public void registeredUserCanLogInAndTheNameIsThenTaken() {
        // A nanoTime suffix gives a name no earlier run registered, so the first registration can
        // succeed.
        String name = "reader" + System.nanoTime();
        assertEquals("注册成功", new Grequest().UserReg(new User(name, "r@example.com", 12345, "pw1")));
        // A second registration under the same name fails whatever the email and password.
        assertEquals("用户名已被注册", new Grequest().UserReg(new User(name, "x@example.com", 1, "other")));
        User user = new Grequest().UserLogin(new User(name, "pw1"));
        assertEquals(name, user.getUsername());
        assertEquals("r@example.com", user.getEmail());
        assertNull(new Grequest().UserLogin(new User(name, "other")));
    }

    @Test
    public void offlineEveryRequestGivesItsFailureWithoutKillingTheApp() throws Exception {
        // On Android an exception no thread catches ends the app.
        List<Throwable> uncaught = new ArrayList<>();
        // Catches exceptions left uncaught on any thread, the requests' workers included; the list
        // must stay empty.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        // The API's connections go to a closed port.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        try {
            // Each call's failure form: an empty list, WidgetData with null data1, a null user and
            // an error message.
            assertTrue(new Grequest().GetCommentByNum(10, "Random/").isEmpty());
            assertNull(new Grequest().Getdutang().getData1());
            assertNull(new Grequest().GetHitokoto().getData1());
            assertNull(new Grequest().GetGushi().getData1());
            assertNull(new Grequest().UserLogin(new User("geek", "geek123")));
            assertEquals("网络请求出错，请检测网络", new Grequest().UserReg(new User("reader", "r@example.com", 1, "pw1")));
        } finally {
            // Cleared in finally, so the proxy and handler never reach later tests, even when an
            // assertion fails.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        assertEquals(new ArrayList<>(), uncaught);
    }

    @Test
    public void hostNamesResolveOverHttpDnsElseThroughTheSystem() throws Exception {
        GetDNS dns = new GetDNS();
        assertEquals(Arrays.asList(InetAddress.getByName("127.0.0.1")), dns.lookup("api.quotes.example"));
        // GetDns gives null for localhost; lookup then falls back to the system resolver, which
        // answers with a loopback address.
        assertNull(dns.GetDns("localhost"));
        assertTrue(dns.lookup("localhost").get(0).isLoopbackAddress());
    }

    @Test
    public void storeKeepsSettingsCommentsAndWidgetData() {
        DbDao db = db();
        assertEquals("0", db.getConfig("ShowType"));
        assertEquals("2", db.getConfig("UpdateTime"));
        assertEquals("#ffffffff", db.getConfig("FontColor"));
        assertEquals("5", db.getConfig("FontSize"));
        // setConfig returns true both when updating an existing key and when adding a new one.
        assertTrue(db.setConfig("FontSize", "7"));
        assertTrue(db.setConfig("NewKey", "x"));
        assertEquals("7", db.getConfig("FontSize"));
        assertEquals("x", db.getConfig("NewKey"));

        Comment first = new Comment(1, 10, "A", 100, "甲", 1000, "一");
        db.CommentsSave(Arrays.asList(first, new Comment(2, 20, "B", 200, "乙", 2000, "二")));
        // The second batch repeats id 1 with new content, yet find still returns the first
        // content, so a saved id is kept, not replaced, while id 3 is added.
        db.CommentsSave(Arrays.asList(new Comment(1, 10, "A", 100, "甲", 1000, "改"), new Comment(3, 30, "C", 300, "丙", 3000, "三")));
        assertEquals("一", db.find("1").getContent());
        assertEquals("三", db.find("3").getContent());
        assertNull(db.find("4"));

        // No widget row yet gives null; after saves, the latest one is returned.
        assertNull(db.getLastWidgetData());
        db.WidgetDataSave(new WidgetData("旧"));
        db.WidgetDataSave(new WidgetData("新", "出处"));
        assertEquals("新", db.getLastWidgetData().getData1());
        assertEquals("出处", db.getLastWidgetData().getData2());

        // RandomComment is null while the widget-comment table is empty, and afterwards returns
        // one of the saved rows.
        assertNull(db.RandomComment());
        db.CommentWidgetSave(first);
        db.CommentWidgetSave(new Comment(0, 20, "B", 200, "乙", 2000, "二"));
        assertEquals("二", db.GetLastCommentWidget().getContent());
        assertTrue(Arrays.asList("一", "二").contains(db.RandomComment().getContent()));
    }

    /**
     * Sets both playlist settings through DbDao before GetComment asks for 10, since GetComment
     * reads them from the database.
     */
    private List<Comment> comments(String playlist, String playlistId) {
        db().setConfig("Playlist", playlist);
        db().setConfig("NeteasePlaylistId", playlistId);
        return new Netease().GetComment(app, 10);
    }

    @Test
    public void playlistSettingChoosesWhereCommentsComeFrom() throws Exception {
        List<Comment> random = comments("0", "");
        assertEquals(10, random.size());
        // Waits for the background save of the last random comment before the next fetch.
        await(() -> db().find(random.get(9).getId() + "") != null);
        assertEquals(10, comments("1", "").size());
        // The stand-in's playlist 3778678 holds the even ids; chart code 5 asks for chart 2, id 1004.
        List<Comment> own = comments("1", "3778678");
        assertFalse(own.isEmpty());
        own.forEach(comment -> assertEquals(0, comment.getId() % 2));
        assertEquals(1004, comments("5", "").get(0).getId());
        // An unknown playlist gives an empty list, not an exception.
        assertTrue(comments("1", "999").isEmpty());
    }

    @Test
    public void widgetTextIsFetchedAndKept() throws Exception {
        WidgetData poem = new WidgetDataWget().GetGushi(app);
        assertTrue(Arrays.asList("李白", "王之涣", "孟浩然").contains(poem.getData3()));
        // The poem is stored after the call returns, so wait before comparing it with the stored
        // data1.
        await(() -> db().getLastWidgetData() != null);
        assertEquals(poem.getData1(), db().getLastWidgetData().getData1());
        WidgetData line = new WidgetDataWget().GetHitokoto(app);
        assertTrue(line.getData2().length() > 0);
        assertTrue(new WidgetDataWget().GetDutang(app).getData1().length() > 0);
    }
}
