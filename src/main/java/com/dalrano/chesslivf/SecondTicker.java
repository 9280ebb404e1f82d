/*
 * Waits one second and then increments lgApp.sessionCount once; an interrupt during the wait
 * resets the count to zero instead.
 */
package com.dalrano.chesslivf;

final class SecondTicker implements Runnable
{
    final lgApp	app;

    SecondTicker(lgApp app) {
        this.app = app;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000L);
            lgApp.sessionCount++;
        }
        catch(InterruptedException e) {
            lgApp.sessionCount = 0;
            e.printStackTrace();
        }
    }
}
