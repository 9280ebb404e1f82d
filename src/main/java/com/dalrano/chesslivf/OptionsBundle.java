package com.dalrano.chesslivf;

/**
 * All user-configurable game options: general flags, extra preferences,
 * and board appearance settings.
 */
public final class OptionsBundle {

    public GeneralOptions generalOptions = new GeneralOptions();
    public ExtraOptions    extraOptions    = new ExtraOptions();
    public BoardOptions    boardOptions    = new BoardOptions();

    public OptionsBundle() {
        // Only showLegalMoves starts true. Every other board flag keeps Java's default of false.
        this.boardOptions.showLegalMoves = true;
    }
}
