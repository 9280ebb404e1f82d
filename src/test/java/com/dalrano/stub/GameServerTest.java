package com.dalrano.stub;

import static org.junit.Assert.*;

import com.dalrano.Connect.CommandMessage;
import com.dalrano.chesslivf.HttpClientFriendlyRunner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Two scripted protocol clients find each other through the stand-in server and play to a result. */
@RunWith(HttpClientFriendlyRunner.class)
public class GameServerTest {
    private GameServer server;
    private GameServer.Client ann, bob;
    private String annId, bobId;

    @Before
    public void setUp() throws Exception {
        server = GameServer.start(0);
        ann = new GameServer.Client(server.getPort());
        bob = new GameServer.Client(server.getPort());
        annId = register(ann, "Ann").get("pid");
        bobId = register(bob, "Bob").get("pid");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static CommandMessage register(GameServer.Client c, String name) throws Exception {
        c.send("request", "changeuser", "userid", name.toLowerCase(), "username", name);
        c.send("request", "register");
        return c.expect("register");
    }

    /** Hands up, colours pushed once, a move each way, the loser resigns, both report with dowin. */
    private void playToResult() throws Exception {
        ann.send("request", "handsup");
        bob.send("request", "handsup");
        String annColour = ann.expect("idle").get("chess");
        assertEquals(annColour.equals("white") ? "black" : "white", bob.expect("idle").get("chess"));
        GameServer.Client white = annColour.equals("white") ? ann : bob, black = white == ann ? bob : ann;
        white.send("request", "idle");
        assertEquals("chessing", white.expect("idle").get("state"));
        white.send("request", "move", "opid", "x", "move", "e2e4");
        assertEquals("e2e4", black.expect("move").get("move"));
        black.send("request", "move", "opid", "x", "move", "e7e5");
        CommandMessage move = white.expect("move");
        assertEquals(white == ann ? bobId : annId, move.getSenderId());
        black.send("request", "resign", "opid", "x", "isrun", "no");
        assertEquals("no", white.expect("resign").get("isrun"));
        white.send("request", "dowin", "win", "WIN");
        black.send("request", "dowin", "win", "LOSE");
        black.send("request", "idle");
        CommandMessage idle = black.expect("idle");
        assertEquals("waithand", idle.get("state"));
        assertEquals("down", idle.get("ophands"));
        assertEquals("1", register(white, "W").get("winscore"));
        assertEquals("1", register(black, "B").get("lostscore"));
    }

    @Test
    public void searchAndInviteThenPlay() throws Exception {
        ann.send("request", "search", "name", "bo");
        CommandMessage rows = ann.expect("search");
        assertEquals("1", rows.get("count"));
        String[] row = rows.get("p0").split("\\|", -1);
        assertEquals(bobId, row[0]);
        assertEquals("Bob", row[7]);
        ann.send("request", "invite", "opid", row[0], "pid", "same", "username", "Ann", "limittime", "120");
        CommandMessage invite = bob.expect("invite");
        assertEquals(annId, invite.get("pid"));
        assertEquals(annId, invite.getSenderId());
        assertEquals("120", invite.get("limittime"));
        bob.send("request", "accept", "opid", annId);
        assertEquals("Bob", ann.expect("gennewgame").get("opusername"));
        assertEquals(annId, bob.expect("gennewgame").get("opid"));
        playToResult();
    }

    @Test
    public void randomPairingNeedsEqualLimitTimeThenPlay() throws Exception {
        ann.send("request", "random", "limittime", "300");
        ann.send("request", "idle");
        ann.expect("idle");
        bob.send("request", "random", "limittime", "120");
        bob.send("request", "idle");
        assertEquals("KEYNOVALUE", bob.expect("idle").get("state"));
        bob.send("request", "random", "limittime", "300");
        assertEquals(bobId, ann.expect("gennewgame").get("opid"));
        assertEquals("Ann", bob.expect("gennewgame").get("opusername"));
        playToResult();
    }
}
