/*
 * Builds each outgoing protocol message by starting a CommandMessage from a ";request=<name>;"
 * string, adding key/value parameters and returning its toString. It also keeps the static session
 * state those builders read: the local user and scores, the current opponent and the client state.
 * The string KEYNOVALUE marks an unset id, name or score. setUser refuses it, the getters replace
 * it for display, and several builders send it as it is. Builders that address the opponent read
 * opponentId at call time rather than taking it as an argument.
 */
package com.dalrano.chesslivf;

import android.graphics.Bitmap;
import android.os.Handler;

import com.dalrano.Connect.CommandMessage;
import com.dalrano.Connect.DeviceId;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * ServerRequests — central request-builder / state-holder for the multiplayer
 * match-making protocol.
 *
 * <p>
 * Every outgoing server message is built via one of the <tt>build*</tt> static
 * factory methods, which serialise protocol keys/values with the
 * {@link com.dalrano.Connect.CommandMessage} wrapper.  The class also
 * holds the mutable game/session state.
 * </p>
 */
public final class ServerRequests
{
    public static boolean                   connected           = false;
    /**
     * Has no initial value, so getOpponentName, and with it ChatEntry's opponent name, is null
     * until setOpponentName runs.
     */
    private static String                   opponentName;
    /**
     * userId and userName start as the KEYNOVALUE marker; the idle, invite and changeuser requests
     * send them as they are, while getUserName shows "Loading..." instead.
     */
    private static String                   userId              = "KEYNOVALUE";
    private static String                   userName            = "KEYNOVALUE";
    /**
     * Local win/draw/loss tallies: initScores seeds them only while all three are zero, and
     * recordResult adds one per reported result.
     */
    private static int                      winCount            = 0;
    private static int                      drawCount           = 0;
    private static int                      lossCount           = 0;
    public static String                    state               = "freedom";
    public static String                    opponentId          = "KEYNOVALUE";
    /**
     * Opponent scores are kept as the strings received, starting at "0".
     */
    private static String                   opponentWins        = "0";
    private static String                   opponentDraws       = "0";
    private static String                   opponentLosses      = "0";
    public static int                       tick                = 0;
    public static boolean                   soundEnabled        = true;
    public static boolean                   musicEnabled        = true;
    public static boolean                   hintsEnabled        = true;
    public static Bitmap                    avatar;
    public static Handler                   uiHandler;
    /**
     * Shared by every ChatEntry; SimpleDateFormat keeps internal state, so use it from one thread
     * at a time.
     */
    static SimpleDateFormat                 dateFormat          = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                                                                        Locale.getDefault());
    public static ArrayList                 moveList            = new ArrayList();
    public static ArrayList                 chatEntries         = new ArrayList();
    public static int                       timeLimit           = 100;
    public static int                       retryCount          = 0;
    public static int                       maxTime             = 300;
    public static int                       pendingRequests     = 0;
    public static int                       sendCount           = 0;
    public static boolean                   busy                = false;
    /**
     * State of the online game screen, kept here so a re-created screen can resume the game.
     */
    public static boolean                   movesEnabled, playingWhite, clockRunning, inGame, handsUpVisible;
    public static int                       myTime, opponentTime, screenMode = 100, unreadCount, turn;
    public static RealTimeMessageHandler    gameListener;

    /**
     * Removes every "=" and ";" from the name, since those characters separate keys and values in
     * the message text. An empty result, for example from "=;", is sent as the KEYNOVALUE marker
     * instead. A null name throws.
     */
    public static String buildSearchRequest(String name) {
        CommandMessage message = new CommandMessage(";request=search;");
        name = name.replaceAll("=", "").replaceAll(";", "");
        if (name.length() > 0)
            message.setParam("name", name);
        else
            message.setParam("name", "KEYNOVALUE");
        return message.toString();
    }

    /**
     * Reports the client state together with the current opponent and user; before login or
     * pairing, the id and name fields carry the KEYNOVALUE marker.
     */
    public static String buildIdleRequest() {
        CommandMessage message = new CommandMessage(";request=idle;");
        message.setParam("state", state);
        message.setParam("opid", opponentId);
        message.setParam("userid", userId);
        message.setParam("username", userName);


        return message.toString();
    }

    /**
     * Sends targetId as the invitee, the value of DeviceId.getHashedId(), the user's identity and
     * the three local scores as decimal strings; for example, winCount 3 becomes "3".
     */
    public static String buildInviteRequest(String targetId) {
        CommandMessage message = new CommandMessage(";request=invite;");
        message.setParam("opid", targetId);
        message.setParam("pid", DeviceId.getHashedId());
        message.setParam("userid", userId);
        message.setParam("username", userName);
        message.setParam("winscore", winCount + "");
        message.setParam("drawscore", drawCount + "");
        message.setParam("lostscore", lossCount + "");
        return message.toString();
    }

    public static String buildAcceptRequest(String targetId) {
        CommandMessage message = new CommandMessage(";request=accept;");
        message.setParam("opid", targetId);
        return message.toString();
    }

    public static String buildRegisterRequest() {
        CommandMessage message = new CommandMessage(";request=register;");
        return message.toString();
    }

    public static String buildHandsUpRequest() {
        CommandMessage message = new CommandMessage(";request=handsup;");
        return message.toString();
    }

    public static String buildReturnFreeRequest() {
        CommandMessage message = new CommandMessage(";request=returnfree;");
        message.setParam("opid", opponentId);
        return message.toString();
    }

    public static String buildRejectRequest(String targetId) {
        CommandMessage message = new CommandMessage(";request=reject;");
        message.setParam("opid", targetId);
        message.setParam("username", userName);
        return message.toString();
    }

    /**
     * The move string is added without stripping or escaping, so it must not contain "=" or ";".
     */
    public static String buildMoveRequest(String move) {
        CommandMessage message = new CommandMessage(";request=move;");
        message.setParam("opid", opponentId);
        message.setParam("move", move);
        return message.toString();
    }

    /**
     * Escapes the separator characters instead of dropping them, so "a=b;" is sent as
     * "a>>>L<<<b]]]G[[[". The receiver has to reverse this mapping to recover the text.
     */
    public static String buildChatRequest(String text) {
        CommandMessage message = new CommandMessage(";request=chat;");
        message.setParam("opid", opponentId);
        text = text.replaceAll("=", ">>>L<<<").replaceAll(";", "]]]G[[[");
        message.setParam("textt", text);
        return message.toString();
    }

    public static String buildDrawRequest() {
        CommandMessage message = new CommandMessage(";request=drawrequset;");
        message.setParam("opid", opponentId);
        return message.toString();
    }

    public static String buildDrawResponse(boolean agree) {
        CommandMessage message = new CommandMessage(";request=drawresponse;");
        message.setParam("opid", opponentId);
        if (agree)
            message.setParam("agree", "YES");
        else
            message.setParam("agree", "NO");

        return message.toString();
    }

    /**
     * isrun is sent as lowercase yes/no, unlike the uppercase YES/NO of the draw response.
     */
    public static String buildResignRequest(boolean isRun) {
        CommandMessage message = new CommandMessage(";request=resign;");
        message.setParam("opid", opponentId);
        if (isRun)
            message.setParam("isrun", "yes");
        else
            message.setParam("isrun", "no");
        return message.toString();
    }

    /**
     * Sends the current userId and userName, so setUser or updateUserIfChanged should run first.
     */
    public static String buildChangeUserRequest() {
        CommandMessage message = new CommandMessage(";request=changeuser;");
        message.setParam("userid", userId);
        message.setParam("username", userName);
        return message.toString();
    }

    public static String buildRandomRequest() {
        CommandMessage message = new CommandMessage(";request=random;");
        return message.toString();
    }

    /**
     * Maps 1 to WIN, -1 to LOSE and 0 to DRAW, the same codes recordResult uses; any other value
     * yields a dowin request with no win parameter.
     */
    public static String buildDowinRequest(int result) {
        CommandMessage message = new CommandMessage(";request=dowin;");
        if (result == 1)
            message.setParam("win", "WIN");
        else if (result == -1)
            message.setParam("win", "LOSE");
        else if (result == 0) message.setParam("win", "DRAW");

        return message.toString();
    }

    /**
     * Stores the pair only when neither value is the KEYNOVALUE marker, and returns whether it
     * did. A null id throws. Example: ("42", "KEYNOVALUE") leaves both fields unchanged and
     * returns false.
     */
    public static boolean setUser(String id, String name) {
        boolean changed;
        if (!id.equals("KEYNOVALUE") && !name.equals("KEYNOVALUE")) {
            userId = id;
            userName = name;
            changed = true;
        } else {
            changed = false;
        }
        return changed;
    }

    /**
     * Unlike setUser, accepts any values, including the marker, and returns true only when either
     * field actually differs from what is stored.
     */
    public static boolean updateUserIfChanged(String id, String name) {
        boolean changed = false;
        if (!userId.equals(id) || !userName.equals(name)) {
            userId = id;
            userName = name;
            changed = true;
        }

        return changed;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getUserName() {
        return userName.equals("KEYNOVALUE") ? "Loading..." : userName;
    }

    /**
     * Uses the same result codes as buildDowinRequest; other values change nothing.
     */
    public static void recordResult(int result) {
        if (result == 1)
            ++winCount;
        else if (result == -1)
            ++lossCount;
        else if (result == 0) ++drawCount;

    }

    /**
     * Seeds the tallies only while all three are still zero, so non-zero counts are kept. Example:
     * after one recordResult(1), initScores(5, 2, 3) does nothing.
     */
    public static void initScores(int wins, int draws, int losses) {
        if (winCount == 0 && drawCount == 0 && lossCount == 0) {
            winCount = wins;
            drawCount = draws;
            lossCount = losses;
        }

    }

    /**
     * Example: 3 wins, 1 draw and 0 losses give "Win:3 Draw:1 Loss:0".
     */
    public static String getScoreSummary() {
        return "Win:" + winCount + " Draw:" + drawCount + " Loss:" + lossCount;
    }

    public static void setOpponentName(String name) {
        opponentName = name;
    }

    public static String getOpponentName() {
        return opponentName;
    }

    /**
     * Returns "0" in place of the KEYNOVALUE marker, otherwise the stored string; the draw and
     * loss getters follow the same rule.
     */
    public static String getOpponentWins() {
        return opponentWins.equals("KEYNOVALUE") ? "0" : opponentWins;
    }

    public static String getOpponentDraws() {
        return opponentDraws.equals("KEYNOVALUE") ? "0" : opponentDraws;
    }

    public static String getOpponentLosses() {
        return opponentLosses.equals("KEYNOVALUE") ? "0" : opponentLosses;
    }

    public static void setOpponentScores(String wins, String draws, String losses) {
        opponentWins = wins;
        opponentDraws = draws;
        opponentLosses = losses;
    }
}
