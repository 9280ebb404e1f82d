package com.dalrano.chesslivf;

/**
 * VariantRules — a set of flags selected by a numeric rule id.
 *
 * <p>Instances hold no mutable flag state after construction.</p>
 */
public final class VariantRules
{
    private final boolean allowsPromotion;
    private final boolean allowsCastling;
    private final boolean allowsEnPassant;
    private final boolean allowsDrop;
    /**
     * Set only in the constructor, and ignored by equals.
     */
    private int variantId;

    /**
     * Creates a ruleset based on the numeric id provided; unknown ids use
     * the default flags.
     */
    public VariantRules(int id)
    {
        // Each id gets its own flag set. The default allows castling and promotion but not en
        // passant or drops, unlike ids 3 and 6.
        switch(id)
        {
            case 2:
                this.allowsCastling = false;
                this.allowsEnPassant = true;
                this.allowsDrop = false;
                this.allowsPromotion = true;
                break;
            case 3:
                this.allowsCastling = true;
                this.allowsEnPassant = true;
                this.allowsDrop = false;
                this.allowsPromotion = true;
                break;
            case 4:
                this.allowsCastling = true;
                this.allowsEnPassant = true;
                this.allowsDrop = true;
                this.allowsPromotion = false;
                break;
            case 5:
                this.allowsCastling = false;
                this.allowsEnPassant = false;
                this.allowsDrop = false;
                this.allowsPromotion = true;
                break;
            case 6:
                this.allowsCastling = true;
                this.allowsEnPassant = true;
                this.allowsDrop = false;
                this.allowsPromotion = false;
                break;
            default:
                this.allowsCastling = true;
                this.allowsEnPassant = false;
                this.allowsDrop = false;
                this.allowsPromotion = true;
                break;
        }
        this.variantId = id;
    }

    /** Returns {@code true} if castling is permitted by this variant. */
    public final boolean isCastlingAllowed() {
        return this.allowsCastling;
    }

    /**
     * Returns the castling flag ({@code true}) or the en-passant flag
     * ({@code false}), or {@code true} whenever drops are allowed.
     */
    public final boolean canMove(boolean checkCastling) {
        // Drops override the choice of flag. For example, id 4 always returns true, and id 5
        // always returns false.
        return (checkCastling ? this.allowsCastling : this.allowsEnPassant) || this.allowsDrop;
    }

    /** Returns {@code true} if en-passant is permitted by this variant. */
    public final boolean isEnPassantAllowed() {
        return this.allowsEnPassant;
    }

    /** Returns {@code true} if drop moves are allowed. */
    public final boolean isDropAllowed() {
        return this.allowsDrop;
    }

    /** Returns {@code true} if promotion is allowed. */
    public final boolean isPromotionAllowed() {
        return this.allowsPromotion;
    }

    /** Returns {@code true} if this is variant 5. */
    public final boolean isVariantFive() {
        // Reads the id rather than the flags.
        return this.variantId == 5;
    }

    @Override
    public final boolean equals(Object other) {
        boolean same = false;
        if (other != null && other.getClass() == this.getClass()) {
            VariantRules rules = (VariantRules) other;
            // Only the four flags are compared, not the id. For example, ids 0 and 7 both take the
            // default flags and are equal.
            if (this.allowsCastling == rules.allowsCastling && this.allowsEnPassant == rules.allowsEnPassant && this.allowsDrop == rules.allowsDrop && this.allowsPromotion == rules.allowsPromotion) {
                same = true;
            }
        }
        return same;
    }

    @Override
    public final int hashCode() {
        // From the same four flags as equals.
        return (allowsCastling ? 1 : 0) + (allowsEnPassant ? 2 : 0) + (allowsDrop ? 4 : 0) + (allowsPromotion ? 8 : 0);
    }
}
