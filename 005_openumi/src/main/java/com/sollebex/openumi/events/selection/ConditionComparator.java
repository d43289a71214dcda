/*
 * The four comparisons a selection condition can apply between an event field's value and its
 * target.
 */
package com.sollebex.openumi.events.selection;

public enum ConditionComparator {
    EQUAL_TO, NOT_EQUAL_TO, LESS_THAN, GREATER_THAN;
}
