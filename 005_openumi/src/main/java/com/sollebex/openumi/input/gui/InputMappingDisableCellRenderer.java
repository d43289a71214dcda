/*
 * Wraps another cell renderer and greys out its component when the InputMapping in column 2 of the
 * same row belongs to a disabled module.
 */
package com.sollebex.openumi.input.gui;

import com.sollebex.openumi.input.InputMapping;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Disables the cell renderer if the module is deactivated
 * 
 */
public class InputMappingDisableCellRenderer implements TableCellRenderer
{
	private TableCellRenderer mDefaultRenderer = null;
	
    public InputMappingDisableCellRenderer(TableCellRenderer renderer)
    {
    	mDefaultRenderer = renderer;
    }

	public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) 
	{
        // Column 2 must hold an InputMapping in every row this renderer draws.
        InputMapping im = (InputMapping)table.getValueAt(row, 2);
        Component c = null;
        
        // A value that is already a Component is shown as is, without going through the wrapped
        // renderer.
        if (value instanceof Component)
        	c = (Component)value;
        else
        	c = mDefaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                
        c.setEnabled(im.isModuleEnabled());
        return c;
    }
}
