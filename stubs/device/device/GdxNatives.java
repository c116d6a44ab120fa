/*
 * Stand-in for libgdx 1.9.10's native library (libgdx.so, which the phone's CPU runs; no Arm build
 * of it exists for this version, and nothing here loads one): Robolectric shadows that do in Java
 * what its native methods do for the app's 3-D village, registered in robolectric.properties.
 * Matrix4's products, inverse and projections; BufferUtils' direct buffers and copies; Gdx2DPixmap's
 * pixmaps, decoded from PNG or JPEG with javax.imageio. Only the natives that the village calls.
 */
package device;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.BufferUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class GdxNatives {

	/** Matrices are column-major float[16]: element (row, column) is at column * 4 + row. */
	@Implements(value = Matrix4.class, isInAndroidSdk = false)
	public static class ShadowMatrix4 {

		/** a = a * b */
		@Implementation
		protected static void mul(float[] a, float[] b) {
			float[] product = new float[16];
			for (int column = 0; column < 4; column++) {
				for (int row = 0; row < 4; row++) {
					float sum = 0;
					for (int k = 0; k < 4; k++) {
						sum += a[k * 4 + row] * b[column * 4 + k];
					}
					product[column * 4 + row] = sum;
				}
			}
			System.arraycopy(product, 0, a, 0, 16);
		}

		/** Inverts in place by Gauss-Jordan elimination; a singular matrix is left as it is. */
		@Implementation
		protected static boolean inv(float[] values) {
			double[][] m = new double[4][8];
			for (int row = 0; row < 4; row++) {
				for (int column = 0; column < 4; column++) {
					m[row][column] = values[column * 4 + row];
				}
				m[row][4 + row] = 1;
			}
			for (int column = 0; column < 4; column++) {
				int pivot = column;
				for (int row = column + 1; row < 4; row++) {
					if (Math.abs(m[row][column]) > Math.abs(m[pivot][column])) {
						pivot = row;
					}
				}
				if (m[pivot][column] == 0) {
					return false;
				}
				double[] swap = m[pivot];
				m[pivot] = m[column];
				m[column] = swap;
				double scale = m[column][column];
				for (int k = 0; k < 8; k++) {
					m[column][k] /= scale;
				}
				for (int row = 0; row < 4; row++) {
					double factor = m[row][column];
					if (row != column && factor != 0) {
						for (int k = 0; k < 8; k++) {
							m[row][k] -= factor * m[column][k];
						}
					}
				}
			}
			for (int row = 0; row < 4; row++) {
				for (int column = 0; column < 4; column++) {
					values[column * 4 + row] = (float) m[row][4 + column];
				}
			}
			return true;
		}

		/** Projects numVecs points (x, y, z), stride floats apart, with the perspective divide. */
		@Implementation
		protected static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
			for (int i = 0; i < numVecs; i++, offset += stride) {
				float x = vecs[offset], y = vecs[offset + 1], z = vecs[offset + 2];
				float w = 1f / (mat[3] * x + mat[7] * y + mat[11] * z + mat[15]);
				vecs[offset] = (mat[0] * x + mat[4] * y + mat[8] * z + mat[12]) * w;
				vecs[offset + 1] = (mat[1] * x + mat[5] * y + mat[9] * z + mat[13]) * w;
				vecs[offset + 2] = (mat[2] * x + mat[6] * y + mat[10] * z + mat[14]) * w;
			}
		}
	}

	@Implements(value = BufferUtils.class, isInAndroidSdk = false)
	public static class ShadowBufferUtils {

		@Implementation
		protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
			return ByteBuffer.allocateDirect(numBytes);
		}

		/** The collector frees a direct buffer. */
		@Implementation
		protected static void freeMemory(ByteBuffer buffer) {
		}

		/** Copies numFloats floats of src, from offset on, to the start of dst. */
		@Implementation
		protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
			FloatBuffer floats;
			if (dst instanceof ByteBuffer) {
				ByteBuffer bytes = ((ByteBuffer) dst).duplicate().order(ByteOrder.nativeOrder());
				bytes.clear();
				floats = bytes.asFloatBuffer();
			} else {
				floats = ((FloatBuffer) dst).duplicate();
				floats.clear();
			}
			floats.put(src, offset, numFloats);
		}
	}

	/**
	 * A pixmap is its pixel buffer, named by a number; nativeData takes that number, the width, the
	 * height and the format.
	 */
	@Implements(value = Gdx2DPixmap.class, isInAndroidSdk = false)
	public static class ShadowGdx2DPixmap {

		private static final Map<Long, ByteBuffer> PIXMAPS = new ConcurrentHashMap<>();
		private static final Map<Long, Integer> FORMATS = new ConcurrentHashMap<>();
		private static long names;
		private static volatile String failure = "";

		@Implementation
		protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len) {
			BufferedImage image;
			try {
				image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
			} catch (IOException e) {
				image = null;
			}
			if (image == null) {
				failure = "not a PNG or JPEG image";
				return null;
			}
			boolean alpha = image.getColorModel().hasAlpha();
			ByteBuffer pixels = newPixmap(nativeData, image.getWidth(), image.getHeight(),
					alpha ? Gdx2DPixmap.GDX2D_FORMAT_RGBA8888 : Gdx2DPixmap.GDX2D_FORMAT_RGB888);
			for (int y = 0; y < image.getHeight(); y++) {
				for (int x = 0; x < image.getWidth(); x++) {
					int argb = image.getRGB(x, y);
					pixels.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb);
					if (alpha) {
						pixels.put((byte) (argb >>> 24));
					}
				}
			}
			pixels.clear();
			return pixels;
		}

		@Implementation
		protected static synchronized ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
			ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * bytesPerPixel(format));
			long name = ++names;
			PIXMAPS.put(name, pixels);
			FORMATS.put(name, format);
			nativeData[0] = name;
			nativeData[1] = width;
			nativeData[2] = height;
			nativeData[3] = format;
			return pixels;
		}

		@Implementation
		protected static void free(long pixmap) {
			PIXMAPS.remove(pixmap);
			FORMATS.remove(pixmap);
		}

		/** Fills every pixel with the colour, given as RGBA8888. */
		@Implementation
		protected static void clear(long pixmap, int color) {
			ByteBuffer pixels = PIXMAPS.get(pixmap).duplicate().order(ByteOrder.nativeOrder());
			int format = FORMATS.get(pixmap);
			int r = color >>> 24, g = (color >> 16) & 0xff, b = (color >> 8) & 0xff, a = color & 0xff;
			while (pixels.hasRemaining()) {
				switch (format) {
					case Gdx2DPixmap.GDX2D_FORMAT_ALPHA:
						pixels.put((byte) a);
						break;
					case Gdx2DPixmap.GDX2D_FORMAT_LUMINANCE_ALPHA:
						pixels.put((byte) ((r * 77 + g * 151 + b * 28) >> 8)).put((byte) a);
						break;
					case Gdx2DPixmap.GDX2D_FORMAT_RGB888:
						pixels.put((byte) r).put((byte) g).put((byte) b);
						break;
					case Gdx2DPixmap.GDX2D_FORMAT_RGB565:
						pixels.putShort((short) (((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3)));
						break;
					case Gdx2DPixmap.GDX2D_FORMAT_RGBA4444:
						pixels.putShort((short) (((r >> 4) << 12) | ((g >> 4) << 8) | ((b >> 4) << 4) | (a >> 4)));
						break;
					default:
						pixels.put((byte) r).put((byte) g).put((byte) b).put((byte) a);
				}
			}
		}

		@Implementation
		protected static String getFailureReason() {
			return failure;
		}

		private static int bytesPerPixel(int format) {
			switch (format) {
				case Gdx2DPixmap.GDX2D_FORMAT_ALPHA:
					return 1;
				case Gdx2DPixmap.GDX2D_FORMAT_RGB888:
					return 3;
				case Gdx2DPixmap.GDX2D_FORMAT_RGBA8888:
					return 4;
				default:
					return 2;
			}
		}
	}
}
