/*
 * Builds AWT Paints for area fills. None returns null, Solid returns the color itself, and every
 * other constant describes one tile as line shapes, or as filled rectangles for CheckerBoard.
 * Those constants hand the tile to createTexturePaint, which draws it into a transparent image
 * that a TexturePaint repeats across the area. The drawing falls back to a shared one-pixel stroke
 * when the caller passes none.
 */
package com.sollebex.openumi.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

public enum FillStyle
{
  // No Fill
  None
  {
    // Gives no Paint at all, and ignores the color, size and stroke.
    @Override
    public java.awt.Paint getPaint(Color hColor, int hatchSize, Stroke hStroke)
    {
      return null;
    }
  },
  // Cross Hatch Fill
  CrossHatch
  {
    @Override
    public java.awt.Paint getPaint(Color hColor, int hatchSize, Stroke hStroke)
    {
      // A vertical and a horizontal line through the tile center form a plus sign. Repeated every
      // hatchSize pixels, these join into a square grid; size 8 puts them at x = 4 and y = 4 in
      // each tile.
      Shape[] coord =
          { new Line2D.Float((float) hatchSize / 2f, 0f, (float) hatchSize / 2f, (float) hatchSize),
              new Line2D.Float(0f, (float) hatchSize / 2f, (float) hatchSize, (float) hatchSize / 2f) };

      return createTexturePaint(hColor, hStroke, hatchSize, coord);
    }
  },
  // Horizontal Line Fill
  Horizonal_Line
  {
    @Override
    public java.awt.Paint getPaint(Color hColor, int hatchSize, Stroke hStroke)
    {
      // One line along the tile's top edge, which the tiling repeats every hatchSize pixels down
      // the area.
      Shape[] coord = { new Line2D.Float(0f, 0f, (float) hatchSize, 0f) };

      return createTexturePaint(hColor, hStroke, hatchSize, coord);
    }
  },
  // Vertical Line Fill
  Vertical_Lines
  {
    @Override
    public java.awt.Paint getPaint(Color hColor, int hatchSize, Stroke hStroke)
    {
      // One line along the left edge, repeated every hatchSize pixels across the area.
      Shape[] coord = { new Line2D.Float(0f, 0f, 0f, (float) hatchSize) };

      return createTexturePaint(hColor, hStroke, hatchSize, coord);
    }
  },
  // Diagonal Lines Right
  Diagonal_Lines_Right
  {
    @Override
    public java.awt.Paint getPaint(Color hColor, int hatchSize, Stroke hStroke)
    {
      // hatchSize / 2 is integer division here, so size 9 gives 4. The two segments cut opposite
      // corners of the tile and meet their copies in neighbouring tiles, forming lines that rise
      // to the right.
      Shape[] coord =
          { new Line2D.Float(0f, hatchSize / 2, hatchSize / 2, 0f),
              new Line2D.Float(hatchSize / 2, hatchSize, hatchSize, hatchSize / 2) };

      return createTexturePaint(hColor, hStroke, hatchSize, coord);
    }
  },
  // Diagonal Lines Left
  Diagonal_Lines_Left
  {
    @Override
    public java.awt.Paint getPaint(Color hColor, int hatchSize, Stroke hStroke)
    {
      // Mirror of Diagonal_Lines_Right: the segments join across tiles into lines that fall to the
      // right.
      Shape[] coord =
          { new Line2D.Float(hatchSize / 2, 0f, hatchSize, hatchSize / 2),
              new Line2D.Float(0f, hatchSize / 2, hatchSize / 2, hatchSize) };

      return createTexturePaint(hColor, hStroke, hatchSize, coord);
    }
  },
  // Diamond Fill
  Diamond
  {
    @Override
    public java.awt.Paint getPaint(Color hColor, int hatchSize, Stroke hStroke)
    {
      // Four segments join the midpoints of the tile's edges into a diamond, whose corners touch
      // those of the neighbouring tiles.
      Shape[] coord =
          { new Line2D.Float(0f, hatchSize / 2, hatchSize / 2, 0f),
              new Line2D.Float(hatchSize / 2, 0f, hatchSize, hatchSize / 2),
              new Line2D.Float(hatchSize, hatchSize / 2, hatchSize / 2, hatchSize),
              new Line2D.Float(hatchSize / 2, hatchSize, 0f, hatchSize / 2) };

      return createTexturePaint(hColor, hStroke, hatchSize, coord);
    }
  },
  // Brick Fill
  Brick
  {
    @Override
    public java.awt.Paint getPaint(Color hColor, int hatchSize, Stroke hStroke)
    {
      // In a tile hatchSize * 2 square, the rectangle outline gives the top edge, the middle line
      // at y = hatchSize and the upper row's joint at x = 0. The vertical line at x = hatchSize
      // staggers the joint in the lower row.
      Shape[] coord =
          { new Rectangle(0, 0, hatchSize * 2, hatchSize),
              new Line2D.Float((float) hatchSize, (float) hatchSize, (float) hatchSize, (float) hatchSize * 2f) };

      return createTexturePaint(hColor, hStroke, hatchSize * 2, coord);
    }
  },
  // Checkerboard Fill
  CheckerBoard
  {
    @Override
    public java.awt.Paint getPaint(Color hColor, int hatchSize, Stroke hStroke)
    {
      // Two filled squares sit on one diagonal of the tile. Because no line shapes are passed, the
      // stroke goes unused.
      Fill[] fill =
          { new Fill(hColor, new Rectangle(0, 0, hatchSize, hatchSize)),
              new Fill(hColor, new Rectangle(hatchSize, hatchSize, hatchSize, hatchSize)) };

      return createTexturePaint(hColor, hStroke, hatchSize * 2, hatchSize * 2, null, fill);
    }
  },
  // ZigZag Fill
  ZigZag
  {
    @Override
    public java.awt.Paint getPaint(Color hColor, int hatchSize, Stroke hStroke)
    {
      // For hatchSize 8: halfSize is 4, doubleSize 16 and sizeAndHalf 12, and the tile passed
      // below is 16 wide by 8 high.
      float halfSize = (float) hatchSize / 2f;
      float doubleSize = (float) hatchSize * 2f;
      float sizeAndHalf = (float) hatchSize + halfSize;

      Shape[] coord =
          { new Line2D.Float(0f, halfSize, halfSize, 0f),
              new Line2D.Float(sizeAndHalf, 0f, doubleSize, halfSize),
              new Line2D.Float(halfSize, (float) hatchSize, (float) hatchSize, halfSize),
              new Line2D.Float((float) hatchSize, halfSize, sizeAndHalf, (float) hatchSize) };
      return createTexturePaint(hColor, hStroke, hatchSize * 2, hatchSize, coord);
    }
  },
  // Divot Fill
  Divot
  {
    @Override
    public java.awt.Paint getPaint(Color hColor, int hatchSize, Stroke hStroke)
    {
      // buf = hatchSize % 4 insets the points. For size 10, buf is 2, giving (8,2)-(2,5)-(8,8) in
      // the upper-left cell and (12,12)-(18,15)-(12,18) in the lower-right cell of a 20-pixel
      // tile. For size 8, buf is 0.
      int buf = hatchSize % 4;

      Point2D p1 = new Point2D.Float(hatchSize - buf, buf);
      Point2D p2 = new Point2D.Float(buf, (float) hatchSize / 2f);
      Point2D p3 = new Point2D.Float(hatchSize - buf, hatchSize - buf);

      Shape[] coords = new Shape[4];

      coords[0] = new Line2D.Float(p1, p2);
      coords[1] = new Line2D.Float(p2, p3);

      p1 = new Point2D.Float(hatchSize + buf, hatchSize + buf);
      p2 = new Point2D.Float((hatchSize * 2 - buf), hatchSize * 2 * 0.75f);
      p3 = new Point2D.Float(hatchSize + buf, (hatchSize * 2) - buf);

      coords[2] = new Line2D.Float(p1, p2);
      coords[3] = new Line2D.Float(p2, p3);

      return createTexturePaint(hColor, hStroke, hatchSize * 2, coords);
    }
  },
  // Solid Fill
  Solid
  {
    @Override
    public java.awt.Paint getPaint(Color hColor, int hatchSize, Stroke hStroke)
    {
      // Returns the color itself, which already is a Paint, and ignores the size and stroke.
      return hColor;
    }
  };

  /**
   * Shared default stroke: one pixel wide with butt caps and miter joins.
   */
  private static BasicStroke hatchStroke = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

  public abstract java.awt.Paint getPaint(Color hColor, int hatchSize, Stroke hStroke);

  /**
   * Square tile whose width and height both equal size.
   */
  private static TexturePaint createTexturePaint(Color hColor, Stroke hStroke, int size, Shape[] coord)
  {
    return createTexturePaint(hColor, hStroke, size, size, coord, null);
  }

  /**
   * Rectangular tile of line shapes only, as ZigZag needs.
   */
  private static TexturePaint createTexturePaint(Color hColor, Stroke hStroke, int width, int height, Shape[] coord)
  {
    return createTexturePaint(hColor, hStroke, width, height, coord, null);
  }

  /**
   * Both width and height must be positive or the BufferedImage constructor throws
   * IllegalArgumentException, so a hatchSize of 0 fails here.
   */
  private static TexturePaint createTexturePaint(Color hColor, Stroke hStroke, int width, int height, Shape[] coord,
      Fill[] fill)
  {
    // Create an ARGB image in which to draw the pattern.
    BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

    // Get a 2D drawing context for the buffered image.
    Graphics2D big = bi.createGraphics();

    // clear area to transparent
    big.setPaint(new Color(255, 255, 255, 0));
    // Alpha 0 keeps every pixel the pattern misses transparent, so whatever lies under the filled
    // area shows through.
    big.fillRect(0, 0, width, height);

    // color in areas
    if (fill != null)
    {
      // Fills are painted before the lines, so any lines drawn afterwards sit on top of them.
      for (Fill f : fill)
      {
        big.setPaint(f.color);
        big.fill(f.shape);
      }
    }

    // set the stroke
    if (hStroke != null)
    {
      big.setStroke(hStroke);
    }
    else
    {
      big.setStroke(hatchStroke);
    }

    // draw the lines
    if (coord != null)
    {
      // Every shape takes the hatch color and is outlined, not filled, which includes Brick's
      // Rectangle.
      big.setPaint(hColor);

      for (Shape line : coord)
      {
        big.draw(line);
      }
    }
    // Releases the drawing context once the tile is complete.
    big.dispose();

    // Create a texture using the bitmap.
    Rectangle r = new Rectangle(0, 0, width, height);

    // Anchoring at 0,0 repeats the tile every width by height pixels from the user-space origin,
    // so separate fills line up.
    return new TexturePaint(bi, r);
  }

  /**
   * Pairs a color with a shape to be filled solid; only CheckerBoard supplies these.
   */
  private static class Fill
  {
    public Color color = null;
    public Shape shape = null;

    public Fill(Color color, Shape shape)
    {
      this.color = color;
      this.shape = shape;
    }
  }
}
