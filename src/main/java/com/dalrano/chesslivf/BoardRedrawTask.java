package com.dalrano.chesslivf;

/**
 * BoardRedrawTask — runnable that invalidates the board view so the next
 * animation frame is drawn.
 */
final class BoardRedrawTask implements Runnable {
    final MoveAnimator owner;

    BoardRedrawTask(MoveAnimator owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Invalidating the view causes another draw, which keeps the animation loop running.
        this.owner.board.invalidate();
    }
}
