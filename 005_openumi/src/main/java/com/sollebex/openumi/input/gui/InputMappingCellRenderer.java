/*
 * Draws an InputMapping cell in the same layout as the editor (text, glue gap, edit and delete
 * icons), so the cell looks the same before and during editing. Its labels are greyed out when the
 * mapping's module is disabled.
 */
package com.sollebex.openumi.input.gui;

import com.sollebex.openumi.input.InputMapping;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * The renderer for the InputMapping cell renderer
 * 
 */
public class InputMappingCellRenderer implements TableCellRenderer
{
	/**
	 * Built once and reused, with a new panel each call, so each call must set every label's text
	 * and enabled state.
	 */
	private JLabel mMapping = null;
	private JLabel mEdit = null;
	private JLabel mDelete = null;

	
    public InputMappingCellRenderer()
    {
    	mMapping = new JLabel();
    	mEdit = new JLabel(new ImageIcon(getClass().getResource("/com/sollebex/openumi/input/edit_icon.png")));
    	mDelete = new JLabel(new ImageIcon(getClass().getResource("/com/sollebex/openumi/input/delete_icon.png")));
    }

    

	public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) 
	{
        // The cell value must be an InputMapping, or this cast throws ClassCastException.
        InputMapping im = (InputMapping)value;
		JPanel panel = new JPanel();
		BoxLayout layout = new BoxLayout(panel, BoxLayout.X_AXIS);
        panel.setForeground(table.getForeground());
        panel.setBackground(table.getBackground());

		panel.setLayout(layout);
		
		if (im.getDeviceElementConfig() == null)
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
		
		// With the module enabled but no mapping, the text and edit icon stay active and delete is
		// greyed out; with the module disabled, all three labels are greyed out.
		if (im.isModuleEnabled())
		{
			mMapping.setEnabled(true);
			mEdit.setEnabled(true);
			mDelete.setEnabled(im.getDeviceElementConfig() != null);
		}
		else
		{
			mMapping.setEnabled(false);
			mEdit.setEnabled(false);
			mDelete.setEnabled(false);
		}
		
		return(panel);
    }
}
