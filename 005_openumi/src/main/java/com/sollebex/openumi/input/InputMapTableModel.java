package com.sollebex.openumi.input;

import com.sollebex.openumi.manager.InputManager;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * This is the table model that maintains the Input Map information of OpenUMI
 * 
 *
 */
public class InputMapTableModel extends AbstractTableModel {

	/**
	 * Vector that contains the allocation of module and available functional elements for use in
	 * mapping to our attached input controllers. 
	 */
	protected Vector<InputMapping> mMappings = null;
	
	/**
	 * Settings for the headers of this table
	 */
	private String[] mColumnNames = { "Source Module", "Description", "Mapping", "Enable"};	
	/**
	 * Column classes follow the same order as mColumnNames; the Boolean column lets JTable show a
	 * checkbox.
	 */
	private Class[] mTypes = new Class[] { String.class, String.class, InputMapping.class, Boolean.class};

	
	/**
	 * Constructor.  Initializes the data structures to any empty set.  
	 */
	public InputMapTableModel() {
		
		// Initailze the member links to empty
		if(mMappings == null) mMappings = new Vector<InputMapping>();
		
	}
	
	/**
	 * Replaces the current mappings with the ones passed. 
	 * @param mappings
	 */
	public void setData(Vector<InputMapping> mappings) {
		// A null argument is ignored and the old mappings are kept. The given vector is stored as
		// is, and no table event is fired here.
		if(mappings != null)
			mMappings = mappings;
	}

	@Override
	public int getRowCount() {
		return mMappings.size();
	}

	@Override
	public int getColumnCount() {
		return mColumnNames.length;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {

		// Return each data element from the rows
		InputMapping im = mMappings.get(rowIndex);
		switch(columnIndex) {
			case 0:
				return im.getModuleName();
			case 1:
				return im.getControllableElement().getDescription();
			case 2:
				// Column 2 returns the whole mapping, so a renderer or editor for InputMapping can
				// show it.
				return im;
			case 3:
				return im.isUserEnabled();
		}
		
		// Should not get here
		return null;
	}
	
	@Override
	public void setValueAt(Object value, int row, int col) {
		InputMapping im = mMappings.get(row);
		switch(col) {
			// Only the Enable column is stored by this model; values for other columns are not
			// written back.
			case 3:
				boolean enabled = (Boolean)value;
				boolean previous = im.isUserEnabled();
				im.setUserEnabled(enabled);
				
				// See if our user setting has changed
				if(enabled != previous) {
					// We need to check if we are now in conflict or not with this state changing
					InputManager.getInstance().findPotentialConflicts();
					
					// We've altered so we need to see if we've changed other functionality
					fireTableDataChanged();
				}
				break;
		}
		
	}

	@Override
	public String getColumnName(int columnIndex) {
		return mColumnNames[columnIndex];
	}
	
	@Override
	public Class getColumnClass(int columnIndex) {
		return mTypes[columnIndex];
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		
		// Need to find the InputMapping for this row
		InputMapping im = mMappings.get(rowIndex);
		
		// Is this module enabled
		if(!im.isModuleEnabled()) return false;
		
		if(columnIndex == 2)
			return true;
		if(columnIndex == 3)
			return true;
		return false;
	}
}
