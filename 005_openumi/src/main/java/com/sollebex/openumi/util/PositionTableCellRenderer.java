package com.sollebex.openumi.util;

import com.sollebex.openumi.interfaces.UnitChangeListener;
import com.sollebex.openumi.manager.UnitChangeManager;
import com.sollebex.openumi.units.MeasurementType;
import com.sollebex.openumi.units.PositionUnitFormatter;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Class which provides cell renderers to display positions in the OpenUMI way.
 */
public class PositionTableCellRenderer extends JTable implements TableCellRenderer,
        UnitChangeListener<PositionUnitFormatter> {

    /**
     * Sub-class from {@link UnitTableCellRenderer} that renders either the latitude or the longitude cell
     */
    protected class PositionCellRenderer extends UnitTableCellRenderer {
        /**
         * When true, this renders column 0. In MGRS mode it renders the whole position, using the
         * outer lon field.
         */
        private boolean isLat;
        private Object value;
        private TableColumn column;

        /**
         * Creates a new PositionCellRenderer which must set the column themselves.
         * @param isLat
         *            Whether will represent latitude values (or longitude values if false)
         */
        public PositionCellRenderer(boolean isLat) {
            super(MeasurementType.POSITION);
            this.value = null;
            this.column = null;

            this.isLat = isLat;
        }

        /**
         * Creates a new PositionCellRenderer.
         * 
         * @param column
         *            the column to set the renderer on
         * @param isLat
         *            Whether will represent latitude values (or longitude values if false)
         */
        public PositionCellRenderer(TableColumn column, boolean isLat) {
            this(isLat);
            setColumn(column);
        }

        /**
         * Set which column for which this cell renderer will render items
         * 
         * @param column
         */
        public void setColumn(TableColumn column) {
            // The column must not be null. setColumnWidth and getColumnWidth also depend on this
            // having been called.
            this.column = column;
            this.column.setCellRenderer(this);
        }

        /**
         * @param width
         *            width of column to set
         */
        public void setColumnWidth(int width) {
            // The minimum is set first because TableColumn clamps the preferred width to the
            // minimum. This lets a width of 0 stick instead of being raised to the old minimum.
            column.setMinWidth(width);
            column.setPreferredWidth(width);
        }

        /**
         * @return get width of desired column in table
         */
        public int getColumnWidth() {
            // This is the preferred width, not the width the column currently has on screen.
            return column.getPreferredWidth();
        }

        /**
         * Only Number values are formatted. Null or any other value renders as blank text.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The raw value is kept in the field so the parameter can be reused for the formatted
            // text.
            this.value = value;
            value = "";
            if (this.value instanceof Number) {

                double dblVal;
                dblVal = ((Number) this.value).doubleValue();

                /**
                 * If the formatter is for MGRS, then the latitude field is where everything goes,
                 * so use the recorded longitude to format the whole string. If not MGRS, then the
                 * displays are separated and formatting can be done with the correct method.
                 */
                if (isLat) {
                    // If lon is null in MGRS mode, the cell stays blank.
                    if (converter == PositionUnitFormatter.MGRS) {
                        if (lon != null) {
                            value = ((PositionUnitFormatter) converter).format(dblVal, lon.doubleValue());
                        }
                    } else {
                        value = ((PositionUnitFormatter) converter).formatLat(dblVal);
                    }
                } else {
                    value = ((PositionUnitFormatter) converter).formatLon(dblVal);
                }
            }

            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    };

    /**
     * Updates all properties that should be reflected while rendering in a JTable into a table for
     * rendering.
     * 
     * @param destTable
     *            the table to update
     * @param srcTable
     *            the table to get renderable properties from
     */
    public static void updateTable(JTable destTable, JTable srcTable) {
        destTable.setRowHeight(srcTable.getRowHeight());
        destTable.setSelectionForeground(srcTable.getSelectionForeground());
        destTable.setSelectionBackground(srcTable.getSelectionBackground());
        destTable.setForeground(srcTable.getForeground());
        destTable.setBackground(srcTable.getBackground());
        destTable.setGridColor(srcTable.getGridColor());
        destTable.setShowVerticalLines(srcTable.getShowVerticalLines());
        destTable.setRowSelectionAllowed(srcTable.getRowSelectionAllowed());
    }

    protected int width;

    /*
     * Renderers for the latitude and longitude columns, created in the constructor.
     */
    protected PositionCellRenderer latitudeRenderer;
    protected PositionCellRenderer longitudeRenderer;

    protected Double lat;
    protected Double lon;

    private JTable table;

    public PositionTableCellRenderer() {
        // Row 0 is the only row: column 0 holds the latitude and column 1 the longitude.
        super(1, 2); // One row with two columns
        // This is the position header width, 190, which is split between the two columns in
        // unitTypeChanged.
        width = new UnitTableHeaderRenderer(MeasurementType.POSITION).getWidth();

        table = null;

        // one renderer for the latitude column and one for the longitude column
        latitudeRenderer = new PositionCellRenderer(getColumnModel().getColumn(0), true);
        longitudeRenderer = new PositionCellRenderer(getColumnModel().getColumn(1), false);

        // register this class with with the unit change manager so it can update the units
        UnitChangeManager ucm = UnitChangeManager.getInstance();
        ucm.registerListener(MeasurementType.POSITION, this);
        // This must run after both renderers exist, because it sets their widths. The host table
        // is still null here, so no repaint happens.
        unitTypeChanged((PositionUnitFormatter) ucm.getPreferredUnitFor(MeasurementType.POSITION));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // The host's look is copied on every call, so the embedded table follows changes to the
        // host table.
        updateTable(this, table);
        this.table = table;

        if (isSelected) {
            // The first call selects cell 0 alone. The second call extends the selection to cell
            // 1, so both cells look selected.
            changeSelection(0, 0, false, false);
            changeSelection(0, 1, false, true);
        } else {
            clearSelection();
        }

        // Get the values for position to render
        if (value instanceof Double[]) {
            // The array must hold at least two elements, [lat, lon]. Either one may be null, which
            // renders that cell blank.
            Double[] dblArr = (Double[]) value;
            lat = dblArr[0];
            lon = dblArr[1];
        } else {
            lon = lat = null;
        }

        /*
         * Set the longitude cell first, then the latitude cell.
         */
        setValueAt(lon, 0, 1);
        setValueAt(lat, 0, 0);

        // The whole one-row table is returned as the component that paints the cell.
        return this;
    }

    @Override
    public void unitTypeChanged(PositionUnitFormatter measurement) {
        // MGRS puts the entire text in the latitude column. For example, the width of 190 gives
        // 190 to latitude and 0 to longitude; otherwise each gets 95.
        if (measurement == PositionUnitFormatter.MGRS) {
            // give the bulk of width to latitude
            latitudeRenderer.setColumnWidth(width);
            longitudeRenderer.setColumnWidth(0);
        } else {
            // give longitude and latitude an equal share of the width
            latitudeRenderer.setColumnWidth(width / 2);
            longitudeRenderer.setColumnWidth(width / 2);
        }
        // The host table is known only after the first render, so unit changes before then do not
        // repaint.
        if (table != null) {
            table.repaint();
        }
    }

    /**
     * @return a reference to the table for rendering
     */
    JTable getTable() {
        // This returns this embedded table, not the host table stored in the table field.
        return this;
    }
};
