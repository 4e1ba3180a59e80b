/*
 * Holds a grid of images as a flat row-major list, where cell (x, y) sits at index y * countX + x.
 * The grid is filled either by cutting a sheet whose cells are separated and framed by 1-pixel
 * borders, optionally rescaling each cell, or by adding images one at a time up to countX *
 * countY. The grid shape in mImageCount drives both the cutting and every (x, y) lookup, and
 * toBitmap lays the images back out into a new sheet. Extraction appends to the list without
 * clearing it, so extracting twice leaves twice the cells.
 */
package se.braravo.android.core.gfx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class ImageMatrix {
	private Vector<Bitmap> mImages = new Vector<Bitmap>();
	/**
	 * Columns in x, rows in y. The getter returns this Point itself, so changing it changes how
	 * indexes are computed.
	 */
	private Point mImageCount = new Point(0, 0);
	/**
	 * Size of one cell: the cut size, the requested scaled size, or the size of the last added
	 * image.
	 */
	private Point mImageSize = new Point(0, 0);

	public ImageMatrix(int amountX, int amountY) {
		mImageCount.set(amountX, amountY);
	}

	public static ImageMatrix fromBitmap(Bitmap image, int amountX, int amountY) {
		ImageMatrix matrix = new ImageMatrix(amountX, amountY);
		matrix.extractImages(image);
		return matrix;
	}

	public static ImageMatrix fromBitmap(Bitmap image, int amountX, int amountY, int scaledWidth, int scaledHeight) {
		ImageMatrix matrix = new ImageMatrix(amountX, amountY);
		matrix.extractImages(image, scaledWidth, scaledHeight);
		return matrix;
	}

	public static ImageMatrix fromStream(InputStream stream, int amountX, int amountY) {
		ImageMatrix matrix = new ImageMatrix(amountX, amountY);
		Bitmap image = null;
		try {
			// A failure while closing discards the already decoded sheet, leaving the matrix
			// empty.
			image = BitmapFactory.decodeStream(stream);
			stream.close();
		} catch (IOException ex) {
			image = null;
		}

		if (image != null) {
			matrix.extractImages(image);
			// Only the cut cells are kept, so the decoded sheet is freed once they are made.
			image.recycle();
		}
		return matrix;
	}

	public void addImage(Bitmap image) {
		// Images beyond the grid capacity are silently ignored.
		if (mImages.size() < mImageCount.x * mImageCount.y) {
			mImages.add(image);
			mImageSize.set(image.getWidth(), image.getHeight());
		}
	}

	public void extractImages(Bitmap image) {
		if (image != null) {
			// Cells are separated by 1 pixel borders
			Point size = new Point();
			// Subtracting count + 1 removes the borders. For 3 columns in a 34 pixel sheet: (34 -
			// 3 - 1) / 3 = 10, matching 1 + 3 * (10 + 1) = 34. Leftover pixels are dropped, and a
			// zero count throws ArithmeticException.
			size.x = (image.getWidth() - mImageCount.x - 1) / mImageCount.x;
			size.y = (image.getHeight() - mImageCount.y - 1) / mImageCount.y;
			// A fresh Point is used here, so a size obtained earlier from getImageSize keeps its
			// old value; the scaled variant updates the same Point in place instead.
			mImageSize = new Point();
			mImageSize.set(size.x, size.y);

			// Starting at 1 skips the outer border, and each step of size + 1 skips a cell plus
			// its separator.
			int startY = 1;
			for (int y = 0; y < mImageCount.y; y++) {
				int startX = 1;
				for (int x = 0; x < mImageCount.x; x++) {
					Bitmap curImage = Bitmap.createBitmap(image, startX, startY, size.x, size.y);
					mImages.add(curImage);
					startX += size.x + 1;
				}
				startY += size.y + 1;
			}
		} else {
			// A null sheet empties the grid shape, so addImage accepts nothing afterwards.
			mImageCount.set(0, 0);
		}
	}

	public void extractImages(Bitmap image, int scaledWidth, int scaledHeight) {
		if (image != null) {
			Point size = new Point();
			size.x = (image.getWidth() - mImageCount.x - 1) / mImageCount.x;
			size.y = (image.getHeight() - mImageCount.y - 1) / mImageCount.y;
			mImageSize.set(scaledWidth, scaledHeight);

			Rect srcRect;
			Rect dstRect = new Rect(0, 0, scaledWidth, scaledHeight);

			int startY = 1;
			for (int y = 0; y < mImageCount.y; y++) {
				int startX = 1;
				for (int x = 0; x < mImageCount.x; x++) {
					// Each cell is redrawn at the scaled size in the sheet's config; with no Paint
					// the scaling is unfiltered.
					Bitmap curImage = Bitmap.createBitmap(scaledWidth, scaledHeight, image.getConfig());
					Canvas mCanvas = new Canvas(curImage);
					srcRect = new Rect(startX, startY, startX + size.x, startY + size.y);
					mCanvas.drawBitmap(image, srcRect, dstRect, null);
					mImages.add(curImage);
					startX += size.x + 1;
				}
				startY += size.y + 1;
			}
		} else {
			mImageCount.set(0, 0);
		}
	}

	public Bitmap getImage(int imageIndex) {
		if (imageIndex >= 0 && imageIndex < mImages.size()) {
			return mImages.get(imageIndex);
		}
		return null;
	}

	public Bitmap getImage(int imgX, int imgY) {
		// An x beyond the row width wraps into the next row: with 4 columns, (5, 0) gives index 5,
		// the same cell as (1, 1).
		int imageIndex = (imgY * mImageCount.x) + imgX;
		if (imageIndex >= 0 && imageIndex < mImages.size()) {
			return mImages.get(imageIndex);
		}
		return null;
	}

	public Point getImageCount() {
		return mImageCount;
	}

	public int getImageCountX() {
		return mImageCount.x;
	}

	public int getImageCountY() {
		return mImageCount.y;
	}

	public Point getImageSize() {
		return mImageSize;
	}

	public int getNumImages() {
		return mImages.size();
	}

	/**
	 * Only replaces existing slots; it never grows the list.
	 */
	public void putImage(Bitmap image, int imageIndex) {
		if (image != null && imageIndex >= 0 && imageIndex < mImages.size()) {
			mImages.set(imageIndex, image);
		}
	}

	public void putImage(Bitmap image, int imgX, int imgY) {
		int imageIndex = (imgY * mImageCount.x) + imgX;
		if (image != null && imageIndex >= 0 && imageIndex < mImages.size()) {
			mImages.set(imageIndex, image);
		}
	}

	/**
	 * The layout uses the given amounts, not mImageCount. Each image is stretched to a fractional
	 * cell, e.g. width 100 over 3 columns gives 33.33 pixels. Images past amountX * amountY are
	 * placed below the target and clipped away.
	 */
	public Bitmap toBitmap(int width, int height, int amountX, int amountY) {
		float imgWidth = width / (float) amountX;
		float imgHeight = height / (float) amountY;
		int curRow, curCol;

		Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);

		Rect srcRect = new Rect();
		RectF dstRect = new RectF(0, 0, imgWidth, imgHeight);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFilterBitmap(true);

		int imgIndex = 0;
		for (Bitmap img : mImages) {
			curCol = imgIndex % amountX;
			curRow = imgIndex / amountX;
			dstRect.offsetTo(curCol * imgWidth, curRow * imgHeight);
			srcRect.set(0, 0, img.getWidth(), img.getHeight());
			canvas.drawBitmap(img, null, dstRect, paint);
			imgIndex++;
		}

		return target;
	}
}
