/*
 * Builds pin icons for the map layer. One loader, created from the icon family data file when the
 * class loads, serves every call, and getPinIcon returns a new MultiIcon of the "Pin" family at
 * 0,0 in the DEFAULT state for callers to move.
 */
package com.prilezo.openumi.layers.Pin;

import com.sollebex.openumi.util.ImageFamily;
import com.sollebex.openumi.util.ImageFamilyLoader;
import com.sollebex.openumi.util.MultiIcon;

import java.util.logging.Logger;

//----------------------------------------------------------------------
public class IconHelper
{
   static private ImageFamilyLoader imageFamilyLoader =
         new ImageFamilyLoader("lib/PinLayer/iconFamily.dat");
   static private Logger log = Logger.getLogger(IconHelper.class.getName());
   
   static public MultiIcon getPinIcon()
   {
      ImageFamily imageFamily = imageFamilyLoader.getImageFamily("Pin");
      MultiIcon   icon        = new MultiIcon(0.f, 0.f, imageFamily);
      icon.setState("DEFAULT");
      return icon;
   }
}
