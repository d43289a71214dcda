package com.sollebex.openumi.gui.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.MouseInputListener;

// TODO: This needs to have drag and drop moved out of it.  Has nothing to do in here with the
// checkbox list

/**
 * Allows a list of JCheckBox items to be presented.  This allows each item in our list to have the ability
 * to be item checked or unchecked for enabling or disabling.
 */
public class CheckBoxList extends JList implements MouseInputListener{

		/**
		 * Non-null only from the first drag event until mouse release; while set, paintComponent
		 * draws the drop line.
		 */
		protected DragOperation drag = null;

		/** The client property that keeps an item's own enabled state. */
		private static final String ITEM_ENABLED = "CheckBoxList.itemEnabled";
		
		/**
		 * Constructor 
		 */
		public CheckBoxList() {
			
			super();
			
			setCellRenderer(new CellRenderer());
			
			// Get rid of the old mousemotion and mouselistener's for these
			for(MouseListener ml: this.getMouseListeners()) 
				removeMouseListener(ml);
			for(MouseMotionListener ml: this.getMouseMotionListeners()) 
				removeMouseMotionListener(ml);
			
			// Add our own.
			addMouseListener(this);
			addMouseMotionListener(this);
			
			// mouseClicked toggles getSelectedValue(), so exactly one selected item must be the
			// one under the pointer.
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);		// Single Selection
		}
		
		/****************************************************************************************************************/
		/*																												*/
		/* Drag Operation Inner Class																					*/
		/*																												*/
		/****************************************************************************************************************/
		
		
		/**
		 * This class keeps track of the start and end indices when using mouseDrag() 
		 */
		protected class DragOperation {

			/**
			 * -1 marks an unset index. endIndex stays -1 until a second drag event arrives, so a
			 * drag of a single event is never valid.
			 */
			public int startIndex = -1;
			public int endIndex = -1;
			
			/**
			 * Constructor 
			 * @param index
			 */
			public DragOperation(int index) {
				startIndex = index; 
			}
			
			
			/**
			 * Determine if our start and end are valid for the drag operation to take place
			 * @return boolean
			 */
			public boolean isValid() {
				// A drop onto the starting row is not a move, so no listener is notified.
				return (startIndex > -1 && endIndex > -1) 
					&& (startIndex != endIndex);
			}
		}
		
		
		/****************************************************************************************************************/
		/*																												*/
		/* RearrangeListeners																							*/
		/*																												*/
		/****************************************************************************************************************/
		
		
		/**
		 * This interface is used to track movement from index A to index B in the CheckBoxList 
		 */
		public interface RearrangeListener {
			 /**
			  * Called when the item has been moved from index A to index B 
			  * @param fromIndex
			  * @param toIndex
			  */
			 public void itemMoved(int fromIndex, int toIndex);
		 }
		 
		
		// Our vector of rearrange listeners
		Vector<RearrangeListener> rearrangeListeners = new Vector<RearrangeListener>();
		 
		 /**
		  * Add a rearrange listener
		  * @param rl
		  */
		 public void addRearrangeListener(RearrangeListener rl) {
			 // Adding any listener turns on drag rearranging in mouseDragged; with none, dragging
			 // only repaints.
			 rearrangeListeners.add(rl);
		 }
		
		
		/****************************************************************************************************************/
		/*																												*/
		/* Cell Renderer																								*/
		/*																												*/
		/****************************************************************************************************************/
		
		
		/**
		 * This is the renderer that renders each item in the list of CheckBoxList to a JCheckBox.
		 */
		protected class CellRenderer extends DefaultListCellRenderer {
			  protected Border unfocusedBorder;
			  protected Border focusBorder;
			  Font plainFont;
			  Font boldFont;
			  
			  public CellRenderer() {
				  unfocusedBorder = new EmptyBorder(1,1,1,1);
				  focusBorder = UIManager.getBorder("List.focusCellHighlightBorder");		// TODO: Should be UIManager.getLookAndFeelDefaults().getBorder("List.focusCellHighlightBorder");
				  plainFont = getFont().deriveFont(Font.PLAIN);
				  boldFont = getFont().deriveFont(Font.BOLD);
				  
				  setBackground(CheckBoxList.this.getBackground());
			  }

			  @Override
			  public Component getListCellRendererComponent(
			      JList list, Object value, int index,
			      boolean isHighlighted, boolean cellHasFocus) {
			    // Every list element must be a JCheckBox or this cast throws. The stored item
			    // itself is returned as the renderer, so its colours, font, border and enabled
			    // state are changed in place. Its own enabled state is kept the first time it is
			    // drawn, so a list that was disabled for a while does not leave it disabled.
			    JCheckBox checkbox = (JCheckBox) value;	
			    if (checkbox.getClientProperty(ITEM_ENABLED) == null)
			        checkbox.putClientProperty(ITEM_ENABLED, checkbox.isEnabled());
			    
			    // Draw the entire cell's background dependent on whether or not the cell is highlighted
			     checkbox.setBackground(isHighlighted ? CheckBoxList.this.getSelectionBackground() : getBackground());
			     checkbox.setForeground(isHighlighted ?  CheckBoxList.this.getSelectionForeground() : getForeground());
			     checkbox.setEnabled((Boolean) checkbox.getClientProperty(ITEM_ENABLED) && list.isEnabled());
			     
			     // Draw the text differently if the item is checked or not 
			     checkbox.setFont(checkbox.isSelected() ? boldFont : plainFont);
			     
			     // Render the checkbox
			     checkbox.setFocusPainted(false);
			     checkbox.setBorderPainted(true);
			     checkbox.setBorder(isHighlighted ? focusBorder : unfocusedBorder);
			     return checkbox;
			    }
			  
			 
		}
		 
		 
		// Catch mousePress (This could happen during a drag event, we need to know)
		@Override
		public void mousePressed(MouseEvent e) {
			if (!isEnabled()){
				return;
			}

			// get the index
			int index = locationToIndex(e.getPoint());
			if (index != -1) {
				// The press sets the selection before mouseClicked runs, so getSelectedValue()
				// there is the row under the pointer.
				setSelectedIndex(index);
				repaint();
			}
		}

		// Catch a mouse click or double click
		@Override
		public void mouseClicked(MouseEvent e) {
			if (!isEnabled()){
				return;
			}

			// get the index and bounds 
			int index = locationToIndex(e.getPoint());
			if (index != -1) {
				Rectangle rect = getCellBounds(index, index);

				// Determine if we are on the checkbox or not
				boolean clickInCheckbox = (e.getX() <= rect.height);
				
				JCheckBox checkbox = (JCheckBox)getSelectedValue();
				// A single click on the box toggles it, and a double click on the label toggles
				// it. A single click on the label only selects the row.
				if (e.getClickCount() == 1 && clickInCheckbox) {
					checkbox.doClick();
				} else if (e.getClickCount() == 2 && !clickInCheckbox) {
					checkbox.doClick();
				}
			}

			// give us focus
			requestFocus();
		}
		
		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		/////////////////////////////////////// DRAG AND DROP REARRANGING /////////////////////////////////////////////////////
		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			
		
		// Track dragging.  We want to actually draw the graphing line when something is being dragged 
		@Override
		public void mouseDragged(MouseEvent mouseEvent) {		
			if(!isEnabled()) return; 
									
			// Determine the index base on the mouse drag we are at
			int index = locationToIndex(mouseEvent.getPoint());
			
			// locationToIndex returns the nearest row even for points outside the list, so
			// contains() keeps drags outside the component from being tracked.
			if(contains(mouseEvent.getPoint()) && index != -1) {
				
				// Rearrange is only enabled if rearrange listeners are added				
				if(!rearrangeListeners.isEmpty()) {
					
					// Make an object to track the drag and drop operation. 
					if(drag == null) {
						// The first drag event records the source row; later events update the
						// target row.
						drag = new DragOperation(index);								// Set our current drag
					} else {
						drag.endIndex = index;
					}						
				}
				
				// Repaint out list so the line will be drawn
				repaint();
			}
		}


		// Mouse was released.  Track it for drag and drop operation 
		@Override
		public void mouseReleased(MouseEvent mouseEvent) {
			if(!isEnabled()) return; 
			
			// Determine if we had a valid drop operation
			if(drag != null && drag.isValid() && contains(mouseEvent.getPoint())) {
				
				// When moving an item down, the target index shifts by one once the item is taken out.
				if(drag.endIndex > drag.startIndex) {
					// Example: dragging row 1 onto row 4 sends (1, 3), because after row 1 is
					// removed the old row 4 sits at index 3.
					drag.endIndex -= 1;  
				}
				
				// We got a drag.  Notify all of our listeners of the arrangement
				for(RearrangeListener rl: rearrangeListeners) {
					rl.itemMoved(drag.startIndex, drag.endIndex);
				}
			}
			// Cleared on every release, valid or not, so the next drag starts fresh.
			drag = null;
			
			// Repaint our list to clear off the draw line
			repaint();
		}

		
		// Unneeded Mouse movements
		@Override public void mouseEntered(MouseEvent mouseEvent) {}
		@Override public void mouseExited(MouseEvent mouseEvent) {}
		@Override public void mouseMoved(MouseEvent mouseEvent) {}

		/**
		 * Overridden to allow drawing of the drag line while a drag is in progress 
		 */
		@Override
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			if(drag != null) {
				Rectangle rect =  getCellBounds(drag.endIndex, drag.endIndex);
				if(rect != null) {
					g.setColor(Color.black);
					// A 2 px line straddling the top edge of the target row, as wide as the
					// parent.
					g.fillRect(0, rect.y-1, getParent().getWidth(), 2);
				}
			}
		}
}
