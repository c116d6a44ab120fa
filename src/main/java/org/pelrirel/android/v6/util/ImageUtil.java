/*
 * Helpers that build asset paths, decode bitmaps from the main expansion zip or from the app's
 * drawable and raw resources, and apply view and color tweaks. Most loaders check the shared map
 * cache first, decode on a miss, store the result, and reload when a cached bitmap has been
 * recycled. A decode that may reuse a cached bitmap runs in two passes. A bounds-only pass sizes
 * the request, the cache hands back a candidate, and a second pass on a fresh stream decodes into
 * it. Out-of-memory errors clear the map cache, then either retry at a coarser sample size or
 * return a 1x1 placeholder.
 */
package org.pelrirel.android.v6.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.image.RecyclableBitmapDrawable;
import org.pelrirel.android.v6.custom.view.isometricMap.BitmapCache;
import org.pelrirel.android.v6.distribution.ObbZipFileManager;
import org.pelrirel.android.v6.images.ImageLoader;

public class ImageUtil {
	private ImageUtil() {
	}

	/**
	 * Sets a zero-saturation matrix as the color filter, so the drawable renders in grey. mutate()
	 * keeps the filter off other drawables that share the same constant state.
	 */
	public static void desaturate(Drawable drawable) {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);

		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
		drawable.mutate().setColorFilter(filter);
	}

	/**
	 * Saturation 1 gives the identity matrix, so this undoes desaturate by installing a neutral
	 * filter rather than removing the filter.
	 */
	public static void restoreColor(Drawable drawable) {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(1);

		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
		drawable.mutate().setColorFilter(filter);
	}

	/**
	 * @return 1 for densityDpi >= 320, otherwise 2
	 */
	public static int getDensityBucket() {
		DisplayMetrics metrics = PelriRelV6App.getInstance()
				.getResources().getDisplayMetrics();

		// The result is used as inSampleSize in decodeScaledBitmap. At 240 dpi it is 2, so a
		// 400x300 asset decodes at 200x150.
		if (DisplayMetrics.DENSITY_XHIGH <= metrics.densityDpi) {
			return 1;
		}

		return 2;
	}

	/**
	 * inMutable is set only where DeviceUtil reports reuse support, while inBitmap is set whenever
	 * a candidate was taken. A null candidate leaves inBitmap unset.
	 */
	private static void applyReuseOptions(Options options, Bitmap bitmapToReuse) {
		if (DeviceUtil.supportsBitmapReuse()) {
			options.inMutable = true;
		}
		if (bitmapToReuse != null) {
			options.inBitmap = bitmapToReuse;
		}
	}

	public static String getVillageStagePath(String stage, String name) {
		return String.format("village/stage_%s/%s.png", stage, name);
	}

	@SuppressLint("DefaultLocale")
	public static String getAnimationPngPath(String name) {
		// Lowercases with the default locale, so "Walk" becomes animations/walk.png.
		// getAnimationPath below does the same without the extension.
		return String.format("animations/%s.png", name.toLowerCase());
	}

	@SuppressLint("DefaultLocale")
	public static String getAnimationPath(String name) {
		return String.format("animations/%s", name.toLowerCase());
	}

	public static boolean isPngStream(InputStream in) {
		boolean result = false;

		if (null != in) {
			DataInputStream datain = null;
			try {
				datain = new DataInputStream(in);
				// Reads the first 8 bytes as one big-endian long. A shorter stream throws
				// EOFException, which is logged and gives false. The bytes stay consumed; a caller
				// that marked the stream beforehand can rewind it with resetStream.
				long signature = datain.readLong();

				// PNG file signature
				if (-8552249625308161526L == signature) {
					result = true;
				}
			} catch (IOException e) {
				Log.e("ImageUtil", "Could not read first 8 bytes of stream");
			}
		}

		return result;
	}

	public static void resetStream(InputStream in) {
		// reset() only works after an earlier mark(). Streams without mark support are left where
		// they are.
		if (null != in && in.markSupported()) {
			try {
				in.reset();
			} catch (IOException e) {
				Log.e("ImageUtil", "Could not reset input stream");
			}
		}
	}

	@TargetApi(16)
	public static void setViewBackground(View v, Drawable d) {
		boolean isJellyBean = DeviceUtil.isJellyBeanOrLater();

		// setBackground exists from API 16; older devices go through the deprecated
		// setBackgroundDrawable.
		if (isJellyBean) {
			v.setBackground(d);
		} else {
			v.setBackgroundDrawable(d);
		}
	}

	public static void setSkillIcon(int id, String country, View v, Context c) {
		Bitmap bitmap = null;
		// A non-null country selects the country image pattern; otherwise the id is loaded through
		// the skill_ pattern. A null context gives the drawable null Resources.
		if (country != null) {
			bitmap = ImageLoader.loadImage(country,
					"great_people_skills/%s%s.jpg", false);
		} else {
			bitmap = ImageLoader.loadImage(String.valueOf(id),
					"great_people_skills/%sskill_%s.jpg", false);
		}
		Resources res = (c == null ? null : c.getResources());
		setViewBackground(v, new BitmapDrawable(res, bitmap));
	}

	public static Drawable getSkillDrawable(String type, boolean isIcon,
			Context c) {
		Bitmap bitmap = null;
		// isIcon picks the skill_ pattern, otherwise the plain pattern with the type as the name.
		// c may be null, as in setSkillIcon.
		if (isIcon) {
			bitmap = ImageLoader.loadImage(type,
					"great_people_skills/%sskill_%s.jpg", false);
		} else {
			bitmap = ImageLoader.loadImage(type,
					"great_people_skills/%s%s.jpg", false);
		}

		Resources res = (c == null ? null : c.getResources());
		return new BitmapDrawable(res, bitmap);
	}

	public static Drawable getBitmapDrawable(Context c, String relPath) {
		Bitmap bitmap = null;
		try {
			// Decodes with source density 320, without the cache or retina sampling. On
			// IOException the drawable wraps a null bitmap.
			bitmap = decodeScaledBitmap(relPath, 320, null, false);
		} catch (IOException e) {
			e.printStackTrace();
		}

		Resources res = (c == null ? null : c.getResources());
		return new BitmapDrawable(res, bitmap);
	}

	public static Bitmap getWonderBitmap(int wonderId) {
		Bitmap bitmap = null;
		try {
			// Density 0 skips density scaling, so the image keeps its stored size. Returns null
			// when decoding throws IOException or no source is found.
			bitmap = decodeScaledBitmap(LocaleUtil.format(
					"global_map/wonders/wonder_%d.png", wonderId), 0, null,
					false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static String getBoxPath(String provinceType) {
		return LocaleUtil.format("global_map/box/%s.png", provinceType);
	}

	public static String getProvinceStatusPath(String statusName) {
		return LocaleUtil.format("global_map/province_status/%s.png",
				statusName);
	}

	public static String getMapBackgroundPath() {
		return LocaleUtil.format(
				"global_map/map_bgr.jpg",
				PelriRelV6App.getThemeId());
	}

	public static String getGlobalMapPath(String path) {
		return LocaleUtil.format("global_map/%s", path);
	}

	public static String getUserAvatarPath() {
		return LocaleUtil.format("global_map/user-75x75.jpg");
	}

	public static Bitmap getDevelopmentBitmap(int id, boolean retina) {
		// Ids 42 to 44 use the image of 41, and 266 uses the image of 216.
		if (id >= 42 && id <= 44) {
			id = 41;
		}
		if (id == 266) {
			id = 216;
		}

		String imgName = String.valueOf(id);
		if (retina) {
			Bitmap bitmap = ImageLoader.loadImage(imgName,
					"developments/%simg_%s.jpg", false);
			if (bitmap != null) {
				// Retina shrinks to 93%: 200x150 becomes 186x139, because the cast truncates
				// 139.5.
				int newWidth = (int) (bitmap.getWidth() * 0.93f);
				int newHeight = (int) (bitmap.getHeight() * 0.93f);
				return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight,
						true);
			} else {
				// A missing image becomes a 1x1 placeholder here, while the non-retina branch
				// passes null through.
				return Bitmap
						.createBitmap(1, 1, android.graphics.Bitmap.Config.ALPHA_8);
			}
		} else {
			return ImageLoader.loadImage(imgName, "developments/%simg_%s.jpg",
					false);
		}
	}

	@SuppressLint("DefaultLocale")
	public static Bitmap getUnitBitmap(Context context, String name, boolean icon) {
		// Lowercased with the default locale first, so paths and cache keys are always lowercase.
		// Icons are not cached by this method.
		name = name.toLowerCase();
		if (icon) {
			return ImageLoader.loadImage(name, "units/%simg_i%s.png", false);
		} else {
			final String key = String.format("%s_bgr", name);
			// Composited images are cached under "<name>_bgr". A recycled hit is evicted and
			// rebuilt by the recursive call below.
			Bitmap result = MapCacheHolder.getMapCache().getBitmap(key);
			if (result == null) {
				String prefix;
				Unit.UnitType type = Unit.fromCode(name).type;

				// Only ELITE, HEAVY and LIGHT have a background; any other type throws.
				switch (type) {
				case ELITE:
					prefix = "elite";
					break;
				case HEAVY:
					prefix = "heavy";
					break;
				case LIGHT:
					prefix = "common";
					break;
				default:
					throw new IllegalArgumentException("Wrong unit name!");
				}

				Bitmap bgr = ImageLoader.loadImage(prefix,
						"units/%sbgr_%s.png", true);
				Bitmap unit = ImageLoader.loadImage(name,
						"units/%simg_i%s.png", false);
				// Without a background nothing is cached and null is returned, even if the unit
				// image loaded. Without a unit image, the bare background is cached.
				if (bgr != null) {
					if (unit == null) {
						result = bgr;
					} else {
						// The canvas takes the larger width and height. Example: a 100x80
						// background and a 60x90 unit give 100x90, with the background drawn at
						// (0,5) and the unit at (20,0).
						final int w = bgr.getWidth() > unit.getWidth() ? bgr
								.getWidth() : unit.getWidth();
						final int h = bgr.getHeight() > unit.getHeight() ? bgr
								.getHeight() : unit.getHeight();

						result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

						// draw the unit centered over its background
						final Canvas canvas = new Canvas(result);
						canvas.drawBitmap(bgr, (w / 2 - bgr.getWidth() / 2),
								(h / 2 - bgr.getHeight() / 2), null);
						canvas.drawBitmap(unit,
								(w / 2 - unit.getWidth() / 2),
								(h / 2 - unit.getHeight() / 2), null);
					}
				}

				if (result != null) {
					MapCacheHolder.getMapCache().put(key, result);
				}
			} else if (result.isRecycled()) {
				MapCacheHolder.getMapCache().remove(key);
				return getUnitBitmap(context, name, icon);
			}

			return result;
		}
	}

	public static Drawable toDrawable(Context context, Bitmap bitmap) {
		// context must be non-null, because its resources are read directly.
		Resources res = context.getResources();

		return new RecyclableBitmapDrawable(res, bitmap);
	}

	public static Bitmap loadCachedBitmap(String relPath, int density, boolean retina) {
		// Keyed by relPath only, so the density and retina values of the first decode decide what
		// later calls get. The map cache is passed on so decoding can reuse its bitmaps.
		Bitmap result = MapCacheHolder.getMapCache().getBitmap(relPath);
		if (result == null) {
			try {
				result = ImageUtil.decodeScaledBitmap(relPath, density, MapCacheHolder.getMapCache(), retina);
				if (result != null) {
					MapCacheHolder.getMapCache().put(relPath, result);
				}
			} catch (IOException e) {
				// An IOException is logged and yields null, which is not cached.
				Log.e(ClassNames.simpleNameOf(ImageUtil.class), "Could not decode drawable", e);
			}
		}
		// A recycled bitmap is evicted and decoded again.
		if(result!=null && result.isRecycled())
		{
			MapCacheHolder.getMapCache().remove(relPath);
			return ImageUtil.loadCachedBitmap(relPath, density, retina);
		}
		
		return result;
	}

	/**
	 * Decodes a bitmap from the expansion file, falling back to the drawable
	 * resources; with retina the sample size follows the screen density.
	 * */
	public static Bitmap decodeScaledBitmap(String relPath, int density, BitmapCache cache, boolean retina)
			throws IOException {
		InputStream in = null;
		Bitmap bitmap = null;
		try {
			final Options opts = new Options();
			// ALPHA_8 is only a preference; BitmapFactory may choose another config for the image.
			opts.inPreferredConfig = Config.ALPHA_8;
			
			int sampleSize = 1;
			if (retina) {
				sampleSize = getDensityBucket();
			}
			opts.inSampleSize = sampleSize;

			// Map backgrounds are always at least halved: sample size 1 becomes 2, and a retina
			// bucket of 2 stays 2.
			if (relPath.endsWith("map_bgr.png") || relPath.endsWith("map_bgr.jpg")) {
				opts.inSampleSize = opts.inSampleSize == 1 ? 2: opts.inSampleSize;
			}

			// A positive density scales from that source dpi to the display. An asset tagged 320
			// on a 480 dpi screen comes out 1.5 times larger.
			if (density > 0) {
				opts.inDensity = density;
				opts.inTargetDensity = DisplayUtils.getDensityDpi();
			}

			final Context context = PelriRelV6App.getInstance();
			// Only the last path token is used, for the drawable fallback in
			// decodeDrawableByFileName.
			String[] pathTokens = relPath.split(File.separator);
			ZipResourceFile expFile = ObbZipFileManager.getMainZipFile(context);

			// Reuse is only tried when the local sample size is 1; the forced 2 for map_bgr
			// does not change this check.
			if (cache != null && sampleSize == 1
					&& cache.hasReusable()) {
				// read only the bounds first, so a reusable bitmap of the right size can be picked
				opts.inJustDecodeBounds = true;
				if (expFile != null) {
					in = expFile.getInputStream(relPath);
				}
				// No zip entry, so the bounds come from a drawable resource. Zero width and height
				// mean that lookup failed too, and null is returned.
				if (in == null) {
					decodeDrawableByFileName(pathTokens, opts);
					if (opts.outHeight != 0 || opts.outWidth != 0) {
						in = null;
					} else {
						Log.e(ClassNames.simpleNameOf(ImageUtil.class),
								"Failed to get input stream for '" + relPath
										+ "'");
						return null;
					}
				} else {
					BitmapFactory.decodeStream(in, null, opts);
					in.close();
				}

				// takeReusable receives opts with the measured outWidth and outHeight. A null
				// candidate is handled by applyReuseOptions.
				final Bitmap bitmapToReuse = cache.takeReusable(opts);
				applyReuseOptions(opts, bitmapToReuse);
			}

			opts.inJustDecodeBounds = false;
			// The bounds pass consumed and closed its stream, so the full decode opens a new one.
			if (expFile != null) {
				in = expFile.getInputStream(relPath);
			}

			// Not in the zip, so the image is decoded from resources. That gives null when no
			// drawable has the stripped file name.
			if (in == null) {
				bitmap = decodeDrawableByFileName(pathTokens, opts);
				if (bitmap == null) {
					Log.e(ClassNames.simpleNameOf(ImageUtil.class),
							"Failed to get input stream for '" + relPath + "'");
				}
				
				return bitmap;
			}

			// Errors from opening or closing the zip stream propagate to the caller as
			// IOException.
			bitmap = BitmapFactory.decodeStream(in, null, opts);
			in.close();
		} catch (OutOfMemoryError e) {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			MapCacheHolder.clearMapCache();
			System.gc();
			e.printStackTrace();
			
			bitmap = Bitmap
					.createBitmap(1, 1, android.graphics.Bitmap.Config.ALPHA_8);
		} catch (IllegalArgumentException e) {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			
			e.printStackTrace();
			bitmap = Bitmap
					.createBitmap(1, 1, android.graphics.Bitmap.Config.ALPHA_8);
		}
		return bitmap;
	}

	private static Bitmap decodeDrawableByFileName(String[] pathTokens,
			Options opts) {
		Resources res = PelriRelV6App.getInstance().getResources();
		// Strips .png and .jpg and resolves the rest as a drawable in the app package, so
		// "global_map/map_bgr.jpg" looks up map_bgr. getIdentifier returns 0 when the name is
		// absent, which gives null.
		final int id = res.getIdentifier(
				pathTokens[pathTokens.length - 1].replace(".png", "").replace(".jpg", ""), "drawable",
				PelriRelV6App.getInstance().getPackageName());
		if (id > 0) {
			return BitmapFactory.decodeResource(res, id, opts);
		}
		
		return null;
	}

	/**
	 * loads a raw resource and caches it in map cache
	 * */
	public static Bitmap loadRawBitmap(Resources resources, int rawResId, boolean preScale, int resScale, int sampleSize) {
		
		Bitmap result = null;
		
		final BitmapCache mapCache = MapCacheHolder.getMapCache();
		// The key is the resource id alone, so sampleSize and preScale only affect the first
		// decode of an id.
		final String key = String.valueOf(rawResId);
		
		result = mapCache.getBitmap(key);
		if(result == null) {
			InputStream in = null;
			try {
				in = resources.openRawResource(rawResId);

				if (null != in) {
					final Options opts = new Options();
					
					opts.inPreferredConfig = Config.ALPHA_8; 
					opts.inDither = true;
					// Sample sizes of 0 or 1 keep the decoder default of 1.
					if(sampleSize > 1)
					{
						opts.inSampleSize = sampleSize;
					}

					// Pre-scaling maps resScale dpi to the display dpi.
					if (preScale) {
						opts.inScaled = true;
						opts.inDensity = resScale;
						final int displayDensity = resources.getDisplayMetrics().densityDpi;
						opts.inTargetDensity = displayDensity;
					}

					// Reuse is tried only at full sample size. The bounds pass closes the stream,
					// which is why the resource is reopened below.
					if (sampleSize <= 1 && mapCache.hasReusable()) {
						// read only the bounds first, so a reusable bitmap of the right size can be picked
						opts.inJustDecodeBounds = true;
						opts.inSampleSize = 1;
			
						BitmapFactory.decodeStream(in, null, opts);
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}

						final Bitmap bitmapToReuse = mapCache.takeReusable(opts);
						applyReuseOptions(opts, bitmapToReuse);
					}

					opts.inJustDecodeBounds = false;

					in = resources.openRawResource(rawResId);
					if (null != in) {
						result = BitmapFactory.decodeStream(in, null, opts);
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				if (result != null) {
					mapCache.put(key, result);
				}
			} catch (OutOfMemoryError e) {
				if(in!=null)
				{
					try {
						in.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
				
				MapCacheHolder.clearMapCache();
				System.gc();
				e.printStackTrace();
				
				// Each retry doubles the sample size after the cache is cleared: 0 or 1 goes to 2,
				// then 4, then 8. A failure at 8 or more returns a placeholder. The retry caches
				// its own result.
				if (sampleSize < 8) {
					if (sampleSize <= 0) {
						sampleSize = 1;
					}
					result = loadRawBitmap(resources, rawResId, preScale, resScale, (2 * sampleSize));
				} else {
					result = Bitmap
							.createBitmap(1, 1,
									android.graphics.Bitmap.Config.ALPHA_8);
				}
			} catch (IllegalArgumentException e) {
				if(in!=null)
				{
					try {
						in.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
				
				e.printStackTrace();
				result = Bitmap
						.createBitmap(1, 1,
								android.graphics.Bitmap.Config.ALPHA_8);
			}
			
		}
		
		// A recycled cached bitmap is evicted and loaded again with the same arguments.
		if(result!=null && result.isRecycled())
		{
			mapCache.remove(key);
			result = loadRawBitmap(resources, rawResId, preScale, resScale, sampleSize);
		}

		return result;
	}
		
	
	/**
	 * loads a drawable by its file name (without extension) and caches it in map cache
	 * */
	public static Bitmap loadDrawableBitmap(Context context, String resourceName, boolean preScale, int resScale, int sampleSize) {
		
		Bitmap result = null;
		
		final BitmapCache mapCache = MapCacheHolder.getMapCache();
		
		result = mapCache.getBitmap(resourceName);
		if(result == null) {
			InputStream in = null;
			try {
				// resourceName must contain a dot. Everything from the first dot is dropped, so
				// "map_bgr.png" resolves map_bgr; a name without a dot makes substring throw.
				final String replaceResourceName = resourceName.substring(0, resourceName.indexOf('.'));
				final int id = context.getResources().getIdentifier(
						replaceResourceName, "drawable",
						context.getPackageName());
				// A missing drawable returns a 1x1 placeholder that is not cached.
				if(id <= 0)
				{
					Log.d("TESTA", "IMAGE MISSING: " + resourceName);
					return Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ALPHA_8);
				}
				Resources resources = context.getResources();

				in = resources.openRawResource(id);

				if (null != in) {
					final Options opts = new Options();
					opts.inPreferredConfig = Config.ALPHA_8; 
					opts.inDither = true;
					if(sampleSize > 1)
					{
						opts.inSampleSize = sampleSize;
					}

					if (preScale) {
						opts.inScaled = true;
						opts.inDensity = resScale;
						final int displayDensity = resources.getDisplayMetrics().densityDpi;
						opts.inTargetDensity = displayDensity;
					}

					// Same two-pass reuse as loadRawBitmap; the stream is closed after the bounds
					// pass and reopened for the full decode.
					if (sampleSize <= 1 && mapCache.hasReusable()) {
						// read only the bounds first, so a reusable bitmap of the right size can be picked
						opts.inJustDecodeBounds = true;
						opts.inSampleSize = 1;
			
						BitmapFactory.decodeStream(in, null, opts);
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}

						final Bitmap bitmapToReuse = mapCache.takeReusable(opts);
						applyReuseOptions(opts, bitmapToReuse);
					}

					opts.inJustDecodeBounds = false;

					in = resources.openRawResource(id);
					if (null != in) {
						result = BitmapFactory.decodeStream(in, null, opts);
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				if (result != null) {
					// Cached under the full name, extension included.
					mapCache.put(resourceName, result);
				}
			} catch (OutOfMemoryError e) {
				if(in!=null)
				{
					try {
						in.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
				
				MapCacheHolder.clearMapCache();
				System.gc();
				e.printStackTrace();
				
				// Same doubling retry as loadRawBitmap, up to a sample size of 8.
				if (sampleSize < 8) {
					if (sampleSize <= 0) {
						sampleSize = 1;
					}
					result = loadDrawableBitmap(context, resourceName, preScale, resScale, (2 * sampleSize));
				} else {
					result = Bitmap
							.createBitmap(1, 1,
									android.graphics.Bitmap.Config.ALPHA_8);
				}
			} catch (IllegalStateException e) {
				if(in!=null)
				{
					try {
						in.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
				
				e.printStackTrace();
				result = Bitmap
						.createBitmap(1, 1,
								android.graphics.Bitmap.Config.ALPHA_8);
			} catch (IllegalArgumentException e) {
				if(in!=null)
				{
					try {
						in.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
				
				e.printStackTrace();
				result = Bitmap
						.createBitmap(1, 1,
								android.graphics.Bitmap.Config.ALPHA_8);
			}
		}
		
		if(result!=null && result.isRecycled())
		{
			mapCache.remove(resourceName);
			result = loadDrawableBitmap(context, resourceName, preScale, resScale, sampleSize);
		}
		

		return result;
	}
		
	
	/**
	 * Decodes without dithering and bypasses the map cache for both lookup and storage. An
	 * OutOfMemoryError still clears that cache before retrying with a doubled sample size.
	 * IllegalArgumentException is not caught here.
	 */
	public static Bitmap loadRawBitmapNoDither(Resources resources, int rawResId, boolean preScale, int resScale, int sampleSize) {

		Bitmap result = null;

		InputStream in = null;
		try {
			in = resources.openRawResource(rawResId);

			if (null != in) {
				final Options opts = new Options();
				
				opts.inPreferredConfig = Config.ALPHA_8; 
				opts.inDither = false;
				if(sampleSize > 1)
				{
					opts.inSampleSize = sampleSize;
				}

				if (preScale) {
					opts.inScaled = true;
					opts.inDensity = resScale;
					final int displayDensity = resources.getDisplayMetrics().densityDpi;
					opts.inTargetDensity = displayDensity;
				}

				opts.inJustDecodeBounds = false;

				result = BitmapFactory.decodeStream(in, null, opts);
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (OutOfMemoryError e) {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			
			MapCacheHolder.clearMapCache();
			System.gc();
			e.printStackTrace();
			
			if (sampleSize < 8) {
				if (sampleSize <= 0) {
					sampleSize = 1;
				}
				result = loadRawBitmapNoDither(resources, rawResId, preScale, resScale,
						(2 * sampleSize));
			} else {
				result = Bitmap
						.createBitmap(1, 1,
								android.graphics.Bitmap.Config.ALPHA_8);
			}
		}
		return result;
	}
	
	public static String getGreatPeopleBasePath() {
		String baseDir;
		// Always returns "great_people/xhdpi/", whatever the screen density.
		baseDir = "xhdpi/";
		return "great_people/" + baseDir;
	}
	
	public static String getExclusiveZonePath(int type) {
		String result = null;

		// Types 1 and 2 map to the two tiled selection images; any other type gives null.
		switch(type) {
		case 1:
			result = "global_map/exclusive_zones/img_global_map_selection_9x9_personal_tiled.png";
			break;
		case 2:
			result = "global_map/exclusive_zones/img_global_map_selection_9x9_tiled.png";
			break;
		default:
			break;
		}
		
		return result;
	}
}
