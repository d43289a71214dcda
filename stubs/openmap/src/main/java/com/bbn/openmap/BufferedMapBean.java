/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap;

/** A map bean; Swing already paints it double-buffered. */
public class BufferedMapBean extends MapBean {
}
