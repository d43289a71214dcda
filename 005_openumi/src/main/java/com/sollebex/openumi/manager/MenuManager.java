package com.sollebex.openumi.manager;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

/**
 * A class to manage the menu bar.  The single instance is obtained
 * through getInstance() and attached to a frame with setMenuOnFrame().
 * <p>
 * OpenUMI defines a few zones of the menu bar where plugins can insert
 * items.  These are File (left-most), Tools, and Help (right-most).
 * Use DefaultMenu for these and they will be listed in the right
 * order.
 * <p>
 * Items and groups of items can be inserted into any of those zones
 * using an ordering system.  Each item is given an ordering value
 * when it is added.  For all items inserted into a menu using this
 * class, items will be listed in ascending value order within that menu.
 * <p>
 * Items can also be added as groups.  A group has a single ordering
 * value, but inside it the order that the items were submitted in is
 * preserved.  This is useful for adding a whole set of items together.
 * A group is separated from the entries before and after it by a
 * horizontal divider, except at the top or the bottom of a menu.
 * <p>
 * The "Window" menu is always kept in alphabetical order and does not
 * accept item groups.
 */
public class MenuManager {
	
	/**
	 * An enum listing the default menu entries, to promote
	 * standardization of extensions.
	 */
	public enum DefaultMenu {
		/**
		 * Menus are laid out left to right by ascending order, so a custom menu given an order
		 * between 0 and 1 lands between File and Help, for example 0.2 before Tools and 0.7 after
		 * it.
		 */
		FILE("File", 0),
		TOOLS("Tools", 0.4f),
		HELP("Help", 1);
		
		public String name;
		public float order;
		
		DefaultMenu (String name, float order) {
			this.name=name;
			this.order=order;
		}
	};

	/**
	 * The base class for individual menu entries.
	 */
	abstract static class BaseOrderedMenuEntry {
		final float order;
		
		BaseOrderedMenuEntry (float order) {
			this.order= order;
		}
	}
	
	/**
	 * A class for holding information on a menu item and an ordering
	 * value for it.  This is generally generated automatically and not
	 * used by plugins.
	 */
	class OrderedMenuItem extends BaseOrderedMenuEntry {
		final JMenuItem item;	
		
		OrderedMenuItem (JMenuItem item, float order) {
			super(order);
			this.item= item;
		}
	}

	/**
	 * A class for holding a group of menu items and an ordering
	 * value for it.
	 */
	public static class OrderedMenuItemGroup extends BaseOrderedMenuEntry {
		final List<JMenuItem> items;
		
		public OrderedMenuItemGroup (JMenuItem[] items, 
		        float order) {
			super(order);
			this.items= Collections.unmodifiableList(Arrays.asList(items));
		}
	}

	/**
	 * A class for storing all the information on a particular menu; this is
	 * what actually appears on the menu bar.  Its contents can be modified,
	 * but the MenuDefinition object exists for the entire time that the menu
	 * exists.  Definitions are equal when their menus have the same text.
	 */
	class MenuDefinition {
		JMenu menu;
		float order;
		/**
		 * Entries use identity equality, so adding the same JMenuItem twice makes two entries. The
		 * set's iteration order is arbitrary, so entries sharing one order value appear in no
		 * fixed order.
		 */
		Set<BaseOrderedMenuEntry> menuEntries;

		MenuDefinition (String menuName, float order) {
			this.menuEntries= new HashSet<BaseOrderedMenuEntry>();
			this.menu= new JMenu(menuName);
			this.order= order;
		}
		
		/**
		 * Only the menu text counts; order is ignored. This lets a throwaway definition built with
		 * order 0 find or remove the stored one by name.
		 */
		@Override
		public boolean equals (Object obj) {
			return obj != null && 
			   obj instanceof MenuDefinition && 
			   ((MenuDefinition)obj).menu.getText().equals(this.menu.getText());
		}
		
		@Override
		public int hashCode () {
			return menu.getText().hashCode();
		}
		
		@Override
		public String toString() {
			return menu.getText()+" ("+order+")";
		}
	}


	/**
	 * An exception thrown when a requested menu is not found
	 */
	public class MenuNotFoundException extends Exception {
		public MenuNotFoundException (String menuName) {
			super(String.format("The menu bar does not contain a menu "+
			        "named \"%s\"", menuName));
		}
	}

	/**
	 * Created eagerly, so the three default menus exist before any caller can add items to them.
	 */
	private static MenuManager instance= new MenuManager();
	
	public static MenuManager getInstance () {
		return instance;
	}

	
	
	// The main menu bar
	private JMenuBar menuBar= new JMenuBar();

	// The named menus.  This is a Vector because it needs to be sortable.
	private Vector<MenuDefinition> menuDefs= new Vector<MenuDefinition>();
	
	protected MenuManager () {
		addMenu(DefaultMenu.FILE);
		addMenu(DefaultMenu.TOOLS);
		addMenu(DefaultMenu.HELP);
	}
	
	public void setMenuOnFrame (final JFrame frame) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				frame.setJMenuBar(menuBar);
			}
		});
	}
	
	private void addMenu (DefaultMenu defaultMenu) {
		addMenu(defaultMenu.name, defaultMenu.order);
	}
	
	/**
	 * A name already present is ignored silently, and the existing menu keeps its original order.
	 */
	public void addMenu (String menuName, float order) {
		MenuDefinition newDef= new MenuDefinition(menuName, order);
		if (!menuDefs.contains(newDef)) {
			menuDefs.add(newDef);
			updateMenuBar();
		}
	}
	
	/**
	 * Throws when no menu has this text; the bar is rebuilt only when a menu was actually removed.
	 */
	public void removeMenu (String menuName) throws MenuNotFoundException {
		MenuDefinition newDef= new MenuDefinition(menuName, 0);
		if (menuDefs.contains(newDef)) {
			menuDefs.remove(newDef);
		} else {
		  throw new MenuNotFoundException(menuName);
		}
		updateMenuBar();
	}
	
	private void updateMenuBar() {
		// Create a new vector with the menu defs so that we
		// can hand it to the Swing thread without concurrent
		// modification on the Vector menuDefs on the calling
		// thread.
		
		final Vector<MenuDefinition> sortedMenuDefs = 
		    new Vector<MenuDefinition>(menuDefs);
		
		// Collections.sort is stable, so menus with equal order keep the order they were added in.
		Collections.sort(sortedMenuDefs, new Comparator<MenuDefinition>() {
			public int compare(MenuDefinition m1, MenuDefinition m2) {
				return Float.compare(m1.order, m2.order);
			}
		});
		
		// Every change rebuilds the whole bar on the Swing thread from the sorted snapshot.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				menuBar.removeAll();
				for (MenuDefinition md: sortedMenuDefs) {
					menuBar.add(md.menu);
				}
				menuBar.revalidate();
			}
		});
	}
	
	
	private MenuDefinition findMenu (String menuName) throws MenuNotFoundException {
		int index= menuDefs.indexOf(new MenuDefinition(menuName, 0));
		if (index == -1) {
			throw new MenuNotFoundException(menuName);
		} else {
		  return menuDefs.get(index);
		}
	}
	
	
	/**
	 * Throws if no menu has this text. For "Window" the given order is replaced by the
	 * alphabetical renumbering that follows.
	 */
	public void addItemToMenu (JMenuItem item, float order, String menuName) throws MenuNotFoundException {
		MenuDefinition menuDef = findMenu(menuName);
		menuDef.menuEntries.add(new OrderedMenuItem(item, order));
		
		// If this item is being added to the Window menu, then all the items
		// must be arranged in alphabetical order.
		if (menuName.equals("Window")) {
			alphabetizeWindowMenu();
		}
		updateMenu(menuDef);
	}
	
	
	private void alphabetizeWindowMenu() throws MenuNotFoundException {
		// Keyed by item text, then by arrival, so two items with identical text both stay.
		TreeMap<String,OrderedMenuItem> alphabetizedMenuEntriesMap = new 
		   TreeMap<String, OrderedMenuItem>();
		Set<BaseOrderedMenuEntry> theReorderedMenuEntrySet;
		OrderedMenuItem orderedMenuItem = null;
		MenuDefinition menuDef;
	        float orderValue;
		
		menuDef = findMenu("Window");

		for (BaseOrderedMenuEntry menuEntry : menuDef.menuEntries) {

		    if (menuEntry instanceof OrderedMenuItem) {
			orderedMenuItem = (OrderedMenuItem)menuEntry;
			alphabetizedMenuEntriesMap.put(orderedMenuItem.item.getText() + '\0'
				+ alphabetizedMenuEntriesMap.size(), orderedMenuItem);
		    }

		    else {
			String msg = "The Window menu contains an entry that is " +
			    "not a simple item.The Window menu should not " +
			    "contain item groups.";
			Logger.getLogger(getClass().getCanonicalName()).severe(msg);
			// This only fires when assertions are enabled. The entry is still dropped, because
			// only simple items are copied into the new set.
			assert false;
		    }
		}

		theReorderedMenuEntrySet = new HashSet<BaseOrderedMenuEntry>();
		// Items get orders 0.0, 0.01, 0.02 and so on in text order. For example, "Alpha", "Beta"
		// and "Gamma" get 0.0, 0.01 and 0.02.
		orderValue = 0.0f;
		
		// The menu contains only OrderedMenuItem entries.  Create a new
		// set of such entries in alphabetical order.
		
		for (Iterator<OrderedMenuItem> iter = alphabetizedMenuEntriesMap.values().iterator();
		     iter.hasNext();) { 
			
		    theReorderedMenuEntrySet.add(new OrderedMenuItem((iter.next()).item,
											 orderValue));
		    orderValue += 0.01f;
		}
		// The set is replaced rather than edited, so the old entries with their caller-given
		// orders are discarded.
		menuDef.menuEntries = theReorderedMenuEntrySet;
	}

	
	/**
	 * Removes only the first entry whose item equals the given one. An absent item raises no
	 * error, and the menu is still redrawn.
	 */
	public void removeItemFromMenu (JMenuItem item, String menuName) throws MenuNotFoundException {
		MenuDefinition menuDef = findMenu(menuName);
		
		Iterator<BaseOrderedMenuEntry> iter= menuDef.menuEntries.iterator();
		while (iter.hasNext()) {
			BaseOrderedMenuEntry i= iter.next();
			// This is a regular menu item, so remove it completely if it is in there
			if (i instanceof OrderedMenuItem && ((OrderedMenuItem)i).item.equals(item)) {
				iter.remove();
				break;
			}
		}
		
		// alphabetize the Window menu, if necessary
		
		if (menuName.equals("Window")) {
			alphabetizeWindowMenu();
		}
		updateMenu(menuDef);
	}



	public void addItemGroupToMenu (OrderedMenuItemGroup itemGroup, String menuName) throws MenuNotFoundException {
		// Checked before findMenu, so a group aimed at "Window" is refused even when that menu
		// does not exist.
		if (menuName.equals("Window")) {
			throw new IllegalArgumentException("The "+menuName+" menu does not permit addition of item groups");
		}

		MenuDefinition menuDef = findMenu(menuName);

		menuDef.menuEntries.add(itemGroup);
		updateMenu(menuDef);
	}


	public void removeItemGroupFromMenu (OrderedMenuItemGroup itemGroup, String menuName) throws MenuNotFoundException {
		if (menuName.equals("Window")) {
			throw new IllegalArgumentException("The "+menuName+" menu does not permit addition or removal of item groups");
		}
		MenuDefinition menuDef = findMenu(menuName);

		Iterator<BaseOrderedMenuEntry> iter= menuDef.menuEntries.iterator();
		while (iter.hasNext()) {
			BaseOrderedMenuEntry i= iter.next();
			// Groups do not override equals, so only the same group object that was added can be
			// removed.
			if (i instanceof OrderedMenuItemGroup && ((OrderedMenuItemGroup)i).equals(itemGroup)) {
				iter.remove();
				// The menu is redrawn only when a group was removed.
				updateMenu(menuDef);
				break;
			}
		}
	}


	private void updateMenu(MenuDefinition menu) {
		
		// Create a new vector with the menu entries so that we
		// can hand it to the Swing thread without concurrent
		// modification on the menuEntries set.
		
		final Vector<BaseOrderedMenuEntry> sortedMenuEntries = 
		    new Vector<BaseOrderedMenuEntry>(menu.menuEntries);
		
		Collections.sort(sortedMenuEntries, new Comparator<BaseOrderedMenuEntry>() {
			public int compare(BaseOrderedMenuEntry e1, BaseOrderedMenuEntry e2) {
				return Float.compare(e1.order, e2.order);
			}
		});
		
		// Get ready to map the menu items -- this way, we can serialize the
		// whole ordering in one place and the Swing thread will just do the
		// addition of the menu items in order
		final Vector<JComponent> menuContents = new Vector<JComponent>();
		{ // scope restriction
			int i=0;
			for (i=0; i<sortedMenuEntries.size(); i++) {
				BaseOrderedMenuEntry entry= sortedMenuEntries.get(i);
				
				if (entry instanceof OrderedMenuItem) {
					
					// This is a regular menu item; just add the item
					menuContents.add(((OrderedMenuItem) entry).item);
					
				} else if (entry instanceof OrderedMenuItemGroup) {
					
					// This is a group of menu items; make sure that there is a
					// horizontal divider just before it, unless it is the
					// first thing on the menu.
					if (i > 0 && !(menuContents.lastElement() instanceof JSeparator)) {
						menuContents.add(new JSeparator());
					}
					
					// Add the items of the group
					menuContents.addAll(((OrderedMenuItemGroup) entry).items);
					
					// Make sure there is a horizontal divider after this group, 
					// unless it is the last thing on the menu.
					if (i < sortedMenuEntries.size()-1) {
						menuContents.add(new JSeparator());
					}
				}
			}
		}
		

		// We now have a set of menu items in their final order; now 
		// actually put it in the menu.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// The menu is cleared and refilled on the Swing thread from contents built on the
				// calling thread.
				menu.menu.removeAll();
				for (JComponent c : menuContents) {
					menu.menu.add(c);
				}
				menu.menu.revalidate();
			}
		});
	}
}
