package com.prilezo.openumi.layers.Pin;

import com.sollebex.openumi.util.MultiIcon;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

//------------------------------------------------------------------------------
// This class is currently totally static.
public class Persistance
{
   /**
    * Relative name, so pins are read and written in the process working directory.
    */
   private static final String mFilename = "pin.json";
   
   //------------------------------------------------------------------------------
   @SuppressWarnings("unchecked")
   static public void savePins(HashMap<MultiIcon, String> pins)
   {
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
      
      try {
         // A failed write is swallowed here and leaves any earlier file content unknown.
         FileWriter file = new FileWriter(mFilename);
         file.write(data.toJSONString());
         file.flush();
         file.close();
      } catch (IOException e) {
         // Do nothing
      }
   }
   
   static public HashMap<MultiIcon, String> loadPins() {
      HashMap<MultiIcon, String> pins = new HashMap<MultiIcon, String>();
      JSONParser parser = new JSONParser();

      try {
         Object root  = parser.parse(new FileReader(mFilename));
         JSONObject jsonObject = (JSONObject) root;
         JSONArray pinList= (JSONArray) jsonObject.get("pins");
         
         // A missing file returns an empty map, which callers treat as "no pins".
         Iterator<JSONObject> iterator = pinList.iterator();
         while(iterator.hasNext()) {
            JSONObject pin = iterator.next();
            MultiIcon icon = IconHelper.getPinIcon();
            
            icon.setState((String) pin.get("State"));
            // json-simple reads numbers with a fraction as Double.
            icon.setLat((Double) pin.get("Lat"));
            icon.setLon((Double) pin.get("Lon"));
            String notes = (String) pin.get("Notes");
            pins.put(icon, notes);
         }
         
      } catch (FileNotFoundException e) {
         // Do nothing. File not found is ok.
         
      } catch (IOException e) {
         // Do nothing

      } catch (ParseException e) {
         // Do nothing
      }
      
      return pins;
   }
   

   static public void main(String[] args) 
   {
      // Small check of the newline conversion used in loadPins.
      String s = "Home.\\n\\nThis is where I was born.  I've been here!\\n\\nMany Years!";
      
      s = s.replaceAll("\\\\n", "\n");
   
      System.out.println(s);
   }

}
