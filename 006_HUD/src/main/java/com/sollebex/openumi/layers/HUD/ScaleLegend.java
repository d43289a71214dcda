package com.sollebex.openumi.layers.HUD;

import com.bbn.openmap.omGraphics.OMGraphicList;
import com.bbn.openmap.omGraphics.OMLine;
import com.bbn.openmap.omGraphics.OMText;
import com.sollebex.openumi.util.ShadowFont;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ScaleLegend {
	private int mPosX;
	private int mPosY;
	private int mMinWidth;
	private int mMaxWidth;
	private int mHeight;
	private boolean mShowEnglish;
	private boolean mShowMetric;
	private boolean mPreferStatuteMiles = true;

	private OMGraphicList mGraphics;
	private OMGraphicList mLines;
	private OMGraphicList mOutlines;
	private OMLine mLeftLine = null;
	private OMLine mLengthLine = null;
	private OMLine mEnglishLine = null;
	private OMLine mMetricLine = null;
	private OMLine mLeftOutline = null;
	private OMLine mLengthOutline = null;
	private OMLine mEnglishOutline = null;
	private OMLine mMetricOutline = null;
	private ShadowFont mEnglish = null;
	private ShadowFont mMetric = null;

	private Stroke mStroke;
	private Stroke mOutlineStroke;

	private Color mLineColor;
	private Color mFillColor;

	private final int mPPMFactor = 3272;

	private int[] mEnglishScaleValues = { 	1,2,5,10,20,50,
								100,200,500,1000,2000,5280,10560,26400,52800,105600,264000,528000,1056000,2640000};

	private float[] mNauticalScaleValues = { 1,2,5,10,20,50,
			100,200,500,1000,2000,6076.11550f, 12152.2310f,30380.5780f, 60761.1560f, 121522.3100f, 303805.7800f, 607611.5600f, 1215223.1000f, 3038057.8000f};



	private int[] mMetricScaleValues = { 	1,2,5,10,20,50,
								100,200,500,1000,2000,5000,10000,20000,50000,100000,200000,500000,1000000};

	private Logger log = Logger.getLogger(ScaleLegend.class.getName());

	public ScaleLegend(int x, int y, int minWidth, int maxWidth, int height, boolean showEnglish, boolean showMetric) {
		mPosX = x;
		mPosY = y;
		mMinWidth = minWidth;
		mMaxWidth = maxWidth;
		mHeight = height;
		mShowEnglish = showEnglish;
		mShowMetric = showMetric;

		mStroke = new BasicStroke(3f, BasicStroke.CAP_ROUND,
				BasicStroke.JOIN_MITER);

		mOutlineStroke = new BasicStroke(7f, BasicStroke.CAP_ROUND,
				BasicStroke.JOIN_MITER);

		mLineColor = new Color(40, 40, 40);
		mFillColor = new Color(255, 255, 255, 64);

		mGraphics = new OMGraphicList();
		mLines = new OMGraphicList();
		mOutlines = new OMGraphicList();

		mGraphics.add(mLines);
		mGraphics.add(mOutlines);

		mLeftLine = new OMLine(x, y, x, y + height);
		mLeftLine.setStroke(mStroke);
		mLeftLine.setLinePaint(mLineColor);

		mLines.add(mLeftLine);

		mLeftOutline = new OMLine(x, y, x, y + height);
		mLeftOutline.setStroke(mOutlineStroke);
		mLeftOutline.setLinePaint(mFillColor);

		mOutlines.add(mLeftOutline);

		// A height of 22 gives a font height of 10. The English text sits one font height below
		// the top, and the metric text sits at the bottom edge.
		int fontHeight = (int) (height / 2.2);
		Font font = new Font("Courier", Font.BOLD, fontHeight);

		if (mShowEnglish) {
			// "xxxx" is placeholder text. The first update() replaces it with the scale label.
			mEnglish = new ShadowFont(x + 10, y + fontHeight, new String("xxxx"), font,
					OMText.JUSTIFY_LEFT);
			mEnglish.setShadowOffsets(2, 2);

			mGraphics.add(mEnglish.getRenderables());

		}


		if (mShowMetric) {
			mMetric = new ShadowFont(x + 10, y + height, new String("xxxx"), font,
					OMText.JUSTIFY_LEFT);
			mMetric.setShadowOffsets(2, 2);

			mGraphics.add(mMetric.getRenderables());
		}
	}

	/**
	 * Change the stroke used by this legend to draw the lines.
	 * @param newStroke New java.awt.Stroke to use.
	 */
	public void setStroke(Stroke newStroke) {
		mStroke = newStroke;
	}

	/**
	 * Change the line paint used by this legend.
	 * @param newColor New java.awt.Color to use to draw the lines
	 */
	public void setLinePaint(Color newColor) {
		mLineColor = newColor;
	}

	/**
	 * Change the fill paint used by this legend.
	 * @param newColor New java.awt.Color to use to fill the background of the legend.
	 */
	public void setFillPaint(Color newColor) {
		mFillColor = newColor;
	}

	/**
	 * Get a renderable list for this graphic.
	 * @return OMGraphicList containing the information needed to display this OMGraphic.
	 */
	public OMGraphicList getRenderables() {
		return mGraphics;
	}

	/**
	 * Set preference to state miles instead of nautical miles.
	 */
	public void selectStatuteMiles() {
		mPreferStatuteMiles = true;
	}

	/**
	 * Set preference to state nautical miles instead of statute miles.
	 */
	public void selectNauticalMiles() {
		mPreferStatuteMiles = false;
	}

	/**
	 * Set the position to move the dti scale listing to.
	 *
	 * @param x x axis position
	 * @param y y axis position
	 */
	public void setPosition(int x, int y) {
		int dx = x - mPosX;
		int dy = y - mPosY;
		mPosX = x;
		mPosY = y;

		// Shifts the endpoints by the offset from the old position. The same shifted array is also
		// applied to each line's outline.
		int []linePoints = mLeftLine.getPts();
		linePoints[0] += dx;
		linePoints[1] += dy;
		linePoints[2] += dx;
		linePoints[3] += dy;

		mLeftLine.setPts(linePoints);

		mLeftOutline.setPts(linePoints);

		if (mLengthLine != null) {
			linePoints = mLengthLine.getPts();
			linePoints[0] += dx;
			linePoints[1] += dy;
			linePoints[2] += dx;
			linePoints[3] += dy;
			mLengthLine.setPts(linePoints);
			mLengthOutline.setPts(linePoints);
		}

		if (mEnglishLine != null) {
			linePoints = mEnglishLine.getPts();
			linePoints[0] += dx;
			linePoints[1] += dy;
			linePoints[2] += dx;
			linePoints[3] += dy;
			mEnglishLine.setPts(linePoints);
			mEnglishOutline.setPts(linePoints);
		}

		if (mMetricLine != null) {
			linePoints = mMetricLine.getPts();
			linePoints[0] += dx;
			linePoints[1] += dy;
			linePoints[2] += dx;
			linePoints[3] += dy;
			mMetricLine.setPts(linePoints);
			mMetricOutline.setPts(linePoints);
		}


		if (mEnglish != null) {
			mEnglish.setX(mEnglish.getX() + dx);
			mEnglish.setY(mEnglish.getY() + dy);
		}

		if (mMetric != null) {
			mMetric.setX(mMetric.getX() + dx);
			mMetric.setY(mMetric.getY() + dy);
		}
	}

	/**
	 * Update the position of the scale legend based on the scaling ration.
	 *
	 * @param meters_per_pixel   the number of meters in one pixel
	 */
	public void update(double meters_per_pixel) {
		double english_width = 0.0;
		double metric_width = 0.0;

		// setEnglishLength and setNauticalLength write to mEnglish, which exists only when
		// mShowEnglish is true. This guard keeps them from being called when it is null.
		if (mShowEnglish) {
			if (mPreferStatuteMiles) {
				english_width = setEnglishLength(meters_per_pixel);
			} else {
				english_width = setNauticalLength(meters_per_pixel);
			}
		}

		// Same rule for mMetric: setMetricLength is called only when the metric label was created.
		if (mShowMetric) {
			metric_width = setMetricLength(meters_per_pixel);
		}

		int x = mPosX;
		int y = mPosY + mHeight/2;
		// The horizontal bar reaches the farther of the two ticks. A hidden unit's width stays 0.0
		// and does not count.
		int x2 = mPosX + (int) Math.max(english_width, metric_width);


		// The bar is created on the first update() and only moved on later calls.
		if (mLengthLine == null) {
			mLengthLine = new OMLine(x, y, x2, y);
			mLengthOutline = new OMLine(x, y, x2, y);
			mLines.add(mLengthLine);
			mOutlines.add(mLengthOutline);
		} else {
			setLinePosition(mLengthLine, x, y, x2, y);
			setLinePosition(mLengthOutline, x, y, x2, y);
		}

		// The stroke and paint are reapplied on every update, so changes from setStroke,
		// setLinePaint and setFillPaint reach these lines and the left tick.
		mLeftLine.setStroke(mStroke);
		mLeftLine.setLinePaint(mLineColor);
		mLeftOutline.setStroke(mOutlineStroke);
		mLeftOutline.setLinePaint(mFillColor);
		mLengthLine.setStroke(mStroke);
		mLengthLine.setLinePaint(mLineColor);
		mLengthOutline.setStroke(mOutlineStroke);
		mLengthOutline.setLinePaint(mFillColor);
	}

	/**
	 * Set english length
	 * Logic to instantiate english scale legend units
	 *
	 * @param meters_per_pixel   distance in meters per pixel (m/pixel)
	 */
	private double setEnglishLength(double meters_per_pixel) {

		String units = "ft";
		// Converts meters per pixel to feet per pixel, so the scale table and the label are in
		// feet.
		meters_per_pixel *= 3.2808398950131235d;

		log.log(Level.FINE, "(---) English");
		int lineScale = getLineScale(meters_per_pixel, mEnglishScaleValues);
		int lineScaleFormatted = lineScale;
		if (lineScale >= 5280) {
			log.log(Level.FINE, "(---) Switching Units to Miles");
			// Integer division turns the mile entries into whole miles, so 10560 becomes 2 and
			// 26400 becomes 5.
			lineScaleFormatted = lineScale / 5280;
			if (lineScaleFormatted == 1) {
				units = "mile";
			} else {
				units = "miles";
			}
		}
		mEnglish.setData(lineScaleFormatted + " " + units);

		// This inverts the bounds used in getLineScale, so a scale picked inside the range yields
		// a pixel length inside [mMinWidth, mMaxWidth]. With a scale of 10 at 1000 per pixel, the
		// length is 2 * 10 * 3272 / 1000 = 65.44, drawn at 65 pixels.
		double lineLength = 2.0 * lineScale * mPPMFactor / (meters_per_pixel);

		int x = mPosX + (int) lineLength;
		int y = mPosY;
		// The English tick spans the upper half of the legend, and the metric tick spans the lower
		// half.
		int y2 = mPosY + mHeight/2;

		// The tick and its outline are created on the first update and only moved after that, so
		// the graphic lists never hold duplicates.
		if (mEnglishLine == null) {
			mEnglishLine = new OMLine(x, y, x, y2);
			mEnglishOutline = new OMLine(x, y, x, y2);
			mLines.add(mEnglishLine);
			mOutlines.add(mEnglishOutline);
		} else {
			setLinePosition(mEnglishLine, x, y, x, y2);
			setLinePosition(mEnglishOutline, x, y, x, y2);
		}

		mEnglishLine.setStroke(mStroke);
		mEnglishLine.setLinePaint(mLineColor);
		mEnglishOutline.setStroke(mOutlineStroke);
		mEnglishOutline.setLinePaint(mFillColor);

		return lineLength;
	}

	/**
	 * Set nautical length
	 * Logic to instantiate nautical scale legend units
	 *
	 * @param meters_per_pixel   distance in meters per pixel (m/pixel)
	 */
	private double setNauticalLength(double meters_per_pixel) {

		String units = "ft";
		meters_per_pixel *= 3.2808398950131235d;

		log.log(Level.FINE, "(---) English");
		float lineScale = getLineScale(meters_per_pixel, mNauticalScaleValues);
		float lineScaleFormatted = lineScale;
		// At or above one nautical mile in feet, the label switches to nautical miles. The cast
		// below truncates the value to a whole number.
		if (lineScale >= 6076.11549) {
			log.log(Level.FINE, "(---) Switching Units to Nautical Miles");
			lineScaleFormatted = (float) (lineScale / 6076.11549);
			units = "nm";
		}
		mEnglish.setData((int)lineScaleFormatted + " " + units);

		double lineLength = 2.0 * lineScale * mPPMFactor / (meters_per_pixel);

		int x = mPosX + (int) lineLength;
		int y = mPosY;
		int y2 = mPosY + mHeight/2;

		if (mEnglishLine == null) {
			mEnglishLine = new OMLine(x, y, x, y2);
			mEnglishOutline = new OMLine(x, y, x, y2);
			mLines.add(mEnglishLine);
			mOutlines.add(mEnglishOutline);
		} else {
			setLinePosition(mEnglishLine, x, y, x, y2);
			setLinePosition(mEnglishOutline, x, y, x, y2);
		}

		mEnglishLine.setStroke(mStroke);
		mEnglishLine.setLinePaint(mLineColor);
		mEnglishOutline.setStroke(mOutlineStroke);
		mEnglishOutline.setLinePaint(mFillColor);

		return lineLength;
	}


	/**
	 * Set Metric length
	 * Logic to instantiate metric scale legend units
	 *
	 * @param meters_per_pixel   distance in meters per pixel (m/pixel)
	 */
	private double setMetricLength(double meters_per_pixel) {

		String units = "m";
		log.log(Level.FINE, "(---) Metric");
		int lineScale = getLineScale(meters_per_pixel, mMetricScaleValues);
		int lineScaleFormatted = lineScale;
		if (lineScale >= 1000) {
			log.log(Level.FINE, "(---) Switching Units to Kilometers");
			lineScaleFormatted = lineScale / 1000;
			units = "km";
		}
		mMetric.setData(lineScaleFormatted + " " + units);

		double lineLength = 2.0 * lineScale * mPPMFactor / meters_per_pixel;

		int x = mPosX + (int) lineLength;
		int y = mPosY + mHeight/2;
		int y2 = mPosY + mHeight;

		if (mMetricLine == null) {
			mMetricLine = new OMLine(x, y, x, y2);
			mMetricOutline = new OMLine(x, y, x, y2);
			mLines.add(mMetricLine);
			mOutlines.add(mMetricOutline);
		} else {
			setLinePosition(mMetricLine, x, y, x, y2);
			setLinePosition(mMetricOutline, x, y, x, y2);
		}

		mMetricLine.setStroke(mStroke);
		mMetricLine.setLinePaint(mLineColor);
		mMetricOutline.setStroke(mOutlineStroke);
		mMetricOutline.setLinePaint(mFillColor);

		return lineLength;
	}

	/**
	 * Get line scale from scaleList length.
	 *
	 * @param meters_per_pixel   distance in meters per pixel (m/pixel)
	 * @param scaleList          list of valid scale values
	 */
	private int getLineScale(double meters_per_pixel, int[] scaleList) {
		/* Units per pixel in meters */
		double minScale = (mMinWidth * meters_per_pixel) / (2.0 * mPPMFactor);
		double maxScale = (mMaxWidth * meters_per_pixel) / (2.0 * mPPMFactor);
		log.log(Level.FINE, "(---) Min Scale : " + minScale);
		log.log(Level.FINE, "(---) Max Scale : " + maxScale);
		// Takes the first, and so the smallest, table entry inside the range, because the tables
		// are in ascending order.
		for (int i = 0; i < scaleList.length; i++) {
			if ((scaleList[i] >= minScale) && (scaleList[i] <= maxScale)) {
				log.log(Level.FINE, "(---) Picking Scale : " + scaleList[i]);
				return scaleList[i];
			}
		}
		// When no entry fits, this scans down from the largest entry for one at or below the upper
		// bound, so the bar stays no longer than mMaxWidth.
		for (int i = scaleList.length-1; i >= 0; i--) {
			if (scaleList[i] <= maxScale) {
				log.log(Level.FINE, "(---) Picking Min Scale : " + scaleList[i]);
				return scaleList[i];
			}
		}

		// When every entry exceeds the upper bound, the smallest is used, and the bar may then
		// exceed mMaxWidth by the least.
		return scaleList[0];
	}

	/**
	 * Get line scale from scaleList length.
	 *
	 * @param meters_per_pixel   distance in meters per pixel (m/pixel)
	 * @param scaleList          list of valid scale values
	 */
	private float getLineScale(double meters_per_pixel, float[] scaleList) {
		/* Units per pixel in meters */
		double minScale = (mMinWidth * meters_per_pixel) / (2.0 * mPPMFactor);
		double maxScale = (mMaxWidth * meters_per_pixel) / (2.0 * mPPMFactor);
		log.log(Level.FINE, "(---) Min Scale : " + minScale);
		log.log(Level.FINE, "(---) Max Scale : " + maxScale);
		for (int i = 0; i < scaleList.length; i++) {
			if ((scaleList[i] >= minScale) && (scaleList[i] <= maxScale)) {
				log.log(Level.FINE, "(---) Picking Scale : " + scaleList[i]);
				return scaleList[i];
			}
		}
		for (int i = scaleList.length-1; i >= 0; i--) {
			if (scaleList[i] <= maxScale) {
				log.log(Level.FINE, "(---) Picking Min Scale : " + scaleList[i]);
				return scaleList[i];
			}
		}

		return scaleList[0];
	}

	/**
	 * Sets line position
	 *
	 * @param line line to move
	 * @param x1 x axis start position
	 * @param y1 y axis start position
	 * @param x2 x axis end position
	 * @param y2 y axis end position
	 */
	private void setLinePosition(OMLine line, int x1, int y1, int x2, int y2) {
		// A fresh array is passed on every call, so no two lines share one points array.
		int [] linePoints = new int[] {x1, y1, x2, y2};
		line.setPts(linePoints);
	}

}
