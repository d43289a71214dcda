/*
 * Shows an InputMapping cell in a JTable as an editor: the mapping text, a horizontal glue gap,
 * then an edit icon and a delete icon. getTableCellEditorComponent records the mapping and table
 * for the cell being edited, and a mouse release on an enabled icon then runs doEditEntry or
 * doDeleteEntry against that recorded mapping. Both actions change the mapping, ask InputManager
 * to look for conflicts again, end the edit and tell the table model its data changed. The three
 * labels are created once and placed in a new panel on each call.
 */
package com.sollebex.openumi.input.gui;

import com.sollebex.openumi.input.InputMapTableModel;
import com.sollebex.openumi.input.InputMapping;
import com.sollebex.openumi.manager.InputManager;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import net.drararex.DTIUtils.gui.Util;

/**
 * The editor for the InputMapping cell renderer
 * 
 */
public class InputMappingCellEditor extends AbstractCellEditor implements TableCellEditor
{
	/**
	 * Set only by getTableCellEditorComponent, so that call must come before either icon action;
	 * it is also the value returned by getCellEditorValue.
	 */
	private InputMapping mCurrentMapping = null;
	private JTable mTable = null;

	private JLabel mMapping = null;
	private JLabel mEdit = null;
	private JLabel mDelete = null;
	
    public InputMappingCellEditor()
    {
    	mMapping = new JLabel();
    	mEdit = new JLabel(new ImageIcon(getClass().getResource("/com/sollebex/openumi/input/edit_icon.png")));
    	mDelete = new JLabel(new ImageIcon(getClass().getResource("/com/sollebex/openumi/input/delete_icon.png")));
    	
    	mEdit.addMouseListener(new MouseAdapter ()
		{
			@Override
			public void mouseReleased(MouseEvent evt)
			{
				// The enabled state is read when the mouse is released, so a greyed-out icon
				// ignores the click.
				JLabel label = (JLabel)evt.getSource();
				if (label.isEnabled())
					doEditEntry();
			}
		});
    	
    	mDelete.addMouseListener(new MouseAdapter ()
		{
			@Override
			public void mouseReleased(MouseEvent evt)
			{
				JLabel label = (JLabel)evt.getSource();
				if (label.isEnabled())
					doDeleteEntry();
			}
		});
    }
        

	public Object getCellEditorValue ()
	{
		return mCurrentMapping;
	}

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        // The cell value must be an InputMapping, or this cast throws ClassCastException.
        mCurrentMapping = (InputMapping)value;
        mTable = table;
        
		JPanel panel = new JPanel();
		BoxLayout layout = new BoxLayout(panel, BoxLayout.X_AXIS);
        panel.setBackground(table.getBackground());
		panel.setLayout(layout);
		
		if (mCurrentMapping.getDeviceElementConfig() == null)
		{
			mMapping.setText("<no mapping>");
		}
		else
		{
			mMapping.setText(((InputMapping)value).getDeviceElementConfig().getInputConfig().toString());
		}
		panel.add(mMapping);
		
		panel.add(Box.createHorizontalGlue());
		
		panel.add(mEdit);
	    panel.add(mDelete);
		
        // Delete is enabled only when there is a config to remove; a row showing "<no mapping>"
        // has it greyed out.
        mDelete.setEnabled(mCurrentMapping.getDeviceElementConfig() != null);
        
        return(panel);
    }
    
    
    
    protected void doEditEntry ()
    {
		// The dialog starts with the current config, which may be null for an unmapped row.
		InputMappingEditor ime = new InputMappingEditor(mCurrentMapping.getControllableElement().getDescription(),
				mCurrentMapping.getDeviceElementConfig());
		
		Util.centerGUI(ime);
		ime.setVisible(true);
		
		// wasAccepted is read as soon as setVisible returns; declining the dialog ends the edit
		// without changing the mapping.
		if (ime.wasAccepted())
		{
			mCurrentMapping.setDeviceElementConfig(ime.getDeviceElementConfig());
			// Conflicts are checked again after every change, so warning icons elsewhere in the
			// table can appear or disappear.
			InputManager.getInstance().findPotentialConflicts();
			this.fireEditingStopped();
			((InputMapTableModel)mTable.getModel()).fireTableDataChanged();
		}
		else
		{
			this.fireEditingCanceled();
		}
    }
    
    
    protected void doDeleteEntry ()
    {
		// Only YES goes on to delete; NO, or closing the dialog, cancels the edit and leaves the
		// mapping unchanged.
		int choice = JOptionPane.showConfirmDialog(new JDialog(), "Are you sure you want to delete the input mapping?", 
							"Delete Input Mapping?", JOptionPane.YES_NO_OPTION);
		
		if (choice == JOptionPane.NO_OPTION || choice == JOptionPane.CLOSED_OPTION)
		{
			this.fireEditingCanceled();
			return;
		}
		
		// A null config is the state the editor and renderers draw as "<no mapping>".
		mCurrentMapping.setDeviceElementConfig(null);
		InputManager.getInstance().findPotentialConflicts();
		this.fireEditingStopped();
		((InputMapTableModel)mTable.getModel()).fireTableDataChanged();
    }
}
