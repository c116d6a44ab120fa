/*
 * Draws a 2000 by 2000 cell isometric world map onto a surface and keeps it filled with map blocks
 * as the user scrolls. Scrolling schedules a delayed loadBlocks, which runs a BlockIdsTask for the
 * visible rectangle. onBlocksLoaded then trims pendingBlocks and passes the missing ids to the
 * BlocksLoader. Blocks later handed to setNewBlocks are merged into pendingBlocks, and createTiles
 * turns them into depth-sorted tiles, countdowns and marker animations. drawContent paints these
 * in layers while a one-second timer ticks the countdowns, and taps reach the registered listener
 * through TileTapHandler.
 */
package org.pelrirel.android.v6.custom.view.global.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.image.BitmapCacheListener;
import org.pelrirel.android.v6.custom.image.BitmapLoadListener;
import org.pelrirel.android.v6.custom.view.isometricMap.FrameTicker;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.custom.widget.MapViewport;
import org.pelrirel.android.v6.custom.widget.MapZoomController;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapImagesEntity;
import org.pelrirel.android.v6.util.ClassNames;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.IsoMath;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.Prefs;
import org.pelrirel.android.v6.util.TimeUtil;

/**
 * Map view over FlagImageResolver tiles that also listens for avatar downloads, finished marker
 * animations and block id results.
 */
public class IsometricGlobalMapView
        extends IsometricMapView<String, FlagImageResolver>
        implements BitmapLoadListener, MapMarkerAnimation.OnFinishListener, BlockIdsTask.OnBlocksLoadedListener {

    /**
     * Full map size in pixels: the same 2000 cells returned by getWidthInPoints and
     * getHeightInPoints, times the inherited cell size in pixels.
     */
    public static final int MAP_PIXEL_WIDTH = 2000 * tileWidth;
    /**
     * The height of the map, in pixels.
     */
    public static final int MAP_PIXEL_HEIGHT = 2000 * tileHeight;
    /**
     * The height and width, in pixels, of each global map image tile.
     */
    public static final int TILE_PIXEL_WIDTH = 20 * tileWidth;
    public static final int TILE_PIXEL_HEIGHT = 20 * tileHeight;
    // paddings
    private static final int CARD_PADDING = 18 / ImageUtil.getDensityBucket();
    /**
     * These pixel sizes use integer division by the density bucket, so remainders are dropped:
     * with a bucket of 4, 75 becomes 18 and 18 becomes 4.
     */
    private static final int AVATAR_WIDTH = 75 / ImageUtil.getDensityBucket();
    private static final int AVATAR_HEIGHT = 75 / ImageUtil.getDensityBucket();
    /**
     * drawTooltips sets this to false before each avatar lookup. While it is false, onBitmapLoaded
     * records a failed URL in failedAvatarUrls, so setting it to true from outside stops that
     * bookkeeping.
     */
    public boolean avatarPending;
    private static final int BADGE_SIZE = 20 / ImageUtil.getDensityBucket();
    private static final int WONDER_WIDTH = 30 / ImageUtil.getDensityBucket();
    private static final int WONDER_HEIGHT = 30 / ImageUtil.getDensityBucket();
    private static final int WONDER_MARGIN = 30 / ImageUtil.getDensityBucket();
    /**
     * Tile number sizes in dp, converted with dpToPx; the large constant is used on extra-high
     * density screens and above.
     */
    private static final int TEXT_SIZE_LARGE = 5 / ImageUtil.getDensityBucket();
    private static final int TEXT_SIZE_SMALL = 8 / ImageUtil.getDensityBucket();
    /**
     * Once more than this many avatar URLs have failed, drawTooltips uses the cached default
     * avatar for any avatar missing from the cache instead of starting a new download.
     */
    private static int MAX_PENDING_AVATARS = 10;
    // message for a delayed blocks load after scrolling
    private static final int MSG_LOAD_BLOCKS = 23;
    /**
     * Keeps the avatar downloads under way, keyed by URL; drawTooltips checks pendingTargets so it
     * does not start a second download for a URL already listed.
     */
    public BitmapCacheListener imageLoader;
    /**
     * Toggled by toggleOverlays; when false, drawContent skips the player tooltips.
     */
    public boolean drawOverlays = true;
    /**
     * Toggled by toggleTileTypes; when true, collectVisibleTiles also draws tiles whose visible
     * flag is set, such as the exclusive-zone borders built in createTiles.
     */
    public boolean showAllTiles = false;
    /**
     * Refresh flag of the latest loadBlocks call; onBlocksLoaded reads it to decide whether ids
     * already held are requested again.
     */
    private boolean refreshRequested;
    /**
     * Start time of the latest block request, which also serves as its id. onBlocksLoaded ignores
     * any answer carrying another id, and resetState sets it to zero.
     */
    private long lastRequestTime;
    // handlers
    private Handler scrollHandler;
    private Handler timerHandler;
    // tasks and loaders
    private BlocksLoader blocksLoader;
    private BlockIdsTask blocksTask;
    /**
     * All blocks currently held: tilesFromBlocks merges into it and onBlocksLoaded prunes it. It
     * is backed by a ConcurrentHashMap, so its iterators do not throw when it changes during
     * iteration. It is null until the first blocks arrive and again after resetState.
     */
    private Set<GlobalMapEntity.BlocksItem> pendingBlocks;
    // cached collections
    private SparseArray<GlobalMapImagesEntity.ObjectsItem> imagesMap;
    /**
     * Rebuilt on every frame by collectVisibleTiles and drawn by drawWonderBadges.
     */
    private List<WonderBadge> wonderBadges;
    /**
     * Tile ids whose wonder badge the user closed; collectVisibleTiles draws no badge for these
     * again. The list is created on the first tap on a close area.
     */
    private List<String> dismissedWonderIds;
    /**
     * Avatar URLs whose download returned no bitmap; drawTooltips shows the default avatar for
     * them instead of loading them again.
     */
    private Set<String> failedAvatarUrls;
    /**
     * Cache path of the default avatar. It is replaced by a bundled image path when the first
     * choice is not cached at construction.
     */
    private String defaultAvatarPath;
    /**
     * Current zoom step, read from preferences in initialize. initialize must run before
     * setZoomState, because that method reads the current step's scale.
     */
    private ZoomState zoomState;
    // tap listener
    private TileTapListener<FlagImageResolver> tapListener;
    // paints
    private Paint bitmapPaint;
    private Paint linePaint;
    private Paint timerPaint;
    private Paint timerBackgroundPaint;
    private Paint tileTextPaint;
    private TextPaint cardNamePaint;
    private TextPaint cardTextPaint;
    // tmp variables
    private RectF tileRect = new RectF();
    /**
     * tileRect is reused for every background copy so no rectangle is allocated per copy.
     * tileBounds covers the whole background bitmap; it is created on the first draw and kept
     * afterwards.
     */
    private Rect tileBounds;

    // timer
    List<Countdown> countdowns;
    /**
     * Runs once a second on timerHandler and reposts itself every time, so it keeps ticking even
     * with no countdowns until stopTimers removes it. It only asks for a redraw when countdowns
     * exist.
     */
    private final Runnable timerTicker = new Runnable() {
        @Override
        public void run() {
            if (countdowns.size() > 0) {
                tickCountdowns();
                ViewCompat.postInvalidateOnAnimation(IsometricGlobalMapView.this);
            }
            timerHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Called once for each countdown that reaches zero.
     */
    private TimerFinishedListener timerListener;

    /**
     * Sets up the paints, the scroll delay handler and the one-second countdown timer, which
     * starts at once.
     */
    public IsometricGlobalMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        failedAvatarUrls = new HashSet<>();
        defaultAvatarPath = ImageUtil.getUserAvatarPath();
        // When the avatar path from ImageUtil is not cached yet, the bundled no-avatar image path
        // is used instead.
        if (getBitmap(defaultAvatarPath) == null) {
            defaultAvatarPath = "global_map/user-50x50.png";
            getBitmap(defaultAvatarPath); // ask for the caching of the default "no avatar" image
        }
        imageLoader = new BitmapCacheListener(this);
        firstHitOnly = false;
        // Handler bound to the constructing thread's looper. It reacts only to MSG_LOAD_BLOCKS,
        // which onScrollChanged posts, and then loads blocks without refresh.
        scrollHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_LOAD_BLOCKS) {
                    loadBlocks(false);
                }
            }
        };
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        float density = getResources().getDisplayMetrics().density;
        // A stroke of 2 dp keeps outlines the same physical thickness on every screen density.
        linePaint.setStrokeWidth(2 * density);

        timerPaint = createFillPaint();
        Paint timerBackgroundPaint = new Paint();
        timerBackgroundPaint.setStyle(Paint.Style.FILL);
        timerBackgroundPaint.setColor(Color.BLACK);
        this.timerBackgroundPaint = timerBackgroundPaint;
        tileTextPaint = createFillPaint();
        int dpi = getResources().getDisplayMetrics().densityDpi;
        // Both constants are in dp and go through dpToPx; the large constant applies from
        // extra-high density upward.
        tileTextPaint.setTextSize(dpi >= DisplayMetrics.DENSITY_XHIGH ? dpToPx(TEXT_SIZE_LARGE) : dpToPx(TEXT_SIZE_SMALL));

        // Synchronized list shared by the timer, createTiles and drawCountdowns. Iterating it
        // needs a synchronized block on the list itself, which tickCountdowns and drawCountdowns
        // both take.
        countdowns = Collections.synchronizedList(new LinkedList<Countdown>());
        timerHandler = new Handler();
        // First tick one second after construction; timerTicker reposts itself after that.
        timerHandler.postDelayed(timerTicker, 1000);

        // Usernames are left-aligned and bold. Alliance and points are right-aligned, so they grow
        // leftwards from the card's right padding.
        cardNamePaint = createCardPaint(5, Paint.Align.LEFT);
        cardNamePaint.setFakeBoldText(true);
        cardTextPaint = createCardPaint(2, Paint.Align.RIGHT);
    }

    /**
     * Counts every countdown one second down, removing the finished ones.
     */
    private void tickCountdowns() {
        // Each tick lowers every countdown by one. At zero or below the countdown is removed and
        // the listener is told; otherwise its label is reformatted, so 61 seconds left is
        // formatted from 61,000 ms.
        if (countdowns != null && countdowns.size() > 0) {
            // Iteration is not covered by the synchronized list's own locking, so the loop holds
            // the list's lock; removal goes through the iterator so the loop stays valid.
            synchronized (countdowns) {
                Iterator<Countdown> iterator = countdowns.iterator();
                while (iterator.hasNext()) {
                    Countdown countdown = iterator.next();
                    int secondsLeft = countdown.secondsLeft - 1;
                    countdown.secondsLeft = secondsLeft;
                    if (secondsLeft <= 0) {
                        iterator.remove();
                        if (timerListener != null) {
                            timerListener.onTimerFinished();
                        }
                        continue;
                    }
                    countdown.label = TimeUtil.formatDurationWithHours(secondsLeft * 1000L, true);
                }
            }
        }
    }

    /**
     * Template for the white, anti-aliased fill paints used by the timer text and the tile
     * numbers; callers set the text size.
     */
    private static Paint createFillPaint() {
        Paint timerPaint = new Paint();
        timerPaint.setAntiAlias(true);
        timerPaint.setStyle(Paint.Style.FILL);
        timerPaint.setColor(Color.WHITE);
        return timerPaint;
    }

    /**
     * Hands the base view the overlay list that createTiles fills with marker animations.
     */
    @Override
    public final List<? extends FrameTicker> createOverlays() {
        return overlays;
    }

    /**
     * Card text paints: 25-pixel text and the given stroke width, both divided by the density
     * bucket as floats.
     */
    private static TextPaint createCardPaint(float strokeWidth, Paint.Align align) {
        TextPaint paint = new TextPaint();
        float density = ImageUtil.getDensityBucket();
        paint.setTextSize(25 / density);
        paint.setStrokeWidth(strokeWidth / density);
        paint.setTextAlign(align);
        paint.setColor(Color.WHITE);
        return paint;
    }

    /**
     * Switches zoom steps while keeping the same map spot on screen. The offset point is read at
     * the old scale and multiplied by the new scale over the old one, so with scales 1 and 1.5,
     * (200, 100) becomes (300, 150). A null state or the current state does nothing.
     */
    public void setZoomState(ZoomState state) {
        if (state == null || zoomState == state) {
            return;
        }
        float oldZoom = zoomState.scale;
        float newZoom = state.scale;
        zoomState = state;
        PointF currentPoint = getCurrentScreenOffsetPoint(); // this must be calculated using the old zoom level
        zoomController.setZoom(newZoom);
        currentPoint.x = currentPoint.x / oldZoom * newZoom;
        currentPoint.y = currentPoint.y / oldZoom * newZoom;
        scrollToPoint(currentPoint);
    }

    /**
     * Paints one frame from back to front, so later steps cover earlier ones: background, static
     * tiles, wonder badges, countdowns, status icons, tooltips when enabled, and finally moving
     * markers with their route lines.
     */
    @Override
    public final void drawContent(Canvas canvas) {
        // Determine which tiles are visible
        Rect viewRect = getVisibleRectangle();
        // Anything drawn outside the visible rectangle is dropped by this clip.
        canvas.clipRect(viewRect, Region.Op.INTERSECT);

        Bitmap background = getBitmap(ImageUtil.getMapBackgroundPath());
        // Without a background bitmap, the rest of the frame is still drawn on the bare canvas.
        if (background == null) {
            Log.e(ClassNames.simpleNameOf(getClass()), "No background for the global map view!!");
        } else {
            int tileWidth = background.getWidth();
            int tileHeight = background.getHeight();

            // OPTIMIZATION: Only draw the background where it is visible
            int tileStartX = viewRect.left / tileWidth;
            // Integer division gives the first and last copies that touch the view. With a
            // 256-pixel background and a view from x 600 to 1400, copies 2 through 5 are drawn,
            // the first one starting at x 512.
            int tileStartY = viewRect.top / tileHeight;
            int tileEndX = viewRect.right / tileWidth;
            int tileEndY = viewRect.bottom / tileHeight;

            // Fill the background with repeating copies of the map background image.
            if (tileBounds == null) {
                tileBounds = new Rect(0, 0, tileWidth, tileHeight);
            }
            for (int i = tileStartX; i <= tileEndX; i++) {
                for (int j = tileStartY; j <= tileEndY; j++) {
                    // switching from integers for rect to float
                    int left = i * tileWidth;
                    int top = j * tileHeight;
                    // Each copy is one pixel wider and taller than the source, so neighbouring
                    // copies overlap by a pixel.
                    int right = left + tileWidth + 1;
                    int bottom = top + tileHeight + 1;
                    tileRect.set(left, top, right, bottom);
                    canvas.drawBitmap(background, tileBounds, tileRect, null);
                }
            }
        }

        // Draw the static tiles and get the visible ones
        List<FlagImageResolver> visibleTiles = collectVisibleTiles(canvas, viewRect);

        // Must follow collectVisibleTiles, which rebuilds wonderBadges for this frame.
        drawWonderBadges(canvas);

        drawCountdowns(canvas);

        // Icons and tooltips use the partly visible tiles collected above, not the fully visible
        // ones returned by getVisibleTiles.
        drawTileIcons(canvas, visibleTiles);

        if (drawOverlays) {
            drawTooltips(canvas, visibleTiles);
        }

        // Moving markers come last and so appear above everything else.
        drawMoveRoutes(canvas);
    }

    /**
     * Each overlay is cast to MapMarkerAnimation, whose bitmap is a horizontal strip of frames
     * stepX wide and stepY tall. Frame 2 with stepX 40 copies source x 80 to 120 into a box
     * centred on currentX with its bottom at currentY. The route line is drawn even when the strip
     * is not cached.
     */
    private void drawMoveRoutes(Canvas canvas) {
        if (overlays == null || overlays.isEmpty()) {
            return;
        }
        for (FrameTicker ticker : overlays) {
            MapMarkerAnimation marker = (MapMarkerAnimation) ticker;
            Bitmap bitmap = getBitmapSafe(marker.label);
            // draw the line from start to end
            float sourceFrameOffset = marker.frame * marker.stepX;
            marker.clipRect.set(Math.round(sourceFrameOffset), Math.round(0f), Math.round(sourceFrameOffset + marker.stepX), Math.round(0f + marker.stepY));
            marker.bounds.set(Math.round(marker.currentX - marker.stepX / 2f), Math.round(marker.currentY - marker.stepY), Math.round(marker.currentX + marker.stepX / 2f), Math.round(marker.currentY));
            canvas.drawLine(marker.startX, marker.startY, marker.endX, marker.endY, marker.paint);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, marker.clipRect, marker.bounds, null);
            }
        }
    }

    /**
     * @return the tiles that lie fully inside the visible rectangle
     */
    public final List<FlagImageResolver> getVisibleTiles() {
        // Unlike collectVisibleTiles, a tile counts here only when all four test points of
        // isTileInRect lie in the view; with no tiles set, the list is empty.
        List<FlagImageResolver> visibleTiles = new ArrayList<>();
        if (tiles == null) {
            return visibleTiles;
        }
        Rect viewRect = getVisibleRectangle();
        for (FlagImageResolver tile : tiles) {
            if (isTileInRect(tile, viewRect, true)) {
                visibleTiles.add(tile);
            }
        }
        return visibleTiles;
    }

    /**
     * Draws the visible static tiles and collects the wonder badges to draw.
     *
     * @return all tiles that are at least partly visible
     */
    private List<FlagImageResolver> collectVisibleTiles(Canvas canvas, Rect viewRect) {
        // Badges from the previous frame are dropped, so only tiles in view now get one.
        if (wonderBadges != null) {
            wonderBadges.clear();
        }

        List<FlagImageResolver> visibleTiles = new ArrayList<>();
        if (tiles == null) {
            return visibleTiles;
        }
        for (FlagImageResolver tile : tiles) {
            // Determine which tiles are visible and calculate drawing information for them
            if (isTileInRect(tile, viewRect, false)) {
                visibleTiles.add(tile);
                // Province numbers are drawn on layer 2 tiles only
                boolean showsProvinceNumber = tile.layer == 2;
                boolean isAnimatedTile = tile.move != null;
                // Tiles flagged visible are skipped unless showAllTiles is on. Animated tiles are
                // left to drawMoveRoutes, and every other tile in view is drawn here or turned
                // into a badge.
                if (!tile.visible || showAllTiles) {
                    // A tile with a wonder image that the user has not dismissed becomes a badge
                    // instead of a drawn tile.
                    if (tile.wonderImage != null
                            && (dismissedWonderIds == null || !dismissedWonderIds.contains(tile.data))) {
                        if (wonderBadges == null) {
                            wonderBadges = new ArrayList<>();
                        }
                        WonderBadge wonderBadge = new WonderBadge();
                        wonderBadge.tileId = tile.data;
                        // save badge bitmap
                        Bitmap wonderLabelBitmap = getBitmap(tile.getLabel());
                        wonderBadge.badgeBitmap = new WeakReference<>(wonderLabelBitmap);
                        // save wonder image
                        Bitmap wonderBitmap = getBitmap(tile.wonderImage);
                        // Without the wonder image in the cache no badge is kept, so nothing is
                        // drawn for this tile in this frame.
                        if (wonderBitmap == null) {
                            wonderBadge = null;
                        }
                        if (wonderBadge != null) {
                            wonderBadge.wonderBitmap = new WeakReference<>(wonderBitmap);
                            float x = tile.scaleX;
                            float y = tile.scaleY;
                            wonderBadge.labelPos = new PointF(x, y);
                            wonderBadge.imageHeight = wonderBitmap.getHeight();
                            wonderBadge.imageWidth = wonderBitmap.getWidth();
                            // The wonder image is shifted BADGE_SIZE left and lifted by its own
                            // height, so its bottom lies BADGE_SIZE plus the tile bitmap height
                            // below the tile's drawing origin.
                            float imageY = y - wonderBadge.imageHeight + tile.tileHeight + BADGE_SIZE;
                            float imageX = x - BADGE_SIZE;
                            wonderBadge.imagePos = new PointF(imageX, imageY);
                        }
                        if (wonderBadge != null) {
                            wonderBadges.add(wonderBadge);
                        }
                    } else if (!isAnimatedTile) { // draw the static tile
                        // The outline or colour fill goes first, so the tile bitmap covers it.
                        drawTileOutline(canvas, tile);
                        String tileBitmapPath = tile.getLabel();
                        Bitmap tileBitmap = getBitmap(tileBitmapPath);
                        float x = tile.scaleX;
                        float y = tile.scaleY;
                        if (tileBitmap != null) {
                            canvas.drawBitmap(tileBitmap, x, y, bitmapPaint);
                        } else {
                            Log.e("IsometricGlobalMapView", "null for bitmap with PATH:" + tileBitmapPath);
                        }
                        if (showsProvinceNumber) {
                            String label = String.valueOf(tile.index);
                            Rect textRect = new Rect();
                            tileTextPaint.getTextBounds(label, 0, label.length(), textRect);
                            float textWidth = textRect.width();
                            float textHeight = textRect.height();
                            // The number's right end sits two thirds of the way across the tile
                            // bitmap, and its baseline sits half the bitmap height down, less the
                            // text height. With a 90-pixel tile and 10-pixel text, x moves by 60 -
                            // 10 = 50. Both divisions are integer ones.
                            x += (tile.tileWidth / 3) * 2 - textWidth;
                            y += tile.tileHeight / 2 - textHeight;
                            canvas.drawText(label, x, y, tileTextPaint);
                        }
                    }
                }
            }
        }
        return visibleTiles;
    }

    /**
     * Draws each badge and registers a square hit tile around its close button, so taps there
     * reach TileTapHandler as wonder taps. The previous frame's hit tiles are removed first,
     * leaving one per badge now shown. They stay in tiles between frames, so they take part in hit
     * tests.
     */
    private void drawWonderBadges(Canvas canvas) {
        if (tiles != null) {
            // tiles comes from createTiles as a synchronized list, so iterating it needs this
            // lock; removal goes through the iterator.
            synchronized (tiles) {
                Iterator<FlagImageResolver> hitIterator = tiles.iterator();
                while (hitIterator.hasNext()) {
                    if (hitIterator.next().layer == TileTapHandler.WONDER_TAP_LYAER) {
                        hitIterator.remove();
                    }
                }
            }
        }
        if (wonderBadges == null || wonderBadges.isEmpty()) {
            return;
        }
        for (WonderBadge wonderBadge : wonderBadges) {
            // draw wonder
            canvas.drawBitmap(wonderBadge.wonderBitmap.get(), wonderBadge.imagePos.x, wonderBadge.imagePos.y, bitmapPaint);
            // draw label
            Bitmap badgeBitmap = wonderBadge.badgeBitmap.get();
            if (badgeBitmap != null) {
                canvas.drawBitmap(badgeBitmap, wonderBadge.labelPos.x, wonderBadge.labelPos.y, bitmapPaint);
            }
            // draw close button
            Bitmap closeButton = getBitmap("global_map/wonders/closeBut.png");
            // Close button position, derived from the wonder image position and size less
            // BADGE_SIZE; the hit square below is built around this point.
            float x = wonderBadge.imagePos.x + wonderBadge.imageHeight - BADGE_SIZE;
            float y = wonderBadge.imagePos.y + (wonderBadge.imageWidth / 3 * 2 - BADGE_SIZE);
            if (closeButton != null) {
                canvas.drawBitmap(closeButton, x, y, bitmapPaint);
            }
            // register a fake map tile for tracking this wonder tap
            String id = wonderBadge.tileId;
            FlagImageResolver wonderHitTile = new FlagImageResolver();
            wonderHitTile.data = id;
            wonderHitTile.column = (int) x;
            wonderHitTile.row = (int) y;
            wonderHitTile.scaleX = x;
            // The hit square runs from WONDER_MARGIN above and left of the button to WONDER_WIDTH
            // or WONDER_HEIGHT plus the margin beyond it. With a density bucket of 1 and a button
            // at x 100, it spans x 70 to 160.
            float[] vx = new float[4];
            float[] vy = new float[4];
            vx[0] = x - WONDER_MARGIN;    // top left
            vy[0] = y - WONDER_MARGIN;
            vx[1] = (x + WONDER_WIDTH + WONDER_MARGIN);  // top right
            vy[1] = vy[0];
            vx[2] = vx[1]; // bottom right
            vy[2] = y + WONDER_HEIGHT + WONDER_MARGIN;
            vx[3] = vx[0]; // bottom left
            vy[3] = vy[2];
            wonderHitTile.vertexXs = vx;
            wonderHitTile.vertexYs = vy;
            // register and add to tiles for hit test
            wonderHitTile.layer = TileTapHandler.WONDER_TAP_LYAER; // see the TileTapHandler
            // Added after collectVisibleTiles has run, so the hit tiles are not drawn in this
            // frame.
            tiles.add(wonderHitTile);
        }
    }

    /**
     * Draws each label centred on its tile width over a black box. The box reaches 5 pixels past
     * the text sideways and below the baseline, and one text size above it. With a 100-pixel tile
     * and 40-pixel text, the text starts 30 pixels in.
     */
    private void drawCountdowns(Canvas canvas) {
        if (countdowns != null && countdowns.size() > 0) { // draw every countdown
            // Same lock as tickCountdowns, so the timer cannot remove entries while they are
            // drawn.
            synchronized (countdowns) {
                for (Countdown c : countdowns) {
                    int txtSize = dpToPx(12);
                    timerPaint.setTextSize(txtSize);
                    String txtSecondsText = c.label;
                    float txtSecondsWidth = timerPaint.measureText(txtSecondsText);
                    float txtSecondsX = c.x + (c.width / 2 - txtSecondsWidth / 2);
                    float txtSecondsY = c.y;
                    canvas.drawRect(txtSecondsX - 5, txtSecondsY - txtSize,
                            txtSecondsX + txtSecondsWidth + 5, txtSecondsY + 5, timerBackgroundPaint);
                    canvas.drawText(txtSecondsText, txtSecondsX, txtSecondsY, timerPaint);
                }
            }
        }
    }

    /**
     * Rounds up: 12 dp at density 1.5 gives 18 pixels, and 5 dp gives 8.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) Math.ceil(dp * density);
    }

    /**
     * Each tap gets a new TileTapHandler, which holds this view only weakly.
     */
    @Override
    public final void onMapTapped(PointF screenPoint) {
        hitTest(screenPoint, new TileTapHandler(this));
    }

    /**
     * Without a listener, TileTapHandler ignores every tap, including those that would dismiss a
     * wonder badge.
     */
    public void setGlobalMapOnTileTapListener(TileTapListener<FlagImageResolver> tapListener) {
        this.tapListener = tapListener;
    }

    /**
     * Draws the polygon outline for the given tile.
     */
    private void drawTileOutline(Canvas canvas, FlagImageResolver tile) {
        // cardIds holds border segment indices and startIndex the colour, both set in createTiles.
        // Index n joins corner (n - 1) % 4 to corner n % 4, so 1 draws top to right and 4 draws
        // left back to top, at half alpha. Indices must be at least 1, because Java's remainder of
        // a negative number is negative.
        Integer[] indices = tile.cardIds;

        // Determine which parts of the tile to draw as outlines
        int outlineColor = tile.startIndex;

        // With no indices, a non-zero colour fills the whole diamond at alpha 70, and a zero
        // colour draws nothing.
        if (indices != null && indices.length != 0) { // Draw each segment specified by the indices
            int cornerIndex1;
            int cornerIndex2;
            Point corner1;
            Point corner2;

            Point[] corners = getTileCorners(tile);

            for (int i = 0, l = indices.length; i < l; i++) {
                cornerIndex1 = (indices[i] - 1) % 4;
                cornerIndex2 = indices[i] % 4;

                corner1 = corners[cornerIndex1];
                corner2 = corners[cornerIndex2];

                linePaint.setColor(outlineColor);
                linePaint.setAlpha(128);

                canvas.drawLine(corner1.x, corner1.y, corner2.x, corner2.y, linePaint);
            }
        } else if (outlineColor != 0) { // Fill in with the specified color
            Path tilePath = new Path();
            Point[] corners = getTileCorners(tile);

            linePaint.setColor(outlineColor);
            linePaint.setAlpha(70);
            linePaint.setStyle(Paint.Style.FILL);

            // 		corners
            //  		0
            //   	3      1
            //    		2
            tilePath.moveTo(corners[0].x, corners[0].y);
            tilePath.lineTo(corners[1].x, corners[1].y);
            tilePath.lineTo(corners[2].x, corners[2].y);
            tilePath.lineTo(corners[3].x, corners[3].y);
            tilePath.lineTo(corners[0].x, corners[0].y);

            canvas.drawPath(tilePath, linePaint);
        }
    }

    /**
     * Gets an array of corners for the given tile.
     *
     * @return An array of 4 points, starting in the top corner and going around in the clockwise direction.
     */
    private static Point[] getTileCorners(FlagImageResolver drawInfo) {
        // column and row are the left corner on screen, and screenX and screenY are the footprint
        // width and height in cells. With 64 by 32 pixel cells and a 2 by 2 footprint at (0, 0),
        // the corners are top (64, -32), right (128, 0), bottom (64, 32) and left (0, 0).
        int x = drawInfo.column;
        int y = drawInfo.row;
        int width = drawInfo.screenX;
        int height = drawInfo.screenY;

        Point top = getTopCorner(x, y, height);
        Point right = getCornerWithOffset(x, y, width, height);
        Point bottom = getBottomCorner(x, y, width);
        Point left = new Point(x, y);

        return new Point[]{top, right, bottom, left};
    }

    /**
     * Gets the right corner of the tile.
     */
    private static Point getCornerWithOffset(int x, int y, int width, int height) {
        // Shifted right by half of width plus height in cells. Its y equals the left corner's,
        // which matches the true right corner only for square footprints.
        int pointX = x + ((width + height) * tileWidth / 2);
        int pointY = y;

        return new Point(pointX, pointY);
    }

    /**
     * Gets the top corner of the tile.
     */
    private static Point getTopCorner(int x, int y, int height) {
        int pointX = x + (height * tileWidth / 2);
        int pointY = y - (height * tileHeight / 2);

        return new Point(pointX, pointY);
    }

    /**
     * Gets the bottom corner of the tile, relative to the left corner.
     */
    private static Point getBottomCorner(int x, int y, int width) {
        int pointX = x + (width * tileWidth / 2);
        int pointY = y + (width * tileHeight / 2);

        return new Point(pointX, pointY);
    }

    /**
     * Draws the player card tooltips with the user name, alliance, points and avatar.
     */
    private void drawTooltips(Canvas canvas, List<FlagImageResolver> visibleTiles) {
        // Tooltips go only to partly visible tiles that carry card data; while the tooltip bitmap
        // is not cached, no card is drawn.
        for (FlagImageResolver visibleTile : visibleTiles) {
            GlobalMapEntity.BlocksItem.DataItem.Card card = visibleTile.card;
            if (card == null) {
                continue; // no card info present
            }
            // Draw the tooltip.
            Bitmap tooltip = getBitmap("global_map/boards/img_map_tooltip.png");
            if (tooltip == null) {
                continue;
            }
            int left = (int) visibleTile.scaleX;
            int top = (int) visibleTile.scaleY;

            int width = visibleTile.tileWidth;

            int tooltipWidth = tooltip.getWidth();
            int tooltipHeight = tooltip.getHeight();

            Rect tooltipRect = new Rect();
            // The tooltip is centred on the tile bitmap and rests on its top edge: a 100-pixel
            // tile with a 160-pixel tooltip starts 30 pixels left of the tile.
            tooltipRect.left = left + ((width - tooltipWidth) / 2);
            tooltipRect.top = top - tooltipHeight;
            tooltipRect.right = tooltipRect.left + tooltipWidth;
            tooltipRect.bottom = tooltipRect.top + tooltipHeight;

            canvas.drawBitmap(tooltip, tooltipRect.left, tooltipRect.top, bitmapPaint);

            // Draw the username
            canvas.drawText(ellipsize(card.userName, tooltipRect.right - tooltipRect.left - 2 * CARD_PADDING, cardNamePaint),
                    tooltipRect.left + CARD_PADDING, tooltipRect.top + CARD_PADDING + 10, cardNamePaint);

            // Draw the bottom label
            String points = NumberFormatter.formatObject(card.points);
            String alliance = card.allianceName;

            // Points and alliance share the width left beside the avatar, and both are cut with an
            // ellipsis to fit it.
            int maxWidth = tooltipRect.right - tooltipRect.left - 2 * CARD_PADDING - AVATAR_WIDTH;

            // With the right-aligned paint, this x is where both lines end. The alliance baseline
            // sits two paddings above the bottom, and the points one text size plus 10 pixels
            // higher.
            int x = tooltipRect.right - CARD_PADDING;
            int y = tooltipRect.bottom - 2 * CARD_PADDING;

            alliance = ellipsize(alliance, maxWidth, cardTextPaint);
            canvas.drawText(alliance, x, y, cardTextPaint);

            // Pad the label a bit
            int pointsY = (int) (y - cardTextPaint.getTextSize() - 10);

            points = ellipsize(points, maxWidth, cardTextPaint);
            canvas.drawText(points, x, pointsY, cardTextPaint);

            // try to draw the user avatar bitmap, if exists
            String avatarUrl = card.avatarUrl;
            if (avatarUrl == null) {
                continue; // no user avatar, go to next card
            }

            // place where the avatar bitmap is located
            avatarPending = false;

            // The avatar sits at the left padding, with its bottom two paddings above the
            // tooltip's bottom.
            float cardLeft = tooltipRect.left + CARD_PADDING;
            float cardTop = tooltipRect.bottom - (2 * CARD_PADDING) - AVATAR_HEIGHT;

            Bitmap avatar = null;
            // if contains default avatar check if it's the default custom one
            if (avatarUrl.contains("default_avatar") && !avatarUrl.contains("custom_default")) {
                avatar = getBitmap(defaultAvatarPath);
            } else {
                avatar = getBitmap(avatarUrl);
            }
            if (avatar == null) { // the image is not in the cache
                // if the url already failed or too many have failed, use the default avatar
                if (failedAvatarUrls.contains(avatarUrl) || failedAvatarUrls.size() > MAX_PENDING_AVATARS) {
                    // switch the url for the default url
                    avatar = getBitmap(defaultAvatarPath);
                }
            }
            // Still no bitmap: a download is started, and this card shows no avatar until the
            // loaded image is cached under its URL and a later frame draws it.
            if (avatar == null) {
                // start a download unless one is already running for this url
                BitmapCacheListener loader = imageLoader;
                // A URL already in pendingTargets starts no second download; meanwhile the card is
                // drawn without an avatar.
                if (!loader.pendingTargets.containsKey(avatarUrl)) {
                    BitmapCacheListener.CacheTarget target = new BitmapCacheListener.CacheTarget(avatarUrl, loader);
                    loader.pendingTargets.put(avatarUrl, target);
                    // The download skips Picasso's memory and disk caches and decodes as ALPHA_8.
                    // The target reports to the loader, which was created with this view as its
                    // BitmapLoadListener.
                    Picasso.with(PelriRelV6App.getInstance()).load(avatarUrl)
                            .tag(avatarUrl)
                            .config(Bitmap.Config.ALPHA_8)
                            .networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE)
                            .memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                            .into(target);
                }
            } else {
                canvas.drawBitmap(avatar, cardLeft, cardTop, bitmapPaint);
            }
        }
    }

    /**
     * Returns an empty string for a null text or paint; otherwise returns the text cut at the end
     * with an ellipsis to fit the given pixel width.
     */
    private static String ellipsize(String original, int width, TextPaint paint) {
        if (original == null || paint == null) {
            return "";
        }
        CharSequence after;
        after = TextUtils.ellipsize(original, paint, width, TextUtils.TruncateAt.END);
        return after.toString();
    }

    /**
     * Draws the status and province mark icons of the visible tiles, centered below each tile.
     */
    private void drawTileIcons(Canvas canvas, List<FlagImageResolver> visibleTiles) {
        // Tiles of layers other than 1 and 2 are skipped. The status box comes first in the row,
        // followed by the province marks in array order.
        for (FlagImageResolver drawInfo : visibleTiles) {
            // Only tiles of layer 1 or 2 get icons
            boolean draw = drawInfo.layer == 1 || drawInfo.layer == 2;
            if (!draw) continue;
            List<Bitmap> bitmaps = new ArrayList<>();
            Bitmap box;
            String name;
            // endIndex values 1 to 9 each select one status box image; any other value draws no
            // box.
            switch (drawInfo.endIndex) {
                case 1:
                    name = "img_map_goldmine_full";
                    break;
                case 2:
                    name = "img_map_goldmine_empty";
                    break;
                case 3:
                    name = "img_map_vacation_mod";
                    break;
                case 4:
                    name = "img_map_banned";
                    break;
                case 5:
                    name = "img_map_blocked";
                    break;
                case 6:
                    name = "img_map_silenced";
                    break;
                case 7:
                    name = "img_map_holidays_protection";
                    break;
                case 8:
                    name = "img_map_beginners_protection";
                    break;
                case 9:
                    name = "img_map_capitulation";
                    break;
                default:
                    name = null;
                    break;
            }
            box = null;
            if (name != null) {
                box = getBitmap(ImageUtil.getBoxPath(name));
            }
            // A missing box bitmap is left out, while loadProvinceMarks keeps nulls; the drawing
            // loop and totalWidth both skip nulls.
            if (box != null) {
                bitmaps.add(box);
            }

            bitmaps.addAll(loadProvinceMarks(drawInfo.tileIds));
            int iconsSize = bitmaps.size();
            if (iconsSize > 0) {
                // convert iso point back to screen coordinates
                int column = drawInfo.column;
                int row = drawInfo.row;
                int width = drawInfo.screenX;

                // The row's anchor is the footprint's bottom corner, computed from the left corner
                // and the width in cells as in getTileCorners.
                int x = column + (width * tileWidth / 2);
                int y = row + (width * tileHeight / 2);

                Point point = new Point(x, y);

                int totalIconWidth = totalWidth(bitmaps);

                // Holds the left edge of the next icon; starting half the row width left of the
                // anchor centres the row. Icons 20 and 30 pixels wide give a row of 55, so drawing
                // starts 27 pixels left of the anchor.
                int iconsRight = point.x - totalIconWidth / 2;

                // Draw the icons
                for (Bitmap iconBitmap : bitmaps) {
                    if (iconBitmap == null) {
                        continue;
                    }

                    int bitMapWidth = iconBitmap.getWidth();
                    int bitmapHeight = iconBitmap.getHeight();

                    // Each icon's bottom rests on the anchor's y, and the next icon starts 5
                    // pixels after it.
                    canvas.drawBitmap(iconBitmap, iconsRight, point.y - bitmapHeight, bitmapPaint);

                    iconsRight += 5 + bitMapWidth;
                }
            }
        }
    }

    /**
     * Maps each province status id to a mark: 21, 22 and 23 pick one image each, and other ids add
     * null, as does an image missing from the cache. A null or empty array gives an empty list.
     */
    private List<Bitmap> loadProvinceMarks(Integer[] tileIds) {
        List<Bitmap> result = new ArrayList<>();
        if (tileIds != null && tileIds.length > 0) {
            for (int tileId : tileIds) {
                Bitmap bitmap = null;
                String name;
                switch (tileId) {
                    case 21:
                        name = "img_map_mark_pillaged_province";
                        break;
                    case 22:
                        name = "img_map_mark_destroyed_fortress";
                        break;
                    case 23:
                        name = "img_map_mark_boxed_province";
                        break;
                    default:
                        name = null;
                        break;
                }
                if (name != null) {
                    bitmap = getBitmap(ImageUtil.getProvinceStatusPath(name));
                }
                result.add(bitmap);
            }
        }
        return result;
    }

    /**
     * Sums the widths of the non-null bitmaps with a 5-pixel gap after each, then removes the last
     * gap; a list with no non-null bitmaps gives -5.
     */
    private static int totalWidth(List<Bitmap> bitmaps) {
        int width = 0;

        for (Bitmap bitmap : bitmaps) {
            if (bitmap == null) {
                continue;
            }
            width += bitmap.getWidth() + 5;
        }

        width -= 5;

        return width;
    }

    /**
     * Tests four points: the drawing origin, half of offsetX right and offsetY up, offsetX right
     * at the origin's height, and half of offsetX right and offsetY down. With allVertices every
     * point must lie inside, otherwise any one is enough. A tile at (100, 200) with offsets 128
     * and 64 tests (100, 200), (164, 136), (228, 200) and (164, 264).
     */
    private static boolean isTileInRect(FlagImageResolver tile, Rect rect, boolean allVertices) {
        int topLeftX = (int) tile.scaleX;
        int topLeftY = (int) tile.scaleY;
        int topRightX = topLeftX + tile.offsetX / 2;
        int topRightY = (int) tile.scaleY - tile.offsetY;
        int bottomRightX = topLeftX + tile.offsetX;
        int bottomRightY = topLeftY + tile.offsetY;
        return allVertices ? rect.contains(topLeftX, topLeftY) && rect.contains(topRightX, topRightY) && rect
                .contains(bottomRightX, topLeftY) && rect.contains(topRightX, bottomRightY) : rect
                .contains(topLeftX, topLeftY) || rect.contains(topRightX, topRightY) || rect.contains(bottomRightX,
                topLeftY) || rect.contains(topRightX, bottomRightY);
    }

    /*
     * @return a list of tile rectangles that the user can tap on
     */
    @Override
    public List<FlagImageResolver> getTappableTiles() {
        // Returns null when no tiles are set. Otherwise returns each tile whose visible flag is
        // clear and whose special resource count is zero, which includes the wonder hit tiles
        // added while drawing.
        if (tiles == null) {
            return null;
        }
        List<FlagImageResolver> tappableTiles = new ArrayList<>();
        for (FlagImageResolver tile : tiles) {// skip overlay tiles and tiles with a special resource
            boolean visible = tile.visible;
            boolean hasSpecialResource = tile.count != 0;
            if (visible || hasSpecialResource) {
                continue;
            }
            tappableTiles.add(tile);
        }
        return tappableTiles;
    }

    /**
     * Navigation is reported when the previous offset, not the distance moved, lies past 10 pixels
     * on either axis. Each scroll also replaces any waiting load message, so blocks load once
     * scrolling has paused for 500 ms.
     */
    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        // notify the changed location
        if (navigationListener != null && (oldHoriz > 10 || oldVert > 10)) {
            notifyNavigation();
        }

        // Until setImagesMap has been called no tiles can be built, so no load is scheduled.
        if (imagesMap == null) {
            return;
        }
        if (scrollHandler.hasMessages(MSG_LOAD_BLOCKS)) {
            scrollHandler.removeMessages(MSG_LOAD_BLOCKS);
        }
        Message message = scrollHandler.obtainMessage(MSG_LOAD_BLOCKS);
        scrollHandler.sendMessageDelayed(message, 500);
    }

    public final void notifyNavigation() {
        // Reports the map cell at the centre of the visible rectangle, together with a point
        // holding the app's holdings type and selected holding id.
        if (navigationListener != null) {
            Point location = IsoMath.screenToIso(getVisibleRectangle().centerX(), getVisibleRectangle().centerY(), MAP_PIXEL_WIDTH, tileWidth);
            Point gpsLocation = new Point(PelriRelV6App.getHoldingsType(), PelriRelV6App.getSelectedHoldingId());
            navigationListener.onNavigate(gpsLocation, location);
        }
    }

    private NavigationListener navigationListener; // listener for the navigation widget

    public final void cancelBlocksLoad() {
        // cancel(true) also interrupts the task's thread if it is running.
        if (blocksTask != null) {
            blocksTask.cancel(true);
        }
    }

    /**
     * With no tiles yet, the new set is applied at once. Otherwise the rebuild is posted to the
     * view's message queue and runs after the work already queued there. Null or empty sets are
     * ignored.
     */
    public void setNewBlocks(final HashSet<GlobalMapEntity.BlocksItem> blocks) {
        if (blocks == null || blocks.size() == 0) { // do nothing
            return;
        }
        if (tiles == null || tiles.size() == 0) { // no tiles yet, set them directly
            setTiles(tilesFromBlocks(blocks));
        } else post(new Runnable() { // otherwise update on the next UI loop
            @Override
            public void run() {
                setTiles(tilesFromBlocks(blocks));
            }
        });
    }

    /**
     * Sets the set of tiles to draw.
     */
    public void setTiles(List<FlagImageResolver> tiles) {
        // Replacing the list and flagging a reload lets the base view pick up the new tiles
        // through applyPendingReload.
        this.tiles = tiles;
        needsTileReload = true;
        applyPendingReload();
    }

    /**
     * Merges the given blocks into the pending blocks and rebuilds the tiles from them.
     */
    public final List<FlagImageResolver> tilesFromBlocks(HashSet<GlobalMapEntity.BlocksItem> blocks) {
        // Removing before adding makes new block objects replace equal old ones, because adding to
        // a Set keeps an element already present. Returns createTiles for all held blocks, or null
        // for a null or empty argument.
        if (blocks == null || blocks.size() == 0) {
            return null;
        }
        if (pendingBlocks == null) {
            pendingBlocks = Collections.newSetFromMap(new ConcurrentHashMap<GlobalMapEntity.BlocksItem, Boolean>());
        }
        pendingBlocks.removeAll(blocks);
        pendingBlocks.addAll(blocks);
        return createTiles();
    }

    public void setBlocksLoader(BlocksLoader blocksLoader) {
        this.blocksLoader = blocksLoader;
    }

    public void setImagesMap(SparseArray<GlobalMapImagesEntity.ObjectsItem> imagesMap) {
        this.imagesMap = imagesMap;
    }

    /**
     * Trims the held blocks to the ids now in view and asks the loader for the rest. With held
     * blocks 1, 2 and 3 and ids 2, 3 and 4, block 1 is dropped and only 4 is requested; on a
     * refresh, 2, 3 and 4 are all requested. Answers from a superseded request, or with no loader
     * set, are ignored.
     */
    @Override
    public final void onBlocksLoaded(long requestId, Set<Integer> blockIds) {
        if (requestId != lastRequestTime || blocksLoader == null) {
            return;
        }
        if (pendingBlocks != null) {
            Iterator<GlobalMapEntity.BlocksItem> iterator = pendingBlocks.iterator();
            while (iterator.hasNext()) {
                GlobalMapEntity.BlocksItem item = iterator.next();
                int id = item.id;
                if (blockIds.contains(id)) {
                    if (!refreshRequested) { // on refresh, already loaded ids are requested again
                        blockIds.remove(id);
                    }
                } else { // remove blocks that are no longer in view
                    iterator.remove();
                }
            }
        }
        // The id set received from the task is changed in place before being passed on.
        blocksLoader.load2(blockIds, refreshRequested);
    }

    /**
     * Converts the pending block items to drawable tiles.
     */
    @Override
    public final List<FlagImageResolver> createTiles() {
        // Rebuilds everything derived from the held blocks. Countdowns are cleared and re-added,
        // overlays get the new marker animations, and the returned synchronized list is sorted by
        // TileDepthComparator. Items whose type has no image in imagesMap produce no tile.
        countdowns.clear();

        List<MapMarkerAnimation> animations = new LinkedList<>();
        List<FlagImageResolver> tiles = Collections.synchronizedList(new ArrayList<FlagImageResolver>());

        if (pendingBlocks != null) {
            for (GlobalMapEntity.BlocksItem blockItem : pendingBlocks) {
                for (GlobalMapEntity.BlocksItem.DataItem item : blockItem.data) {
                    GlobalMapImagesEntity.ObjectsItem objectsItem;

                    FlagImageResolver tile = null;
                    int imageId = item.type;

                    if (imagesMap == null) {
                        Log.e("IsometricGlobalMapView", "createGlobalMapTile() - > Images Map is null: " + imageId);
                    } else if ((objectsItem = imagesMap.get(imageId)) != null) {
                        int x;
                        int y;
                        int width;
                        int height;

                        tile = new FlagImageResolver();
                        tile.data = item.id;
                        tile.layer = item.subtype;

                        x = item.x;
                        tile.gridX = x;
                        y = item.y;
                        tile.gridY = y;

                        width = item.w;
                        tile.screenX = width;
                        height = item.h;
                        tile.screenY = height;

                        // This local tileWidth is the footprint's width plus height in cells. It
                        // shadows the pixel cell size, which is why the class name is spelled out
                        // below.
                        int tileWidth = width + height;
                        float halfTileWidth = tileWidth / 2f;
                        // offsetX and offsetY are half the summed cells in pixels. Width 2 and
                        // height 2 with 64 by 32 pixel cells give 128 and 64, the footprint's full
                        // screen width and height.
                        tile.offsetX = Math.round(halfTileWidth * IsometricGlobalMapView.tileWidth);
                        tile.offsetY = Math.round(halfTileWidth * IsometricGlobalMapView.tileHeight);

                        String label;
                        label = objectsItem.image.path;
                        tile.label = ImageUtil.getGlobalMapPath(label);
                        tile.move = item.move;

                        // Moving items use the animation strip instead of the still image, and
                        // drawMoveRoutes cuts its frames.
                        if (tile.move != null) {
                            tile.label = ImageUtil.getAnimationPath(label);
                        }

                        // The image level is the first sort key in TileDepthComparator; a special
                        // resource overrides it with 3.1 further down.
                        tile.progress = objectsItem.level;

                        // calculate the w x h by getBitmap
                        int bitmapWidth = 0;
                        int bitmapHeight = 0;
                        // The bitmap size is zero when the image is not cached yet. Placement,
                        // badges and countdown centring then use zero until createTiles runs
                        // again.
                        Bitmap bitmap = getBitmap(tile.getLabel());
                        if (bitmap != null) {
                            bitmapWidth = bitmap.getWidth();
                            bitmapHeight = bitmap.getHeight();
                        }
                        int[] wxh = new int[]{bitmapWidth, bitmapHeight};

                        tile.tileWidth = wxh[0];
                        tile.tileHeight = wxh[1];

                        // Converts the item's cell position to the screen position of its left
                        // corner; 2000 is the map size in cells.
                        PointF screenLocation = IsoMath.isoToScreen(x, y, mapWidth, mapHeight, IsometricGlobalMapView.tileWidth, IsometricGlobalMapView.tileHeight, 2000);

                        tile.column = (int) screenLocation.x;
                        tile.row = (int) screenLocation.y;

                        // calculate the scale row and column
                        tile.scaleX = screenLocation.x;
                        // Moves the drawing origin up to the footprint's top corner, half the
                        // height in cells times the cell height.
                        tile.scaleY = screenLocation.y - height / 2f * tileHeight;

                        // A bitmap taller than offsetY is lifted by the excess, so for square
                        // footprints its bottom meets the bottom corner: with offsetY 64 and a
                        // 100-pixel bitmap, the origin moves 36 pixels higher.
                        if (wxh[1] > tile.offsetY) {
                            tile.scaleY -= wxh[1] - tile.offsetY;
                        }
                        int a = IsometricGlobalMapView.tileWidth;
                        int b = IsometricGlobalMapView.tileHeight;

                        int width_a = (int) (width * a / 2f);
                        int width_b = (int) (width * b / 2f);
                        int height_a = (int) (height * a / 2f);
                        int height_b = (int) (height * b / 2f);

                        int width_height_a = (int) ((width + height) * a / 2f);
                        // Corners for tap tracking in the order left, top, right, bottom; the
                        // right corner's y uses width minus height in cells.
                        int width_height_b = (int) ((width - height) * b / 2f);
                        /*
						vertexXs and vertexYs hold the screen corners of the tile,
						used to track taps on it.
						 */
                        float[] screenXs = new float[4];
                        float[] screenYs = new float[4];

                        screenXs[0] = screenLocation.x;
                        screenYs[0] = screenLocation.y;

                        screenXs[1] = screenLocation.x + height_a;
                        screenYs[1] = screenLocation.y - height_b;

                        screenXs[2] = screenLocation.x + width_height_a;
                        screenYs[2] = screenLocation.y + width_height_b;

                        screenXs[3] = screenLocation.x + width_a;
                        screenYs[3] = screenLocation.y + width_b;

                        tile.vertexXs = screenXs;
                        tile.vertexYs = screenYs;

                        // standard attributes
                        tile.card = item.card;
                        // These FlagImageResolver fields carry block data for the drawing methods:
                        // cardIds the border segments, startIndex the border colour, endIndex the
                        // status box, tileIds the province statuses and level the exclusive zone.
                        tile.cardIds = item.border;
                        tile.startIndex = item.bColor;
                        tile.endIndex = item.box;
                        tile.tileIds = item.provinceStatuses;
                        tile.level = item.hasExclusive;

                        // more information if needed
                        tile.isOwn = item.isOwn;
                        tile.isOwnAlliance = item.isOwnAlliance;

                        tile.count = item.specialResource;

                        if (tile.count > 0) {
                            tile.progress = 3.1f;
                        }

                        tile.subId = item.subId;
                        tile.constructionTime = item.constructionTime;

                        tile.wonderImage = item.wonderImage;

                        tile.index = item.provinceNumber;
                    } else {
                        Log.e("IsometricGlobalMapView", "createGlobalMapTile() - > Images Map does not contain image for type: " + imageId);
                    }

                    if (tile != null) {
                        tiles.add(tile);

                        // add border tiles for outline
                        FlagImageResolver tileBorder = null;

                        String exclusiveZPath = null; // exclusive zone image path
                        // When the level yields an exclusive-zone image, a border tile six cells
                        // across is added. It is placed 2 cell widths left and 3 cell heights
                        // above the tile's left corner in pixels, and 2 cells back on both grid
                        // axes.
                        exclusiveZPath = ImageUtil.getExclusiveZonePath(tile.level);
                        if (exclusiveZPath != null) {
                            tileBorder = new FlagImageResolver();

                            tileBorder.label = exclusiveZPath;
                            int screenX = tile.column - 2 * tileWidth;
                            int screenY = tile.row - 3 * tileHeight;

                            tileBorder.scaleX = screenX;
                            tileBorder.scaleY = screenY;

                            tileBorder.gridX = tile.gridX - 2;
                            tileBorder.gridY = tile.gridY - 2;

                            // Sort key 2.5 puts the border after tiles with a lower level and
                            // before those with a higher one.
                            tileBorder.progress = 2.5f;

                            float imageWidth = 6 * tileWidth;
                            float imageHeight = 6 * tileHeight;

                            tileBorder.offsetX = (int) imageWidth;
                            tileBorder.offsetY = (int) imageHeight;

                            // The visible flag keeps the border from being drawn unless
                            // showAllTiles is on, and keeps it out of the tappable tiles.
                            tileBorder.visible = true;
                        }
                        if (tileBorder != null) {
                            tiles.add(tileBorder);
                        }

                        // add countdowns
                        int secondsLeft = tile.constructionTime;
                        // A positive construction time yields a countdown at the tile's drawing
                        // origin, centred on its bitmap width; tickCountdowns lowers it each
                        // second.
                        if (secondsLeft > 0) {
                            Countdown countdown = new Countdown();
                            countdown.secondsLeft = secondsLeft;
                            countdown.label = TimeUtil.formatDurationWithHours(secondsLeft * 1000L, true);
                            float y = tile.scaleY;
                            float x = tile.scaleX;
                            float width = tile.tileWidth;
                            countdown.y = y;
                            countdown.x = x;
                            countdown.width = width;
                            countdowns.add(countdown);
                        }
                        // add animations
                        GlobalMapEntity.BlocksItem.DataItem.Move move = tile.move;
                        // A move becomes a marker animation between the start and end cells, each
                        // shifted right by half its width in cells. Times arrive in seconds and
                        // are passed on in milliseconds, and the line uses the tile's border
                        // colour.
                        if (move != null) {
                            String label;
                            label = tile.getLabel();
                            int color = tile.startIndex;

                            GlobalMapEntity.BlocksItem.DataItem.Move.Start start = move.start;
                            int startX = start.x;
                            int startY = start.y;
                            int startW = start.w;
                            PointF moveStart = IsoMath.isoToScreen(startX, startY, mapWidth, mapHeight, IsometricGlobalMapView.tileWidth, IsometricGlobalMapView.tileHeight, 2000);
                            moveStart.x += tileWidth * startW / 2;
                            Point start_point = new Point((int) moveStart.x, (int) moveStart.y);

                            GlobalMapEntity.BlocksItem.DataItem.Move.End end = move.end;
                            int endX = end.x;
                            int endY = end.y;
                            int endW = end.w;
                            PointF moveEnd = IsoMath.isoToScreen(endX, endY, mapWidth, mapHeight, IsometricGlobalMapView.tileWidth, IsometricGlobalMapView.tileHeight, 2000);
                            moveEnd.x += tileWidth * endW / 2;
                            Point end_point = new Point((int) moveEnd.x, (int) moveEnd.y);

                            long duration = (move.duration * 1000);
                            long elapsed = (move.elapsedSeconds * 1000);

                            Bitmap animBitmap = getBitmap(label);
                            MapMarkerAnimation marker = new MapMarkerAnimation(label, animBitmap != null ? animBitmap.getWidth() : 0, animBitmap != null ? animBitmap.getHeight() : 0, start_point, end_point, duration, elapsed, color);
                            // When the animation finishes, onFinish reloads the blocks with
                            // refresh.
                            marker.listener = this;
                            animations.add(marker);
                        }
                    }
                }
            }
        }
        // add overlays (marker animations)
        if (!animations.isEmpty()) {
            // Overlays are cleared and refilled rather than replaced; the copy-on-write list lets
            // drawMoveRoutes iterate a snapshot while it changes.
            if (overlays != null) {
                overlays.clear();
            } else {
                overlays = new CopyOnWriteArrayList<FrameTicker>();
            }
            ((CopyOnWriteArrayList) overlays).addAll(animations);
        } else if (overlays != null) {
            overlays.clear();
        }
        Collections.sort(tiles, new TileDepthComparator());
        return tiles;
    }

    /**
     * Gets a point on the screen that can be used to move the camera to the given map coordinates.
     */
    public final PointF getScreenPoint(int x, int y) {
        // Same cell-to-screen conversion as createTiles, giving the left-corner screen point of
        // cell (x, y).
        return IsoMath.isoToScreen(x, y, mapWidth, mapHeight, IsometricGlobalMapView.tileWidth, IsometricGlobalMapView.tileHeight, 2000);
    }

    /**
     * Creates a placeholder tile at the given point for the sake of selecting an area.
     *
     * @return The new tile.
     */
    protected static FlagImageResolver createTileAt(TileTapIsometricPoint point) {
        // For a tap that hit no tile, listeners receive this tile with layer 10 and data "0"; only
        // its grid position is filled in.
        FlagImageResolver tile = new FlagImageResolver();
        tile.data = "0"; // Treat this tile like an empty spot
        tile.layer = 10;

        tile.gridX = point.x;
        tile.gridY = point.y;
        return tile;
    }

    /**
     * Starts a new block id lookup for the visible rectangle on the shared thread pool, after
     * cancelling any earlier one. The start time in milliseconds becomes the request id, so
     * onBlocksLoaded acts only on the newest request. Nothing happens before the images map is
     * set.
     */
    public final void loadBlocks(boolean refresh) {
        if (imagesMap != null) {
            this.refreshRequested = refresh;
            Rect viewRectangle = getVisibleRectangle();

            cancelBlocksLoad();

            final long requestTime = System.currentTimeMillis();
            lastRequestTime = requestTime;

            blocksTask = new BlockIdsTask(requestTime, IsometricGlobalMapView.this);
            // executeOnExecutor throws IllegalStateException when the task is already running or
            // finished; the trace is printed and the load is skipped.
            try {
                blocksTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, viewRectangle);
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The map menu's "boards" item: shows or hides the tile tooltips.
     */
    public final void toggleOverlays() {
        drawOverlays = !drawOverlays;
        // postInvalidate may be called from any thread.
        postInvalidate();
    }

    /**
     * The map menu's "zones" item: shows or hides the exclusive-zone border tiles.
     */
    public final void toggleTileTypes() {
        showAllTiles = !showAllTiles;
        postInvalidate();
    }

    /**
     * Drops the pending blocks and ignores any block request still running, so the next
     * loadBlocks starts afresh.
     */
    public final void resetState() {
        cancelBlocksLoad();
        // Zero matches no id that loadBlocks creates, so a late answer is dropped.
        lastRequestTime = 0;
        pendingBlocks = null;
    }

    /**
     * Stops drawing while the screen is stopped.
     */
    public final void pause() {
        // paused and stopDrawThread belong to the base view.
        paused = true;
        stopDrawThread();
    }

    public void setOnGlobalMapTimerFinishedListener(TimerFinishedListener listener) {
        timerListener = listener;
    }

    public void setOnGlobalMapNavigationWidgetListener(NavigationListener listener) {
        navigationListener = listener;
    }

    public final void stopTimers() {
        // Removes the pending tick. timerTicker is private and is posted only from the constructor
        // and by itself, so countdowns stop updating after this.
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerTicker);
        }
    }

    /**
     * A null bitmap is replaced by the default avatar, and unless avatarPending is set, its URL is
     * recorded as failed. Either bitmap is scaled to the avatar size and cached under the URL, so
     * the next drawTooltips finds it through getBitmap(url).
     */
    @Override
    public final void onBitmapLoaded(String url, Bitmap loadedBitmap) {
        Bitmap bitmap = loadedBitmap;
        if (bitmap == null) {
            bitmap = getBitmap(defaultAvatarPath);
            if (!avatarPending) {
                failedAvatarUrls.add(url);
            }
            if (bitmap == null) {
                return; // no default avatar either
            }
        }
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, AVATAR_WIDTH, AVATAR_HEIGHT, true);
        cacheBitmap(url, scaledBitmap);
    }

    /**
     * Reloads the blocks with refresh, so ids already held are fetched again.
     */
    @Override
    public final void onFinish() {
        loadBlocks(true);
    }

    /**
     * Sets up the surface, touch handling, scroller and zoom limits. It must run before
     * setZoomState, which reads the ZoomState scales set here. Drawing starts out paused.
     */
    @Override
    public final void initialize() {
        getHolder().addCallback(this);
        // RGB_565 stores 16 bits per pixel and has no alpha channel.
        getHolder().setFormat(PixelFormat.RGB_565);

        touchHandler = createTouchHandler(false);

        // Calculate dimensions of the map
        mapWidth = getWidthInPoints() * IsometricGlobalMapView.tileWidth;
        mapHeight = getHeightInPoints() * IsometricGlobalMapView.tileHeight;

        scroller = new MapViewport(this);
        // The integer division by the density bucket happens before the float conversion, so 1400
        // with a bucket of 3 gives 466.
        float minimumZoom = 1400 / ImageUtil.getDensityBucket();
        float maximumZoom = 2500 / ImageUtil.getDensityBucket();
        zoomController = new MapZoomController(this, maximumZoom, minimumZoom, 1f, 1.5f);
        zoomController.listener = this;
        zoomController.clampToLimits = false;
        // The scale field belongs to each enum constant, so these values are shared with every
        // other instance of this view.
        ZoomState.ZOOM_OUT.scale = zoomController.getZoom();
        ZoomState.ZOOM_IN.scale = zoomController.maxZoom;
        // The saved zoom step is looked up by the current user id.
        zoomState = Prefs.getGlobalMapZoom(UserSingleton.getInstance().userId);
        zoomController.zoom = zoomState.scale;

        // initialise booleans
        needsTileReload = false;
        paused = true;

        initBitmapCache();
    }

    /**
     * Empty, because tiles arrive through setNewBlocks and setTiles.
     */
    @Override
    public final void loadTiles() {
    }


    @Override
    public float getCachePercent() {
        return 0.5f; // allocate 50 % for the Bitmap Cache
    }

    /**
     * Map size in cells; MAP_PIXEL_WIDTH, MAP_PIXEL_HEIGHT and the isoToScreen calls use the same
     * 2000.
     */
    @Override
    public int getHeightInPoints() {
        return 2000;
    }

    @Override
    public int getWidthInPoints() {
        return 2000;
    }

    public interface TimerFinishedListener {
        void onTimerFinished();
    }

    public interface NavigationListener {
        void onNavigate(Point gps, Point board);
    }


    /**
     * Zoom steps with ids 1 and 2; fromId returns null for any other id.
     */
    public enum ZoomState {
        ZOOM_OUT(1),
        ZOOM_IN(2);

        public int id;
        float scale;

        ZoomState(int id) {
            this.id = id;
        }

        public static ZoomState fromId(int id) {
            switch (id) {
                case 1: {
                    return ZOOM_OUT;
                }
                case 2: {
                    return ZOOM_IN;
                }
            }
            return null;
        }

        /**
         * Moves to the next id and wraps after the last: ZOOM_OUT gives ZOOM_IN, ZOOM_IN gives
         * ZOOM_OUT, and null gives ZOOM_OUT.
         */
        public static ZoomState next(ZoomState zoomState) {
            if (zoomState == null) {
                return ZoomState.values()[0];
            }
            int nextId = zoomState.id + 1;
            if (nextId > ZoomState.values().length) {
                nextId = 1;
            }
            return ZoomState.fromId(nextId);
        }
    }


    /**
     * Orders tiles for drawing by progress, lower first, and on ties by gridX minus gridY, smaller
     * first. At equal progress, cells (5, 2) and (3, 4) give 3 and -1, so (3, 4) is drawn first
     * and ends up below.
     */
    static final class TileDepthComparator implements Comparator {
        @Override
        public int compare(Object object1, Object object2) {
            FlagImageResolver tile = (FlagImageResolver) object1;
            FlagImageResolver comparison = (FlagImageResolver) object2;
            // tiles with a lower "progress" value are drawn below the others
            float level1 = tile.progress;
            float level2 = comparison.progress;
            return level1 == level2 ? depthOf(tile) - depthOf(comparison) : level1 < level2 ? -1 : 1;
        }

        private static int depthOf(FlagImageResolver tile) {
            int column = tile.gridX;
            int row = tile.gridY;
            return column - row;
        }
    }

    /**
     * Handles map tile tapping.
     */
    static final class TileTapHandler implements IsometricMapView.TileHitListener {
        /**
         * Layer tag for the close-button hit tiles that drawWonderBadges adds and removes each
         * frame.
         */
        static final int WONDER_TAP_LYAER = 67;
        /**
         * A weak reference, so the handler does not keep the view reachable.
         */
        private WeakReference<IsometricGlobalMapView> viewRef;

        TileTapHandler(IsometricGlobalMapView view) {
            viewRef = new WeakReference<>(view);
        }

        /**
         * A miss arrives as null and becomes a placeholder tile at the tapped cell. A wonder hit
         * tile records its id as dismissed and triggers a reload. This happens only when a tap
         * listener is set, which then receives the cell and the tile.
         */
        @Override
        public void onTileHit(Object tile, PointF screenCoordinate) {
            FlagImageResolver globalMapTile = (FlagImageResolver) tile;
            IsometricGlobalMapView view = null;
            if (viewRef != null) {
                view = viewRef.get();
            }
            if (view == null) {
                return;
            }
            TileTapIsometricPoint isoPoint = new TileTapIsometricPoint(screenCoordinate);
            if (view.tapListener != null) {
                if (globalMapTile == null) {
                    globalMapTile = IsometricGlobalMapView.createTileAt(isoPoint);
                } else if (globalMapTile.layer == WONDER_TAP_LYAER) {
                    if (view.dismissedWonderIds == null) {
                        view.dismissedWonderIds = new ArrayList<>();
                    }
                    view.dismissedWonderIds.add(globalMapTile.data);
                    view.applyPendingReload();
                }
                view.tapListener.onTileTap(isoPoint, globalMapTile);
            }
        }
    }

    public interface TileTapListener<T> {
        void onTileTap(TileTapIsometricPoint isoPoint, T tile);
    }

    /**
     * Point holding the map cell under a screen coordinate, converted with IsoMath against the
     * full map pixel width.
     */
    @SuppressLint("ParcelCreator")
    public static class TileTapIsometricPoint extends Point {
        public TileTapIsometricPoint(PointF screenCoordinate) {
            Point pivotIsoPoint = IsoMath.screenToIso(screenCoordinate.x, screenCoordinate.y, MAP_PIXEL_WIDTH, tileWidth);
            x = pivotIsoPoint.x;
            y = pivotIsoPoint.y;
        }
    }

    /**
     * Receives the block ids still missing after onBlocksLoaded, and whether a refresh asked for
     * held ones again.
     */
    public interface BlocksLoader {

        void load2(Set<Integer> blockIdsToLoad, boolean refreshRequested);
    }

    /**
     * Construction timer for one tile; its private constructor keeps creation inside this view.
     */
    final class Countdown {
        private Countdown() {
        }

        int secondsLeft;
        String label;
        float x, y; // the x,y is the drawing start point
        float width; // the width is information used to center the text label
    }

    /**
     * Draw data for one wonder badge, rebuilt every frame; its bitmaps are held weakly, so the
     * references do not keep them in memory.
     */
    final class WonderBadge {
        private WonderBadge() {
        }

        WeakReference<Bitmap> wonderBitmap;
        WeakReference<Bitmap> badgeBitmap;
        PointF labelPos;
        PointF imagePos;
        int imageWidth;
        int imageHeight;
        String tileId;
    }
}
