package com.sollebex.openumi.plugins.UnitPreferenceMenu;

import com.sollebex.openumi.interfaces.UnitChangeListener;
import com.sollebex.openumi.manager.UnitChangeManager;
import com.sollebex.openumi.units.MeasurementType;
import com.sollebex.openumi.units.MeasurementTypeUnitConverter;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * A panel that allows the user to change the displayed unit for a given measurement type
 */
@SuppressWarnings("serial")
public class MeasurementTypePanel extends JPanel 
{

  /**
   * Keys are the units of this panel's type. setSelectedUnit must be given one of them, or get
   * returns null and a NullPointerException follows.
   */
  private Map<MeasurementTypeUnitConverter, JRadioButton> buttonMap = 
    new HashMap<MeasurementTypeUnitConverter, JRadioButton>();
  
  public MeasurementTypePanel(MeasurementType type, final UnitChangeEventProducer unitChanger) 
  {
    // Properties of this panel
    this.setName(type.toString());
    this.setLayout(new FlowLayout(FlowLayout.CENTER));
    
    UnitChangeManager ucmgr = UnitChangeManager.getInstance();
    
    // List of buttons for each unit supported by the measurement type
    ButtonGroup measurementTypeButtonGroup = new ButtonGroup();
    
    // Arrange the buttons into a grid
    final int COLUMNS = 2;
    // Kept as float so the division below is not integer division. For example, 5 units gives 5 /
    // 2 = 2.5, which rounds up to 3 rows.
    final float numberOfButtons = ucmgr.getAllUnitsOfType(type).size();
    // The gap set below is 70 - 10 * rows, with a floor of 10. For example, 3 rows gives 40, and 6
    // or more rows give 10.
    final int numRows = (int)Math.ceil(numberOfButtons / COLUMNS);
    
    // Shrink the vertical gap as the number of rows grows
    ((FlowLayout)this.getLayout()).setVgap(Math.max(70 - (10 * numRows), 10));
    
    JPanel gridPanel = new JPanel();
    // With no units, numRows is 0. GridLayout accepts that because the column count is nonzero.
    gridPanel.setLayout(new GridLayout(numRows, COLUMNS, 20, 20));
    
    // Create a button for each unit supported
    for (final MeasurementTypeUnitConverter unit : ucmgr.getAllUnitsOfType(type)){
      JRadioButton unitBtn = new JRadioButton(unit.toString());
      
      // Create action listener for each button and add it to the button
      unitBtn.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e) {
          unitChanger.fireUnitChange(unit);
        }
      });
      
      // Add the button to the button map
      buttonMap.put(unit, unitBtn);
      
      // Add the button to the button group
      measurementTypeButtonGroup.add(unitBtn);
      
      gridPanel.add(unitBtn);
    }
    
    // Put the grid panel in a borderless scroll pane
    JScrollPane scrollPane = new JScrollPane(gridPanel);
    // The empty border removes the scroll pane's default border.
    scrollPane.setBorder(BorderFactory.createEmptyBorder());
    this.add(scrollPane);
    
    // Set the display unit to be the preferred unit
    setSelectedUnit(ucmgr.getPreferredUnitFor(type));
    
    // Make this register with the UnitChange manager
    ucmgr.registerListener(type, new UnitChangeListener(){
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
