/*
 * Tests an event object against one condition made of a public field name, a comparison kind and a
 * target value. satisfiedBy finds the field by reflection and boxes a primitive field type to its
 * wrapper class. It requires that class to match the target's runtime class exactly, then reads
 * the value and lets isTrue apply the comparison. A missing field or a type mismatch gives false
 * rather than an error. equals and hashCode cover all three parts, so conditions can be compared
 * or kept in hash-based collections.
 */
package com.sollebex.openumi.events.selection;

import java.lang.reflect.Field;

// Use this class to set up the comparison that will be used to determine whether or not
// an event should be sent to a witness.
public class SelectionCondition<T extends Comparable<T>> {
    private String fieldName;
    private ConditionComparator comparator;
    private T compareToValue;

    private SelectionCondition() {
        // Private constructor.  Client objects should use the constructor with parameters.
    }

    public SelectionCondition(String fname, ConditionComparator comp, T cval) {
        fieldName = fname;
        comparator = comp;
        compareToValue = cval;
    }

    public boolean satisfiedBy(Object anEvent) {
        // anEvent must not be null, since its class is read first.
        Class eventClass = anEvent.getClass();
        // Determine if fieldName exists on eventClass (if it's a public field)
        Field theField;
        try {
            theField = eventClass.getField(fieldName);
            // If fieldName exists on the class, compare the value of the field to compareToValue
        } catch (NoSuchFieldException ex) {
            return false;
        }
        Class fieldClass = theField.getType();
        // Field.get returns primitives boxed, so the declared type is swapped for its wrapper to
        // match the target's class.
        if (fieldClass.isPrimitive()) {
            String primitiveType = fieldClass.getName();
            if (primitiveType.equals("boolean")) {
                fieldClass = Boolean.class;
            } else if (primitiveType.equals("byte")) {
                fieldClass = Byte.class;
            } else if (primitiveType.equals("char")) {
                fieldClass = Character.class;
            } else if (primitiveType.equals("double")) {
                fieldClass = Double.class;
            } else if (primitiveType.equals("float")) {
                fieldClass = Float.class;
            } else if (primitiveType.equals("int")) {
                fieldClass = Integer.class;
            } else if (primitiveType.equals("long")) {
                fieldClass = Long.class;
            } else if (primitiveType.equals("short")) {
                fieldClass = Short.class;
            } else {
                assert false;
            }
        }
        // Only an exact class match passes, so an int field against a Long target, or a field
        // typed as a supertype of the target, gives false. Example: an int field holding 120, with
        // LESS_THAN and Integer 100, passes this test; 120 compared to 100 is then positive, so
        // the result is false.
        if (fieldClass.equals(compareToValue.getClass())) {
            try {
                T fieldValue = ((T)theField.get(anEvent));
                return isTrue(fieldValue, compareToValue);
            } catch (IllegalAccessException iaex) {
                assert false : iaex;
            }
        }
        return false;
    }

    /**
     * The equality comparators use equals, and the ordering ones use compareTo, so LESS_THAN means
     * lhv sorts before rhv in the type's natural order.
     */
    private boolean isTrue(T lhv, T rhv) {
        if (comparator.equals(ConditionComparator.EQUAL_TO)) {
            return lhv.equals(rhv);
        } else if (comparator.equals(ConditionComparator.NOT_EQUAL_TO)) {
            return ! lhv.equals(rhv);
        } else if (comparator.equals(ConditionComparator.LESS_THAN)) {
            return lhv.compareTo(rhv) < 0;
        } else if (comparator.equals(ConditionComparator.GREATER_THAN)) {
            return lhv.compareTo(rhv) > 0;
        }
        assert false : "Unhandled comparator value in isTrue: " + comparator;
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SelectionCondition
        && ((SelectionCondition)o).fieldName.equals(fieldName)
        && ((SelectionCondition)o).comparator.equals(comparator)
        && ((SelectionCondition)o).compareToValue.equals(compareToValue)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines all three parts, matching the fields equals compares.
        int hash = 3;
        hash = 97 * hash + (fieldName != null ? fieldName.hashCode() : 0);
        hash = 97 * hash + (comparator != null ? comparator.hashCode() : 0);
        hash = 97 * hash + (compareToValue != null ? compareToValue.hashCode() : 0);
        return hash;
    }
}
