package com.sollebex.openumi.util;

import java.io.File;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;

import javax.swing.ImageIcon;

/**
 * The <i>ImageFamily</i> Class 
 */
public class ImageFamily
{
  //************************************************************************************************* 
  // Local Variables
  //************************************************************************************************* 

    // Local State Images     -- For Current ImageFamily 
  private      HashMap<String, ImageIcon> icons;
  /**
   * Stays null until a setDefault call succeeds; until then getIcon returns null for unknown
   * states.
   */
  private      ImageIcon                  defaultIcon;   
               
               // Default ICON:  Ensures that an Icon always gets returned 
  private final String                    defaultName  = "Default";

  //************************************************************************************************* 
  // Constructors
  //************************************************************************************************* 
               
  public ImageFamily()
  {
    icons        = new HashMap<String, ImageIcon>();
    defaultIcon  = null;
  }
               
  public ImageFamily(String defaultImageFilename)
  {
    this();
    setDefault(defaultImageFilename);
  }
               
  //************************************************************************************************* 
  // Public Methods
  //************************************************************************************************* 

  public void setDefault(String defaultImageFilename)
  {
    // A local file is tried first and a URL second. If the string is neither, any earlier default
    // is kept.
    File                f   = new File( new String(defaultImageFilename) ) ;

    if(f.exists() == true)
    {
      defaultIcon = new ImageIcon(defaultImageFilename);  
      // The default is also stored as state "Default". That makes getIcon("Default") and
      // dumpStates include it, and a later addState("Default", ...) is refused as a duplicate.
      icons.put(new String(defaultName), defaultIcon);
    }
    else
    {
      URL urlToTest;
	try
	{
	  urlToTest = new URL(defaultImageFilename);
	  setDefault(urlToTest);  
	}
	catch (MalformedURLException e)
	{
	  // Neither a local file nor a valid URL; the default is left unchanged
	}
    }                
  }

               
  /**
   * Unlike addState(URL), this stores the icon without checking that the image loaded.
   */
  public void setDefault(URL defaultImageFilename)
  {
     defaultIcon = new ImageIcon(defaultImageFilename);  
     icons.put(new String(defaultName), defaultIcon);  
  }
                    
  /**
   * Returns false for a duplicate state, a path that is neither a local file nor a URL, or a URL
   * image that failed to load. The first icon added for a state wins. A local file is stored
   * without a load check.
   */
  public boolean addState(String state, String stateFilename)
  {
    ImageIcon           ii    = null;
    File                f     = new File( new String(stateFilename) ) ;

      // Does Local File Exist?
    if(f.exists() == true)
    {        
        // See if State has already been filled
       ii = icons.get( new String(state) );

       if(ii != null) 
       {
         return false;  // State Already Exists
       }

        // Create Image
       ii = new ImageIcon(stateFilename);

        // Put state variable into HashMap
       icons.put( new String(state), ii );

       return(true);
    }
    
    // If the File was not found local check the URL
    URL urlToTest = null;
	try
	{
		urlToTest = new URL(stateFilename);
	}
	catch (MalformedURLException e)
	{
	  return false;   
	}
	
	return(addState(state, urlToTest));
  }

  public boolean addState(String state, URL stateFilename)
  {
    ImageIcon    ii = null;

      // See if State has already been filled
    ii = icons.get( new String(state) );

    if(ii != null) 
    {
      return false;  // State Already Exists
    }        

    ii = new ImageIcon(stateFilename);

    // A width or height of -1 means the image could not be loaded
    if(ii.getIconWidth() == -1 || ii.getIconHeight() == -1)
    {
	return false;
    }
      
      // Put state variable into HashMap
    icons.put(new String(state), ii);

    return(true);    
  }
  
               
  /**
   * Unknown states fall back to the default, which may be null. A null state throws
   * NullPointerException in new String.
   */
  public ImageIcon getIcon(String state)
  {
    ImageIcon  icon = null;

    icon = icons.get( new String(state) );

    if(icon == null)
    {
      icon = defaultIcon;
    }
        
    return icon;
  }
               
  public String getDefaultStateName()
  {
    return defaultName;
  }
               
  /**
   * Prints in HashMap order, which is unspecified.
   */
  public void dumpStates(PrintStream out)
  {
    Set<String>  keys = null;
        
    keys = icons.keySet();
        
    for(String name : keys)
    {
      out.println(name);
    }        
  }               
}
