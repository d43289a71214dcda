/*
 * Tree node for one public field, holding the Field object and displayed by the field's name.
 */
package com.sollebex.openumi.events.browser;

import java.lang.reflect.Field;

import javax.swing.tree.DefaultMutableTreeNode;

public class FieldNode extends DefaultMutableTreeNode {
    private String displayName;

    FieldNode(Field fieldObject) {
        displayName = fieldObject.getName();
        setUserObject(fieldObject);
    }

    @Override
    public String toString() {
        return displayName;
    }

    /**
     * Equal only to another field node with the same name and an equal Field.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof FieldNode
        && ((FieldNode)o).displayName.equals(displayName)
        && ((FieldNode)o).userObject.equals(userObject)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Only the name feeds the hash, which agrees with equals because equal nodes also share
        // the name.
        int hash = 5;
        hash = 97 * hash + (displayName != null ? displayName.hashCode() : 0);
        return hash;
    }
}
