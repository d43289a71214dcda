package com.sollebex.openumi.util;

import com.sollebex.openumi.interfaces.UnitChangeListener;
import com.sollebex.openumi.manager.UnitChangeManager;
import com.sollebex.openumi.units.MeasurementType;
import com.sollebex.openumi.units.MeasurementTypeUnitConverter;
import com.sollebex.openumi.units.PositionUnitFormatter;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Table header class which updates its header string according to the unit conversion type
 * providing by the {@link UnitChangeManager}.
 * 
 * 
 */
public class UnitTableHeaderRenderer implements TableCellRenderer, UnitChangeListener<MeasurementTypeUnitConverter> {

    /* the table header used to force rendering */
    protected JTableHeader tableHeader;
    /* width of the header */
    protected int width;
    /* The string of the header */
    protected String header;
    /* A pattern to apply how to use the abbreviation in the unit */
    protected String pattern;
    /* Makes a reference to the MeasurementType that the component will be showing */
    protected MeasurementType type;

    /**
     * Constructor that creates the table header with the default pattern "%s" for
     * {@link #pattern}
     * 
     * @param type
     *            the type this header will renderer
     */
    public UnitTableHeaderRenderer(MeasurementType type) {
        // With the default "%s", the header is just the unit's abbreviation.
        this(type, "%s");
    }

    /**
     * Constructor
     * 
     * @param type
     *            the type this header will renderer
     * @param pattern
     *            the string pattern used to display the unit's abbreviation in the
     *            header i.e. "%s (UNIT)"
     */
    public UnitTableHeaderRenderer(MeasurementType type, String pattern) {
        super();

        tableHeader = null;
        // The default width is 80. Position headers use 190, which PositionTableCellRenderer
        // splits between its two columns.
        width = 80;
        this.pattern = pattern;

        this.type = type;

        /*
         * Set the width based on the type of unit renderer
         */
        if (type == MeasurementType.POSITION) {
            width = 190;
        }

        // register this class with with the unit change manager so it can update the units
        unitTypeChanged(UnitChangeManager.getInstance().getPreferredUnitFor(type));
        UnitChangeManager.getInstance().registerListener(type, this);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        tableHeader = table.getTableHeader();

        // The minimum and preferred widths are forced again on every header render, so the column
        // cannot be kept narrower than this width.
        table.getColumnModel().getColumn(column).setMinWidth(width);
        table.getColumnModel().getColumn(column).setPreferredWidth(width);
        TableCellRenderer tcr = table.getTableHeader().getDefaultRenderer();

        // Painting is handed to the header's default renderer so this header matches the others;
        // only the text is replaced.
        return tcr.getTableCellRendererComponent(table, header, isSelected, hasFocus, row, column);
    }

    @Override
    public void unitTypeChanged(MeasurementTypeUnitConverter measurement) {
        // Position headers ignore the pattern and show fixed text depending on whether the unit is
        // MGRS.
        if (type == MeasurementType.POSITION) {
            if (measurement == PositionUnitFormatter.MGRS) {
                header = "MGRS";
            } else {
                header = "Latitude | Longitude";
            }
        } else {
            // For example, the pattern "Speed (%s)" with the abbreviation "kn" gives "Speed (kn)".
            header = String.format(pattern, measurement.getAbbr());
        }

        if (tableHeader != null) {
            // really cheap repaint...
            tableHeader.repaint();
        }
    }

    /**
     * @return the width
     */
    public int getWidth() {
        return width;
    }
};
