/*
 * Tree node for one class: it keeps the Class as its user object and shows only the simple name,
 * which the tree model also uses for sorting.
 */
package com.sollebex.openumi.events.browser;

import javax.swing.tree.DefaultMutableTreeNode;

// Represents a class in the fully qualified class name sense
public class ClassNode extends DefaultMutableTreeNode {
    private String displayName;

    /**
     * Takes the part after the last dot, so java.lang.Thread shows as Thread; a nested class keeps
     * its dollar-joined name because only dots split.
     */
    ClassNode(Class classObject) {
        String[] splitName = classObject.getName().split("\\.");
        displayName = splitName[splitName.length - 1];
        setUserObject(classObject);
    }

    @Override
    public String toString() {
        return displayName;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ClassNode
        && ((ClassNode)o).displayName.equals(displayName)
        && ((ClassNode)o).userObject.equals(userObject)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the display name alone, which agrees with equals because equal nodes share that
        // name.
        int hash = 7;
        hash = 47 * hash + (this.displayName != null ? this.displayName.hashCode() : 0);
        return hash;
    }
}
