/*
 * Event object that carries a loaded ControlStationToolKit in the public cstk field.
 */
package com.sollebex.openumi.events.cstk;

import com.sollebex.ControlStationToolKit.ControlStationToolKit;

public class CSTKLoaded
{
    public ControlStationToolKit cstk;
    public CSTKLoaded(ControlStationToolKit aCSTK)
    {
        cstk = aCSTK;
    }
}
