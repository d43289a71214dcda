package com.sollebex.openumi.util;

import com.sollebex.openumi.interfaces.UnitChangeListener;
import com.sollebex.openumi.manager.UnitChangeManager;
import com.sollebex.openumi.units.MeasurementType;
import com.sollebex.openumi.units.MeasurementTypeUnitConverter;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Class which provides cell renderers to display units in the OpenUMI way.
 */
public class UnitTableCellRenderer extends DefaultTableCellRenderer implements
        UnitChangeListener<MeasurementTypeUnitConverter> {

    /*
     * Makes a reference to the MeasurementType that the component will be showing
     */
    protected MeasurementType type;
    /* the converter */
    protected MeasurementTypeUnitConverter converter;
    /* Keep a reference to the current table for forcing renders */
    protected JTable table;

    /**
     * Constructor, creates a renderer which listens for unit changes and updates itself
     * 
     * @param type
     *            the type of measurement of the values that will be renderer in a cell
     */
    public UnitTableCellRenderer(MeasurementType type) {
        this.type = type;
        this.table = null;

        // register with unit change manager and retrieve preferred unit
        converter = UnitChangeManager.getInstance().getPreferredUnitFor(type);
        UnitChangeManager.getInstance().registerListener(type, this);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The last table rendered is remembered so that a unit change repaints it. Until the first
        // render, no repaint happens.
        this.table = table;
        if (value instanceof Number) {
            // add units conversion
            double tmpDbl = converter.toPreferredUnit(((Number) value).doubleValue());
            String tmpStr = converter.format(tmpDbl);
            value = tmpStr;
        }

        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }

    @Override
    public void unitTypeChanged(MeasurementTypeUnitConverter measurement) {
        converter = measurement;
        if (table != null) {
            table.repaint();
        }
    }
}
