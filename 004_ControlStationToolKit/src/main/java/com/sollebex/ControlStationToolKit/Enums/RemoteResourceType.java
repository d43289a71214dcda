/*
 * Remote resource kinds HTTP, FTP and applet with byte codes 0–2.
 */
package com.sollebex.ControlStationToolKit.Enums;

public enum RemoteResourceType
{
   HTTP( 0 ), FTP( 1 ), JAVA_APPLET( 2 );
    
   private RemoteResourceType( int val ) { value = (byte) val; }
   public byte value() { return value; }
   
   private byte value;
}
