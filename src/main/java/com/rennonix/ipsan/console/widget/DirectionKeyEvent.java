/*
 * Event carrying a direction value, the key code behind it and whether that key counts as a
 * default; the constructor sets all three, replacing the -1, -1 and false defaults.
 */
package com.rennonix.ipsan.console.widget;

import java.util.EventObject;

public class DirectionKeyEvent extends EventObject{
    int nDirection = -1;
    int nKeyCode   = -1;
    boolean isDefault = false;

    public DirectionKeyEvent(Object source, int direction, int keyCode, boolean isDefault){
        super(source);
        nDirection = direction;
        nKeyCode   = keyCode;
        this.isDefault = isDefault;
    }

    public int getDirection(){ return nDirection; }

    public int getKeyCode(){ return nKeyCode; }

    public boolean isDefaultKey(){ return isDefault; }
}
