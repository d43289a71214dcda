/*
 * Wraps another cell renderer in a horizontal panel, adding a warning icon in front of the content
 * when the row's InputMapping, read from column 2, reports a potential conflict. The content is
 * greyed out when that mapping's module is disabled.
 */
package com.sollebex.openumi.input.gui;

import com.sollebex.openumi.input.InputMapping;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Displays a warning icon when the input mapping has a
 * potential conflict, and disables the cell if the module
 * is deactivated
 * 
 */
public class WarningOverlayCellRenderer implements TableCellRenderer
{
	private TableCellRenderer mDefaultRenderer = null;
	/**
	 * One shared label, added to a new panel each time it is needed.
	 */
	private JLabel mWarning = null;
	
    public WarningOverlayCellRenderer(TableCellRenderer renderer)
    {
    	mDefaultRenderer = renderer;
    	mWarning = new JLabel(new ImageIcon(getClass().getResource("/com/sollebex/openumi/input/alert_icon.png")));
    }

	public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) 
	{
        // Column 2 must hold an InputMapping in every row, whichever column this renderer draws.
        InputMapping im = (InputMapping)table.getValueAt(row, 2);

		JPanel panel = new JPanel();
		BoxLayout layout = new BoxLayout(panel, BoxLayout.X_AXIS);
        panel.setForeground(table.getForeground());
        panel.setBackground(table.getBackground());
		panel.setLayout(layout);
		
		// Added before the content, so the icon sits on the left of the cell.
		if (im.hasPotentialConflict())
			panel.add(mWarning);

        Component c = null;
        if (value instanceof Component)
        	c = (Component)value;
        else
        	c = mDefaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                
        // Only the content is greyed out; the warning icon keeps its enabled state.
        c.setEnabled(im.isModuleEnabled());
        panel.add(c);
        return(panel);
    }
}
