package com.sollebex.openumi.plugins.UnitPreferenceMenu;

import com.sollebex.openumi.interfaces.UnitChangeListener;
import com.sollebex.openumi.manager.UnitChangeManager;
import com.sollebex.openumi.units.MeasurementType;
import com.sollebex.openumi.units.MeasurementTypeUnitConverter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * A menu that allows the user to change the displayed unit for a given measurement type
 */
@SuppressWarnings("serial")
public class MeasurementTypeMenu extends JMenu {

  /**
   * Keys are the units of this menu's type. setSelectedUnit looks up here, so a unit of another
   * type gets null back and setSelected throws a NullPointerException.
   */
  private Map<MeasurementTypeUnitConverter, JMenuItem> buttonMap = 
    new HashMap<MeasurementTypeUnitConverter, JMenuItem>();
  
  public MeasurementTypeMenu(MeasurementType type, final UnitChangeEventProducer unitChanger) {
    super(type.toString());
    
    UnitChangeManager ucmgr = UnitChangeManager.getInstance();
    
    // List of buttons for each unit supported by the measurement type
    ButtonGroup measurementTypeButtonGroup = new ButtonGroup();
    
    // Create a menu button for each unit supported
    for (final MeasurementTypeUnitConverter unit : ucmgr.getAllUnitsOfType(type)){
      // The ButtonGroup below keeps only one unit item selected at a time.
      JMenuItem unitBtn = new JRadioButtonMenuItem(unit.toString());
      this.add(unitBtn);
      
      // Create action listener for each button and add it to the button
      unitBtn.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e) {
          // Clicking only queues a UnitChange with the shared producer. The preference itself is
          // not changed here.
          unitChanger.fireUnitChange(unit);
        }
      });
      
      // Add the button to the button map
      buttonMap.put(unit, unitBtn);
      
      // Add the button to the button group
      measurementTypeButtonGroup.add(unitBtn);
    }
    // Set the display unit to be the preferred unit
    setSelectedUnit(ucmgr.getPreferredUnitFor(type));
    
    // Make this register with the UnitChange manager
    ucmgr.registerListener(type, new UnitChangeListener(){
      // Keeps this menu in step when the unit changes from elsewhere, such as the dialog or
      // another menu.
      public void unitTypeChanged(MeasurementTypeUnitConverter unit) {
        setSelectedUnit(unit);
      }
    });
  }
  
  /**
   * Set a button in the list to be selected.
   * @param unit unit to select
   */
  public void setSelectedUnit(MeasurementTypeUnitConverter unit) {
    buttonMap.get(unit).setSelected(true);
  }
  
}
