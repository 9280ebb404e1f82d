/*
 * Serializable record of one friend relation: the owning user's id and name, the friend's id and
 * name, an avatar flag, and account and relation type codes. The single-argument constructor
 * builds a placeholder entry with no friend data, whose itemtype is one of the two constants
 * below.
 */
package com.doodlemobile.gamecenter;

import java.io.Serializable;

public class Friends implements Serializable {
	private String userid; //主表ID
	private String username; //主表username
	private String friendid; //好友ID
	private String friendname; //好友username
	private boolean hasavatar; //头像
	private int accounttype; //账户类型
	private int relationtype; //关系
	private Long id;
	
	/**
	 * Defaults to 0 for entries built with friend data; the constants below are the nonzero values
	 * set through the itemtype constructor.
	 */
	public int itemtype = 0;
	/**
	 * 没有允许的用户
	 */
	public final static int NO_FRIENDS_OTHER = 1;
	/**
	 * 没有玩同样游戏的用户
	 */
	public final static int NO_FRIENDS_PLAY_SAME_GAME = 2;
	
	/**
	 * hasavatar is not set here and stays false until setHasavatar is called; userid has no getter
	 * or setter in this class.
	 */
	public Friends(String userid, String username, String friendid, String friendname,
			int accounttype, int relationtype) {
		this.userid = userid;
		this.username = username;
		this.friendid = friendid;
		this.friendname = friendname;
		this.accounttype = accounttype;
		this.relationtype = relationtype;
	}

	/**
	 * Leaves every data field at its default (null, 0 or false), so only itemtype is meaningful.
	 */
	public Friends(int itemtype) {
		super();
		this.itemtype = itemtype;
	}
	
	public Friends() {
		super();
	}

	public int getAccounttype() {
		return accounttype;
	}

	public String getFriendid() {
		return friendid;
	}

	public String getFriendname() {
		return friendname;
	}

	public boolean getHasavatar() {
		return hasavatar;
	}

	public int getRelationtype() {
		return relationtype;
	}

	public String getUsername() {
		return username;
	}

	public void setAccounttype(int accounttype) {
		this.accounttype = accounttype;
	}

	public void setFriendid(String friendid) {
		this.friendid = friendid;
	}

	public void setFriendname(String friendname) {
		this.friendname = friendname;
	}

	public void setHasavatar(boolean hasavatar) {
		this.hasavatar = hasavatar;
	}

	public void setRelationtype(int relationtype) {
		this.relationtype = relationtype;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
