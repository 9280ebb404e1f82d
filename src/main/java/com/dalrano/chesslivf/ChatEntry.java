/*
 * One chat line: whether it came from the opponent, the sender name taken from ServerRequests at
 * construction, and the creation time formatted by ServerRequests' shared date format.
 */
package com.dalrano.chesslivf;

import java.util.Date;

public final class ChatEntry {
    public boolean fromOpponent;
    public String displayName;
    public String text;
    public String timestamp;

    public ChatEntry(boolean fromOpponent, String text) {
        this.fromOpponent = fromOpponent;
        if (!fromOpponent)
            this.displayName = ServerRequests.getUserName();
        else
            this.displayName = ServerRequests.getOpponentName();

        this.text = text;
        this.timestamp = ServerRequests.dateFormat.format(new Date());
    }
}
