/*
 * A JList that fills alternating background stripes behind its rows and renders every item through
 * one shared JLabel. The constructor and the font and margin setters each reset the fixed cell
 * height from that label's preferred size. paintComponent relies on that fixed height to line the
 * stripes up with the cells.
 */
package net.drararex.DTIUtils.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class StripedList extends JList {

	/**
	 * Index 0 colours rows 0, 2, 4 and so on; index 1 colours the rows between.
	 */
	private Color[] rowColors = new Color[] {
		getBackground(),
		new Color(0.95f,0.95f,1.0f)
	};
	
	private StripedListCellRenderer cellRenderer = new StripedListCellRenderer();
	
	public StripedList() {
		setCellRenderer(cellRenderer);
		// Sizing from the label, which starts with the text "x", gives a usable height before any
		// item exists.
		setFixedCellHeight(cellRenderer.cell.getPreferredSize().height);
	}
	
	public void setRowColors(Color oddRow, Color evenRow) {
		rowColors[0] = oddRow;
		rowColors[1] = evenRow;
	}
	
	/**
	 * Fills the cell background before painting the normal way, then
	 * lets the normal routine run while background filling is disabled.
	 */
	@Override
	public void paintComponent(Graphics g) {
		
		if (this.getLayoutOrientation() != JList.VERTICAL) {
			super.paintComponent(g);
			return;
		}
		
		int x = getInsets().left;
		int y = getInsets().top;
		int w = getWidth();
		int h = getHeight() - getInsets().top - getInsets().bottom;
		int numRows;
		int rowHeight = getFixedCellHeight();
		
		// First, fill the background of those rows that contain cells.
		numRows = h / rowHeight;
		for (int i = 0; i < numRows; i++ ) {
			g.setColor(rowColors[i % 2]);
			g.fillRect(x, y, w, rowHeight);
			y += rowHeight;
		}
		
		// Then fill the remainder with the leftover row color.  Don't forget
		// that the start point is off by the top inset, and that this scheme
		// works regardless of the top inset.
		int remainder = getInsets().top + h - y;
		if (remainder > 0) {
			g.setColor(rowColors[numRows % 2]);
			g.fillRect(x, y, w, remainder);
		}
		
		// While non-opaque, the UI delegate skips its background fill, which would otherwise paint
		// over the stripes. Opacity is then restored.
		setOpaque(false);
		super.paintComponent(g);
		setOpaque(true);
	}
	
	public void setCellFont(Font font) {
		cellRenderer.setFont(font);
		setFixedCellHeight(cellRenderer.cell.getPreferredSize().height);
	}
	
	public void setCellMargins(int horizontalMargin, int verticalMargin) {
		cellRenderer.setMargins(horizontalMargin, verticalMargin);
		setFixedCellHeight(cellRenderer.cell.getPreferredSize().height);
	}
	
	protected class StripedListCellRenderer implements ListCellRenderer {

		JLabel cell = new JLabel("x");
		/**
		 * The original border is kept so that setMargins wraps it afresh each time rather than
		 * nesting margins on earlier margins.
		 */
		Border labelBorder = cell.getBorder();
		
		public Component getListCellRendererComponent(JList list, 
		                                              Object value, 
		                                              int index, 
		                                              boolean isSelected, 
		                                              boolean cellHasFocus)
		{
			cell.setText(value.toString());
			if (isSelected) {
				cell.setForeground(list.getSelectionForeground());
				cell.setBackground(list.getSelectionBackground());
				cell.setOpaque(true);
			} else {
				// Unselected cells stay transparent, so the stripe painted beneath shows through.
				cell.setForeground(list.getForeground());
				cell.setBackground(list.getBackground());
				cell.setOpaque(false);
			}
			return cell;
		}
		
		private void setFont(Font font) {
			cell.setFont(font);
		}
		
		private void setMargins(int horizontalMargin, int verticalMargin) {
			cell.setBorder(new CompoundBorder(
			  labelBorder,
			  new EmptyBorder(verticalMargin, horizontalMargin,
			                  verticalMargin, horizontalMargin)
			));
		}

	}

}
