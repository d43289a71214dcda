package com.sollebex.openumi.plugins.UnitPreferenceMenu;

import com.sollebex.openumi.events.EventManager;
import com.sollebex.openumi.events.UnitChange;
import com.sollebex.openumi.interfaces.InternalEventProducer;
import com.sollebex.openumi.units.MeasurementTypeUnitConverter;

import java.util.Vector;

/**
 * Produces UnitChange events
 */
public class UnitChangeEventProducer implements InternalEventProducer{

  /**
   * Nothing in this class removes events. getEventBuffer hands out this same Vector.
   */
  private Vector<Object> eventBuffer = new Vector<Object>();
  
  public UnitChangeEventProducer() {
    // Every instance registers itself on construction.
    EventManager.getInstance().addInternalEventProducer(this);
  }
  /**
   * Fire a unit change event, adding it to the event buffer for this producer
   * @param unit The unit to change to
   */
  public void fireUnitChange(MeasurementTypeUnitConverter unit) {
    UnitChange ucEvent = new UnitChange(unit);
    eventBuffer.add(ucEvent);
  }
  
  public Vector<Object> getEventBuffer() {
    return eventBuffer;
  }

  public void start() {
    // do nothing
  }

}
