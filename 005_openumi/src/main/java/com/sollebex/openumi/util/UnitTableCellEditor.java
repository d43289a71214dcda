/*
 * Edits table cells through a UnitTextField: a replacement delegate moves values between the cell
 * and the field, and editing ends only when the field reports a valid value.
 */
package com.sollebex.openumi.util;

import com.sollebex.openumi.units.MeasurementType;

import javax.swing.DefaultCellEditor;

/**
 * Creates a cell editor that automatically uses a {@link UnitTextField} for editing.
 * 
 * 
 */
public class UnitTableCellEditor extends DefaultCellEditor {

    public UnitTableCellEditor(MeasurementType type) {
        this(new UnitTextField(type));
    }

    public UnitTableCellEditor(UnitTextField textfield) {
        super(textfield);

        // Replaces the delegate made by DefaultCellEditor, so cell values must be Double or null,
        // or the cast throws ClassCastException.
        delegate = new EditorDelegate() {
            @Override
            public void setValue(Object value) {
                ((UnitTextField) editorComponent).setValue((Double) value);
            }

            @Override
            public Object getCellEditorValue() {
                return ((UnitTextField) editorComponent).getDisplayedValue();
            }
        };

        // Enter in the field runs the delegate's actionPerformed, which calls stopCellEditing
        // below.
        textfield.addActionListener(delegate);
    }

    @Override
    public boolean stopCellEditing() {
        // Returning false keeps the editor open, so the table never receives an invalid entry.
        if (((UnitTextField) editorComponent).isValueValid()) {
            return super.stopCellEditing();
        }
        return false;
    }
}
