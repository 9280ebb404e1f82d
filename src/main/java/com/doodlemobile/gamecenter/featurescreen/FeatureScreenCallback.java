/*
 * Declares no methods; FeatureScreen only keeps a reference in its callback field.
 */
package com.doodlemobile.gamecenter.featurescreen;

public interface FeatureScreenCallback {
}
