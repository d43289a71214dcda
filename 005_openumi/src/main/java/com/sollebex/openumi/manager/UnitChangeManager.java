/*
 * Keeps track of the preferred display unit for each measurement type, and tells registered
 * listeners when a UnitChange event changes one. At construction, it finds the named unit
 * instances for each type by reflecting over the public static fields of the class of that type's
 * common unit. It also creates an empty listener list per type, subscribes to UnitChange events,
 * and loads each preferred unit from preferences. Units are stored in preferences as
 * "SimpleClassName.FIELD" strings. unitToString and stringToUnit convert in both directions, and
 * the common unit is used whenever a stored string cannot be resolved.
 */
package com.sollebex.openumi.manager;

import com.sollebex.openumi.events.EventManager;
import com.sollebex.openumi.events.InvalidEventTypeStringException;
import com.sollebex.openumi.events.UnitChange;
import com.sollebex.openumi.interfaces.EventSubscriber;
import com.sollebex.openumi.interfaces.UnitChangeListener;
import com.sollebex.openumi.units.AngleUnitConverter;
import com.sollebex.openumi.units.LengthUnitConverter;
import com.sollebex.openumi.units.MeasurementType;
import com.sollebex.openumi.units.MeasurementTypeUnitConverter;
import com.sollebex.openumi.units.PositionUnitFormatter;
import com.sollebex.openumi.units.PressureUnitConverter;
import com.sollebex.openumi.units.SpeedUnitConverter;
import com.sollebex.openumi.units.TemperatureUnitConverter;
import com.sollebex.openumi.units.TimeUnitConverter;
import com.sollebex.openumi.units.VerticalDistanceUnitConverter;
import com.sollebex.openumi.units.WeightUnitConverter;
import com.sollebex.openumi.util.PrefUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

@SuppressWarnings({"unchecked","unchecked"})
public class UnitChangeManager implements EventSubscriber
{
    // Created lazily on first getInstance call.
    private static UnitChangeManager mRef = null;
    Logger log = Logger.getLogger(getClass().getName());

    // Holds one listener vector for every MeasurementType value, filled in the constructor, so get
    // never returns null for a valid type. Registration, removal and notification all lock this
    // map.
    Map<MeasurementType,
        Vector<UnitChangeListener<? extends MeasurementTypeUnitConverter>>> listeners;
    Map<MeasurementType,
        MeasurementTypeUnitConverter> preferredUnits;
    // Per type, the field name mapped to the unit instance it holds.
    Map<MeasurementType,
        Map<String,MeasurementTypeUnitConverter>> unitInstances;
    
    public static UnitChangeManager getInstance()
    {
        if (mRef == null) {
            mRef = new UnitChangeManager();
        }
        return mRef;
    }

    private UnitChangeManager()
    {
        listeners = new HashMap<MeasurementType,
            Vector<UnitChangeListener<? extends MeasurementTypeUnitConverter>>>();
        preferredUnits = new HashMap<MeasurementType,
            MeasurementTypeUnitConverter>();
        unitInstances = new HashMap<MeasurementType,
            Map<String,MeasurementTypeUnitConverter>>();

        // For every measurement type
        for (MeasurementType type : MeasurementType.values()) {
            Map<String,MeasurementTypeUnitConverter> measurementInstances =
                    new HashMap<String,MeasurementTypeUnitConverter>();
            unitInstances.put(type, measurementInstances);

            /*
             * Find all instances of the Units of this Measurement type.
             * This is done by reflecting on the class and using the class
             * of the "common" unit for this measurement type.
             *
             * Any (static) field that shares this class belongs to this measurement class.
             * We store the instance using the field name.
             */
            final Class<?> measurementClass = type.getCommonUnit().getClass();
            // getFields returns public fields only, inherited ones included.
            final Field [] fields = measurementClass.getFields();
            for (Field f : fields) {
                try {
                    final Object potentialUnit = f.get(null);
                    if (Modifier.isStatic(f.getModifiers()) &&
                            (potentialUnit.getClass().equals( measurementClass ))) {
                        measurementInstances.put(f.getName(),
                                ((MeasurementTypeUnitConverter)potentialUnit));
                        log.finer("Found unit "+measurementClass.getName()+'.'+f.getName());
                    }
                } catch (IllegalAccessException e) {
                    log.warning("Field "+measurementClass.getName()+'.'+f.getName()+" is not a unit?");
                }
            }
        }

        // Add a vector for each measurement type
        for (MeasurementType type : MeasurementType.values())
            listeners.put(type, new Vector<UnitChangeListener<? extends MeasurementTypeUnitConverter>>());

        try {
            // Subscribes using the canonical class name of UnitChange as the event type string.
            EventManager.getInstance().registerEventListener(UnitChange.class.getCanonicalName(), this);
        } catch (InvalidEventTypeStringException ietse) {
            log.log(Level.SEVERE, "Error registering for UnitChange event", ietse);
            assert false : ietse;
        }

        // Runs after unitInstances is complete, because the default value is built with
        // unitToString.
        for (MeasurementType type : MeasurementType.values()) {
            setPreferredUnitFromPreference(type, getPreferenceKeyForType(type));
        }
    }


    // Returns the preference key for a type; these keys are shared by reading and saving.
    private String getPreferenceKeyForType(MeasurementType type)
    {
        switch (type) {
            case ANGLE:
                return "InitialUnitsForAngle";

            case LENGTH:
                return "InitialUnitsForLength";
                
            case POSITION:
                return "InitialUnitsForPosition";

            case PRESSURE:
                return "InitialUnitsForPressure";
                
            case SPEED:
                return "InitialUnitsForSpeed";

            case TEMPERATURE:
                return "InitialUnitsForTemperature";

            case TIME:
                return "InitialUnitsForTime";

            case WEIGHT:
                return "InitialUnitsForWeight";
                
            case VERTICAL_DIST:
                return "InitialUnitsForVerticalDistance";

            default:
                log.severe("No preference key for measurement type "+type+
                           ": Measurement classes do not match MeasurementType enum!");
                return null;
        }
    }

    @Override
    public void eventReceived(Object object)
    {
        // Ignores any event that is not a UnitChange.
        if (!(object instanceof UnitChange))
            return;

        MeasurementTypeUnitConverter newUnit = ((UnitChange)object).getNewUnit();
        MeasurementType type = null;
        
        // The first matching check, in this order, decides the type.
        if (newUnit instanceof AngleUnitConverter)
            type = MeasurementType.ANGLE;
        else if (newUnit instanceof LengthUnitConverter)
            type = MeasurementType.LENGTH;
        else if (newUnit instanceof PositionUnitFormatter)
            type = MeasurementType.POSITION;
        else if (newUnit instanceof PressureUnitConverter)
            type = MeasurementType.PRESSURE;
        else if (newUnit instanceof SpeedUnitConverter)
            type = MeasurementType.SPEED;
        else if (newUnit instanceof TemperatureUnitConverter)
            type = MeasurementType.TEMPERATURE;
        else if (newUnit instanceof TimeUnitConverter)
            type = MeasurementType.TIME;
        else if (newUnit instanceof WeightUnitConverter)
            type = MeasurementType.WEIGHT;
        else if (newUnit instanceof VerticalDistanceUnitConverter)
            type = MeasurementType.VERTICAL_DIST;


        // Stores and saves the unit before listeners run, so getPreferredUnitFor already returns
        // the new unit inside their callbacks.
        if (type != null) {
            setPreferredUnitFor(type, newUnit);
            notifyListeners(type, newUnit);
        } else {
            log.severe("Unit \"" + newUnit.toString() + "\" does not belong " +
                       "to any known measurement type");
        }
    }

    // Returns a new vector each call, in the map's iteration order, which is not sorted.
    public Vector<MeasurementTypeUnitConverter> getAllUnitsOfType(MeasurementType type)
    {
        Vector<MeasurementTypeUnitConverter> units = new Vector<MeasurementTypeUnitConverter>();
        units.addAll(unitInstances.get(type).values());

        return units;
    }

    // The listener is added to the list for its type and stays there until removeListener is
    // called with the same type.
    public void registerListener(MeasurementType measurementType,
                UnitChangeListener<? extends MeasurementTypeUnitConverter> listener)
    {
        synchronized (listeners) {
            listeners.get(measurementType).add(listener);
        }
    }

    private void notifyListeners(MeasurementType type,
                MeasurementTypeUnitConverter unit)
    {
        // Listeners run while the map lock is held, over a copy of the vector, so a listener may
        // register or remove one of the same type during the callback.
        synchronized (listeners) {
            // Take note of the erased type here:
            for (UnitChangeListener listener : listeners.get(type).toArray(new UnitChangeListener[0])) {
                listener.unitTypeChanged(unit);
            }
        }
    }

    public void removeListener(MeasurementType type,
        UnitChangeListener<? extends MeasurementTypeUnitConverter> listener)
    {
        synchronized (listeners) {
            listeners.get(type).remove(listener);
        }
    }

    public MeasurementTypeUnitConverter getCommonUnitFor(MeasurementType type)
    {
        return type.getCommonUnit();
    }

    // The map update and the preference write are done under one lock.
    private void setPreferredUnitFor(MeasurementType type,
            MeasurementTypeUnitConverter unit)
    {
        synchronized (preferredUnits) {
            log.fine("Setting preferred unit for "+type+" to "+unit);
            preferredUnits.put(type, unit);
            savePreferredUnitToPreference(type, unit);
        }
    }

    public MeasurementTypeUnitConverter getPreferredUnitFor(MeasurementType type)
    {
        synchronized (preferredUnits) {
            return preferredUnits.get(type);
        }
    }

    // Searches the type's named instances by equals. For a match stored under field F of class C,
    // it returns "C.F", and it returns null when there is no match.
    private String unitToString(MeasurementType type, MeasurementTypeUnitConverter m)
    {
        for (Map.Entry<String, MeasurementTypeUnitConverter> e : unitInstances.get(type).entrySet()) {
            if (e.getValue().equals(m)) {
                return m.getClass().getSimpleName()+'.'+e.getKey();
            }
        }

        return null;
    }

    private MeasurementTypeUnitConverter stringToUnit(String str)
    {
        // Reverses unitToString. The string must have exactly one dot, and the class is resolved
        // inside com.sollebex.openumi.units. Any failure returns null.
        String [] parts = str.split("\\.");
        if (parts.length != 2)
            return null;

        MeasurementTypeUnitConverter unit = null;

        try {
            // Only simple class names inside the units package can be resolved, which is the form
            // unitToString writes.
            Class<?> measurementClass = Class.forName("com.sollebex.openumi.units."+parts[0]);
            Field unitClass = measurementClass.getField(parts[1]);
            unit = (MeasurementTypeUnitConverter)unitClass.get(null);
        } catch (Exception e) {
            log.log(Level.WARNING, "Problem determining a unit from the classname "+str);
        }

        return unit;
    }

    private void setPreferredUnitFromPreference(MeasurementType type, String key)
    {
        // The common unit's string is the default, used when no value is stored.
        String unitStr = PrefUtil.getStringPreferUser(
                MeasurementTypeUnitConverter.class,
                key, unitToString(type, type.getCommonUnit()));

        MeasurementTypeUnitConverter unit = stringToUnit(unitStr);

        if (unit != null) {
            log.fine("Setting preferred unit for "+type+" to "+unit);
            preferredUnits.put(type, unit);
        } else {
            log.warning("Problem finding a unit for the class name \""+unitStr+
                        "\", using common unit");
            preferredUnits.put(type, type.getCommonUnit());
        }
    }

    private void savePreferredUnitToPreference(MeasurementType type,
            MeasurementTypeUnitConverter unit)
    {
        String key = getPreferenceKeyForType(type);
        String unitStr = unitToString(type, unit);
        log.fine("Saving preference "+key+" = "+unitStr);
        // Writes only to the user node for MeasurementTypeUnitConverter's package. That is the
        // same class passed to PrefUtil when the value is read back.
        Preferences prefs = Preferences.userNodeForPackage(MeasurementTypeUnitConverter.class);
        prefs.put(key, unitStr);
    }
}
