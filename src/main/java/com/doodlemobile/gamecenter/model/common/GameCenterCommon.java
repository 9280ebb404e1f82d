/*
 * Declares an empty final class with no members.
 */
package com.doodlemobile.gamecenter.model.common;

public final class GameCenterCommon {
}
