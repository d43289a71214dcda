package net.drararex.DTIUtils.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.MouseInputListener;

/**
 * A JList whose entries can be reordered by dragging them with the mouse.
 */
public class DnDReorderableList extends JList implements MouseInputListener {

	/**
	 * Interface for external classes that can implement a listener that will be
	 * notified when a JList is rearranged
	 */
	public interface RearrangeListener {
		public void itemMoved(int startIndex, int endIndex);
	}

	/**
	 * Internal class for representing a permutation of the entries in the JList.
	 */
	protected class DragOperation {
		/**
		 * -1 means not set yet. endIndex stays -1 until the second drag event.
		 */
		public int startIndex = -1;
		public int endIndex = -1;

		public DragOperation(int i) {
			startIndex = i;
		}

		public boolean isValid() {
			// A drag that never moved, or that ends where it began, is ignored.
			return startIndex > -1 && endIndex > -1 && startIndex != endIndex;
		}
	}

	// Track the current drag operation, if any
	protected DragOperation drag = null;
	// List of listeners that have asked to be notified
	protected Vector<RearrangeListener> rearrangeListeners = new Vector<RearrangeListener>();

	/**
	 * Add a RearrangeListener that will be notified when we move an entry in the
	 * JList.
	 * 
	 * @param rl
	 *            RearrangeListener to add to list of subscribers
	 */
	public void addRearrangeListener(RearrangeListener rl) {
		rearrangeListeners.add(rl);
	}

	/**
	 * Create a new DnDReorderableList. Remove all other mouse and mouse-motion
	 * listeners and add the versions implemented by this class.
	 */
	public DnDReorderableList() {
		// remove existing mouse listeners so only ours handle the events
		for (MouseListener ml : this.getMouseListeners()) {
			removeMouseListener(ml);
		}
		for (MouseMotionListener ml : this.getMouseMotionListeners()) {
			removeMouseMotionListener(ml);
		}
		addMouseListener(this);
		addMouseMotionListener(this);

		// Single selection, because a drag moves exactly one entry.
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	public void mousePressed(MouseEvent e) {
		if (!isEnabled()) {
			return;
		}
		int index = locationToIndex(e.getPoint());
		if (index != -1) {
			setSelectedIndex(index);
			repaint();
		}
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent mouseEvent) {
		if (!isEnabled()) {
			return;
		}
		int index = locationToIndex(mouseEvent.getPoint());

		if (contains(mouseEvent.getPoint()) && index != -1) {
			// Without listeners no drag is tracked, so dragging only repaints and nothing is
			// reordered.
			if (!rearrangeListeners.isEmpty()) {
				if (drag == null) {
					drag = new DragOperation(index);
					setSelectedIndex(index);
				} else {
					// drop below the cell when the pointer is in its lower half
					Rectangle bounds = getCellBounds(index, index);
					if ((mouseEvent.getPoint().y - bounds.y) > (bounds.height / 2)) {
						index++;
					}
					// endIndex is an insertion gap from 0 to size, where size means after the last
					// entry.
					drag.endIndex = index;
				}
			}
			this.repaint();
		}
	}

	public void mouseReleased(MouseEvent mouseEvent) {
		if (!isEnabled()) {
			return;
		}
		if (drag != null && drag.isValid()) {
			// Releasing outside the list cancels the move.
			if (contains(mouseEvent.getPoint())) {
				// The gap index counts the dragged entry still in place. Moving down, its removal
				// shifts later slots up by one, so start 1 with gap 4 lands at index 3.
				if (drag.endIndex > drag.startIndex) {
					drag.endIndex--;
				}
				for (RearrangeListener rl : rearrangeListeners) {
					rl.itemMoved(drag.startIndex, drag.endIndex);
				}
			}
		}
		// Reset on every release so the next drag starts fresh.
		drag = null;
		this.repaint();
	}

	public void mouseEntered(MouseEvent mouseEvent) {
	}

	public void mouseExited(MouseEvent mouseEvent) {
	}

	public void mouseMoved(MouseEvent mouseEvent) {
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (drag != null) {
			Rectangle rect;
			// A gap past the last cell puts the line under the last cell's bottom edge.
			if (drag.endIndex >= this.getModel().getSize()) {
				rect = getCellBounds(drag.endIndex - 1, drag.endIndex - 1);
				if (rect != null) {
					rect.y += rect.height;
				}
			} else {
				rect = getCellBounds(drag.endIndex, drag.endIndex);
			}
			if (rect != null) {
				g.setColor(Color.black);
				// A 2-pixel line centred on the cell's top edge, spanning the parent's width.
				g.fillRect(0, rect.y - 1, getParent().getWidth(), 2);
			}
		}
	}

}
