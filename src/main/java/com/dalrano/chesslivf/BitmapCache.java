/*
 * Loads twenty-six piece images from drawable resources into static BitmapHolder fields and hands
 * them out by numeric piece code. loadAll must run before getSprite can return anything other than
 * null. It recycles the current holders' bitmaps, replaces every holder with a new one and decodes
 * each resource into it. getSprite maps codes 1–13 and 101–113 onto those holders.
 * isAnySpriteMissing and isLoaded tell callers whether a load happened and whether every decode
 * produced a bitmap. All state is static and shared by every caller.
 */
package com.dalrano.chesslivf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * BitmapCache — static cache for all chess piece sprite bitmaps.
 */
public final class BitmapCache
{
    /**
     * Holders 01 to 13 receive the images whose resource names end in _old, and 14 to 26 those
     * ending in _new, in the order loadAll decodes them; each stays null until the first loadAll.
     */
    private static BitmapHolder	pieceSprite01;
    private static BitmapHolder	pieceSprite02;
    private static BitmapHolder	pieceSprite03;
    private static BitmapHolder	pieceSprite04;
    private static BitmapHolder	pieceSprite05;
    private static BitmapHolder	pieceSprite06;
    private static BitmapHolder	pieceSprite07;
    private static BitmapHolder	pieceSprite08;
    private static BitmapHolder	pieceSprite09;
    private static BitmapHolder	pieceSprite10;
    private static BitmapHolder	pieceSprite11;
    private static BitmapHolder	pieceSprite12;
    private static BitmapHolder	pieceSprite13;
    private static BitmapHolder	pieceSprite14;
    private static BitmapHolder	pieceSprite15;
    private static BitmapHolder	pieceSprite16;
    private static BitmapHolder	pieceSprite17;
    private static BitmapHolder	pieceSprite18;
    private static BitmapHolder	pieceSprite19;
    private static BitmapHolder	pieceSprite20;
    private static BitmapHolder	pieceSprite21;
    private static BitmapHolder	pieceSprite22;
    private static BitmapHolder	pieceSprite23;
    private static BitmapHolder	pieceSprite24;
    private static BitmapHolder	pieceSprite25;
    private static BitmapHolder	pieceSprite26;
    /**
     * Set true at the end of every loadAll, even when some decodes returned null, and never set
     * back to false.
     */
    private static boolean		loaded	= false;

    /**
     * Returns the bitmap for a piece code, or null in three cases: a code outside 1–13 and
     * 101–113, a call before the first loadAll, or a resource that failed to decode. The mapping
     * is not in order: code 1 reads holder 12, which loadAll fills from piece_wk_old, and code 9
     * reads holder 1, filled from piece_br_old. A bitmap returned here is recycled by the next
     * loadAll, so callers must fetch it again after a reload.
     */
    public static Bitmap getSprite(int pieceCode) {
        BitmapHolder h;
        switch(pieceCode) {
            case 1:
                h = pieceSprite12;
                break;
            case 2:
                h = pieceSprite11;
                break;
            case 3:
                h = pieceSprite08;
                break;
            case 4:
                h = pieceSprite10;
                break;
            case 5:
                h = pieceSprite09;
                break;
            case 6:
                h = pieceSprite07;
                break;
            case 7:
                h = pieceSprite05;
                break;
            case 8:
                h = pieceSprite04;
                break;
            case 9:
                h = pieceSprite01;
                break;
            case 10:
                h = pieceSprite03;
                break;
            case 11:
                h = pieceSprite02;
                break;
            case 12:
                h = pieceSprite06;
                break;
            case 13:
                h = pieceSprite13;
                break;
            // Each code c+100 reads the holder thirteen above code c's holder, so the same piece
            // moves from its _old to its _new image; for example, 1 reads holder 12 and 101 reads
            // holder 25.
            case 101:
                h = pieceSprite25;
                break;
            case 102:
                h = pieceSprite24;
                break;
            case 103:
                h = pieceSprite21;
                break;
            case 104:
                h = pieceSprite23;
                break;
            case 105:
                h = pieceSprite22;
                break;
            case 106:
                h = pieceSprite20;
                break;
            case 107:
                h = pieceSprite18;
                break;
            case 108:
                h = pieceSprite17;
                break;
            case 109:
                h = pieceSprite14;
                break;
            case 110:
                h = pieceSprite16;
                break;
            case 111:
                h = pieceSprite15;
                break;
            case 112:
                h = pieceSprite19;
                break;
            case 113:
                h = pieceSprite26;
                break;
            default:
                h = null;
        }

        // h is null for unknown codes and for holders not yet created by loadAll; either way the
        // caller gets null rather than an exception.
        return h != null && h.bitmap != null?h.bitmap:null;
    }

    /**
     * The three steps must run in this order: first recycle the bitmaps that getSprite currently
     * hands out, then install new holders, then decode every resource into them. A null ctx throws
     * at getResources after the new, empty holders are in place, so getSprite then returns null
     * for every code and loaded keeps its old value.
     */
    public static void loadAll(Context ctx) {
        // releaseSprite tolerates null holders, so on the first call, when every field is still
        // null, these calls do nothing.
        releaseSprite(pieceSprite01);
        releaseSprite(pieceSprite02);
        releaseSprite(pieceSprite03);
        releaseSprite(pieceSprite04);
        releaseSprite(pieceSprite05);
        releaseSprite(pieceSprite06);
        releaseSprite(pieceSprite07);
        releaseSprite(pieceSprite08);
        releaseSprite(pieceSprite09);
        releaseSprite(pieceSprite10);
        releaseSprite(pieceSprite11);
        releaseSprite(pieceSprite12);
        releaseSprite(pieceSprite13);
        releaseSprite(pieceSprite14);
        releaseSprite(pieceSprite15);
        releaseSprite(pieceSprite16);
        releaseSprite(pieceSprite17);
        releaseSprite(pieceSprite18);
        releaseSprite(pieceSprite19);
        releaseSprite(pieceSprite20);
        releaseSprite(pieceSprite21);
        releaseSprite(pieceSprite22);
        releaseSprite(pieceSprite23);
        releaseSprite(pieceSprite24);
        releaseSprite(pieceSprite25);
        releaseSprite(pieceSprite26);
        // Each new holder takes the next serial from BitmapHolder's counter and starts with no
        // bitmap, so loadInto below has nothing to recycle.
        pieceSprite01 = new BitmapHolder();
        pieceSprite02 = new BitmapHolder();
        pieceSprite03 = new BitmapHolder();
        pieceSprite04 = new BitmapHolder();
        pieceSprite05 = new BitmapHolder();
        pieceSprite06 = new BitmapHolder();
        pieceSprite07 = new BitmapHolder();
        pieceSprite08 = new BitmapHolder();
        pieceSprite09 = new BitmapHolder();
        pieceSprite10 = new BitmapHolder();
        pieceSprite11 = new BitmapHolder();
        pieceSprite12 = new BitmapHolder();
        pieceSprite13 = new BitmapHolder();
        pieceSprite14 = new BitmapHolder();
        pieceSprite15 = new BitmapHolder();
        pieceSprite16 = new BitmapHolder();
        pieceSprite17 = new BitmapHolder();
        pieceSprite18 = new BitmapHolder();
        pieceSprite19 = new BitmapHolder();
        pieceSprite20 = new BitmapHolder();
        pieceSprite21 = new BitmapHolder();
        pieceSprite22 = new BitmapHolder();
        pieceSprite23 = new BitmapHolder();
        pieceSprite24 = new BitmapHolder();
        pieceSprite25 = new BitmapHolder();
        pieceSprite26 = new BitmapHolder();
        Resources res = ctx.getResources();
	    BitmapFactory.Options opts = new BitmapFactory.Options();
	    // inScaled false keeps each image at its stored pixel size instead of scaling it to the
	    // screen density; PieceSprite computes its own density-based size separately.
	    opts.inScaled = false;

        // Holder n takes a piece's old image and holder n+13 the same piece's new image. That
        // pairing matches getSprite's c and c+100.
        loadInto(res, R.drawable.piece_br_old, pieceSprite01, opts);
        loadInto(res, R.drawable.piece_bn_old, pieceSprite02, opts);
        loadInto(res, R.drawable.piece_bb_old, pieceSprite03, opts);
        loadInto(res, R.drawable.piece_bq_old, pieceSprite04, opts);
        loadInto(res, R.drawable.piece_bk_old, pieceSprite05, opts);
        loadInto(res, R.drawable.piece_bp_old, pieceSprite06, opts);
        loadInto(res, R.drawable.piece_wp_old, pieceSprite07, opts);
        loadInto(res, R.drawable.piece_wr_old, pieceSprite08, opts);
        loadInto(res, R.drawable.piece_wn_old, pieceSprite09, opts);
        loadInto(res, R.drawable.piece_wb_old, pieceSprite10, opts);
        loadInto(res, R.drawable.piece_wq_old, pieceSprite11, opts);
        loadInto(res, R.drawable.piece_wk_old, pieceSprite12, opts);
        loadInto(res, R.drawable.piece_mark_old, pieceSprite13, opts);
        loadInto(res, R.drawable.piece_br_new, pieceSprite14, opts);
        loadInto(res, R.drawable.piece_bn_new, pieceSprite15, opts);
        loadInto(res, R.drawable.piece_bb_new, pieceSprite16, opts);
        loadInto(res, R.drawable.piece_bq_new, pieceSprite17, opts);
        loadInto(res, R.drawable.piece_bk_new, pieceSprite18, opts);
        loadInto(res, R.drawable.piece_bp_new, pieceSprite19, opts);
        loadInto(res, R.drawable.piece_wp_new, pieceSprite20, opts);
        loadInto(res, R.drawable.piece_wr_new, pieceSprite21, opts);
        loadInto(res, R.drawable.piece_wn_new, pieceSprite22, opts);
        loadInto(res, R.drawable.piece_wb_new, pieceSprite23, opts);
        loadInto(res, R.drawable.piece_wq_new, pieceSprite24, opts);
        loadInto(res, R.drawable.piece_wk_new, pieceSprite25, opts);
        loadInto(res, R.drawable.piece_mark_new, pieceSprite26, opts);
        // Reached only if no step above threw; a decode that returned null still leaves loaded
        // true, so use isAnySpriteMissing to detect a failed image.
        loaded = true;
    }

    /**
     * Decodes one resource into holder, first recycling any live bitmap it already holds. holder
     * must not be null, because the final assignment dereferences it. BitmapFactory returns null
     * when a resource cannot be decoded, and that null is stored.
     */
    private static final void loadInto(Resources res, int resId,
			BitmapHolder holder, BitmapFactory.Options opts)
    {
        if (holder != null && holder.bitmap != null && !holder.bitmap.isRecycled())
            holder.bitmap.recycle();

        holder.bitmap = BitmapFactory.decodeResource(res, resId, opts);
    }

    /**
     * Recycles and clears a holder's bitmap. A null holder, a null bitmap or an already recycled
     * bitmap is left as it is, so this path never recycles the same bitmap twice.
     */
    private static void releaseSprite(BitmapHolder holder) {
        if (holder != null && holder.bitmap != null && !holder.bitmap.isRecycled()) {
            holder.bitmap.recycle();
            holder.bitmap = null;
        }
    }

    /**
     * True before the first loadAll, while the holders are still null, and after any loadAll in
     * which one of the twenty-six decodes returned null; false only when every holder has a
     * bitmap.
     */
    public static boolean isAnySpriteMissing() {
        return pieceSprite01 == null || pieceSprite01.bitmap == null
               || pieceSprite02 == null || pieceSprite02.bitmap == null
               || pieceSprite03 == null || pieceSprite03.bitmap == null
               || pieceSprite04 == null || pieceSprite04.bitmap == null
               || pieceSprite05 == null || pieceSprite05.bitmap == null
               || pieceSprite06 == null || pieceSprite06.bitmap == null
               || pieceSprite07 == null || pieceSprite07.bitmap == null
               || pieceSprite08 == null || pieceSprite08.bitmap == null
               || pieceSprite09 == null || pieceSprite09.bitmap == null
               || pieceSprite10 == null || pieceSprite10.bitmap == null
               || pieceSprite11 == null || pieceSprite11.bitmap == null
               || pieceSprite12 == null || pieceSprite12.bitmap == null
               || pieceSprite13 == null || pieceSprite13.bitmap == null
               || pieceSprite14 == null || pieceSprite14.bitmap == null
               || pieceSprite15 == null || pieceSprite15.bitmap == null
               || pieceSprite16 == null || pieceSprite16.bitmap == null
               || pieceSprite17 == null || pieceSprite17.bitmap == null
               || pieceSprite18 == null || pieceSprite18.bitmap == null
               || pieceSprite19 == null || pieceSprite19.bitmap == null
               || pieceSprite20 == null || pieceSprite20.bitmap == null
               || pieceSprite21 == null || pieceSprite21.bitmap == null
               || pieceSprite22 == null || pieceSprite22.bitmap == null
               || pieceSprite23 == null || pieceSprite23.bitmap == null
               || pieceSprite24 == null || pieceSprite24.bitmap == null
               || pieceSprite25 == null || pieceSprite25.bitmap == null
               || pieceSprite26 == null || pieceSprite26.bitmap == null;
    }
    /**
     * Becomes true once a loadAll reaches its end and stays true.
     */
    public static boolean isLoaded() { return loaded; }
}
