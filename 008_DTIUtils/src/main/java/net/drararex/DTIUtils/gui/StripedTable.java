package net.drararex.DTIUtils.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class StripedTable extends JTable {
	
	/**
	 * Field initializers run after the JTable constructor, which can already call setBackground.
	 * That is why the color setters check for null.
	 */
	private Color[] rowColors = new Color[] {
		getBackground(),
		new Color(0.95f,0.95f,1.0f)
	};
	
	private boolean drawStripes = true;
	
	public StripedTable() {
		super();
		this.init();
	}
	
	public StripedTable(int numRows, int numColumns) {
		super(numRows, numColumns);
		this.init();
	}
	
	public StripedTable(Object[][] rowData, Object[] columnNames) {
		super(rowData, columnNames);
		this.init();
	}

	public StripedTable(TableModel dataModel) {
		super(dataModel);
		this.init();
	}
	
	public StripedTable(TableModel dataModel,
	                   TableColumnModel columnModel)
	{
		super(dataModel, columnModel);
		this.init();
	}
		
	public StripedTable(TableModel dataModel,
	                   TableColumnModel columnModel,
	                   ListSelectionModel selectionModel)
	{
		super(dataModel, columnModel, selectionModel);
		this.init();
	}
	
	public StripedTable(Vector<? extends Vector> rowData, Vector<?> columnNames) {
		super(rowData, columnNames);
		this.init();
	}

	/**
	 * Called by every constructor. Stripes start on and the grid is hidden while they are on.
	 */
	public void init() {
		setDrawStripes(true);
	}
	
	public void setDrawStripes(boolean drawStripes) {
		this.drawStripes = drawStripes;
		setShowGrid(! drawStripes);
	}
	
	public boolean getDrawStripes() {
		return drawStripes;
	}
	
	// Deal with color changes while table is created.
	@Override
	public void setBackground(Color bg) {
		super.setBackground(bg);
		if (rowColors != null) {
			rowColors[0] = bg;
		}
	}
	
	public void setStripeColor(Color c) {
		if (rowColors != null) {
			rowColors[1] = c;
		}
	}
	
	/**
	 * Fills the cell background before painting the normal way, then
	 * lets the normal routine run while background filling is disabled.
	 */
	@Override
	public void paintComponent(Graphics g) {
		
		if (! drawStripes || ! this.isOpaque()) {
			super.paintComponent(g);
			return;
		}
		
		Insets insets = getInsets();
		int w = getWidth() - insets.left - insets.right;
		int h = getHeight() - insets.top - insets.bottom;
		int x = insets.left;
		int y = insets.top;
		int numRows;
		// Empty space below the rows uses the last row's height, or 16 when there are no rows.
		int heightRow = 16; // Used for the empty area when the table has no rows
		int nItems = this.getRowCount();
		
		// First, fill the background of those rows that contain cells.
		for (int i = 0; i < nItems; i++) {
			heightRow = this.getRowHeight(i);
			g.setColor(rowColors[i & 1]);
			g.fillRect(x, y, w, heightRow);
			y += heightRow;
		}
		
		// For example, top inset 0, h 200 and three 20-pixel rows leave y at 60, so (200 - 60) /
		// 20 = 7 filler stripes, making numRows 10.
		numRows = nItems + (insets.top + h - y) / heightRow;
		for (int i = nItems; i < numRows; i++) {
			g.setColor(rowColors[i & 1]);
			g.fillRect(x, y, w, heightRow);
			y += heightRow;
		}
		
		// Then fill the remainder with the leftover row color.  Don't forget
		// that the start point is off by the top inset, and that this scheme
		// works regardless of the top inset.
		int remainder = insets.top + h - y;
		if (remainder > 0) {
			g.setColor(rowColors[numRows & 1]);
			g.fillRect(x, y, w, remainder);
		}
		
		setOpaque(false);
		super.paintComponent(g);
		setOpaque(true);
	}
		
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
		Component c = super.prepareRenderer(renderer, row, col);
		// Renderer components are reused across cells, so each unselected cell gets its stripe
		// color set on every call. Selected cells keep the selection background.
		if (drawStripes && ! isCellSelected(row, col)) {
			c.setBackground(rowColors[row & 1]);
		}
		return c;
	}
	
	@Override
	public Component prepareEditor(TableCellEditor editor, int row, int col) {
		Component c = super.prepareEditor(editor, row, col);
		if (drawStripes && ! isCellSelected(row, col)) {
			c.setBackground(rowColors[row & 1]);
		}
		return c;
	}

	/**
	 * Stretches the table to the viewport height when the viewport is
	 * taller than the table's preferred height.
	 */
	@Override
	public boolean getScrollableTracksViewportHeight() {
		Component p = getParent();
		if (!(p instanceof JViewport)) return false;
		// The table stretches to fill a taller viewport, so the stripes cover the visible area
		// below the last row.
		return ((JViewport)p).getHeight() > getPreferredSize().height;
	}

}
