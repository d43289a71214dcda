package com.sollebex.openumi.interfaces;

import com.sollebex.openumi.units.MeasurementTypeUnitConverter;

/**
 * This class defines what an object has to implement to be an event listener
 * for unit conversions, in order to be notified of when the unit type is
 * changed.
 * 
 * @param <T> the type of unit converter being listened to
 */
public interface UnitChangeListener<T extends MeasurementTypeUnitConverter> {
    /**
     * Gets the converter whose unit type changed, so the new unit can be read from it.
     */
    public void unitTypeChanged(T unitConverter);
}
