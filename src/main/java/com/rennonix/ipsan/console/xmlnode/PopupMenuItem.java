/*
 * Menu item that keeps its own label, icon names, enabled and visible flags, parent menu and
 * action listener in fields, which its getters return. Every constructor except the no-argument
 * one chains into the four-argument constructor. That constructor records these values and sets
 * the icon from Gallery by name, with popup_blank.gif as the default. The no-argument constructor
 * sets none of them.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.Gallery;

import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class PopupMenuItem extends JMenuItem {

  JMenuItem m_parent = null;
  String m_id = null;
  String m_label = null;
  String m_iconName = null;
  String m_disabledIconName = null;
  boolean m_isEnabled = true;
  ActionListener m_actionListener = null;
  boolean m_isVisible = true;

  ArrayList subMenuItems = null;

  public static final int MAX_CASCADE_LEVEL = 6;

  public PopupMenuItem() {
    super();
    enableInputMethods( false );
  }

  public PopupMenuItem( String label ) {
    this( label, "popup_blank.gif" );
  }

  public PopupMenuItem( String label, String iconName ) {
    this( null, label, iconName );
  }

  public PopupMenuItem( JMenu id, String label ) {
    this( id, label, "popup_blank.gif" );
  }

  public PopupMenuItem( JMenu id, String label, String iconName ) {
    this( id, label, iconName, null );
  }

  public PopupMenuItem( JMenu id, String label, boolean isEnabled ) {
    this( id, label );
    setEnabled( isEnabled );
  }

  public PopupMenuItem( String label, ActionListener action ) {
    this( label, "popup_blank.gif", action );
  }

  public PopupMenuItem( String label, String iconName, ActionListener action ) {
    this( null, label, iconName, action );
  }

  public PopupMenuItem( JMenu id, String label, String iconName, ActionListener action ) {
    super();
    m_parent = id;
    m_label = label;
    m_iconName = iconName;
    setIcon( Gallery.getImageIcon(iconName) );
    m_actionListener = action;
    enableInputMethods( false );
  }

  public boolean isSubMenu() {
    // True whenever a parent menu was given to the constructor.
    return m_parent != null;
  }

  public final JMenuItem getMenu() {
    return m_parent;
  }

  public final String getId() {
    return m_id;
  }

  /**
   * getText and setText work on m_label alone and do not call the JMenuItem versions.
   */
  public String getText() {
    return m_label;
  }

  public final void setText( String label ) {
    m_label = label;
  }

  public final void setIconName( String iconName ) {
    // Stores the name only; the icon set at construction is not reloaded.
    m_iconName = iconName;
  }

  public final String getIconName() {
    return m_iconName;
  }

  public final void setDisabledIconName( String disabledIconName ) {
    m_disabledIconName = disabledIconName;
  }

  public final String getDisabledIconName() {
    return m_disabledIconName;
  }

  public final void setEnabled( boolean isEnabled ) {
    // Passes the state to JMenuItem and keeps a copy, which isEnabled returns.
    super.setEnabled( isEnabled );
    m_isEnabled = isEnabled;
  }

  public final boolean isEnabled() {
    return m_isEnabled;
  }

  public final void setVisible( boolean isVisible ) {
    // Records the flag without calling the JMenuItem version; isVisible returns this flag.
    m_isVisible = isVisible;
  }

  public final boolean isVisible() {
    return m_isVisible;
  }

  public final ActionListener getActionListener() {
    return m_actionListener;
  }

}
