package com.sollebex.openumi.util;

import com.bbn.openmap.omGraphics.OMGraphic;
import com.bbn.openmap.omGraphics.OMRaster;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

/**
 * Raster icon whose image is chosen by state from an ImageFamily and which
 * is positioned by its center.
 */
public class MultiIcon extends OMRaster
{
  //************************************************************************************************* 
  // Local Variables
  //************************************************************************************************* 
 
                   private static Logger       log           = Logger.getLogger(MultiIcon.class.getName());
                   /**
                    * Bundled fallback image, used when there is no family or it gives no icon.
                    */
                   private final URL           mDefaultIcon  = MultiIcon.class.getResource("/com/sollebex/openumi/icon/defaultIcon.png");                                  

                   private       ImageFamily   mIconImages   = null; 
                   private       String        mIconState    = null;  

                   /**
                    * Factors are applied to the unscaled copy in mBufferedIcon, so repeated
                    * scaling does not compound.
                    */
                   private float                mScaleFactorX = 1.0f;
                   private float                mScaleFactorY = 1.0f;

                   private int                  mIconWidth;
                   private int                  mIconHeight;

                   private BufferedImage        mBufferedIcon; 

  //************************************************************************************************* 
  // Constructors
  //************************************************************************************************* 

  /**
   * 
   * @param lat
   * @param lon
   * @param images
   */
  public MultiIcon(float lat, float lon, ImageFamily images)
  {
     ImageIcon        ii       = null;

    // For the offset render type, X and Y are pixel offsets from the lat/lon point; minus half the
    // size puts the image centre on that point.
    setRenderType(OMGraphic.RENDERTYPE_OFFSET);
    setLat( lat );
    setLon( lon );
    
    setupImageFamily(images);

      // With a null family the state stays null and the bundled image is used.
      ii = setIcon(mIconState);
    
    setX(-ii.getIconWidth()/2);
    setY(-ii.getIconHeight()/2);
    setImageIcon(ii);
    
    // Unscaled size, read by scale().
    mIconWidth  = getWidth();
    mIconHeight = getHeight();
  }

  /**
   * 
   * @param x
   * @param y
   * @param images
   */
  public MultiIcon(int x, int y, ImageFamily images)
  {
     ImageIcon        ii       = null;

    setRenderType(OMGraphic.RENDERTYPE_XY);
    
    setupImageFamily(images);

    ii = setIcon(mIconState);
    
    // The image is set before X and Y so that the centring in setX/setY uses this image's size.
    // For a 32x32 icon at x = 100, the raster's x becomes 84.
    setImageIcon(ii);
    setX(x);
    setY(y);
    
    mIconWidth  = getWidth();
    mIconHeight = getHeight();
  }

  //************************************************************************************************* 
  // Private Methods
  //************************************************************************************************* 
  
  private void setupImageFamily(ImageFamily images)
  {
    if(images != null)
    {
      mIconImages = images;
      mIconState  = mIconImages.getDefaultStateName();
    }
  }
  
  private ImageIcon getInitialImageIcon() throws FileNotFoundException 
  {
     ImageIcon  ii  = null;
     
     // Get Image and Size
     if(mIconImages != null)
     {
       ii = mIconImages.getIcon(mIconState);    // This guarantees default image will be returned   
     }
    
     // If an Image was not found for the corresponding state . . . Load Default
     if(ii == null)
     {
         ii = new ImageIcon(mDefaultIcon);
          
         // If Default Image File was not found throw and exception
         if(ii == null)
         {
           throw new FileNotFoundException("Default Icon could not be found!  Please Install \"" + mDefaultIcon + "\"");
         }
     }
     
     return ii;
  }
  
  /**
   * Loads the state's icon into mBufferedIcon and records its unscaled size. It does not change
   * the displayed image; scale() does that. An image that failed to load reports -1 for width and
   * height.
   */
  private ImageIcon setIcon(String state)
  {
     ImageIcon  ii  = null;
     
    // Get Image and Size
    if(mIconImages != null)
    {
      ii = mIconImages.getIcon(state);    // This guarantees default image will be returned   
    }
    
    // If an Image was not found for the corresponding state . . . Load Default
    if(ii == null)
    {
        ii = new ImageIcon(mDefaultIcon);
          
        // If Default Image File was not found generate a placeholder image
        if(ii == null)
        {
          log.warning("Default Icon not Found.  Generating a default.");

          // Generate a Buffered Icon 
          int width   = 10;
          int height  = 10;

              // Create Buffered Icon
          mBufferedIcon = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

          Graphics g = mBufferedIcon.getGraphics(); 

          g.setColor(Color.RED);
          g.fillRect(0, 0, width, height); 
          g.setColor(Color.WHITE);
          g.drawRect(0, 0, width-1, height-1);
          g.drawLine(0, 0, width-1, height-1);
          g.drawLine(0, height-1, width-1, 0);
  
          g.dispose();
          
           // Return ImageIcon
         return ii;
        }
    }
    
    mIconWidth  = ii.getIconWidth();
    mIconHeight = ii.getIconHeight();
     
    // Diagnostic output for an image that failed to load
    if( (mIconWidth < 0) || (mIconHeight < 0) )
    {
      System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@" + 
                         "\n Icon Width  -> " + mIconWidth +
                         "\n"           + 
                         " Icon Height -> " + mIconHeight +
                         "\n"           + 
                         " State       -> " + state +
                         "\n"           + 
                         "@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@\n");
      // A blank 10 by 10 image stands in for the one that failed to load.
      ii = new ImageIcon(new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB));
      mIconWidth  = ii.getIconWidth();
      mIconHeight = ii.getIconHeight();
    }

    mBufferedIcon = new BufferedImage(ii.getIconWidth(), ii.getIconHeight(), BufferedImage.TYPE_INT_ARGB);

     Graphics g = mBufferedIcon.getGraphics(); 
     
     g.drawImage(ii.getImage(), 0, 0, null);
    
     g.dispose();
     
     return ii;
  }
  
  //************************************************************************************************* 
  // Public Methods
  //************************************************************************************************* 

  /**
   * 
   * @param state
   */
  public void setState(String state)
  {
     int       x  =  0;
     int       y  =  0;
     
    // Sanity Check - Make Sure State We're Changing To Is Valid String
    if(state == null) return;
     
    // If There are not Images . . . Return
    if(mIconImages == null) return; 

    // The centre is saved before the image changes, because getX/getY depend on the current width
    // and height.
    mIconState = new String(state);

    // Get Old Position
    x = getX();
    y = getY();

    // Generate Icon
    setIcon(mIconState);
    
    // Restore Position of Image
    if(getRenderType() == OMGraphic.RENDERTYPE_OFFSET)
    {
      setX(x);
      setY(y);
    }
    
    // Scale Icon - if the icon size changed with state
    scale();
  }
  
  
  public String getState()
  {
    // Throws NullPointerException when no state has been set.
    return new String(mIconState); 
  }
  
  
  public boolean setImageFamily(ImageFamily family, boolean loadFamilyDefault)
  {
    // If Family is null just return status of failure
    if(family == null) return false;
    
    mIconImages = family;
    
    // false keeps the current state name. The new family then supplies that state or its own
    // default.
    if(loadFamilyDefault == true)
    {
      mIconState = family.getDefaultStateName();
      setState(family.getDefaultStateName());
    }
    else
    {
      setState(mIconState);
    }
    
    return true;
  }

  // X and Y Modified to Center Icon by offsetting by the image Size/2
  @Override
  public void setX(int value)
  {    
    // The value is the centre: the raster's corner is the value minus half the current width. For
    // odd widths the half is rounded down, so a width of 15 gives 7.
    super.setX( value - (getWidth()/2) );
  }
  
  // X and Y Modified to Center Icon by offsetting by the image Size/2
  @Override
  public void setY(int value)
  {    
    super.setY( value - (getHeight()/2) );
  }
  
  // X and Y Modified to Center Icon by offsetting by the image Size/2
  @Override
  public int getX()
  {    
    return super.getX() + (getWidth()/2);
  }
  
  // X and Y Modified to Center Icon by offsetting by the image Size/2
  @Override
  public int getY()
  {    
    return super.getY() + (getHeight()/2);
  }

  public void setScale(float scaleX, float scaleY)
  {
    mScaleFactorX = scaleX;
    mScaleFactorY = scaleY;
    scale();
  }
  
  public float getScaleX() { return mScaleFactorX; }
  public float getScaleY() { return mScaleFactorY; }

  private void scale()
  {
    int  newWidth;
    int  newHeight;
    // Scale
    newWidth  = (int)(mScaleFactorX * mIconWidth);
    newHeight = (int)(mScaleFactorY * mIconHeight);

    // Read before setImageIcon, because the centre depends on the old size.
    int       x  =  getX(); 
    int       y  =  getY(); 
 
    Image image = mBufferedIcon.getScaledInstance(newWidth, newHeight, Image.SCALE_AREA_AVERAGING);
    ImageIcon ii = new ImageIcon(image);
    setImageIcon(ii);

    // Restore Position of Image
    if(getRenderType() == OMGraphic.RENDERTYPE_OFFSET)
    {
      setX(x);
      setY(y);
    }
  }
}
