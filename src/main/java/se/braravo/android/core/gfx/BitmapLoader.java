/*
 * Decodes drawable resources into bitmaps. The id overload only decodes when the id is positive,
 * and the name overloads look the name up among the package's drawables, returning null when it is
 * not found. Every overload decodes with density scaling and dithering off and purgeable input, in
 * ARGB_8888 unless a config is passed or the low-memory RGB_565 variant is used. It falls back to
 * the drawable's own bitmap when decoding yields null and clears the bitmap's density. Two
 * overloads then resize the result to a requested size, one stretching it and one able to keep or
 * anchor the aspect ratio.
 */
package se.braravo.android.core.gfx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

public class BitmapLoader {
	public static Bitmap loadFromResource(Context context, int id) {
		Bitmap image = null;
		if (id > 0) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Without this the decoder rescales to the screen density of the folder the resource
			// came from, so returned sizes would vary by device.
			opts.inScaled = false;
			opts.inDither = false;
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			opts.inPurgeable = true;
			opts.inInputShareable = true;

			image = BitmapFactory.decodeResource(context.getResources(), id, opts);
			// The fallback cast throws ClassCastException when the drawable is not a
			// BitmapDrawable.
			if (image == null) {
				BitmapDrawable bmpDraw = (BitmapDrawable) context.getResources().getDrawable(id);
				image = bmpDraw.getBitmap();
			}
			// Density 0 is Bitmap.DENSITY_NONE, so canvases draw the bitmap pixel for pixel
			// instead of rescaling it between densities.
			image.setDensity(0);
		}
		return image;
	}

	public static Bitmap loadFromResource(Context context, String name) {
		Bitmap image = null;
		// getIdentifier returns 0 for an unknown name, which the id > 0 test turns into a null
		// result.
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		if (id > 0) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inScaled = false;
			opts.inDither = false;
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			opts.inPurgeable = true;
			opts.inInputShareable = true;

			image = BitmapFactory.decodeResource(context.getResources(), id, opts);
			if (image == null) {
				BitmapDrawable bmpDraw = (BitmapDrawable) context.getResources().getDrawable(id);
				image = bmpDraw.getBitmap();
			}
			image.setDensity(0);
		}
		return image;
	}

	public static Bitmap loadFromResource(Context context, String name, Bitmap.Config config) {
		Bitmap image = null;

		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		if (id > 0) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inScaled = false;
			opts.inDither = false;
			// The caller's config is only a preference to the decoder, so the returned bitmap may
			// use another config.
			opts.inPreferredConfig = config;
			opts.inPurgeable = true;
			opts.inInputShareable = true;

			image = BitmapFactory.decodeResource(context.getResources(), id, opts);
			if (image == null) {
				BitmapDrawable bmpDraw = (BitmapDrawable) context.getResources().getDrawable(id);
				image = bmpDraw.getBitmap();
			}
			image.setDensity(0);
		}

		return image;
	}

	public static Bitmap loadFromResource(Context context, String name, Point preferSize) {
		Bitmap image = null;
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		if (id > 0) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inScaled = false;
			opts.inDither = false;
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			opts.inPurgeable = true;
			opts.inInputShareable = true;

			image = BitmapFactory.decodeResource(context.getResources(), id, opts);
			if (image == null) {
				BitmapDrawable bmpDraw = (BitmapDrawable) context.getResources().getDrawable(id);
				image = bmpDraw.getBitmap();
			}
			image.setDensity(0);
			// With filter false the resize samples nearest pixels, and the width and height are
			// stretched independently. The unscaled decode is not recycled here.
			return Bitmap.createScaledBitmap(image, preferSize.x, preferSize.y, false);
		}
		return null;
	}

	/**
	 * keepAspectRatio takes precedence when both flags are set; reverse alone anchors the image to
	 * the bottom; neither flag stretches it to preferSize.
	 */
	public static Bitmap loadFromResourceLow(Context context, String name, Point preferSize, boolean keepAspectRatio,
			boolean reverse) {
		Bitmap image = null;
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		if (id > 0) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inScaled = false;
			opts.inDither = false;
			// RGB_565 uses 2 bytes per pixel instead of 4 but drops the alpha channel.
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			opts.inPurgeable = true;
			opts.inInputShareable = true;

			image = BitmapFactory.decodeResource(context.getResources(), id, opts);
			if (image == null) {
				BitmapDrawable bmpDraw = (BitmapDrawable) context.getResources().getDrawable(id);
				image = bmpDraw.getBitmap();
			}
			image.setDensity(0);
			Bitmap scaled;
			if (!keepAspectRatio && !reverse) {
				scaled = Bitmap.createScaledBitmap(image, preferSize.x, preferSize.y, false);
			} else {
				float width = image.getWidth();
				// For a 200x100 source the ratio is 2, so a 100 pixel wide target gets a 50 pixel
				// tall image.
				float ratio = width / image.getHeight();
				if (keepAspectRatio) {
					// The image always fills the target's width and keeps its aspect ratio,
					// anchored at the top. A taller result is cut off at the bottom, and a shorter
					// one leaves the lower part of the target as created.
					scaled = Bitmap.createBitmap(preferSize.x, preferSize.y, Bitmap.Config.RGB_565);
					Canvas canvas = new Canvas(scaled);
					RectF dst = new RectF(0, 0, preferSize.x, preferSize.x / ratio);
					canvas.drawBitmap(image, null, dst, null);
				} else {
					scaled = Bitmap.createBitmap(preferSize.x, preferSize.y, Bitmap.Config.RGB_565);
					Canvas canvas = new Canvas(scaled);
					// Example: a 100x80 target with a 100x200 source gives a 100x200 rectangle, so
					// released is 120 and the rectangle moves to top -120, bottom 80, cropping the
					// upper part.
					RectF dst = new RectF(0, 0, preferSize.x, preferSize.x / ratio);
					// Shift the image up so its bottom edge lines up with the target's bottom
					float released = Math.max(0, dst.bottom - preferSize.y);
					if (released > 0) {
						dst.top -= released;
						dst.bottom -= released;
					}
					canvas.drawBitmap(image, null, dst, null);
				}
			}
			// Only the scaled bitmap is returned, so the decoded source is freed here, unless scaling
			// to its own size handed back the source itself.
			if (scaled != image)
				image.recycle();
			// Only a hint to the runtime to collect the recycled source; it does not force a
			// collection.
			System.gc();
			return scaled;
		}
		return null;
	}
}
