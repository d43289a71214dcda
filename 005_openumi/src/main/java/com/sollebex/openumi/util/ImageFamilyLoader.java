package com.sollebex.openumi.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads families from a text file. A "[Name]" line starts a family, "DEFAULT: path" and "STATE:
 * name path" lines fill it, ";" lines and blank lines are skipped, and the first other line ends
 * it. Results are cached per name.
 */
public class ImageFamilyLoader
{
  //************************************************************************************************
  // Local Variables
  //************************************************************************************************

    // HashMap used for File Caching
  private HashMap<String, ImageFamily> mFamilyMap              = new HashMap<String, ImageFamily>();

  private InputStream                  mInputStream            = null;
  private Logger                       log                     = Logger.getLogger(ImageFamilyLoader.class.getName());
  private String                       mImageFamilyDataFile    = null;
        
  //************************************************************************************************
  // Constructors
  //************************************************************************************************

  public ImageFamilyLoader(String filename)
  {
    mImageFamilyDataFile = new String(filename);
  }

  /**
   * Instances cannot be cloned.
   */
  @Override
  public final Object clone() throws CloneNotSupportedException
  {
    throw new CloneNotSupportedException();
  }

  //************************************************************************************************
  // Public Methods
  //************************************************************************************************

  public ImageFamily getImageFamily(String familyName)
  {
    log.log(Level.INFO, "Looking for Image Family : " + familyName);

    ImageFamily imageFamily  = null;

      // Check to see if Image Family is Already in LookUp Table
    if( mFamilyMap.containsKey(new String(familyName)) == true )
    {
	log.log(Level.FINE, "  Image Family Found in LookUp Table : " + familyName);

	imageFamily = mFamilyMap.get(new String(familyName));
	return imageFamily;
    }

      // If not Read in data file and search for the family
    BufferedReader in = null;
	try {
		in = new BufferedReader(new FileReader(mImageFamilyDataFile));
	} catch (IOException ie) {
		log.log(Level.SEVERE, "Configuration File \"" + mImageFamilyDataFile + "\" not found.");
		return null;
	}

       // Variable Declarations
    String         data         = null;
    StringTokenizer st          = null;
    String         command      = null;
    // The header must equal the whole raw line, so surrounding spaces prevent a match.
    String         familyNameToken = new String("[" + familyName + "]");
    
    try
    {
      data = in.readLine();

      while(data != null)
      {
	log.log(Level.FINER, "  Raw Data : " + data);

	st = new StringTokenizer(data);

	// Tokens split on whitespace, so a path containing spaces is cut at the first space.
	if(st.hasMoreTokens()) command = st.nextToken();
	else                   command = null;

	if(command == null) {
	  log.log(Level.FINEST, "  New Line");
	}

    // Comment line
	else if( data.startsWith(";") ) 
	{
	  log.log(Level.FINEST, "  Comment");
	}

	// Family Name that was requested has been found  
	else if(data.compareTo(familyNameToken) == 0) 
	{
	    // Generate New Image Family Object to return
	  imageFamily = new ImageFamily();
	  log.log(Level.FINEST, "  Image Family Found");
	}

	// Read in Default Image and Load in to ImageFamily
	else if(command.compareTo("DEFAULT:") == 0)
	{
	    log.log(Level.FINEST, "  Processing Default State for Image Family ");

	    // DEFAULT: and STATE: lines before the requested header belong to other families and are
	    // skipped, and so is one without a path.
	    if(imageFamily != null && st.hasMoreTokens()) {
	      command = st.nextToken();
	      imageFamily.setDefault(command);
	    }
	  }

	 // Read in additional states and load to ImageFamily
	else if(command.compareTo("STATE:") == 0) {
	  log.log(Level.FINEST, "  Processing State for Image Family");

	  // A STATE: line with fewer than two values is skipped.
	  if(imageFamily != null && st.countTokens() >= 2) {
	    command  = st.nextToken();
	    String path     = st.nextToken();

	    imageFamily.addState(command, path); 
	  }
	}
 	
	else if(imageFamily != null)
	{
	  break;     // We're done Loading ImageFamily
	}

	data = in.readLine();
      }
    }
    catch (IOException e)
    {
	log.log(Level.SEVERE, "Unable to Read File - Image Family Load Failed", e);
	try { in.close(); } catch (IOException ce) { log.log(Level.WARNING, "Unable to Properly Close File", ce); }
	return null;
    }

    try
    {
	in.close();
    }
    catch (IOException e)
    {
	log.log(Level.WARNING, "Unable to Properly Close File . . . Continuing", e);
    }
    
    // Add new ImageFamily to the LookUpTable
    mFamilyMap.put(new String(familyName), imageFamily);
    
    // Return the new ImageFamily
    return imageFamily;
  }        
}
