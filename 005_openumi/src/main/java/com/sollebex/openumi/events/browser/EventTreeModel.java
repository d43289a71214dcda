/*
 * Builds a sorted tree of packages, classes and their public fields from Class objects. A caller
 * passes each class to insert, which splits the name on dots and creates a class node with one
 * field node per public field. It then walks down from the root, reusing or creating one package
 * node per name segment. Every insertion goes through a binary search that keeps siblings in
 * order: package nodes before class nodes, then names compared ignoring case. The public
 * insertNodeInto is blocked so that no node can bypass that ordering.
 */
package com.sollebex.openumi.events.browser;

import com.sollebex.openumi.events.selection.SelectionCondition;
import com.sollebex.openumi.gui.ControlStationIdSetup;
import com.sollebex.openumi.gui.LayerManagerGUI;
import com.sollebex.openumi.interfaces.EventSubscriber;
import com.sollebex.openumi.util.OnscreenCalculator;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.HashSet;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.EventListenerList;
import javax.swing.tree.AbstractLayoutCache;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

// Represents a tree of classes and their public fields
public class EventTreeModel extends DefaultTreeModel {
    /**
     * The given root has no label of its own; a class with no package becomes its direct child.
     */
    public EventTreeModel(MutableTreeNode node) {
        super(node);
    }

    @Deprecated
    @Override
    public void insertNodeInto(MutableTreeNode child, MutableTreeNode parent, int index) {
        throw new UnsupportedOperationException(
                "EventTreeModel.insertNodeInto is not supported.  Use insert(Class) to properly insert nodes.");
    }

    /**
     * Inserts at the sorted position through the superclass method, which also notifies the
     * model's listeners.
     */
    private void insertNodeIntoPrivately(MutableTreeNode child, MutableTreeNode parent) {
        int index = findIndexFor(child, parent);
        super.insertNodeInto(child, parent, index);
    }

    /**
     * Handles zero and one child directly and otherwise searches the whole range. Example: with
     * children a, c, e and new node d, the range is 0..2; the midpoint 1 holds c, which d sorts
     * after, so the search moves to 2..2; d does not sort after e, so the index is 2.
     */
    private int findIndexFor(MutableTreeNode child, MutableTreeNode parent) {
        int childCount = parent.getChildCount();
        if (childCount == 0) {
            return 0;
        }
        if (childCount == 1) {
            if (compareTo(child, parent.getChildAt(0)) <= 0) {
                return 0;
            }
            return 1;
        }
        return findIndexFor(child, parent, 0, childCount - 1);
    }

    /**
     * Binary search for the first sibling the child does not sort after, so a child equal to a
     * sibling goes before it. The range never empties, because the lower half keeps the midpoint.
     */
    private int findIndexFor(MutableTreeNode child, MutableTreeNode parent, int first, int last) {
        if (first == last) {
            if (compareTo(child, parent.getChildAt(first)) <= 0) {
                return first;
            }
            return first + 1;
        }
        int half = (first + last) / 2;
        if (compareTo(child, parent.getChildAt(half)) <= 0) {
            return findIndexFor(child, parent, first, half);
        }
        return findIndexFor(child, parent, half + 1, last);
    }

    /**
     * Returns negative, zero or positive like compareTo. A package always sorts ahead of a class;
     * any other pair, such as two fields or two packages, is ordered by displayed name, ignoring
     * case.
     */
    private int compareTo(TreeNode node1, TreeNode node2) {
        if (node1 instanceof PackageNode && node2 instanceof ClassNode) {
            return -1;
        }
        if (node1 instanceof ClassNode && node2 instanceof PackageNode) {
            return 1;
        }
        return node1.toString().compareToIgnoreCase(node2.toString());
    }

    public void insert(Class classObject) {
        String[] parsedClassName = classObject.getName().split("\\.");
        // Drops the last segment, so java.lang.Thread yields the path java, lang, and a class with
        // no package gets an empty path.
        String[] nodePath = new String[parsedClassName.length - 1];
        System.arraycopy(parsedClassName, 0, nodePath, 0, parsedClassName.length - 1);
        ClassNode classNode = new ClassNode(classObject);
        addFieldsToClassNode(classNode);
        insert(classNode, (MutableTreeNode) root, nodePath);
    }

    /**
     * Recursive walk: each call consumes the first path segment and moves into the child whose
     * displayed name matches it, or into a new package node. Once the path is empty, it inserts
     * the descendant.
     */
    private void insert(MutableTreeNode descendant, MutableTreeNode ancestor, String[] nodePath) {
        if (nodePath.length == 0) {
            insertNodeIntoPrivately(descendant, ancestor);
        } else {
            String[] trimmedNodePath = new String[nodePath.length - 1];
            System.arraycopy(nodePath, 1, trimmedNodePath, 0, nodePath.length - 1);
            MutableTreeNode soughtChild = null;
            MutableTreeNode aChild = null;
            // The scan stops at the first match, and this name test is case-sensitive even though
            // sorting ignores case.
            for (int index = 0; index < ancestor.getChildCount() && soughtChild == null; ++index) {
                aChild = (MutableTreeNode) ancestor.getChildAt(index);
                if (nodePath[0].equals(aChild.toString())) {
                    soughtChild = aChild;
                }
            }
            if (soughtChild != null) {
                insert(descendant, soughtChild, trimmedNodePath);
            } else {
                // The new package node is placed in sorted order before the recursion, so the
                // class ends up beneath it.
                MutableTreeNode newPackageNode = new PackageNode(nodePath[0]);
                insertNodeIntoPrivately(newPackageNode, ancestor);
                insert(descendant, newPackageNode, trimmedNodePath);
            }
        }
    }

    private void addFieldsToClassNode(ClassNode aClassNode) {
        FieldNode aFieldNode = null;
        // getFields lists public fields, inherited ones included, and each becomes a sorted child
        // of the class node.
        for (Field aField : ((Class)aClassNode.getUserObject()).getFields()) {
            aFieldNode = new FieldNode(aField);
            insertNodeIntoPrivately(aFieldNode, aClassNode);
        }
    }

    /**
     * Demo: builds the model from a fixed mix of classes and shows it in a window.
     */
    public static void main(String[] args) {
        HashSet<Class> classes = new HashSet<Class>();
        classes.add(LayerManagerGUI.class);
        classes.add(ControlStationIdSetup.class);
        classes.add(EventSubscriber.class);
        classes.add(SelectionCondition.class);
        classes.add(OnscreenCalculator.class);
        classes.add(Thread.class);
        classes.add(ThreadDeath.class);
        classes.add(Field.class);
        classes.add(Array.class);
        classes.add(DefaultTreeModel.class);
        classes.add(AbstractLayoutCache.class);
        classes.add(EventListenerList.class);
        classes.add(BoxLayout.class);
        EventTreeModel treeModel = new EventTreeModel(new DefaultMutableTreeNode());
        for (Class aClass : classes) {
            treeModel.insert(aClass);
        }
        JFrame frame = new JFrame("Event Tree Browser Test");
        JTree jtree = new JTree(treeModel);
        frame.getContentPane().add(new JScrollPane(jtree));
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(300,400);
        frame.setVisible(true);
    }
}
