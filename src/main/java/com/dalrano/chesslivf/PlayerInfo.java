package com.dalrano.chesslivf;

final class PlayerInfo {
	String pid;
	String sessionId;
	String rating;
	String country;
	String winScore;
	String drawScore;
	String lostScore;
	String name;

	final ActivityRealTimeMain activity;

	/**
	 * Items must hold at least eight fields in this order; a name of KEYNOVALUE is stored as
	 * random.
	 */
	public PlayerInfo(ActivityRealTimeMain activity, String[] items) {
		this.activity = activity;
		pid = items[0];
		sessionId = items[1];
		rating = items[2];
		country = items[3];
		winScore = items[4];
		drawScore = items[5];
		lostScore = items[6];
		name = items[7];
		if (name.equals("KEYNOVALUE")) {
			name = "random";
		}
	}
}
