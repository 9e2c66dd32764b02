/*
 * Declares one method, getIDList, which returns a raw, untyped Vector.
 */
package com.rennonix.ipsan.xmlconfig;

import java.util.Vector;

public interface IIDList
{
    public Vector getIDList();
}
