/*
 * Turns latitude and longitude in decimal degrees into text in one of five fixed styles and parses
 * such text back into decimal degrees. Each constant carries a format type number that formatLat
 * and formatLon switch on; format(lat, lon) yields one MGRS string for type 4 and a two-element
 * String array otherwise. The static parse methods try the regex patterns in a fixed order and
 * return a Double, or a Double array for an MGRS reference. The inherited conversion methods are
 * not overridden here and throw.
 */
package com.sollebex.openumi.units;

import com.bbn.openmap.proj.coords.LatLonPoint;
import com.bbn.openmap.proj.coords.MGRSPoint;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PositionUnitFormatter extends MeasurementTypeUnitConverter {
    
    protected static final String DEGREE_SYMBOL = "\u00b0";
    
    public static final PositionUnitFormatter DMS =
            new PositionUnitFormatter ("DDD.dddd" + DEGREE_SYMBOL, 0);
    
    public static final PositionUnitFormatter DMS1 =
            new PositionUnitFormatter("DDD" + DEGREE_SYMBOL + " mm.ss' C", 1);
    
    public static final PositionUnitFormatter DMS2 =
            new PositionUnitFormatter ("DDD" + DEGREE_SYMBOL + " mm' ss.ss\" C", 2);
    
    public static final PositionUnitFormatter DMS3 =
            new PositionUnitFormatter ("DDD:mm:ss.ss", 3);
   
    public static final PositionUnitFormatter MGRS =
            new PositionUnitFormatter ("MGRS", 4);
        
    /**
     * 0 is decimal degrees, 1 to 3 are the degree-minute-second styles and 4 is MGRS; any value
     * outside 1 to 3 takes the decimal branch of formatLat and formatLon.
     */
    private int mFormatType = 0;
    /**
     * Private, so the five constants are the only instances; constant 1 and precision 6 serve the
     * inherited format(double) used by the decimal style.
     */
    private PositionUnitFormatter (String formatDescription, int formatType) {
        
        super (formatDescription, "", 1, 6);
        mFormatType = formatType;
    }
    
    /**
     * MGRS encodes both coordinates together, so type 4 returns one String rather than {latitude,
     * longitude}.
     */
    public Object format (double latitude, double longitude) {
        
        if (mFormatType == 4)
            return toMGRS (latitude, longitude);
        
        return new String[] {formatLat (latitude), formatLon (longitude)};
        
    }

    /**
     * The decimal default prints six fraction digits, so 12.3456789 gives "12.345679°".
     */
    public String formatLat (double latitude) {
        
        String formattedLat;
        
        switch (mFormatType) {
            
            case 1:
                formattedLat = toDMS (latitude, true);
                break;
                
            case 2:
                formattedLat = toDMS2 (latitude, true);
                break;
                
            case 3:
                formattedLat = toDMS3 (latitude);
                break;
                
            default:
                formattedLat = format (latitude) + DEGREE_SYMBOL;
        }
        
        return formattedLat;
        
    }

    /**
     * Uses the same switch as formatLat, with E or W as the hemisphere letter.
     */
    public String formatLon (double longitude) {
        
        String formattedLon; 
        
        switch (mFormatType) {
            
            case 1:
                formattedLon = toDMS (longitude, false);
                break;
                
            case 2:
                formattedLon = toDMS2 (longitude, false);
                break;
                
            case 3:
                formattedLon = toDMS3 (longitude);
                break;
                
            default: 
                formattedLon = format (longitude) + DEGREE_SYMBOL;
        }
        
        return formattedLon;       
    }
    
    /**
     * 12.5 as a latitude gives "12° 30.00' N"; the letter is taken before abs drops the sign.
     */
    private String toDMS (double decimal, boolean isLat) {
        
        char news = getNorthEastSouthWest(decimal, isLat);
        decimal = Math.abs(decimal);        
        int degrees = (int) decimal;
        double minutes = getMinutes(decimal);
        
        // trim drops the trailing blank that a zero value leaves in place of a letter.
        return new String (degrees + DEGREE_SYMBOL + " " + 
                new DecimalFormat ("00.00").format (minutes) + "' "+
                news).trim();
    }
    
    private String toDMS2 (double decimal, boolean isLat) {
        
        char news = getNorthEastSouthWest (decimal, isLat);
        decimal = Math.abs (decimal);
        // Split in whole hundredths of a second, the precision shown, so that float error cannot
        // leave a minute short with 60.00 seconds. Example: longitude -0.5 becomes
        // "0° 30' 00.00\" W".
        long hundredths = Math.round (decimal * 360000);
        // 12.3456 gives 4444416 hundredths: 12 degrees, 740 % 60 = 20 minutes and 4416 / 100 =
        // 44.16 seconds, so "12° 20' 44.16\" N".
        int degrees = (int) (hundredths / 360000);
        int minutes = (int) (hundredths / 6000 % 60);
        double seconds = hundredths % 6000 / 100.0;
        
        return new String(degrees + DEGREE_SYMBOL + " " + 
                new DecimalFormat ("00").format(minutes) + "' " +
                new DecimalFormat ("00.00").format(seconds) +
                "\" " + news).trim();
    }
    
    /**
     * A leading minus stands for the hemisphere: -12.3456 gives "-12:20:44.16", and -0.0 is not
     * below zero so it gets no minus.
     */
    private String toDMS3 (double decimal) {
        
        String prefix = "";
        if (decimal < 0)
            prefix = "-";
        
        decimal = Math.abs(decimal);
        // Split in whole hundredths of a second, as in toDMS2.
        long hundredths = Math.round(decimal * 360000);
        int degrees = (int) (hundredths / 360000);
        int minutes = (int) (hundredths / 6000 % 60);
        double seconds = hundredths % 6000 / 100.0;
        
        return new String (prefix + degrees + ":" +
                new DecimalFormat ("00").format(minutes) + ":" +
                new DecimalFormat ("00.00").format(seconds));
    }
    
    private Object toMGRS (double latitude, double longitude) {
        
        MGRSPoint mgrs = new MGRSPoint ( new LatLonPoint.Double (latitude, longitude));
        return mgrs.getMGRS ();
    }
    
    private double getMinutes (double degrees) {
        
        return (degrees - (int) degrees) * 60;
    }
    
    /**
     * Zero gives a blank instead of a letter, and so does NaN, since both comparisons fail.
     */
    private char getNorthEastSouthWest (double position, boolean isLat) {
        
        if (position < 0) {
            if (isLat) 
                return 'S';
            else
                return 'W';
        }
        
        else if (position > 0) {
            if (isLat) 
                return 'N';
            else
                return 'E';
        }
        
        else
            return ' ';   
    }

    /**
     * parse(String) tries these in the order declared, each with matches(), so the whole text must
     * fit: signed decimal degrees, then degrees and decimal minutes with a letter, then degrees,
     * minutes and decimal seconds with a letter, then the colon form, then a grid reference. The
     * degree symbol and minute mark are optional, and blanks may separate the parts.
     */
    public static final Pattern pattern_dms = Pattern.compile ("(([+|-]?\\d{1,3})(?>\\.\\d*)?)"+DEGREE_SYMBOL+"?");
    public static final Pattern pattern_dms1 = Pattern.compile ("(\\d{1,3})"+DEGREE_SYMBOL+"?\\s*(\\d{1,2}(?>\\.\\d*)?)['|`]?\\s*((N|E|W|S|n|e|w|s))");
    public static final Pattern pattern_dms2 = Pattern.compile ("(\\d{1,3})"+DEGREE_SYMBOL+"?\\s*(\\d{1,2})['|`]?\\s*(\\d{1,2}(?>\\.\\d*)?)\"?\\s*((N|E|W|S|n|e|w|s))");
    public static final Pattern pattern_dms3 = Pattern.compile ("([+|-]?\\d{1,3}):(\\d{1,2}):((\\d{1,2}(?>\\.\\d*)?))");
    /**
     * Word characters include digits, so "123" would fit this too, but the plain pattern is tried
     * first and takes such text.
     */
    public static final Pattern pattern_mgrs = Pattern.compile ("(\\w{3})((\\w{2})(\\d{2,10})?)?");
    
    /**
     * Maps one letter, in either case, to +1 for N or E and -1 for S or W; longer text or another
     * letter throws NumberFormatException.
     */
    protected static int getSign (String value)
    {
        if (value.length () > 1)
            throw new NumberFormatException ("Cardinal Direction Value Invalid");
        
        value = value.toUpperCase();
        
        if (value.startsWith("N") ||
            value.startsWith("E"))
            return 1;
        else if (value.startsWith("S") ||
                 value.startsWith("W"))
            return -1;
        else
            throw new NumberFormatException ("Invalid Cardinal Direction");
    }
    
    /**
     * Accepts a Double, returned as is, a String, or an array of these. An array yields a Double
     * array of the same length in which entries that fail to parse stay null: {"45:30:00", "x"}
     * gives {45.5, null}. Other types throw UnsupportedOperationException, also from inside an
     * array, because only NumberFormatException is caught there.
     */
    public static Object parse (Object position) {
        if ((position instanceof Object[]) ||
           ( position instanceof String[])) {
            Object[] posStrArr = (Object[])position;
            
            Double posDblArr[] = new Double[posStrArr.length];
            
            for (int i = 0; i < posStrArr.length; i++) {
                try{
                    Object obj = parse(posStrArr[i]);
                    // An element that parses to an array, such as an MGRS {lat, lon}, is returned
                    // at once and the later elements are not parsed.
                    if (obj instanceof Object[])
                        return obj;
                    posDblArr[i] = (Double)obj;
                }
                catch (NumberFormatException e)
                { /* Just skip this entry*/ }
            }
            
            return posDblArr;
        }
        else if (position instanceof String) {
            // The cast selects parse(String); without it this call would recurse into itself.
            return parse ((String)position);
        }
        else if (position instanceof Double) {
            return position;
        }
        else
            throw new UnsupportedOperationException();
    }
    
    /**
     * Returns decimal degrees as a Double, or {lat, lon} for an MGRS reference; text that fits no
     * pattern throws NumberFormatException. "12 30 S" misses the plain pattern, fits pattern_dms1
     * and gives -(12 + 30/60) = -12.5.
     */
    public static Object parse (String value) throws NumberFormatException {
        
        
        Matcher m = pattern_dms.matcher(value);
        double degrees = 0.0;
        double minutes = 0.0;
        double seconds = 0.0;
        String direction = "";
        
        if (m.matches()) {
            degrees = Double.parseDouble(m.group(1));
        }
        else if ((m.usePattern(pattern_dms1)).matches()) {
            degrees = Double.parseDouble(m.group(1));
            minutes = Double.parseDouble(m.group(2));
            direction = m.group(3);
        }
        else if (m.usePattern(pattern_dms2).matches()) {
            degrees = Double.parseDouble(m.group(1));
            minutes = Double.parseDouble(m.group(2));
            seconds = Double.parseDouble(m.group(3));
            direction = m.group(4);
        }
        else if (m.usePattern(pattern_dms3).matches()) {
            degrees = Double.parseDouble(m.group(1));
            // The minutes and seconds take the sign written before the degrees, also for -0.
            double sign = m.group(1).startsWith("-") ? -1.0 : 1.0;
            minutes = sign * Double.parseDouble(m.group(2));
            seconds = sign * Double.parseDouble(m.group(3));
        }
        else if (m.usePattern(pattern_mgrs).matches()) {
            // OpenMap's MGRSPoint reads the reference, and the minute and second arithmetic below
            // is skipped.
            MGRSPoint mgrs = new MGRSPoint (value);
            LatLonPoint llp = mgrs.toLatLonPoint();
            return new Double[] {(double) llp.getLatitude(), (double) llp.getLongitude ()};
        }
        else
            throw new NumberFormatException ("Unknown DMS Format");
        
        // 12° 20' 44.16" gives 12 + 20/60 + 44.16/3600 = 12.3456.
        degrees += minutes / 60.0;
        degrees += seconds / 3600.0;
        
        // Only the letter formats set direction. The plain form keeps the sign of its digits; the
        // colon form has given the sign of its degrees to the minutes and seconds.
        if (!direction.isEmpty ())
            degrees *= getSign (direction);
        
        return degrees;
    }
}
