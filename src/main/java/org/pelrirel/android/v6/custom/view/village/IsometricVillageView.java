/*
 * Renders a village on a pannable, zoomable surface: a background image, building bitmaps at fixed
 * pixel positions, looping sprite overlays, level badges and countdown labels. Callers pass entity
 * data through the setters. createTiles turns each building item into a VillageBuilding with a
 * convex outline traced from its opaque pixels, and adds a countdown for any build or research
 * time left. A Handler task started in initialize counts every countdown down once a second and
 * invalidates the view; attaching restarts it and detaching stops it. A tap on an unlocked
 * building starts a short press animation at 40 FPS and reports the building type to the tap
 * listener.
 */
package org.pelrirel.android.v6.custom.view.village;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.view.isometricMap.FrameTicker;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.custom.widget.MapViewport;
import org.pelrirel.android.v6.custom.widget.MapZoomController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.util.AppInfo;
import org.pelrirel.android.v6.util.ClassNames;
import org.pelrirel.android.v6.util.ConvexHull;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.TimeUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class IsometricVillageView
		extends IsometricMapView<Integer, VillageBuilding> {
	/**
	 * Ratio of the chosen base width to 2500, applied to every entity coordinate, so it is 1.0 or
	 * 0.8.
	 */
	private static float pixelScale;
	private static int baseWidth;
	private static int baseHeight;
	private String backgroundPath;
	private VillageEntity.AnimationsItem[] animationItems;
	/**
	 * Countdowns drawn over buildings; shared by createTiles, the tick task and drawTimers.
	 */
	List<VillageTimer> timers;
	private Handler handler;
	private Runnable tickTask;
	private VillageEntity.BuildingsItem[] buildingItems;
	private Paint bitmapPaint;
	private Paint timerTextPaint;
	private Paint badgeTextPaint;
	private Paint timerBackgroundPaint;
	private Paint highlightPaint;
	private OnVillageTimerFinishedListener timerFinishedListener;
	private float zoomScale;
	private Bitmap levelBadge;
	/**
	 * The density dpi with a floor of 320; passed to ImageUtil.decodeScaledBitmap on every load.
	 */
	private static int screenWidth;
	private static boolean isPhone;
	/**
	 * Records which badge variant levelBadge holds, so loadTiles decodes it again only when
	 * isPhone no longer matches.
	 */
	private boolean badgeForPhone;
	private ClickAnimation clickAnimation;
	private static int themeId;

	static {
		// When AppInfo.isAvailable returns true the base is 2500x1400 with pixelScale 1.0;
		// otherwise it is 2000x1120 with pixelScale 0.8, and isPhone is set.
		boolean hasGoogle = AppInfo
				.isAvailable(PelriRelV6App.getInstance());
		int height = hasGoogle ? 1400 : 1120;
		int width = hasGoogle ? 2500 : 2000;
		isPhone = !hasGoogle;
		baseWidth = width;
		baseHeight = height;
		pixelScale = ((float) width) / 2500;

		// ratio is 1 at 320 dpi or more and dpi/320 below that, so only lower densities shrink the
		// map: at 240 dpi a 2500x1400 base becomes 1875x1050.
		int dpi = DisplayUtils.getDensityDpi();
		screenWidth = dpi > 320 ? dpi : 320;
		float ratio = ((float) dpi) / screenWidth;

		baseHeight = (int) (baseHeight * ratio);
		baseWidth = (int) (baseWidth * ratio);
	}

	public IsometricVillageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IsometricVillageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void initialize() {
		getHolder().addCallback(this);
		getHolder().setFormat(PixelFormat.RGB_565);
		touchHandler = createTouchHandler(true);

		// The map size comes from the static base, so every instance in the process uses the same
		// size. zoomScale starts at 1, which leaves screenToMap's result unchanged.
		mapWidth = baseWidth;
		mapHeight = baseHeight;
		zoomScale = 1.0f;
		paused = true;
		scroller = new MapViewport(this);

		// Tablets get a narrower zoom range, 1.1 to 1.7, instead of 1.2 to 2.5.
		boolean isTV = DisplayUtils.isTablet(getContext());
		float maxZoom = 2.5f;
		float minZoom = 1.2f;

		if (isTV) {
			minZoom = 1.1f;
			maxZoom = 1.7f;
		}
		zoomController = new MapZoomController(this, mapWidth, mapHeight,
				minZoom, maxZoom);

		zoomController.listener = this;
		needsTileReload = false;

		initBitmapCache();

		// padding is static, so the value read from this view's resources applies to timers drawn
		// by every instance.
		VillageTimer.padding = getResources()
				.getDimensionPixelOffset(R.dimen.village_timer_padding);

		// createTiles appends to this list, so initialize must run before tiles are built.
		timers = new CopyOnWriteArrayList<VillageTimer>();
		// Cancels the tick task from an earlier initialize before the handler is replaced, so the
		// old once-a-second loop does not keep running beside the new one.
		if (handler != null && tickTask != null) {
			handler.removeCallbacks(tickTask);
		}
		handler = new Handler();
		// counts every timer down once per second and drops the finished ones
		tickTask = new Runnable() {
			@Override
			public void run() {
				if (timers.size() > 0) {
					List<IsometricVillageView.VillageTimer> expired = null;
					for (VillageTimer timer : timers) {
						// A timer at 61 seconds drops to 60 and its text is reformatted from 60000
						// ms. A timer that reaches 0 is collected instead and keeps its last text
						// until it is removed.
						--timer.secondsLeft;
						if (timer.secondsLeft <= 0) {
							if (expired == null) {
								expired = new LinkedList<VillageTimer>();
							}
							expired.add(timer);
						} else {
							timer.timeText = TimeUtil
									.formatDurationWithHours(
											timer.secondsLeft * 1000, true);
						}
					}
					if (expired != null) {
						timers.removeAll(expired);
					}
					ViewCompat.postInvalidateOnAnimation(IsometricVillageView.this);
				}

				// Reschedules itself even when no timers are left, so timers added later by
				// createTiles are counted without restarting the task.
				handler.postDelayed(this, 1000);
			}
		};
		handler.post(this.tickTask);

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
		bitmapPaint.setDither(true);

		// drawTimers and drawContent reset the size and colour of these text paints before each
		// use.
		timerTextPaint = createPaint(0xFFFFFF00);

		timerBackgroundPaint = new Paint();
		timerBackgroundPaint.setStyle(Paint.Style.FILL);
		// About 70% opaque black behind the timer labels.
		timerBackgroundPaint.setColor(0xB3000000);

		badgeTextPaint = createPaint(0xFF000000);
		// drawContent gives this paint a new colour filter on every animated frame.
		highlightPaint = new Paint();

		highlightPaint.setAntiAlias(DeviceUtil.shouldAntiAlias());
		highlightPaint.setFilterBitmap(true);

		themeId = PelriRelV6App.getThemeId();
	}

	private static Paint createPaint(int color) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(8);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		return paint;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		super.surfaceChanged(holder, format, width, height);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing first keeps a reattach from leaving two posts of the same task in the queue.
		if (handler != null && tickTask != null) {
			handler.removeCallbacks(tickTask);
			handler.post(tickTask);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (handler != null && tickTask != null) {
			handler.removeCallbacks(tickTask);
		}
		super.onDetachedFromWindow();
	}

	public void setVillageTiles(VillageEntity.BuildingsItem[] items) {
		// The items are stored here and turned into buildings in createTiles; setting
		// needsTileReload records that they changed.
		this.buildingItems = items;
		needsTileReload = true;
	}

	public void setOnVillageTimerFinishedListener(
			OnVillageTimerFinishedListener villageTimerListener) {
		timerFinishedListener = villageTimerListener;
	}

	public void setVillageAnimations(VillageEntity.AnimationsItem[] animations) {
		// Read by createOverlays. When this is null, createOverlays returns no overlays.
		animationItems = animations;
	}

	/**
	 * The background's path as getBitmap reads it: "village" and the entity's background, such as
	 * village/bg/b_0_c.jpg.
	 */
	public void setVillageBackground(String path) {
		backgroundPath = path;
	}

	@Override
	public final List<VillageBuilding> createTiles() {
		List<VillageBuilding> list = new LinkedList<VillageBuilding>();
		if (buildingItems != null) {
			for (VillageEntity.BuildingsItem item : buildingItems) {
				VillageBuilding tile = new VillageBuilding();
				// Entity coordinates are in 2500-wide units, so with pixelScale 0.8 an item at
				// x=1000 lands at 800. The badge offsets are scaled the same way.
				int scaledX = (int) (item.getX() * pixelScale);
				tile.scaleX = scaledX;
				int scaledY = (int) (item.getY() * pixelScale);
				tile.scaleY = scaledY;
				tile.badgeOffsetX = (int) (item.getBadgeX() * pixelScale);
				tile.badgeOffsetY = (int) (item.getBadgeY() * pixelScale);

				// The image path doubles as the tile label and as the bitmap cache key.
				String label = ImageUtil.getVillageStagePath(item.getStage(),
						item.getImg());
				tile.label = label;
				tile.type = item.getBuildingTypeId();

				Bitmap bitmap = getBitmap(label);
				// A building whose image fails to load is skipped entirely, along with its timers.
				if (bitmap == null) {
					tile = null;
				} else {
					// The size and offsets are taken in pixels straight from the bitmap and are
					// not multiplied by pixelScale.
					int width = bitmap.getWidth();
					tile.tileWidth = width;
					int height = bitmap.getHeight();
					tile.tileHeight = height;
					tile.offsetX = width;
					tile.offsetY = height;

					// A recycled bitmap can't be read, so it is evicted and decoded again before
					// getPixels. The width and height were already read from the earlier bitmap.
					if (bitmap.isRecycled()) {
						bitmapCache.remove(label);
						bitmap = getBitmap(label);
					}

					int[] pixels = new int[width * height];
					bitmap.getPixels(pixels, 0, width, 0, 0, width,
							height);
					// The points are shifted by the tile's scaled position, so the outline is in
					// map coordinates.
					List<Point> points = findEdgePoints(scaledX, scaledY, width,
							height, pixels);

					IsometricVillageView.OutlinePoints outline = null;

					// A fully transparent image yields no points, so the tile gets no outline.
					if (points.size() != 0) {
						List<Point> vertices = ConvexHull.convexHull(points);
						outline = buildOutline(vertices);
					}

					if (outline != null) {
						tile.vertexXs = outline.xs;
						tile.vertexYs = outline.ys;
					}

					tile.locked = item.isNotClickable();
					tile.levelText = item.getLevel();
				}

				if (tile != null) {
					list.add(tile);

					long timeLeft = item.timeLeft;
					long researchTimeLeft = item.researchTimeLeft;

					// Building and research countdowns are independent. A tile with both gets two
					// timers, and the research one is drawn a row lower.
					if (timeLeft > 0) {

						IsometricVillageView.VillageTimer timerItem = createTimer(
								tile, timeLeft,
								IsometricVillageView.VillageTimer.Type.BUILDING);
						timers.add(timerItem);
					}
					if (researchTimeLeft > 0) {
						IsometricVillageView.VillageTimer timerItem = createTimer(
								tile, researchTimeLeft,
								IsometricVillageView.VillageTimer.Type.RESEARCH);
						timers.add(timerItem);
					}
				}
			}
		}

		// Sorting uses VillageBuilding.compareTo, which orders by the y of the first outline
		// vertex. drawContent paints in this order, so later tiles cover earlier ones.
		Collections.sort(list);
		// Releases the bitmaps of the tiles still held in the tiles field and clears that field.
		// The list built here is returned, not stored.
		releaseTileBitmaps();
		return list;
	}

	private static IsometricVillageView.VillageTimer createTimer(
			VillageBuilding tile, long time,
			IsometricVillageView.VillageTimer.Type type) {
		IsometricVillageView.VillageTimer timer = new IsometricVillageView.VillageTimer(
				type);

		// Countdowns are kept in seconds, but the formatter takes milliseconds. The timer is
		// anchored at the tile's top-left, and width lets drawTimers centre the label over the
		// tile.
		timer.secondsLeft = time;
		timer.timeText = TimeUtil.formatDurationWithHours(time * 1000, true);
		timer.top = tile.scaleY;
		timer.left = tile.scaleX;
		timer.width = tile.tileWidth;

		return timer;
	}

	private OutlinePoints buildOutline(List<Point> vertices) {
		// Splits the hull into parallel x and y arrays that keep the vertex order.
		float[] vertexXs = new float[vertices.size()];
		float[] vertexYs = new float[vertices.size()];
		int index = 0;
		for (Point vertex : vertices) {
			vertexXs[index] = vertex.x;
			vertexYs[index] = vertex.y;
			index++;
		}

		OutlinePoints points = new OutlinePoints();
		points.xs = vertexXs;
		points.ys = vertexYs;

		return points;
	}

	// For each pixel column, takes the topmost and bottommost non-transparent pixel
	private static List<Point> findEdgePoints(int xOffset, int yOffset,
			int width, int height, int[] pixels) {
		// Tops are appended and bottoms prepended, so the list runs through the bottoms from right
		// to left and then the tops from left to right. A fully opaque 3-column image gives b2,
		// b1, b0, t0, t1, t2.
		List<Point> points = new LinkedList<Point>();

		for (int x = 0; x < width; x++) {
			int topY = -1;
			int bottomY = -1;

			for (int y = 0; y < height; y++) {
				// Only a pixel value of exactly 0 counts as empty; a pixel with zero alpha but
				// nonzero colour bits counts as filled.
				if (pixels[x + y * width] != 0) {
					if (topY == -1) {
						topY = y;
					}
					bottomY = y;
				}
			}

			// A column with no filled pixel adds nothing. A column with a single filled pixel adds
			// the same point twice.
			if (topY != -1) {
				Point topPoint = new Point(x + xOffset, topY + yOffset);
				int index = points.size();
				points.add(index, topPoint);

				Point bottomPoint = new Point(x + xOffset, bottomY + yOffset);
				points.add(0, bottomPoint);
			}
		}

		return points;
	}

	@Override
	public final List<? extends FrameTicker> createOverlays() {
		List<SpriteAnimation> animations;

		if (animationItems != null) {
			animations = new LinkedList<SpriteAnimation>();

			for (VillageEntity.AnimationsItem animationItem : animationItems) {

				SpriteAnimation animation = new SpriteAnimation();

				// An animation whose image fails to load is dropped, and the other overlays are
				// kept.
				Bitmap sprite = getBitmapSafe(
						ImageUtil.getAnimationPngPath(animationItem.src));
				if (sprite == null) {
					animation = null;
				} else {
					if (sprite == null) {
						throw new NullPointerException(
								"Spritesheet can't be null");
					}

					animation.spriteSheet = sprite;
					// Frames are taken as squares as wide as the sheet is tall, laid left to
					// right. A 640x64 sheet gives 10 frames of 64x64.
					animation.frameHeight = sprite.getHeight();
					animation.frameWidth = sprite.getHeight();
					animation.frameCount = sprite.getWidth()
							/ animation.frameWidth;
					animation.frameIndex = 0;
					// The position is scaled by pixelScale, like building coordinates.
					animation.x = (int) (animationItem.X * pixelScale);
					animation.y = (int) (animationItem.Y * pixelScale);
				}

				if (animation != null) {
					animations.add(animation);
				}
			}
		} else {
			// Returns an immutable empty list when no animation items were set.
			animations = Collections.emptyList();
		}
		return animations;
	}

	@Override
	public final void loadTiles() {
		// createTiles appends to timers, so the list is emptied here first.
		if (timers != null) {
			timers.clear();
		}
		if (backgroundPath != null) {
			// Loads the background into the cache ahead of drawing; the returned bitmap is not
			// kept here.
			getBitmap(backgroundPath);
			Log.d("VillageView", "Background preloaded: " + backgroundPath);
		}
		if (levelBadge == null || badgeForPhone != isPhone) {
			int id = isPhone ? R.drawable.village_level_badge_80percent
					: R.drawable.village_level_badge;

			BitmapFactory.Options options = null;
			// Above 320 dpi, inScaled=false keeps the resource at its stored pixel size instead of
			// letting BitmapFactory scale it to the screen density.
			if (DisplayUtils.getDensityDpi() > 320) {
				options = new BitmapFactory.Options();
				options.inScaled = false;
			}
			levelBadge = BitmapFactory.decodeResource(getContext().getResources(), id, options);

			badgeForPhone = isPhone;
		}
		super.loadTiles();
	}

	@Override
	public final void releaseTileBitmaps() {
		if (tiles != null) {
			for (VillageBuilding tile : tiles) {
				String path = tile.getLabel();

				boolean recycle = false;

				// The recycle flag is true only for these five type ids; every other tile is
				// released with false.
				if (27 == tile.type || 44 == tile.type || 43 == tile.type
						|| 41 == tile.type || 42 == tile.type) {
					recycle = true;
				}

				releaseBitmap(path, recycle);
			}
			tiles = null;
		}
	}

	@Override
	public final void drawContent(Canvas canvas) {
		String path;
		Bitmap bitmap;

		// A missing background is logged on every frame, but tiles, overlays and timers are still
		// drawn.
		if (backgroundPath == null) {
			Log.e(ClassNames.simpleNameOf(getClass()),
					"No background for the village view!!");
		} else {
			bitmap = getBitmap(backgroundPath);
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
			}
		}

		if (tiles != null) {
			for (VillageBuilding tile : tiles) {

				Paint paint = bitmapPaint;

				path = tile.getLabel();
				// Each frame fetches the bitmap through the cache; a recycled entry is evicted and
				// decoded again.
				bitmap = getBitmap(path);
				if (bitmap != null) {
					if (bitmap.isRecycled()) {
						bitmapCache.remove(path);
						bitmap = getBitmap(path);
					}

					float gridX = tile.scaleX;
					float gridY = tile.scaleY;

					if (!tile.animating) {
						canvas.drawBitmap(bitmap, gridX, gridY, paint);
					} else {
						if (clickAnimation != null && tile.animating) {
							long now = SystemClock.elapsedRealtime();
							long duration = 400;

							// t runs from 0 to 1 over 400 ms. For the first 200 ms alpha rises
							// from 20; after that it follows the interpolator on 1 - t down to 0.
							// At 100 ms, t=0.25 and DecelerateInterpolator gives
							// 1-(1-0.25)^2=0.4375, so alpha=(int)37.5=37 and scale is about 0.956.
							long elapsed = (now - clickAnimation.startTime);
							float t = elapsed / (float) duration;

							int alpha;
							float interp;

							float animationPhase = 200;
							if (elapsed >= animationPhase) {
								interp = clickAnimation.interpolate(1.0f - t);
								alpha = (int) (40 * interp);
							} else {
								interp = clickAnimation.interpolate(t);
								alpha = (int) (20 + 40 * interp);
							}

							// Past 400 ms the interpolator gets a negative input and returns a
							// negative value, so alpha is clamped to 0 here and scale is clamped
							// to 1 below.
							if (alpha < 0) {
								alpha = 0;
							}
							if (alpha > 60) {
								alpha = 60;
							}

							// MULTIPLY with black at this alpha turns the second draw into a
							// translucent black copy laid over the plain draw, which darkens the
							// building by up to 60/255.
							PorterDuffColorFilter filter = new PorterDuffColorFilter(
									Color.argb(alpha, 0, 0, 0),
									PorterDuff.Mode.MULTIPLY);
							highlightPaint.setColorFilter(filter);

							float scale = 1.0f - 0.1f * interp;
							if (scale > 1.0f) {
								scale = 1.0f;
							}

							float centerX = clickAnimation.centerX;
							float centerY = clickAnimation.centerY;
							float scaledWidth = scale * bitmap.getWidth();
							float scaledHeight = scale * bitmap.getHeight();

							// The canvas is scaled about its origin, so the position is divided by
							// scale to reach the same screen point. It is then shifted by half the
							// size difference, in scaled units, which pulls the shrunken image in
							// toward its middle. centerX and centerY start as the tile's scaleX
							// and scaleY.
							centerX /= scale;
							centerY /= scale;

							float translateX = scaledWidth - bitmap.getWidth();
							translateX /= 2;
							float translateY = scaledHeight - bitmap.getHeight();
							translateY /= 2;

							centerX -= translateX;
							centerY -= translateY;

							int saved = canvas.save();
							canvas.scale(scale, scale);
							canvas.drawBitmap(bitmap, centerX, centerY,
									bitmapPaint);
							canvas.drawBitmap(bitmap, centerX, centerY,
									highlightPaint);
							canvas.restoreToCount(saved);

							// The animation ends once it is past 400 ms with both effects at rest.
							// For example, at 440 ms t=1.1, which gives alpha 0 and scale 1; the
							// frame rate then drops back to 10.
							if (t > 1.0f && (alpha == 0 && scale == 1.0f)) {
								clickAnimation = null;
								tile.animating = false;
								setFPS(10);
							}
						}
					}

				}


				if (tile.levelText != null && levelBadge != null) {
					// The font size is 40% of the badge height, so a 50-pixel badge gives 20.
					int fontSize = (int) (levelBadge.getHeight() / 2.5);

					badgeTextPaint.setTextSize(fontSize);
					badgeTextPaint.setColor(getContext().getResources().getColor(R.color.TextColorVillageLevelBadge));

					float rightHorPadding = tile.badgeOffsetX;
					float bottomVertPadding = tile.badgeOffsetY;

					float textWidth = badgeTextPaint
							.measureText(tile.levelText);
					// The badge is centred horizontally on the tile's middle plus badgeOffsetX.
					// Its bottom sits at the tile's bottom plus badgeOffsetY.
					float badgeLeft = tile.scaleX + tile.offsetX / 2
							+ rightHorPadding;
					float badgeTop = tile.scaleY + tile.offsetY
							+ bottomVertPadding - levelBadge.getHeight();

					float adjustHorizontal = DisplayUtils.dpToPx(0.5f, getContext());
					float adjustVertical = DisplayUtils.dpToPx(0.2f, getContext());
					adjustVertical *= -1;

					canvas.drawBitmap(levelBadge, badgeLeft - levelBadge.getWidth() / 2, badgeTop, bitmapPaint);

					// The text is centred on the badge, with its baseline half a font height below
					// the badge middle, nudged 0.5 dp right and 0.2 dp up.
					canvas.drawText(tile.levelText, badgeLeft - textWidth / 2.0f + adjustHorizontal,
							badgeTop + levelBadge.getHeight() / 2 + fontSize / 2 + adjustVertical, badgeTextPaint);
				}
			}
		}

		// Overlays and timers are drawn last, over every building.
		drawAnimations(canvas);
		drawTimers(canvas);
	}

	private void drawAnimations(Canvas canvas) {
		if (overlays != null) {
			for (FrameTicker sprite : overlays) {
				// Every overlay must be a SpriteAnimation, as createOverlays builds them; any
				// other FrameTicker here would throw ClassCastException.
				SpriteAnimation animation = (SpriteAnimation) sprite;
				Bitmap spriteSheet = animation.spriteSheet;

				if (animation.sourceRect == null) {
					animation.sourceRect = new Rect();
				}

				// Selects the current frame's column of the sheet: frame 3 of 64-pixel frames
				// spans x 192 to 256.
				animation.sourceRect.left = animation.frameIndex
						* animation.frameWidth;
				animation.sourceRect.top = 0;
				animation.sourceRect.right = animation.sourceRect.left
						+ animation.frameWidth;
				animation.sourceRect.bottom = animation.frameHeight;
				Rect sourceRect = animation.sourceRect;

				// The destination never changes, so it is built once at frame size, without
				// scaling.
				if (animation.destRect == null) {
					animation.destRect = new Rect(animation.x, animation.y,
							animation.x + animation.frameWidth,
							animation.y + animation.frameHeight);
				}

				canvas.drawBitmap(spriteSheet, sourceRect, animation.destRect,
						bitmapPaint);
			}
		}
	}

	private void drawTimers(Canvas canvas) {

		if (timers != null && timers.size() > 0) {
			// Iterates a copy, so the once-a-second task can remove timers without affecting this
			// frame.
			List<IsometricVillageView.VillageTimer> listCopy = new LinkedList<VillageTimer>(
					timers);

			for (VillageTimer timer : listCopy) {
				IsometricVillageView.VillageTimer.Type type = timer.type;

				Context context = getContext();
				// Each icon is decoded on first use and kept on the enum constant, so every view
				// and every timer of that type shares it.
				Bitmap icon = type.icon;
				if (icon == null) {
					BitmapFactory.Options options = null;
					if (DisplayUtils.getDensityDpi() > 320) {
						options = new BitmapFactory.Options();
						options.inScaled = false;
					}

					type.icon = BitmapFactory
							.decodeResource(context.getResources(),
									type.iconResId, options);
					icon = type.icon;
				}

				float textScale = 0.85f;
				int iconHeight = icon.getHeight();
				// The text height is 85% of the icon height, so a 40-pixel icon gives 34.
				int textSize = (int) (iconHeight * textScale);
				float fontSize = textSize;
				timerTextPaint.setTextSize(fontSize);
				timerTextPaint.setColor(timer.type.color);

				int adjustTextAndBodySizes = 0;

				float span = timerTextPaint.measureText(timer.timeText);

				// Because textSize is truncated from 85% of the icon height, this is true for any
				// icon taller than zero. The background then spans the icon height rather than the
				// font size.
				if (icon.getHeight() > textSize) {
					adjustTextAndBodySizes = 1;
				}

				float spanHalf = span / 2.0f;
				float widthHalf = timer.width / 2.0f;
				// The label is centred over the tile on the text width alone. The icon's top sits
				// one icon height above the tile's top, and the text starts after the icon plus
				// padding.
				float labelX1 = timer.left + widthHalf - spanHalf;
				float labelY2 = timer.top - icon.getHeight();
				float timerLabelXLeft = labelX1 + icon.getWidth()
						+ VillageTimer.padding;
				float timerLabelYBottom = labelY2 + icon.getHeight() / 2
						+ fontSize / 2.5f;

				if (adjustTextAndBodySizes != 0) {
					textSize = icon.getHeight();
				}

				// the research timer is drawn one row below the building timer
				if (type == IsometricVillageView.VillageTimer.Type.RESEARCH) {
					// With a 40-pixel icon and padding 4, the research row sits 40 + 8 + 2 = 50
					// pixels lower.
					timerLabelYBottom += textSize + VillageTimer.padding * 2
							+ VillageTimer.padding / 2;

					labelY2 += textSize + VillageTimer.padding * 2
							+ VillageTimer.padding / 2;
				}

				float backgroundTop = timerLabelYBottom - fontSize;

				if (adjustTextAndBodySizes != 0) {
					backgroundTop = labelY2;
				}

				// The background box extends one padding beyond the icon and text on every side.
				backgroundTop -= VillageTimer.padding;
				float backgroundBottom = backgroundTop + textSize
						+ VillageTimer.padding * 2;
				float backgroundRight = timerLabelXLeft + span
						+ VillageTimer.padding;
				float backgroundLeft = labelX1 - VillageTimer.padding;

				canvas.drawRect(backgroundLeft, backgroundTop,
						backgroundRight, backgroundBottom,
						timerBackgroundPaint);
				canvas.drawBitmap(icon, labelX1, labelY2, bitmapPaint);
				canvas.drawText(timer.timeText, timerLabelXLeft,
						timerLabelYBottom, timerTextPaint);
			}

		}
	}

	@Override
	public int getWidthInPoints() {
		// Nothing in this view is placed on a point grid; everything is positioned in pixels.
		throw new UnsupportedOperationException(
				"The village is not isometric");
	}

	@Override
	public int getHeightInPoints() {
		throw new UnsupportedOperationException(
				"The village is not isometric");
	}

	@Override
	public final void onMapTapped(PointF mapCoords) {
		hitTest(mapCoords,
				new TileHitListener() {
					@Override
					public final void onTileHit(Object object, PointF point) {
						VillageBuilding hit = (VillageBuilding) object;
						if (hit != null) {
							// A locked building gets no feedback and no callback.
							if (hit.locked) {
								return;
							}

							// The press animation starts only when a tap listener is set, and it
							// starts before the listener runs.
							if (onTileTapListener != null) {
								setClickAnimation(hit);
								onTileTapListener.onTileTapped(hit.type);
							}
						}
					}
				});
	}

	@Override
	public final PointF screenToMap(float screenX, float screenY) {
		PointF point = super.screenToMap(screenX, screenY);

		// Divides the base conversion by zoomScale; at the initial 1.0 the point is unchanged.
		point.x = point.x / zoomScale;
		point.y = point.y / zoomScale;

		Log.d("TAP", "X= " + point.x + " Y= " + point.y);
		return point;
	}

	public void setClickAnimation(VillageBuilding tile) {
		// Runs at 40 FPS while animating; drawContent sets the rate back to 10 when the animation
		// ends.
		setFPS(40);
		if (tiles != null) {
			// Only one ClickAnimation exists at a time, so every other tile's animating flag is
			// cleared first.
			for (VillageBuilding other : tiles) {
				other.animating = false;
			}
		}
		// Uses the tile's top-left corner, the point where drawContent draws the tile.
		clickAnimation = new ClickAnimation(tile.scaleX, tile.scaleY,
				SystemClock.elapsedRealtime());
		tile.animating = true;
	}

	@Override
	public final Bitmap loadBitmap(String path, boolean forceReload) {
		Bitmap bitmap = null;

		// forceReload evicts the entry and always decodes. Otherwise a cached bitmap is returned
		// as it is.
		if (forceReload) {
			bitmapCache.remove(path);
		} else {
			bitmap = bitmapCache.get(path);
		}

		if (bitmap == null) {

			try {
				// A successful decode is cached under its path. An IOException is logged and null
				// is returned, as it is when the decode itself returns null.
				bitmap = ImageUtil.decodeScaledBitmap(path,
						screenWidth, bitmapCache, false);

				if (bitmap != null) {
					bitmapCache.put(path, bitmap);
				}
			} catch (IOException ex) {
				Log.e("VillageView", "Could not decode drawable", ex);
			}

		}
		return bitmap;
	}

	@Override
	public int getAssetType() {
		return 7;
	}

	public interface OnVillageTimerFinishedListener {
	}

	static final class VillageTimer {
		public VillageTimer(Type type) {
			this.type = type;
		}

		/**
		 * Shared by all timers; initialize replaces the default 4 with a dimension resource.
		 */
		private static int padding = 4;
		float width;
		String timeText;
		/**
		 * The tick task decrements this value and removes the timer once it reaches 0 or below.
		 */
		long secondsLeft;
		/**
		 * top, left and width are copied from the tile when the timer is created and don't follow
		 * later changes.
		 */
		float top;
		float left;

		Type type;

		enum Type {
			BUILDING(R.drawable.timer_building, 0xFFFFFF00),
			RESEARCH(R.drawable.timer_research, 0xFFFFAC3F);

			int iconResId;

			/**
			 * Decoded on first use by drawTimers and kept on the constant from then on.
			 */
			Bitmap icon;

			int color;

			Type(int iconResId, int color) {
				this.iconResId = iconResId;
				this.color = color;
			}
		}
	}

	/**
	 * Parallel arrays in which xs[i] and ys[i] form one hull vertex in map pixels.
	 */
	final class OutlinePoints {
		float[] xs;
		float[] ys;
	}
}
