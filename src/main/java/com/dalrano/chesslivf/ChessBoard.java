package com.dalrano.chesslivf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalrano.chesslivf.gamelogic.Board;
import com.dalrano.chesslivf.gamelogic.Move;
import com.dalrano.chesslivf.gamelogic.MoveGenerator;
import com.dalrano.chesslivf.gamelogic.UndoInfo;
import com.dalrano.chesslivf.gamelogic.PieceUtils;
import com.dalrano.ui.ScreenMetrics;
import com.dalrano.ui.Settings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * View that draws a Board position, the selection frame, legal-target markers and move animations,
 * and turns taps into square indices. createPieceSprites must run before the first draw, because
 * drawPieceAt reads pieceSprites.
 */
public class ChessBoard extends View {

    /*    public data members     */
    /**  the width of the chess board (graphical display)  */
    public int width;
    /**  the height of the chess board (graphical display) */
    public int height;
    /**  the width of an 8'th square of the board (i.e. = (board.width)/8 ) */
    public double squareWidth;
    /**  the height of a square of the board */
    public double squareHeight;

    /**  when set, legal targets are not computed on selection */
    private boolean movesFrozen = false;

    /**
     * index of the selected square, or -1 if none is selected
     */
    public int selectedSquare;
    /* public data */

    /**
     * The position to display
     */
    public Board position;
    
    public boolean flipped;
    public Paint paint;
    private boolean flipAllowed = false;
    boolean castlingAnimating = false;
    List highlights;
    Handler updateHandler;

    Handler handler = new Handler();
    MoveAnimator animator = new MoveAnimator(this);
    Rect srcRect = new Rect();
    RectF dstRect = new RectF();
    boolean hintsEnabled = false;
    /**
     * Filled from index 0 and ended by the first -1. onDraw stops at that -1, so every unused slot
     * must hold -1.
     */
    private int[] legalTargets = new int[64];
    private int legalTargetCount;

    /* private data members */
    private Point squareCorners[][];
    private PieceSprite[] pieceSprites;
    private PieceSprite fancyHighlightSprite;
    private PieceSprite plainHighlightSprite;

    /**
     * Creates a new chess board
     * @param context the view's context
     */
    public ChessBoard(Context context) {
        super(context);

        for (int i = 0; i < 64; i++) {
            legalTargets[i] = -1;
        }
        legalTargetCount = 0;

        squareCorners = new Point[8][8];
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                squareCorners[i][j] = new Point();
            }
        }

        setWillNotDraw(false);

        position = new Board();
        selectedSquare = -1;

        flipped = false;

        // Graphics initialization
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        initPaint();
    }

    /**
     * Creates a new chess board
     * @param context the view's context
     * @param attrs attributes from the layout
     */
    public ChessBoard(Context context, AttributeSet attrs) {
        // Same setup as the single-argument constructor; keep the two in step.
        super(context, attrs);

        for (int i = 0; i < 64; i++) {
            legalTargets[i] = -1;
        }
        legalTargetCount = 0;

        squareCorners = new Point[8][8];
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                squareCorners[i][j] = new Point();
            }
        }

        setWillNotDraw(false);

        position = new Board();
        selectedSquare = -1;

        flipped = false;

        // Graphics initialization
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        initPaint();
    }

    /**
     * Determines whether a piece belongs to the side to move.
     *
     * @param piece piece code, or 0 for an empty square
     * @return true if the piece is non-empty and matches {@code position.whiteToMove}
     */
    private boolean isOwnPiece(int piece) {
        return piece != 0 && PieceUtils.isWhite(piece) == position.whiteToMove;
    }

    //
    // INTERFACE FOR CHANGING POSITION AND GRAPHICS
    //

    /**
     * Converts a tap location into a board square index.
     *
     * @param event the motion event forwarded from the activity
     * @return square index 0..63, or -1 if the conversion is impossible
     */
    public final int squareAt(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        int col, row;
        int square = -1;

        // squareWidth stays 0 until onSizeChanged, so a tap before layout yields -1.
        if (squareWidth > 0) {
            col = (int) (x / squareWidth);
            // Flipped mirrors files. Unflipped mirrors ranks, because screen y grows downward
            // while rank 0 is drawn at the bottom. Example: squareWidth 100, unflipped tap at
            // (250, 50) gives file 2, rank 7.
            if (flipped) {
                col = 7 - col;
            }
            row = (int) (y / squareHeight);
            if (!flipped) {
                row = 7 - row;
            }

            // Taps past the right or bottom edge clamp to the outer file or rank instead of
            // returning -1.
            if (col < 0) {
                col = 0;
            }
            col = col > 7 ? 7 : col;
            if (row < 0) {
                row = 0;
            }
            row = row > 7 ? 7 : row;
            square = Board.squareIndex(col, row);
        }
        invalidate();
        return square;
    }

    final void initPaint() {
        // Alpha 0xcc over pure green gives 0xcc00ff00, about 80 percent opaque.
        final int a = 0xcc;
        paint.setColor((a << 24) | 0x00ff00);
        invalidate();
    }

    /**
     * Selects or clears the board's current square and marks the board for redraw.
     *
     * @param square board square index, or -1 to clear selection
     */
    public final void setSelectedSquare(int square) {
        if (square != selectedSquare) {
            selectedSquare = square;
            invalidate();
        }
    }

    /**
     * Draws one piece or highlight marker on the canvas.
     *
     * @param g canvas receiving the drawing
     * @param x pixel x coordinate of the target cell
     * @param y pixel y coordinate of the target cell
     * @param piece piece code or 13 for the legal-target marker
     */
    public final void drawPieceAt(Canvas g, int x, int y, int piece) {
        PieceSprite sprite = null;

        // Codes 1..12 use the old sprite at the same index or the new one twelve higher. Code 13
        // is the target marker, and any other code draws nothing.
        switch (piece) {
            case 0:
                sprite = pieceSprites[0];
                break;
            case 1:
                sprite = Settings.getOldPieces() ? pieceSprites[1] : pieceSprites[13];
                break;
            case 2:
                sprite = Settings.getOldPieces() ? pieceSprites[2] : pieceSprites[14];
                break;
            case 3:
                sprite = Settings.getOldPieces() ? pieceSprites[3] : pieceSprites[15];
                break;
            case 4:
                sprite = Settings.getOldPieces() ? pieceSprites[4] : pieceSprites[16];
                break;
            case 5:
                sprite = Settings.getOldPieces() ? pieceSprites[5] : pieceSprites[17];
                break;
            case 6:
                sprite = Settings.getOldPieces() ? pieceSprites[6] : pieceSprites[18];
                break;
            case 7:
                sprite = Settings.getOldPieces() ? pieceSprites[7] : pieceSprites[19];
                break;
            case 8:
                sprite = Settings.getOldPieces() ? pieceSprites[8] : pieceSprites[20];
                break;
            case 9:
                sprite = Settings.getOldPieces() ? pieceSprites[9] : pieceSprites[21];
                break;
            case 10:
                sprite = Settings.getOldPieces() ? pieceSprites[10] : pieceSprites[22];
                break;
            case 11:
                sprite = Settings.getOldPieces() ? pieceSprites[11] : pieceSprites[23];
                break;
            case 12:
                sprite = Settings.getOldPieces() ? pieceSprites[12] : pieceSprites[24];
                break;
            case 13:
                if (Settings.getOldPieces()) {
                    sprite = fancyHighlightSprite;
                } else {
                    sprite = plainHighlightSprite;
                }
                break;
        }

        // A sprite without a bitmap is skipped.
        if (sprite != null && sprite.sprite != null) {
            srcRect.set(0, 0, sprite.sprite.getWidth(), sprite.sprite.getHeight());
            // y is the cell's bottom edge. The bitmap extends upward by its scaled height, so a
            // sprite taller than a square overlaps the square above. Its width is stretched to one
            // square.
            dstRect.left = x;
            dstRect.top = y;
            dstRect.top -= sprite.sprite.getHeight() * ScreenMetrics.scaleY;
            dstRect.right = (float) (x + squareWidth);
            dstRect.bottom = y;

            g.drawBitmap(sprite.sprite, srcRect, dstRect, null);
        }
    }

    /**
     * Stores the handler supplied by the owning activity.
     *
     * @param handler UI thread handler supplied by the owning activity
     */
    public final void setUpdateHandler(Handler handler) {
        this.updateHandler = handler;
    }

    /**
     * Replaces the displayed board position.
     *
     * @param pos board position that becomes visible immediately
     */
    public final void setPosition(Board pos) {
        animator.finished = true;
        animator.finished = false;
        // Keeps the current instance when the positions are equal; the view redraws either way.
        if (!position.equals(pos)) {
            position = new Board(pos);
        }
        invalidate();
    }

    /**
     * Starts animation for a move, optionally calculating the
     * final position from the supplied base board.
     *
     * @param pos position before the move
     * @param move move to animate
     * @param doMove if true, apply {@code move} to {@code pos} first
     */
    public final void startMoveAnimation(Board pos, Move move, boolean doMove) {
        // startMark stays -1 if no animation is started below.
        animator.startMark = -1;
        animator.finished = true;

        if (doMove) {
            Board tempPos = new Board(pos);
            tempPos.makeMove(move, new UndoInfo());
            animator.positionKey = tempPos.positionKey();
        } else {
            animator.positionKey = pos.positionKey();
        }

        // Duration grows with the square root of the Euclidean distance in squares. One square
        // gives 300 ms, a knight jump (sqrt 5, about 2.24) gives 449 ms, and a full diagonal
        // (about 9.90) gives 944 ms. from == to yields 0 and starts nothing.
        int x = Board.fileOf(move.to) - Board.fileOf(move.from);
        int y = Board.rankOf(move.to) - Board.rankOf(move.from);
        x *= x;
        y *= y;
        double distance = Math.sqrt(x + y);
        int duration = (int) Math.round((300) * Math.sqrt(distance));
        if (duration > 0) {
            animator.startMark = System.currentTimeMillis();
            animator.endTime = animator.startMark + duration;

            // Companion-piece fields are reset so a plain move carries nothing over from the
            // previous animation.
            animator.capturedPiece = 0;
            animator.capturedFrom = -1;
            animator.capturedTo = -1;
            animator.capturedHiddenCell = -1;

            if (doMove) {
                int piece = pos.pieceAt(move.from);

                animator.movingPiece = piece;
                animator.fromCell = move.from;
                animator.toCell = move.to;
                animator.hiddenCell = animator.toCell;

                // if there was a capture
                piece = pos.pieceAt(move.to);
                if (piece != 0) {
                    // create animation control
                    animator.capturedPiece = piece;
                    animator.capturedFrom = move.to;
                    animator.capturedTo = move.to;
                    castlingAnimating = true;
                } else {
                    castlingAnimating = false;
                    piece = pos.pieceAt(move.from);
                    // Codes 1 and 7 moving two squares sideways count as castling, and the
                    // companion piece 3 or 9 slides along with them.
                    if (piece == 1 || piece == 7) {
                        castlingAnimating = false;
                        boolean wtm = PieceUtils.isWhite(piece);
                        // start castling animation
                        if (move.to == move.from + 2) {
                            // small castling
                            animator.capturedPiece = wtm ? 3 : 9;
                            // Companion goes from to+1 to to-1, which is from+1, the square the
                            // king crossed.
                            animator.capturedFrom = move.to + 1;
                            animator.capturedTo = move.to - 1;
                            animator.capturedHiddenCell = animator.capturedTo;
                        } else if (move.to == move.from - 2) {
                            // big castling
                            animator.capturedPiece = wtm ? 3 : 9;
                            // Companion goes from to-2 (from-4) to to+1 (from-1), the square the
                            // king crossed.
                            animator.capturedFrom = move.to - 2;
                            animator.capturedTo = move.to + 1;
                            animator.capturedHiddenCell = animator.capturedTo;
                        }
                    }
                }
            } else {
                // Reverse animation: the piece travels from move.to back to move.from, and a
                // castling companion returns to its start.
                castlingAnimating = false;
                int piece = pos.pieceAt(move.from);
                animator.movingPiece = piece;
                // A non-zero flag replaces the animated piece with code 6 or 12, chosen by colour.
                if (move.flags != 0) {
                    animator.movingPiece = PieceUtils.isWhite(animator.movingPiece) ? 6 : 12;
                }
                animator.fromCell = move.to;
                animator.toCell = move.from;
                animator.hiddenCell = animator.toCell;

                if (piece == 1 || piece == 7) {
                    // start castling animation
                    boolean wtm = PieceUtils.isWhite(piece);
                    if (move.to == move.from + 2) {
                        // small castling
                        animator.capturedPiece = wtm ? 3 : 9;
                        // Mirror of the forward two-right case: from to-1 back to to+1.
                        animator.capturedFrom = move.to - 1;
                        animator.capturedTo = move.to + 1;
                        animator.capturedHiddenCell = animator.capturedTo;
                    } else if (move.to == move.from - 2) {
                        // big castling
                        animator.capturedPiece = wtm ? 3 : 9;
                        // Mirror of the forward two-left case: from to+1 back to to-2.
                        animator.capturedFrom = move.to + 1;
                        animator.capturedTo = move.to - 2;
                        animator.capturedHiddenCell = animator.capturedTo;
                    }
                }

            }
        }
    }

    /**
     * Replaces the current highlight list of the board.
     *
     * @param hints list of highlights
     */
    public final void setHighlights(List hints) {

        // Null-safe comparison, and a redraw only on change. The reference is stored, not copied,
        // so later edits to the same list by the caller go unnoticed.
        if (((highlights != null) && (hints != null)) ? !highlights.equals(hints) : (highlights != hints)) {
            this.highlights = hints;
            invalidate();
        }
    }

    /**
     * Enables or disables flipping the board after an animated move.
     *
     * @param allowed true to flip the board after each animated move
     */
    public final void setFlipAllowed(boolean allowed) {
        flipAllowed = allowed;
    }

    //
    //  INTERNAL PAINTING ROUTINES
    //

    /**
     * Converts a file from internal coordinates to a drawing x coordinate,
     * depending on whether the board is flipped.
     *
     * @return x
     * @param col file
     */
    protected final int fileToX(int col) {
        // Left edge of the file's column.
        return (int) (squareWidth * (flipped ? (7 - col) : col));
    }

    /**
     * Requests a repaint of the board view.
     */
    public final void redraw() {
        invalidate();
    }

    /**
     * Converts a rank from internal coordinates to a drawing y coordinate,
     * depending on whether the board is flipped.
     *
     * @return y
     * @param row rank
     */
    protected final int rankToY(int row) {
        // Bottom edge of the rank's row, matching the bottom anchor in drawPieceAt. Example:
        // height 800, squareHeight 100, unflipped: rank 0 gives 800, rank 7 gives 100.
        return (int) (height - squareHeight * (flipped ? (7 - row) : row));
    }

    /**
     * Sets the hints flag.
     *
     * @param enabled new value of the flag
     */
    public final void setHintsEnabled(boolean enabled) {
        this.hintsEnabled = enabled;
    }

    /**
     * Removes all displayed target hints.
     */
    public final void clearLegalTargets() {
        // legalTargetCount is not reset here; selectSquare resets it before refilling.
        for (int i = 0; i < 64; i++) {
            legalTargets[i] = -1;
        }
    }

    /**
     * Handles user square selection and creates a move when a destination square
     * is chosen.
     *
     * @param sq board square index just tapped
     * @return the move from the selected square to {@code sq}, or null
     */
    public final Move selectSquare(int sq) {

        if (sq < 0) {
            return null;
        }
        // Cleared first so a shorter new list leaves no stale entries beyond its -1 terminator.
        clearLegalTargets();

        // A selection that no longer holds a piece of the side to move is dropped before the tap
        // is handled.
        if ((selectedSquare != -1) && !isOwnPiece(position.pieceAt(selectedSquare))) {
            setSelectedSquare(-1);
        }

        legalTargetCount = 0;

        int piece = position.pieceAt(sq);

        if (selectedSquare != -1) {
            if (sq != selectedSquare) {
                // The returned move has flags 0 and is not checked for legality, so the caller
                // must validate it. The selection moves to the destination.
                if (!isOwnPiece(piece)) {
                    // Move the piece
                    Move m = new Move(selectedSquare, sq, 0);
                    setSelectedSquare(sq);
                    return m;
                }
                // Tapping another own piece moves the selection to it and lists its targets.
                setSelectedSquare(sq);
                if (!movesFrozen) {
                    MoveGenerator mg = new MoveGenerator();
                    ArrayList moves = mg.generate(position);
                    moves = MoveGenerator.filterLegal(position, moves);
                    Iterator it = moves.iterator();
                    while (it.hasNext()) {
                        Move m = (Move) it.next();

                        // Only moves starting on the selected square become targets.
                        if (m.from == sq) {
                            legalTargets[legalTargetCount] = m.to;
                            legalTargetCount++;
                        }
                    }
                }
            } else {
                // Tapping the selected square again deselects it.
                setSelectedSquare(-1);
            }
        } else if (isOwnPiece(piece)) {
            setSelectedSquare(sq);
            if (!movesFrozen) {
                MoveGenerator mg = new MoveGenerator();
                ArrayList moves = mg.generate(position);
                moves = MoveGenerator.filterLegal(position, moves);
                Iterator it = moves.iterator();
                while (it.hasNext()) {
                    Move m = (Move) it.next();

                    if (m.from == sq) {
                        legalTargets[legalTargetCount] = m.to;
                        legalTargetCount++;
                    }
                }
            }        }
        return null;
    }

    /**
     * Creates and caches the piece sprites used by the board renderer.
     */
    public final void createPieceSprites() {
        // Indices 0..12 hold the old set and 13..24 the new set (ids 101..112). The two target
        // markers sit outside the array.
        pieceSprites = new PieceSprite[25];
        
        pieceSprites[0] = new PieceSprite(0);
        pieceSprites[1] = new PieceSprite(1);
        pieceSprites[2] = new PieceSprite(2);
        pieceSprites[3] = new PieceSprite(3);
        pieceSprites[4] = new PieceSprite(4);
        pieceSprites[5] = new PieceSprite(5);
        pieceSprites[6] = new PieceSprite(6);
        pieceSprites[7] = new PieceSprite(7);
        pieceSprites[8] = new PieceSprite(8);
        pieceSprites[9] = new PieceSprite(9);
        pieceSprites[10] = new PieceSprite(10);
        pieceSprites[11] = new PieceSprite(11);
        pieceSprites[12] = new PieceSprite(12);

        fancyHighlightSprite = new PieceSprite(13);
        
        pieceSprites[13] = new PieceSprite(101);
        pieceSprites[14] = new PieceSprite(102);
        pieceSprites[15] = new PieceSprite(103);
        pieceSprites[16] = new PieceSprite(104);
        pieceSprites[17] = new PieceSprite(105);
        pieceSprites[18] = new PieceSprite(106);
        pieceSprites[19] = new PieceSprite(107);
        pieceSprites[20] = new PieceSprite(108);
        pieceSprites[21] = new PieceSprite(109);
        pieceSprites[22] = new PieceSprite(110);
        pieceSprites[23] = new PieceSprite(111);
        pieceSprites[24] = new PieceSprite(112);

        plainHighlightSprite = new PieceSprite(113);
    }

    /**
     * Clears the selection and the target markers, and lets selection compute targets again.
     */
    public final void clearSelection() {
        setSelectedSquare(-1);
        clearLegalTargets();
        movesFrozen = false;
    }

    /**
     * Freezes legal-move generation on selection.
     */
    public final void freezeMoves() {
        // clearSelection clears the flag again.
        movesFrozen = true;
    }

    /**
     * Draws the selection marker, the pieces, the legal-target markers and the
     * active animation frame.
     *
     * @param canvas Android canvas supplied by the framework
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // Called first so the rest of the frame sees the current animation state.
        boolean animating = animator.updateTime();

        // Flips once per finished move: the flag is consumed here, and a redraw is requested for
        // the new orientation.
        if (animator.justFinished && flipAllowed) {
            animator.justFinished = false;
            flipped = !flipped;
            invalidate();
        }

        // The selection frame is hidden while a move animates.
        if (!animating && (selectedSquare != -1)) {
            int col = Board.fileOf(selectedSquare);
            int row = Board.rankOf(selectedSquare);

            paint.setStrokeWidth((float) (squareWidth / 16));
            int x = fileToX(col);
            int y = rankToY(row);
            canvas.drawRect(x, (int) (y - squareHeight), (int) (x + squareWidth), y, paint);
        }

        // Draw pieces
        if (!flipped) {
            // Screen rows are drawn top to bottom, so a tall sprite is overdrawn by the piece
            // below it. When flipped, rank 0 is on top, so the loop direction reverses.
            for (int col = 7; col >= 0; col--) {
                for (int row = 7; row >= 0; row--) {
                    int x = fileToX(col);
                    int y = rankToY(row);
                    int square = Board.squareIndex(col, row);
                    // Squares the animator is moving are left for animator.draw.
                    if (!animating || !animator.isAnimatingPiece(square)) {
                        drawPieceAt(canvas, x, y, position.pieceAt(square));
                    }
                }
            }
        } else {
            for (int col = 0; col < 8; col++) {
                for (int row = 0; row < 8; row++) {
                    int x = fileToX(col);
                    int y = rankToY(row);
                    int square = Board.squareIndex(col, row);
                    if (!animating || !animator.isAnimatingPiece(square)) {
                        drawPieceAt(canvas, x, y, position.pieceAt(square));
                    }
                }
            }
        }


        // Stops at the first -1, which relies on targets being packed from index 0.
        for (int i = 0; i < 64; i++) {
            if (legalTargets[i] == -1) {
                break;
            }
            int col = Board.fileOf(legalTargets[i]);
            int row = Board.rankOf(legalTargets[i]);

            int x = fileToX(col);
            int y = rankToY(row);
            drawPieceAt(canvas, x, y, 13);
        }
        // Animated pieces are drawn last, over the pieces and markers.
        animator.draw(canvas);

    }

    /**
     * Recalculates board geometry when the view is assigned final pixel size.
     *
     * @param w new width in pixels
     * @param h new height in pixels
     * @param oldw previous width
     * @param oldh previous height
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        
        super.onSizeChanged(w, h, oldw, oldh); 
        width = w;
        height = h;
        squareWidth = width / 8.0;
        // With animations on, cell height follows the ScreenMetrics aspect ratio; otherwise cells
        // are square. Example: width 480 gives squareWidth 60.
        if (Settings.animationsOn) {
            squareHeight = squareWidth / ScreenMetrics.scaleX * ScreenMetrics.scaleY;
        } else {
            squareHeight = squareWidth;
        }

        // Precalculate coordinates of cell corners
        int x = 0;
        for (int row = 0; row < 8; row++) {
            int y = width;
            for (int col = 0; col < 8; col++) {
                squareCorners[row][col].x = x;
                squareCorners[row][col].y = y;
                y = (int) (y - squareHeight);
            }
            x = (int) (x + squareWidth);
        }

        paint.setStrokeWidth((float) (squareWidth / 10));
    }
}
