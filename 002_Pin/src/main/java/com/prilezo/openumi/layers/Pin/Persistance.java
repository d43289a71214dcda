/*
 * Keeps the user's pins in one JSON file between runs. PinLayer's write timer calls savePins with
 * its note map while holding its lock, and its loader thread calls loadPins when the layer is
 * built, rebuilding each icon through IconHelper. I/O and parse errors are logged instead of
 * thrown, so both callers carry on with what they have.
 */
package com.prilezo.openumi.layers.Pin;

import com.sollebex.openumi.util.MultiIcon;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

//------------------------------------------------------------------------------
// This class is currently totally static.
public class Persistance
{
   /**
    * A bare file name, so it resolves against the process's working directory; saving and loading
    * use the same path.
    */
   private static final String mFilename = "pin.json";
   private static final Logger log = Logger.getLogger(Persistance.class.getName());
   
   //------------------------------------------------------------------------------
   @SuppressWarnings("unchecked")
   static public void savePins(HashMap<MultiIcon, String> pins)
   {
      // The saved shape is one object whose "pins" key holds an array of objects with State, Lat,
      // Lon and Notes.
      JSONObject data = new JSONObject();
      JSONArray pinList = new JSONArray();
      data.put("pins",  pinList);
      
      for(Map.Entry<MultiIcon, String> e : pins.entrySet()) {
         MultiIcon icon = e.getKey();
         String description = e.getValue();
         JSONObject pin = new JSONObject();
         pin.put("State", icon.getState());
         pin.put("Lat",   icon.getLat());
         pin.put("Lon",   icon.getLon());
         // json-simple escapes the notes itself when the file is written.
         pin.put("Notes", description);
         pinList.add(pin);
      }
      
      // FileWriter truncates any existing file, and try-with-resources closes it even when the
      // write fails; a failure is only logged, so callers cannot tell that a save was missed.
      try (FileWriter file = new FileWriter(mFilename)) {
         file.write(data.toJSONString());
         file.flush();
      } catch (IOException e) {
         log.warning("Pins could not be saved to " + mFilename + ": " + e);
      }
   }
   
   /**
    * Returns a new map on each call, left empty when there is no file.
    */
   static public HashMap<MultiIcon, String> loadPins() {
      HashMap<MultiIcon, String> pins = new HashMap<MultiIcon, String>();
      JSONParser parser = new JSONParser();

      try (FileReader reader = new FileReader(mFilename)) {
         JSONObject jsonObject = (JSONObject) parser.parse(reader);
         JSONArray pinList= (JSONArray) jsonObject.get("pins");
         
         Iterator<JSONObject> iterator = pinList.iterator();
         while(iterator.hasNext()) {
            JSONObject pin = iterator.next();
            // Each pin starts as IconHelper's DEFAULT icon and then takes its saved state and
            // position, so loaded pins use the same image family as new ones.
            MultiIcon icon = IconHelper.getPinIcon();
            
            icon.setState((String) pin.get("State"));
            icon.setLat((Double) pin.get("Lat"));
            icon.setLon((Double) pin.get("Lon"));
            String notes = (String) pin.get("Notes");
            pins.put(icon, notes);
         }
         
      } catch (IOException | ParseException e) {
         // File not found is ok. A file that is there but cannot be read is copied aside, so that
         // the next save does not lose the pins in it.
         if (new File(mFilename).exists()) {
            log.warning(mFilename + " could not be read, keeping a copy in " + mFilename + ".unreadable: " + e);
            try {
               // The copy replaces any earlier .unreadable file, and the original stays in place
               // until the next save overwrites it.
               Files.copy(Paths.get(mFilename), Paths.get(mFilename + ".unreadable"), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException copyFailed) {
               log.warning("No copy of " + mFilename + " kept: " + copyFailed);
            }
         }
      }
      
      return pins;
   }
   

   static public void main(String[] args) 
   {
      // Small check of turning escaped "\n" pairs back into newlines.
      String s = "Home.\\n\\nThis is where I was born.  I've been here!\\n\\nMany Years!";
      
      // The Java literal is the regex \\n, which matches a backslash followed by n. Each such pair
      // becomes a newline, so the text prints on five lines, two of them empty.
      s = s.replaceAll("\\\\n", "\n");
   
      System.out.println(s);
   }

}
