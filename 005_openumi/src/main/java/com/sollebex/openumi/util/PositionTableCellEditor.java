/*
 * Edits a position cell of a table through a nested one-row table, whose two columns edit latitude
 * and longitude with the text fields of a PositionPane. The outer cell value, a Double[] of
 * latitude then longitude, goes to the delegate, which loads it into the fields and the nested
 * cells. When editing stops, both displayed values must be present and valid before the delegate
 * stores a new array and ends both the nested and the outer edit.
 */
package com.sollebex.openumi.util;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public class PositionTableCellEditor extends DefaultCellEditor {
    
    private JTable posTable;
    private UnitTextField latitude;
    private UnitTextField longitude;
    
    public PositionTableCellEditor() {
        super(new JTextField());
        
        PositionPane pp = new PositionPane();
        PositionTableCellRenderer ptcr = new PositionTableCellRenderer();
        posTable = ptcr.getTable();
        
        // Replacing editorComponent makes the superclass return the nested table as the editor,
        // not the JTextField passed to the super constructor.
        editorComponent = posTable;
        latitude = pp.getLatitudeTextfield();
        longitude = pp.getLongitudeTextfield();
        posTable.getColumnModel().getColumn(0).setCellEditor(new UnitTableCellEditor(latitude));
        posTable.getColumnModel().getColumn(1).setCellEditor(new UnitTableCellEditor(longitude));
                
        posTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        posTable.setShowHorizontalLines(false);
        
        delegate = new EditorDelegate() {
            public void setValue(Object value) {
                this.value = value;
                // Any value that is not a Double[] clears both nested cells and both fields, so
                // the position of a row edited before is not kept.
                Double dblArr[] = {null, null};
                if (value instanceof Double[]) {
                    dblArr = (Double[])value;
                    // The longitude goes first: the MGRS text of the latitude field is built
                    // from the longitude field's value.
                    pp.setLongitudeValue(dblArr[1]);
                    pp.setLatitudeValue(dblArr[0]);
                } else {
                    longitude.setValue(null);
                    latitude.setValue(null);
                }
                posTable.setValueAt(dblArr[0], 0, 0);
                posTable.setValueAt(dblArr[1], 0, 1);
            }
            public boolean stopCellEditing() {
                Double lat = latitude.getDisplayedValue();
                Double lon = longitude.getDisplayedValue();
                // If either coordinate is missing or invalid, the method returns false, and the
                // outer table keeps the editor open until the input is corrected.
                if ( lat != null && latitude.isValueValid() ) {
                    if ( lon != null && longitude.isValueValid() ) {
                        setValue(new Double [] {lat, lon });
                        // Any edit still in progress in the nested table is stopped before the
                        // outer edit ends.
                        if (posTable.getCellEditor() != null)
                            posTable.getCellEditor().stopCellEditing();
                        return super.stopCellEditing();
                    }
                }
                return false;
            }
            
            @Override
            public void cancelCellEditing() {
                if (posTable.getCellEditor() != null)
                    posTable.getCellEditor().cancelCellEditing();
                super.cancelCellEditing();
            }
        };
    }
    
    public Component getTableCellEditorComponent(JTable table, Object value,
        boolean isSelected, int row, int column) {
        
        PositionTableCellRenderer.updateTable(posTable, table);
        
        // The superclass passes value to the delegate's setValue, which fills the fields and the
        // nested cells, and returns the nested table as the editor.
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }
    
}
