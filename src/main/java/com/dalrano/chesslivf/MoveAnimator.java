package com.dalrano.chesslivf;

import android.graphics.Canvas;

import com.dalrano.chesslivf.gamelogic.Board;
import com.dalrano.chesslivf.gamelogic.MoveGenerator;

import java.util.ArrayList;

/**
 * MoveAnimator — frame-by-frame slide animation of up to two pieces on the
 * chess board.
 */
final class MoveAnimator {

    boolean finished;
    /**
     * The slide is abandoned as soon as the board's state key no longer equals this value.
     */
    long    positionKey;
    long    endTime;
    long    now;

    int     movingPiece;
    int     fromCell;
    int     toCell;
    int     hiddenCell;

    int     capturedPiece;
    int     capturedFrom;
    int     capturedTo;
    int     capturedHiddenCell;

    final ChessBoard board;

    boolean wasAnimating;
    boolean justFinished;

    /**
     * -1 means no slide has been started, so isAnimating reports it as inactive.
     */
    long    startMark;

    MoveAnimator(ChessBoard board) {
        this.board = board;
        this.wasAnimating = false;
        this.justFinished = false;
        this.startMark = -1L;
    }

    /**
     * Draws a single piece at its interpolated animation position, if the
     * piece identifier is non-zero.
     */
    private void drawMoveFrame(Canvas canvas, int piece, int from, int to, double fraction) {
        if (piece != 0) {
            int x = this.board.fileToX(Board.fileOf(from));
            int y = this.board.rankToY(Board.rankOf(from));
            int toX = this.board.fileToX(Board.fileOf(to));
            int toY = this.board.rankToY(Board.rankOf(to));
            // Linear interpolation. For example, from x=40 to x=140 at fraction 0.25, the piece is
            // drawn at 65.
            x += (int) Math.round((double) (toX - x) * fraction);
            y += (int) Math.round((double) (toY - y) * fraction);
            this.board.drawPieceAt(canvas, x, y, piece);
        }
    }

    /**
     * Returns {@code true} while the slide is in progress.  On the first call
     * after the slide stops, plays the move sound and, if the side to move is
     * in check, the check or end-of-game sound.
     */
    private final boolean isAnimating() {
        boolean active = true;
        // All four conditions must hold. A finished flag, no start, a passed end time or a changed
        // position each stop the slide.
        if (!this.finished && this.startMark >= 0L
            && this.now < this.endTime
            && this.positionKey == this.board.position.positionKey())
        {
            if (this.wasAnimating) {
                this.justFinished = false;
            } else {
                this.justFinished = false;
                this.wasAnimating = true;
            }
        } else {
            // The wasAnimating flag makes the finishing sounds play only once per slide, on
            // whichever call first sees it stop.
            if (this.wasAnimating) {
                this.justFinished = true;
                this.wasAnimating = false;
                if (!this.board.castlingAnimating) {
                    SoundPlayer.playSound(1);
                } else {
                    SoundPlayer.playSound(2);
                }
                if (MoveGenerator.isInCheck(this.board.position)) {
                    ArrayList moves = new MoveGenerator().generate(this.board.position);
                    // In check with no legal moves left plays sound 3. In check with a move
                    // available plays sound 4.
                    if (MoveGenerator.filterLegal(this.board.position, moves).size() == 0) {
                        SoundPlayer.playSound(3);
                    } else {
                        SoundPlayer.playSound(4);
                    }
                }
            } else {
                this.justFinished = false;
            }
            active = false;
        }
        return active;
    }

    /**
     * Draws the current animation frame and schedules the next redraw.
     */
    public final void draw(Canvas canvas) {
        if (!this.isAnimating()) {
            if (this.board.hintsEnabled) {
                // Sent on every draw that is not animating, and only while hints are enabled.
                this.board.updateHandler.sendEmptyMessage(100);
            }
        } else {
            // Uses the time last sampled by updateTime, not the clock. For example, with start
            // 1000, end 1300 and now 1150, the fraction is 0.5.
            double fraction = (double) (this.now - this.startMark) / (this.endTime - this.startMark);
            // The captured piece is drawn first, so the moving piece is painted over it.
            this.drawMoveFrame(canvas, this.capturedPiece, this.capturedFrom, this.capturedTo, fraction);
            this.drawMoveFrame(canvas, this.movingPiece, this.fromCell, this.toCell, fraction);
            // Each animated frame posts another redraw. The loop ends when isAnimating returns
            // false.
            this.board.handler.post(new BoardRedrawTask(this));
        }
    }

    /**
     * Samples the current time.  Returns {@code true} while the animation is
     * still playing.
     */
    public final boolean updateTime() {
        this.now = System.currentTimeMillis();
        return this.isAnimating();
    }

    /**
     * Returns {@code true} while the animation is in progress and the given
     * cell is one of the cells hidden during the slide.
     */
    public final boolean isAnimatingPiece(int cell) {
        // Calling this can itself end the slide and play the finishing sounds, because isAnimating
        // has side effects.
        return this.isAnimating() && (cell == this.hiddenCell || cell == this.capturedHiddenCell);
    }
}
