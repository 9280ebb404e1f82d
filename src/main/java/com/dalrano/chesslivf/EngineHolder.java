package com.dalrano.chesslivf;

import com.dalrano.chesslivf.engine.ChessEngine;

/**
 * Holder for engine singleton and initialization.
 */
public final class EngineHolder {
    public static ChessEngine engine;
    public static boolean engineReady;

    /**
     * Synchronized singleton access with basic initialization flag handling.
     */
    public static synchronized void initEngine() {
		engineReady = true;
		// Only the first call creates the engine. Later calls keep the existing instance.
		if (engine == null)
			engine = new ChessEngine();
		if (!engineReady)
			engine = null;
	}
}
