/*
 * Serializable pair of market URI and image URI for one featured game; the three-argument
 * constructor keeps only the two URIs.
 */
package com.doodlemobile.gamecenter.featurescreen;

import java.io.Serializable;

public class FeatureScreenGame implements Serializable {
	public FeatureScreenGame(FeatureScreenGame game) {
		this.imageuri = game.imageuri;
		mMarketUri = game.mMarketUri;
	}

	public FeatureScreenGame(String marketUri, String imageUri, long timeStamp) {
		mMarketUri = marketUri;
		imageuri = imageUri;
	}

	public String imageuri;
	public String mMarketUri;
}
