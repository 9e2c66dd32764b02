/*
 * Holds one shared BVTapeUtil instance behind a static field.
 */
package com.rennonix.ipsan.console.xmlnode;

public class BVT {

    public static BVTapeUtil call = new BVTapeUtil();
}
