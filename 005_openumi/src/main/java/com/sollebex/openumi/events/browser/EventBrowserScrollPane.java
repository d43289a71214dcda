/*
 * Scroll pane that shows a tree of the event classes the event manager has witnessed, grouped by
 * package.
 */
package com.sollebex.openumi.events.browser;

import com.sollebex.openumi.events.EventManager;

import java.util.Set;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class EventBrowserScrollPane extends JScrollPane {
    private JTree eventTree = null;

    /**
     * Returns null until buildTree has run.
     */
    public JTree getTree() {
        return eventTree;
    }

    /**
     * Each call reads the current witnessed set, builds a fresh model and JTree, and puts the new
     * tree in the viewport.
     */
    public void buildTree() {
        Set<Class> classes = EventManager.getInstance().getWitnessedEventClasses();
        EventTreeModel treeModel = new EventTreeModel(new DefaultMutableTreeNode());
        for (Class aClass : classes) {
            treeModel.insert(aClass);
        }
        eventTree = new JTree(treeModel);
        viewport.add(eventTree);
    }
}
