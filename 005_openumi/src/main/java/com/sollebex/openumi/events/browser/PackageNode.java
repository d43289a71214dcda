/*
 * Tree node for one package name segment; the tree model creates one for each level of a class's
 * package path.
 */
package com.sollebex.openumi.events.browser;

import javax.swing.tree.DefaultMutableTreeNode;

public class PackageNode extends DefaultMutableTreeNode {
    private String displayName;

    PackageNode(String packageName) {
        // Only the text before the first dot is shown, while the whole string is kept as the user
        // object. The model passes single segments, so the two are the same.
        String[] splitName = packageName.split("\\.");
        displayName = splitName[0];
        setUserObject(packageName);
    }

    @Override
    public String toString() {
        return displayName;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof PackageNode
        && ((PackageNode)o).displayName.equals(displayName)
        && ((PackageNode)o).userObject.equals(userObject)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 17 * hash + (this.displayName != null ? this.displayName.hashCode() : 0);
        return hash;
    }
}
