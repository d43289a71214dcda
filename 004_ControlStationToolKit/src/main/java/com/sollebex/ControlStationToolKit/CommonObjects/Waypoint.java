/*
 * Holds one waypoint: its position, altitude, speed and timing settings, an optional loiter and an
 * ordered list of vehicle actions. Other waypoints are linked mainly by short IDs. The no-argument
 * constructors take IDs from a static counter, while the short constructor uses the caller's ID,
 * and both set default altitude and speed types. Position is kept in radians and converted to and
 * from degrees at the accessors. The deprecated next-waypoint setter also updates the ID, but the
 * deprecated contingency setter touches only the object references.
 */
package com.sollebex.ControlStationToolKit.CommonObjects;

import com.sollebex.ControlStationToolKit.Enums.AltitudeType;
import com.sollebex.ControlStationToolKit.Enums.SpeedType;

import java.security.InvalidParameterException;
import java.util.Vector;

public class Waypoint {
   // The integer ID is the primary way for associating related pairs of
   // points.  These work well assuming that the IDs are never reused
   private short id;

   /**
    * Stored in radians; setPosition converts from degrees and the getters convert back.
    */
   private double latitude;
   private double longitude;
   private float altitude;
   
   private short nextWaypointId;
   /**
    * Set only through the deprecated setNextWaypoint(Waypoint); the ID setter leaves it unchanged.
    */
   private Waypoint nextWaypoint;
   
   private short contingencyAWaypointId;
   private short contingencyBWaypointId;
   // The following pointers are deprecated; the ID numbers are used instead.
   private Waypoint contingencyAWaypoint;
   private Waypoint contingencyBWaypoint;
   
   private boolean positionIsRelative;
   private float approachSpeed;
   private AltitudeType altitudeType;
   private SpeedType speedType;
   private double arrivalTime;
   
   private boolean turnBefore;
   private Loiter loiter;
   
   private Vector<VehicleAction> vehicleActionList;

	public Waypoint() {
      // Each call advances the shared counter, so the first waypoint built this way gets ID 1 and
      // the second gets ID 2.
      this( getUniqueId() );
	}
   
   public Waypoint( short wpNum ) {
      // ID 0 marks "no link"; setNextWaypoint(null) also stores 0.
      nextWaypointId = 0;
      contingencyAWaypointId = 0;
      contingencyBWaypointId = 0;
		positionIsRelative = false;
		turnBefore = false;
      
      id = wpNum;
      setAltitudeType( AltitudeType.BAROMETRIC_ALTITUDE );
      setSpeedType( SpeedType.INDICATED_SPEED );

      nextWaypoint = null;
      contingencyAWaypoint = null;
      contingencyBWaypoint = null;   
      loiter = null;
      vehicleActionList = new Vector<VehicleAction>();
   }

   public Waypoint( double lat_d, double lon_d, float alt_m ) {
      // this() assigns a fresh counter ID before the position and altitude are set.
      this();
      setPosition( lat_d, lon_d );
      setAltitude( alt_m );
   }
	
	public short getId(){
		return id;
	}

	public void setPosition( double lat_d, double lon_d ){
		// Degrees to radians, e.g. 90 becomes π/2 ≈ 1.5708.
		latitude = lat_d * Math.PI / 180;
		longitude = lon_d * Math.PI / 180;
	}

	public double getLatitude() {
		// Converts back to degrees; floating-point rounding can make the result differ slightly
		// from the value passed in.
		return latitude * 180 / Math.PI;
	}

	public double getLongitude() {
		return longitude * 180 / Math.PI;
	}

	public void setAltitude( float alt_m ){
		altitude = alt_m;
	}

	public float getAltitude() {
		return altitude;
	}

   @Deprecated //Use ID version instead
	public void setNextWaypoint( Waypoint wp ){
		// Keeps the reference and mirrors its ID into nextWaypointId, storing 0 when wp is null.
		nextWaypoint = wp;
      if( wp != null ){
         setNextWaypoint( wp.getId() );
      } else {
         setNextWaypoint( (short) 0 );
      }
	}

   public void setNextWaypoint( short id ){
      nextWaypointId = id;
   }
	
   @Deprecated //Use ID version instead
	public Waypoint getNextWaypoint(){
		return nextWaypoint;
	}
   
   public short getNextWaypointId(){
      return nextWaypointId;
   }

   @Deprecated //Use ID version instead
	public boolean setContingencyWaypoint( int contingencyNum, Waypoint wp ){
		// Only 1 and 2 are accepted; other numbers return false and change nothing. The ID fields
		// are not updated here.
		switch (contingencyNum){
			case 1:
				contingencyAWaypoint = wp;
				break;
			case 2:
				contingencyBWaypoint = wp;
				break;
			default:
				return false;
		}
		return true;
	}

	public boolean setContingencyWaypoint( int contingencyNum, short id ){
		switch ( contingencyNum ) {
			case 1:
				contingencyAWaypointId = id;
				break;
			case 2:
				contingencyBWaypointId = id;
				break;
			default:
				// Any number other than 1 or 2 returns false without storing the ID.
				return false;
		}
		return true;      
   }
	
   @Deprecated //Use ID version instead
	public Waypoint getContingencyWaypoint( int contingencyNum ) {
		switch ( contingencyNum ) {
			case 1:
				return contingencyAWaypoint;
			case 2:
				return contingencyBWaypoint;
			default:
				// Unknown numbers yield null here, whereas getContingencyWaypointId throws.
				return null;
		}
	}

	public short getContingencyWaypointId( int contingencyNum ) {
		switch ( contingencyNum ) {
			case 1:
				return contingencyAWaypointId;
			case 2:
				return contingencyBWaypointId;
         default:
            // InvalidParameterException is unchecked, so callers are not forced to catch it.
            throw new InvalidParameterException(
               "Only supports two contingency points");
		}      
   }
   
   
	
	public void setPositionRelative(boolean mode){
		positionIsRelative = mode;
	}

	public boolean isPositionRelative(){
		return positionIsRelative;
	}
	
	public void setApproachSpeed( float speed_mps ){
		approachSpeed = speed_mps;
	}

	public float getApproachSpeed() {
		return approachSpeed;
	}
	
	public void setAltitudeType( AltitudeType altType ){
		altitudeType = altType;
	}

	public AltitudeType getAltitudeType() {
		return altitudeType;
	}

	public void setSpeedType( SpeedType sType ){
		speedType = sType;
	}

	public SpeedType getSpeedType() {
		return speedType;
	}

	public void setArrivalTime( double time_s ){
		arrivalTime = time_s;
	}
	
	public double getArrivalTime() {
		return arrivalTime;
	}
	
	public void setTurnBefore( boolean mode ){
		turnBefore = mode;
	}
	
	public boolean getTurnBefore() {
		return turnBefore;
	}
	
	public void assignLoiter( Loiter l ){
		loiter = l;
	}
	
	public Loiter getLoiter() {
		return loiter;
	}
	
	public boolean hasLoiter() {
		return loiter != null;
	}

	public Loiter removeLoiter() {
		Loiter l = loiter;
		loiter = null;
		return l;
	}
	
	public void addVehicleAction( VehicleAction action ) {
		vehicleActionList.add( action );
	}

	public VehicleAction getVehicleAction( int i ){
		// Indexes at or past the size return null; a negative index reaches Vector.get, which
		// throws.
		if( i < vehicleActionList.size() ) {
			return vehicleActionList.get( i );
		} else {
			return null;
		}
	}

	public boolean hasVehicleAction() {
		return !vehicleActionList.isEmpty();
	}

	public VehicleAction removeVehicleAction( int i ) {
		if( i < vehicleActionList.size() ) {
			// Removing shifts later actions down by one, so their indexes drop by one.
			return vehicleActionList.remove( i );
		} else {
			return null;
		}
	}

	public boolean removeVehicleAction( VehicleAction va ) {
		// contains and remove both match by equals, and remove drops only the first match.
		if ( vehicleActionList.contains( va ) ) {
			return vehicleActionList.remove( va );
		}
		return false;
	}

	public int getNumVehicleActions(){
		return vehicleActionList.size();
	}
   
   /****************************************
    * Comparison methods
    ****************************************/
   public boolean differentPosition( Waypoint wp ){
      // Compares raw radian values and altitude with exact equality and is true if any one
      // differs; a null wp throws NullPointerException.
      return (latitude != wp.latitude) ||
             (longitude != wp.longitude) ||
             (altitude != wp.getAltitude());
   }

   /****************************************
    * Utility methods
    ****************************************/
   private static short idCount = 0;
   private static short getUniqueId() {
      // Pre-increment makes the first ID 1; after 32767 the short wraps to -32768.
      return ++idCount;
   }

}
