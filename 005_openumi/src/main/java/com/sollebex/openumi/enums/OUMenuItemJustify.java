package com.sollebex.openumi.enums;

/**
 * An enumerated type representing the different ways OUMenuItems can be
 * justified on their drop-down menus.
 */
public enum OUMenuItemJustify
{

    /** A menu item which is justified left. */
    LEFT,
    /** A menu item which is justified right. */
    RIGHT
}
