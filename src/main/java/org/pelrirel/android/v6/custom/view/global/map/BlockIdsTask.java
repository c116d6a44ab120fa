/*
 * Works out which map blocks a screen rectangle covers, off the UI thread, and reports their ids
 * to a listener. doInBackground turns the rectangle's four corners into TilePositions and picks
 * the corner blocks. rowsBetween then fills the area with diagonal rows, each drawn by
 * lineBetween. It does this in two passes whose starting blocks are one step apart, and merges
 * both into one set. onPostExecute keeps only the non-negative ids and hands them to the listener
 * together with requestId.
 */
package org.pelrirel.android.v6.custom.view.global.map;

import android.graphics.Rect;
import android.os.AsyncTask;

import java.util.HashSet;
import java.util.Set;

import org.pelrirel.android.v6.custom.view.global.map.MapCoordinates.TilePosition;

public final class BlockIdsTask extends AsyncTask<Rect, Void, Set<IsometricBlock>> {
    private OnBlocksLoadedListener listener;
    /**
     * Set from the constructor's first argument and passed back unchanged in onBlocksLoaded, so
     * the caller can match a result to its request.
     */
    private long requestId;
    private long delayMs;

    public BlockIdsTask(long screenWidth, OnBlocksLoadedListener onBlocksLoadedListener) {
        this.listener = onBlocksLoadedListener;
        this.requestId = screenWidth;
        delayMs = 0;
    }

    public interface OnBlocksLoadedListener {
        void onBlocksLoaded(long requestId, Set<Integer> blockIds);
    }

    @Override
    protected Set<IsometricBlock> doInBackground(Rect... viewRects) {
        // The sleep runs only when delayMs is positive; an interruption is printed and the lookup
        // still goes ahead.
        if (delayMs > 0) {
            try {
                Thread.sleep(delayMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Set<IsometricBlock> blockIds = new HashSet<>();

        if (isCancelled()) return blockIds;

        // Only a single rectangle is handled; any other number of arguments yields an empty set.
        if (viewRects.length == 1) {
            Rect viewRect = viewRects[0];

            TilePosition topLeft = new TilePosition(viewRect.left, viewRect.top);
            TilePosition topRight = new TilePosition(viewRect.right, viewRect.top);
            TilePosition bottomLeft = new TilePosition(viewRect.left, viewRect.bottom);
            TilePosition bottomRight = new TilePosition(viewRect.right, viewRect.bottom);

            // First pass starts at the top-left block itself
            IsometricBlock upper = topLeft.block;
            IsometricBlock right = topRight.block;
            // rowsBetween takes the row length from right.x - upper.x, so right must sit on
            // upper's diagonal; otherwise the corner's neighbouring block is used instead.
            if (!isOnDiagonal(upper, right)) {
                right = neighbor(topRight);
            }
            IsometricBlock left = pickNearest(upper, bottomLeft);
            pickNearest(right, bottomRight);
            Set<IsometricBlock> set = rowsBetween(upper, right, left);
            // If the task is cancelled here, the set returned is still empty because the first
            // pass has not been added yet.
            if (isCancelled()) return blockIds;
            blockIds.addAll(set);

            // Second pass starts at the neighbouring block to fill the gaps between rows
            if (topLeft.inQuadrant1() || topLeft.inQuadrant2()) {
                upper = upperNeighbor(topLeft);
            } else {
                upper = rightNeighbor(topLeft);
            }

            right = topRight.block;
            if (!isOnDiagonal(upper, right)) {
                right = neighbor(topRight);
            }
            left = pickNearest(upper, bottomLeft);
            pickNearest(right, bottomRight);
            set = rowsBetween(upper, right, left);
            blockIds.addAll(set);
        }

        return blockIds;
    }

    @Override
    protected void onPostExecute(Set<IsometricBlock> blocks) {
        super.onPostExecute(blocks);
        if (listener != null) {
            Set<Integer> ids = new HashSet<>();
            // Blocks outside the 100-column grid carry id -1 and are dropped; the HashSet also
            // merges ids found by both passes.
            for (IsometricBlock block : blocks) {
                int id = block.id;
                if (id >= 0) {
                    ids.add(id);
                }
            }
            listener.onBlocksLoaded(requestId, ids);
        }
    }

    /**
     * Walks from upper towards left by (+1,-1) and emits one diagonal of diagCount blocks from
     * each start. For example, upper (2,5), right (4,7) and left (4,3) give diagCount 3 and starts
     * (2,5), (3,4) and (4,3), so 9 blocks in all.
     */
    private static Set<IsometricBlock> rowsBetween(IsometricBlock upper, IsometricBlock right,
                                                   IsometricBlock left) {
        Set<IsometricBlock> set = new HashSet<>();
        int fxx = upper.x;
        int fyy = upper.y;
        int lxx = left.x;
        int lyy = left.y;
        int diagCount = (right.x - upper.x) + 1;

        boolean cond = true;
        while (cond) {
            if (fxx <= lxx) {
                if (fyy >= lyy) {
                    IsometricBlock l = new IsometricBlock(fxx, fyy);
                    IsometricBlock r = new IsometricBlock(fxx + diagCount - 1, fyy + diagCount - 1);
                    Set<IsometricBlock> blockIdsOnDiagonal = lineBetween(l, r);
                    set.addAll(blockIdsOnDiagonal);
                } else {
                    cond = false;
                }
                fxx++;
                fyy--;
            } else {
                cond = false;
            }
        }
        return set;
    }

    /**
     * Collects first, then steps (+1,+1) while both coordinates stay within last, ends included; a
     * first block past last gives an empty set.
     */
    private static Set<IsometricBlock> lineBetween(IsometricBlock first, IsometricBlock last) {
        Set<IsometricBlock> blockIds = new HashSet<>();
        int fxx = first.x;
        int fyy = first.y;
        int lxx = last.x;
        int lyy = last.y;

        boolean cond = true;
        while (cond) {
            if (fxx <= lxx) {
                if (fyy <= lyy) {
                    blockIds.add(new IsometricBlock(fxx, fyy));
                } else {
                    cond = false;
                }
                fxx++;
                fyy++;
            } else {
                cond = false;
            }
        }
        return blockIds;
    }

    /**
     * Keeps the corner's own block when it lies on b1's anti-diagonal, otherwise takes its
     * neighbour.
     */
    private static IsometricBlock pickNearest(IsometricBlock b1, TilePosition b2) {
        if (isOnAntiDiagonal(b1, b2.block)) {
            return b2.block;
        }
        return neighbor(b2);
    }

    /**
     * True when both coordinates change by the same amount, e.g. (1,1) and (3,3).
     */
    private static boolean isOnDiagonal(IsometricBlock b1, IsometricBlock b2) {
        int xx = b1.x;
        int yy = b1.y;

        return b2.x - xx == b2.y - yy;
    }

    /**
     * True when x falls by as much as y rises, e.g. (4,3) and (2,5).
     */
    private static boolean isOnAntiDiagonal(IsometricBlock b1, IsometricBlock b2) {
        int xx = b1.x;
        int yy = b1.y;

        return xx - b2.x == b2.y - yy;
    }

    private static IsometricBlock neighbor(TilePosition pos) {
        if (pos.inQuadrant1() || pos.inQuadrant2()) {
            return upperNeighbor(pos);
        } else {
            return rightNeighbor(pos);
        }
    }

    /**
     * A point in quadrant 3 moves to y-1; any other point moves to x+1.
     */
    private static IsometricBlock rightNeighbor(TilePosition pos) {
        int tx = pos.block.x;
        int ty = pos.block.y;

        if (pos.inQuadrant3()) {
            ty--;
        } else {
            tx++;
        }
        return new IsometricBlock(tx, ty);
    }

    /**
     * A point in quadrant 2 moves to x-1; any other point moves to y+1.
     */
    private static IsometricBlock upperNeighbor(TilePosition pos) {
        int tx = pos.block.x;
        int ty = pos.block.y;

        if (pos.inQuadrant2()) {
            tx--;
        } else {
            ty++;
        }
        return new IsometricBlock(tx, ty);
    }
}
