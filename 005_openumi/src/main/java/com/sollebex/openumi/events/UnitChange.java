package com.sollebex.openumi.events;

import com.sollebex.openumi.units.MeasurementTypeUnitConverter;

/**
 * A base class for all Event Objects that are used to indicate
 * to a SelectionConditon that a unit has changed.  This base class
 * exists in order that SelectionCondition that use a class extended
 * from UnitChange, have an internal parameter for that UnitChange.
 */
public class UnitChange
{
// pass this class into selection condition for unit change

    private MeasurementTypeUnitConverter mNewUnit = null;

    /**
     * Standard Constructor for UnitChange i.e.new values of units
     * @param newUnit the new units
     */
    public UnitChange(MeasurementTypeUnitConverter newUnit)
    {
        // Stored as given, and null is returned unchanged by getNewUnit. Listeners are matched by
        // class name, so each subclass gets its own node in the event tree.
        this.mNewUnit = newUnit;
    }


    /**
     * Public message that returns the new units associated with initialized class
     * @return MeasurementTypeUnitConverter the new unit associated with value
     */
    public MeasurementTypeUnitConverter getNewUnit()
    {
        return mNewUnit;
    }
}
