package com.sollebex.openumi.util;

import com.bbn.openmap.omGraphics.OMGraphicList;
import com.bbn.openmap.omGraphics.OMText;

import java.awt.Color;
import java.awt.Font;

/**
 * A class used to provide the facility of easily making an onscreen text with a shadow.
 *
 * It keeps 2 separate <code>OMText</code>s, one for white text and one for black shadow
 * and handles putting both the OMText onto the screen in the correct order and managing
 * to keep them both at the same <code>x</code> and <code>y</code> offsets.
 *
 * <p>
 *
 * Use the shadow offset variables to set how much to the right and down that the shadow
 * will be placed from the main text.
 *
 */
public class ShadowFont {

    /** Graphics list that holds the shadowtext and maintext. */
    private OMGraphicList graphics;

    /**
     * Holds the main text and its shadow text.
     */
    private class FontContainer {
        OMText mainText;
        OMText shadowText;
    }
    private FontContainer fc;

    /** The x offset (in screen pixels) for the shadow text. */
    private int shadowOffsetX;
    /** The y offset (in screen pixels) for the shadow text. */
    private int shadowOffsetY;

    /** The font size of the font. */
    private int fontSize;

    /**
     * Initializes the text object with the given parameters, uses lat-long placement.
     */
    public ShadowFont(double lat, double lon, String text, Font font, int justify) {
        // Initalize the container
        fc = new FontContainer();
        graphics = new OMGraphicList();

        // Get members up to speed
        fc.mainText = new OMText(lat, lon, new String(text), font, justify);
        // Separate String copies are made here. A null text fails with a NullPointerException.
        fc.shadowText = new OMText(lat, lon, new String(text), font, justify);

        fc.mainText.setLinePaint(Color.white);
        // The main text is added first and the shadow second; the list's order decides which one
        // is drawn on top.
        graphics.add(fc.mainText);

        fc.shadowText.setLinePaint(Color.black);
        graphics.add(fc.shadowText);
    }

    /**
     * Initializes the text object with the given parameters, uses pixel coordinates.
     */
    public ShadowFont(int x, int y, String text, Font font, int justify) {
        // Initalize the container
        fc = new FontContainer();
        graphics = new OMGraphicList();

        // Get members up to speed
        fc.mainText = new OMText(x, y, new String(text), font, justify);
        fc.shadowText = new OMText(x, y, new String(text), font, justify);

        fc.mainText.setLinePaint(Color.WHITE);
        graphics.add(fc.mainText);

        fc.shadowText.setLinePaint(Color.BLACK);
        graphics.add(fc.shadowText);
    }

    /** Sets both the main text and shadow text paths to selected with the needed paint. */
    public void select() {
        fc.mainText.setSelectPaint(Color.WHITE);
        fc.mainText.select();
        // Both texts are matted while selected, the main one with white select paint and the
        // shadow with black.
        fc.mainText.setMatted(true);

        fc.shadowText.setSelectPaint(Color.BLACK);
        fc.shadowText.select();
        fc.shadowText.setMatted(true);
    }

    /** Returns the OMGraphicList that contains both the shadow text and main text. */
    public OMGraphicList getRenderables() {
        return graphics;
    }

    /** Returns a {@link String} with the text the user is trying to display. */
    public String getData() {
        // This returns a copy of the main text's data. setData keeps the shadow's data equal to
        // it.
        return new String(fc.mainText.getData());
    }

    /** Gets the {@link Font} used for this text. */
    public Font getFont() {
        return fc.mainText.getFont();
    }

    /** Gets the justification flag of the main <code>OMText</code>. */
    public int getJustify() {
        return fc.mainText.getJustify();
    }

    /** Sets the shadow offsets to be the specified values (this does not move the main text). */
    public void setShadowOffsets(int xOffset, int yOffset) {
        shadowOffsetX = xOffset;
        shadowOffsetY = yOffset;

        // Offsets from the main text, so setting them again does not add up.
        fc.shadowText.setX(fc.mainText.getX() + shadowOffsetX);
        fc.shadowText.setY(fc.mainText.getY() + shadowOffsetY);
    }

    /**
     * Sets the location of the text with x, y coordinates, keeping in mind to offset the shadow
     * text as well.
     */
    public void setXY(int x, int y) {
        // The shadow is kept at the main position plus the offsets. The offsets start at 0, so the
        // shadow sits exactly under the main text until they are set.
        fc.mainText.setX(x);
        fc.mainText.setY(y);
        fc.shadowText.setX(x + shadowOffsetX);
        fc.shadowText.setY(y + shadowOffsetY);
    }

    /** Sets the <code>x</code> value of this text. */
    public void setX(int x) {
        fc.mainText.setX(x);
        fc.shadowText.setX(x + shadowOffsetX);
    }

    /** Sets the <code>y</code> value of this text. */
    public void setY(int y) {
        fc.mainText.setY(y);
        fc.shadowText.setY(y + shadowOffsetY);
    }

    /** Gets the <code>x</code> position of this text. */
    public int getX(){
        return fc.mainText.getX();
    }

    /** Gets the <code>y</code> position of this text. */
    public int getY(){
        return fc.mainText.getY();
    }

    /** Sets the lat/lon location of both the main text and the shadow text. */
    public void setLatLon(double lat, double lon) {
        // Lat/lon moves apply no pixel offset, so both texts share the same anchor.
        fc.mainText.setLat(lat);
        fc.mainText.setLon(lon);
        fc.shadowText.setLat(lat);
        fc.shadowText.setLon(lon);
    }

    /** Sets the <code>lat</code> value of this text. */
    public void setLat(double lat) {
        fc.mainText.setLat(lat);
        fc.shadowText.setLat(lat);
    }

    /** Sets the <code>lon</code> value of this text. */
    public void setLon(double lon) {
        fc.mainText.setLon(lon);
        fc.shadowText.setLon(lon);
    }

    /** Sets the data String contained in the {@link OMText}. */
    public void setData(String text) {
        fc.mainText.setData(text);
        fc.shadowText.setData(text);
    }

    /**
     * Sets the justification of both {@link OMText} objects.
     */
    public void setJustify(int justify) {
        fc.mainText.setJustify(justify);
        fc.shadowText.setJustify(justify);
    }

    /**
     * Rotates the {@link OMText} by the angle in degrees from the positive x axis.
     */
    @Deprecated
    public void setRotationAngle(double angle) {
        fc.mainText.setRotationAngle(angle);
        fc.shadowText.setRotationAngle(angle);
    }

    /**
     * Sets the vertical alignment of the text to the baseline, bottom, middle, or top.
     */
    public void setVerticalAlignment(int vAlign) {
        // The vertical alignment is passed to OMText as its baseline setting.
        fc.mainText.setBaseline(vAlign);
        fc.shadowText.setBaseline(vAlign);
    }

    /** Sets the color of the actual displayed text. */
    public void setTextColor(Color color) {
        // Only the main text changes color; the shadow keeps its own color.
        fc.mainText.setLinePaint(color);
    }

    /** Set the color of the shadow text. */
    public void setShadowColor(Color color) {
        fc.shadowText.setLinePaint(color);
    }
}
