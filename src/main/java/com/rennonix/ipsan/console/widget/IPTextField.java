package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.accessiblity.AccessibilityStr;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Used to input or locate the associated attributes. The goal is to make property
 * display and entry less cluttered and more efficient, to encompass a lot of the
 * domain specific functionality required for a panel that accepts an ip address.
 *  
 */
public class IPTextField extends JPanel implements TraverseListener, IValidation {
  public static final int VALIDATION_RULE_NONE          = 0;
  public static final int VALIDATION_RULE_NORMAL        = 0x01;
  public static final int VALIDATION_RULE_0TO255        = 0x02;
  public static final int VALIDATION_RULE_0TO255_NO127  = 0x04;
  public static final int VALIDATION_RULE_ALLOW_EMPTY   = 0x10;
  /**
   * Equals 0x11: empty parts are accepted, and the strict range checks in isValidIP still apply.
   */
  public static final int REGULAR_VALIDATION_RULE       = VALIDATION_RULE_NORMAL | VALIDATION_RULE_ALLOW_EMPTY;
  /**
   * Equals 0x05. It does not include VALIDATION_RULE_0TO255 (0x02).
   */
  public static final int VALIDATION_RULE_0TO255_ALL    = VALIDATION_RULE_NORMAL | VALIDATION_RULE_0TO255_NO127;

  public static final int ACTION_TYPE_UNSPECIFIED       = 0;
  public static final int ACTION_TYPE_VALIDITY_CHANGED  = 1;

  final static char chDateSeparator = '.';

  // default size
  final static int DEFAULT_WIDTH  = 40;
  final static int DEFAULT_HEIGHT = 10;

  // Ids
  final static int ID_IP1 = 1;
  final static int ID_IP2 = 2;
  final static int ID_IP3 = 3;
  final static int ID_IP4 = 4;

  // Objects
  // m_accPkg provides the text field background color
  AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

  // border
  BevelBorder bevelBorderLowered = new BevelBorder( BevelBorder.LOWERED );

  // colors
  Color m_defaultBackground = m_accPkg.getTextFieldBackgroundColor();
  Color m_defaultForeground = ConsoleFontTable.getFontColor();

  // font
  Font m_defaultFont = ConsoleFontTable.Dialog_Plain_12;

  // Controls
  JPanel        m_panel      = new JPanel();
  NumericTextField    m_ip1        = new NumericTextField(3, "", false);
  JLabel        m_separator1 = new JLabel(new Character( chDateSeparator ).toString() );
  NumericTextField    m_ip2        = new NumericTextField(3, "", false);
  JLabel        m_separator2 = new JLabel(new Character( chDateSeparator ).toString() );
  NumericTextField    m_ip3        = new NumericTextField(3, "", false);
  JLabel        m_separator3 = new JLabel(new Character( chDateSeparator ).toString() );
  NumericTextField    m_ip4        = new NumericTextField(3, "", false);

  // DataMembers
  String m_strIP = "....";

  Vector m_listeners = new Vector();
  FocusHandler m_lfocusHandler = null;
  int     m_validateRule = VALIDATION_RULE_NONE;
  boolean bCurrentValidity = true;

  public IPTextField() {
    this( "" );
  }

  /**
   * @param a_accLabelDesc
   */
  public IPTextField(String a_accLabelDesc) {
    initialize( a_accLabelDesc );
    setIP( m_strIP );
  } //end of constructor

  /**
   * @param a_accLabelDesc
   */
  public IPTextField( String ipStr, String a_accLabelDesc) {
    initialize( a_accLabelDesc );
    setIP( ipStr );
  }

  public IPTextField( int validateRule ) {
    this( validateRule, "" );
  }

  public IPTextField( int validateRule, String a_accLabelDesc ) {
    super();
    // The rule is stored before initialize because initialize hooks per-field validation only when
    // the rule is not VALIDATION_RULE_NONE. The other constructors leave it NONE, so their fields
    // get no per-field validation.
    m_validateRule = validateRule;
    initialize( a_accLabelDesc );
  }
  public IPTextField( int validateRule, boolean bNotifyIPValidityChange, String a_accLabelDesc ) {
    // Document listeners are added after this(...) so that the four fields exist. Every insert or
    // remove in any field re-checks the whole address.
    this( validateRule, a_accLabelDesc );
    if ( bNotifyIPValidityChange ) {
      Document m_ip1Doc = m_ip1.getDocument();
      m_ip1Doc.addDocumentListener(new DocumentListener()
      {
          public void changedUpdate(DocumentEvent e)
          {
              checkValidityChange();
          }
          public void removeUpdate(DocumentEvent e)
          {
              checkValidityChange();
          }
          public void insertUpdate(DocumentEvent e)
          {
              checkValidityChange();
          }
      });
      Document m_ip2Doc = m_ip2.getDocument();
      m_ip2Doc.addDocumentListener(new DocumentListener()
      {
          public void changedUpdate(DocumentEvent e)
          {
              checkValidityChange();
          }
          public void removeUpdate(DocumentEvent e)
          {
              checkValidityChange();
          }
          public void insertUpdate(DocumentEvent e)
          {
              checkValidityChange();
          }
      });
      Document m_ip3Doc = m_ip3.getDocument();
      m_ip3Doc.addDocumentListener(new DocumentListener()
      {
          public void changedUpdate(DocumentEvent e)
          {
              checkValidityChange();
          }
          public void removeUpdate(DocumentEvent e)
          {
              checkValidityChange();
          }
          public void insertUpdate(DocumentEvent e)
          {
              checkValidityChange();
          }
      });
      Document m_ip4Doc = m_ip4.getDocument();
      m_ip4Doc.addDocumentListener(new DocumentListener()
      {
          public void changedUpdate(DocumentEvent e)
          {
              checkValidityChange();
          }
          public void removeUpdate(DocumentEvent e)
          {
              checkValidityChange();
          }
          public void insertUpdate(DocumentEvent e)
          {
              checkValidityChange();
          }
      });
    } //end of notify ip validity change.
  }
  /**
   * same as SetIP, only for getting and setting used externally
   * @param ipStr
   */
  /**
   * The dotted address as a 32-bit number, first octet highest; e.g. "10.0.0.1" gives 167772161.
   */
  public static long convertIPStrToLong( String ipStr ) {
    StringTokenizer tok = new StringTokenizer( ipStr, "." );
    long ip = 0;
    for ( int i = 0; i < 4 && tok.hasMoreTokens(); i++ )
      ip = ( ip << 8 ) | ( Long.parseLong( tok.nextToken().trim() ) & 0xff );
    return ip;
  }

  /**
   * The four address bytes as a 32-bit number, first byte highest.
   */
  public static long convertIPByteToLong( byte[] ip ) {
    long value = 0;
    for ( int i = 0; i < 4 && i < ip.length; i++ )
      value = ( value << 8 ) | ( ip[i] & 0xff );
    return value;
  }

  public void setText( String ipStr ) {
    setIP(ipStr);
  }

  /**
   * used to set the ip for the control
   * @param ipStr
   */
  public void setIP( String ipStr ) {
    setIP( ipStr, true );
  }

  public void setIP( String ipStr, boolean verify ) {
    // user passed in bad input
    if( verify && !isValidIP( ipStr ) )
        return;

    // With verify false nothing checks the input, so the caller supplies four dot-separated parts.
    String[] ips = Util.getTokens( ipStr, new Character('.').toString() );
    m_ip1.setText( ips[0] );
    m_ip2.setText( ips[1] );
    m_ip3.setText( ips[2] );
    m_ip4.setText( ips[3] );

  } //end of SetIP

  /**
   * Returns the IP address that is  in the control.
   * If return value is ..., then user failed to
   * enter any information in the control.
   */
  public String getIP() {
    // The string is rebuilt from the fields on every call, so m_strIP is stale between calls. For
    // example, fields 10, empty, 0, 1 give "10..0.1".
    updateValue();
    return m_strIP;
  }

  /**
   * Returns the IP address that is  in the control.
   * If return value is ..., then user failed to
   * enter any information in the control.
   */
  public String getText() {
    return getIP( );
  }

  //////////////
  // Overrides
  //////////////
  /* (non-Javadoc)
   * @see java.awt.Component#setVisible(boolean)
   */
  public void setVisible(boolean bVisible) {
    super.setVisible(bVisible);
  }

  /**
   * enables or disables the control and subcontrols
   */
  public void setEnabled(boolean bEnable) {
    super.setEnabled( bEnable );
    m_ip1.setEnabled( bEnable );
    m_ip2.setEnabled( bEnable );
    m_ip3.setEnabled( bEnable );
    m_ip4.setEnabled( bEnable );
    m_separator1.setEnabled( bEnable );
    m_separator2.setEnabled( bEnable );
    m_separator3.setEnabled( bEnable );
  }//end of setEnabled
  /**
   * this function will set the corresponding widget to read only.
   * @param position where 0->first, 1->second, 2->third and 3->fourth
   */
  public final void setEditable( int position, boolean b ) {
      // The field is disabled as well as made read-only, so requestFocus skips it. A position
      // outside 0..3 is ignored.
      if ( position == 0 ) {
        m_ip1.setEditable( b );
        m_ip1.setEnabled( b );
      } else if ( position == 1 ) {
        m_ip2.setEditable( b );
        m_ip2.setEnabled( b );
      }  else if ( position == 2 ) {
        m_ip3.setEditable( b );
        m_ip3.setEnabled( b );
      }  else if ( position == 3 ) {
        m_ip4.setEditable( b );
        m_ip4.setEnabled( b );
      }
  } //end of setEditable
  /**
   * @param font
   */
  public void setFont(Font font) {
    super.setFont(font);
    // The null checks matter because the superclass constructor can call this override before the
    // subfield initializers have run.
    if( m_ip1 != null)
      m_ip1.setFont( font );
    if( m_ip2 != null)
      m_ip2.setFont( font );
    if( m_ip3 != null)
      m_ip3.setFont( font );
    if( m_ip4 != null)
      m_ip4.setFont( font );
    if( m_separator1 != null )
      m_separator1.setFont( font );
    if( m_separator2 != null )
      m_separator2.setFont( font );
    if( m_separator3 != null )
      m_separator3.setFont( font );
  } //end of setFont

  /**
   * sets the forground color of the control and subcontrols
   */
  public void setForeground( Color fg )
  {
    super.setForeground( fg );
    if( m_ip1 != null )
      m_ip1.setForeground( fg );
    if( m_ip2 != null )
      m_ip2.setForeground( fg );
    if( m_ip3 != null )
      m_ip3.setForeground( fg );
    if( m_ip4 != null )
      m_ip4.setForeground( fg );
    if( m_separator1 != null )
      m_separator1.setForeground( fg );
    if( m_separator2 != null )
      m_separator2.setForeground( fg );
    if( m_separator3 != null )
      m_separator3.setForeground( fg );
  } //end of setForeground

  /**
   * sets the background color of the control and subcontrols
   */
  public void setBackground( Color fg )
  {
    super.setBackground( fg );
    if( m_ip1 != null )
      m_ip1.setBackground( fg );
    if( m_ip2 != null )
      m_ip2.setBackground( fg );
    if( m_ip3 != null )
      m_ip3.setBackground( fg );
    if( m_ip4 != null )
      m_ip4.setBackground( fg );
    if( m_separator1 != null )
      m_separator1.setBackground( fg );
    if( m_separator2 != null )
      m_separator2.setBackground( fg );
    if( m_separator3 != null )
      m_separator3.setBackground( fg );
  } //end of setBackground

  ///////////////////
  // Private Methods
  ///////////////////
  private void initialize(String a_accLabelDesc) {
    String desc = AccessibilityStr.Widget_AccessibleContext_IPTextField + " " +  a_accLabelDesc;
    getAccessibleContext().setAccessibleName( desc );
    getAccessibleContext().setAccessibleDescription( desc );

    m_separator1.setOpaque( true );
    m_separator2.setOpaque( true );
    m_separator3.setOpaque( true );

    m_separator1.setBorder( null );
    m_separator2.setBorder( null );
    m_separator3.setBorder( null );

    // set layout manager
    this.setLayout( new GridBagLayout() );
    // set border
    this.setBorder( bevelBorderLowered );
    this.setBackground(m_defaultBackground );
    this.setForeground( m_defaultForeground );
    this.setFont( m_defaultFont );

    // ip1
    m_ip1.setBorder( null );
    m_ip1.setMinValue( new Integer( 0 ) );
    m_ip1.setMaxValue( new Integer( 255 ) );
    // Registers this panel as validator with the field id that validateEntry receives as nID.
    if ( m_validateRule != VALIDATION_RULE_NONE )
      m_ip1.setValidation( this, ID_IP1 );
    // Typing '.' moves focus to the next field, just as the separator would be typed in a plain
    // address.
    m_ip1.addKeyStrokeToNextComponent( KeyStroke.getKeyStroke( '.' ) );
    m_ip1.addTraverseListener( this );

    // ip2
    m_ip2.setBorder( null );
    m_ip2.setMinValue( new Integer( 0 ) );
    m_ip2.setMaxValue( new Integer( 255 ) );
    if ( m_validateRule != VALIDATION_RULE_NONE )
      m_ip2.setValidation( this, ID_IP2 );
    m_ip2.addKeyStrokeToNextComponent( KeyStroke.getKeyStroke('.') );
    m_ip2.addTraverseListener( this );

    // ip3
    m_ip3.setBorder( null );
    m_ip3.setMinValue( new Integer( 0 ) );
    m_ip3.setMaxValue( new Integer( 255 ) );
    if ( m_validateRule != VALIDATION_RULE_NONE )
      m_ip3.setValidation( this, ID_IP3 );
    m_ip3.addKeyStrokeToNextComponent( KeyStroke.getKeyStroke('.') );
    m_ip3.addTraverseListener( this );

    // ip4
    m_ip4.setBorder( null );
    m_ip4.setMinValue( new Integer( 0 ) );
    m_ip4.setMaxValue( new Integer( 255 ) );
    if ( m_validateRule != VALIDATION_RULE_NONE )
      m_ip4.setValidation( this, ID_IP4 );
    m_ip4.addKeyStrokeToNextComponent( KeyStroke.getKeyStroke('.') );
    m_ip4.addTraverseListener( this );

    // The fields get weightx 1.0 and the separators 0.0, so extra width goes only to the four
    // number fields. An ipadx of 20 widens each field.
    this.add( m_ip1,
              new GridBagConstraints(
              0, 0, 1, 1, 1.0, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
              new Insets( 0, 0, 0, 0 ), 20, 0 ) );
    this.add( m_separator1,
            new GridBagConstraints(
              1, 0, 1, 1, 0.0, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.BOTH,
              new Insets( 0, 0, 0, 0 ), 0, 0 ) );
    this.add( m_ip2,
            new GridBagConstraints(
              2, 0, 1, 1, 1.0, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
              new Insets( 0, 0, 0, 0 ), 20, 0 ) );

    this.add( m_separator2,
            new GridBagConstraints(
              3, 0, 1, 1, 0.0, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.BOTH,
              new Insets( 0, 0, 0, 0 ), 0, 0 ) );
    this.add( m_ip3,
            new GridBagConstraints(
              4, 0, 1, 1, 1.0, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
              new Insets( 0, 0, 0, 0 ), 20, 0 ) );

    this.add( m_separator3,
            new GridBagConstraints(
              5, 0, 1, 1, 0.0, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.BOTH,
              new Insets( 0, 0, 0, 0 ), 0, 0 ) );
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, which makes this field the last cell of
    // the row.
    this.add( m_ip4,
            new GridBagConstraints(
              6, 0, 0, 1, 1.0, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
              new Insets( 0, 0, 0, 0 ), 20, 0 ) );

    EditAction leditAction = new EditAction();
    // only the first TextField handles the edit action
    m_ip1.addActionListener( leditAction );
    FocusHandler lfocusHandler = new FocusHandler();
    m_ip1.addFocusListener( lfocusHandler );

  } //end of initialize

  public void addActionListener( ActionListener l ) {
    m_listeners.add( l );
  }

  public void removeActionListener( ActionListener l ) {
    m_listeners.removeElement( l );
  }

  protected void fireActionPerformed() {
    fireActionPerformed( ACTION_TYPE_UNSPECIFIED );
  }
  /**
   * The event id is actionType. The command is "valid" or "invalid" only for
   * ACTION_TYPE_VALIDITY_CHANGED and empty otherwise.
   */
  protected void fireActionPerformed( int actionType ) {
    String command = "";
    if ( actionType == ACTION_TYPE_VALIDITY_CHANGED ) {
      command = bCurrentValidity ? "valid" : "invalid";
    }
    // Listeners are called in the order they were added. One added twice is called twice, and
    // removeActionListener removes only the first occurrence.
    for ( int i = 0; i < m_listeners.size(); i++ ) {
      ActionListener l = ( ActionListener ) m_listeners.elementAt( i );
      l.actionPerformed( new ActionEvent( this, actionType, command ) );
    }
  }

  class EditAction implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      Object object = event.getSource();
      if( object == m_ip1 ) {
        m_ip1_actionPerformed(event);
      }
    } //end of actionPerformed
  } //end of EditAction

  /**
   * used to not allow the ip value to go to 127 in the first field...
   */
  void m_ip1_actionPerformed(ActionEvent event) {
    // get which number it is
    if( m_ip1.getText().length() > 0 && Integer.parseInt( m_ip1.getText() ) == 127 ) {
      // 127 is replaced with 128
      m_ip1.setText( new String( "128" ) );
      // Refreshes m_strIP so that it holds the replaced 128 rather than 127.
      updateValue();
    }
  } //end of m_ip1_actionPerformed
  class FocusHandler extends FocusAdapter {
    public void focusGained( FocusEvent e ) {
      super.focusGained( e );

    } //end of focusGained
    public void focusLost( FocusEvent e ) {
      super.focusLost( e );

      Object object = e.getSource();
      if ( object instanceof NumericTextField ) {
        NumericTextField tf = ( NumericTextField ) object;

      }
    } //end of focusLost
  } //end of inner class FocusHandler

  /**
   * used to update the value of m_strIp based on the edit field
   */
  private void updateValue() {
      m_strIP = m_ip1.getText()
            + '.'
            + m_ip2.getText()
            + '.'
            + m_ip3.getText()
            + '.'
            + m_ip4.getText();

  } //end of updateValue
  /* (non-Javadoc)
   * @see java.awt.Component#requestFocus()
   */
  public void requestFocus() {
    // Focus goes to the first field that is both enabled and editable. If there is none, it stays
    // on the panel.
    super.requestFocus();
    if ( m_ip1.isEnabled() && m_ip1.isEditable() ) {
      m_ip1.requestFocus();
    } else if ( m_ip2.isEnabled() && m_ip2.isEditable() ) {
      m_ip2.requestFocus();
    } else if ( m_ip3.isEnabled() && m_ip3.isEditable() ) {
      m_ip3.requestFocus();
    } else if ( m_ip4.isEnabled() && m_ip4.isEditable() ) {
      m_ip4.requestFocus();
    }
  }

  // action 2 moves to the next field, action 1 to the previous one
  public void focusLost( TraverseEvent e ) {
    if( e.getSource() == m_ip1 ) {
      if ( e.getAction() == 2 ) {
        m_ip2.requestFocus();
      }
    } else if( e.getSource() == m_ip2 ) {
      if ( e.getAction() == 2 ) {
        m_ip3.requestFocus();
      } else {
        m_ip1.requestFocus();
      }
    } else if( e.getSource() == m_ip3 ) {
      if ( e.getAction() == 2 ) {
        m_ip4.requestFocus();
      } else {
        m_ip2.requestFocus();
      }
    } else if( e.getSource() == m_ip4 && e.getAction() == 1 ) {
      // The first field has no previous field and the fourth has no next, so action 1 on m_ip1 and
      // action 2 on m_ip4 do nothing.
      m_ip3.requestFocus();
    }
  }
  //////////////////////////////////////////
  // Static Methods
  //////////////////////////////////////////
  public static boolean isValidIP( String ipStr ) {
    return isValidIP( ipStr, REGULAR_VALIDATION_RULE );
  }

  public static boolean isValidIP( String ipStr, int validateRule ) {
    String[] ips = Util.getTokens( ipStr, new Character('.').toString() );
    if( ips.length != 4 ) {
      return false;
    }

    // check for > 255 in any individual of the ips
    int[] ipnums = new int[4];
    for( int i = 0; i < 4; i++ ) {
      // check length;
      if ( ( validateRule & VALIDATION_RULE_ALLOW_EMPTY ) != VALIDATION_RULE_ALLOW_EMPTY
          && ips[i].length() == 0 )
        return false;
      // An empty part counts as 0 for the range checks below, and a non-numeric part makes
      // parseInt throw NumberFormatException.
      ipnums[i] = ips[i].length() > 0 ? Integer.parseInt( ips[i] ) : 0;
    }
    // Only the exact value 0x10 skips every range check. Once any other bit is combined with it,
    // the checks below still run.
    if ( validateRule == VALIDATION_RULE_ALLOW_EMPTY )
      return true;

    // Both bits of 0x05 must be set, so VALIDATION_RULE_NORMAL or VALIDATION_RULE_0TO255_NO127
    // alone does not run this over-255 loop.
    if ( ( validateRule & VALIDATION_RULE_0TO255_ALL ) == VALIDATION_RULE_0TO255_ALL ) {
      for( int i = 0 ; i < 4; i++ ) {
        if( ipnums[i] > 255 ) {
          return false;
        }
      } //end of for
    } // end of ( ( validateRule & VALIDATION_RULE_0TO255_ALL ) == VALIDATION_RULE_0TO255_ALL )
    if ( ( validateRule & VALIDATION_RULE_0TO255 ) == VALIDATION_RULE_0TO255
        || ( validateRule & VALIDATION_RULE_0TO255_NO127 ) == VALIDATION_RULE_0TO255_NO127 ) {
    } else {
      // check if range is bad
      if ( ipnums[0] < 1 || ipnums[0] > 255 )
          return false;

      // check if range is bad
      if ( ipnums[0] == 127
            && ipnums[1] == 0
            && ipnums[2] == 0
            && ipnums[3] == 1 )
        return false;

      // check std section.
      for( int i = 1 ; i < 3; i++ ) {
        if( ipnums[i] > 255 ) {
          return false;
        }
      } //end of for
      // check if range is bad
      if ( ipnums[3] < 1 || ipnums[3] > 255 )
          return false;

      return true;
    } // end of ( ( validateRule & VALIDATION_RULE_0TO255 ) == VALIDATION_RULE_0TO255 ) {

    // check std section.
    for( int i = 0 ; i < 4; i++ ) {
      if( ipnums[i] > 255 ) {
        return false;
      }
    } //end of for
    // reject the loopback address
    if ( ( validateRule & VALIDATION_RULE_0TO255_NO127 ) == VALIDATION_RULE_0TO255_NO127
          && ipnums[0] == 127
          && ipnums[1] == 0
          && ipnums[2] == 0
          && ipnums[3] == 1 )
      return false;

    return true;
  }//end of isValidIP

  /**
   * nID is the ID_IP1..ID_IP4 value registered for the field in initialize, and dataEntry must be
   * a String.
   */
  public int validateData ( Object dataEntry, int nID ) {
    return validateEntry ( ( String ) dataEntry, nID );
  }

  // returns 5 when the entry fails validation, 2 when it passes
  private int validateEntry ( String strValue, int nID ) {
    int ret = 5;
    // An empty field passes only when the rule carries the ALLOW_EMPTY bit.
    if ( strValue.length() == 0 ) {
      if ( ( m_validateRule & VALIDATION_RULE_ALLOW_EMPTY ) != VALIDATION_RULE_ALLOW_EMPTY )
        return ret;
      else
        return 2;
    }

    // check if we're not checking anything
    if ( m_validateRule == VALIDATION_RULE_ALLOW_EMPTY )
      return 2;

    // A non-numeric value makes parseInt throw NumberFormatException.
    int intValue = Integer.parseInt( strValue );

    if ( ( m_validateRule & VALIDATION_RULE_0TO255 ) == VALIDATION_RULE_0TO255
        || ( m_validateRule & VALIDATION_RULE_0TO255_NO127 ) == VALIDATION_RULE_0TO255_NO127 ) {
      if ( intValue > 255 ) {
        return ret;
      } else
        return 2;
    } else {
      // In this branch a single field is accepted up to 254, and the first and fourth fields must
      // also be at least 1.
      if ( intValue > 254 ) {
        return ret;
      }
      if ( nID == ID_IP4 && intValue < 1 ) {
        return ret;
      }
      if ( nID == ID_IP1 && intValue < 1 ) {
        return ret;
      }
    }
    return 2;
  }

  public void checkValidityChange() {
    // bCurrentValidity starts true, so the first edit that makes the address invalid fires
    // "invalid". Later events fire only when the result flips. getIP also refreshes m_strIP.
    boolean bValidity = isValidIP( getIP(), m_validateRule );
    if ( bCurrentValidity != bValidity ) {
      bCurrentValidity = bValidity;
      this.fireActionPerformed( ACTION_TYPE_VALIDITY_CHANGED );
    }
  }

  /**
   * this function will return a string with the form of the ip string
   * where each number within the string doesn't start with 0
   */
  public static String getFormalValidIP( String ipStr ) {
    String[] ips = Util.getTokens( ipStr, new Character('.').toString() );
    if (ips.length != 4 ) {
      return null;
    }

    int[] ipnums = new int[4];
    for (int i = 0; i < 4; i++) {
      ipnums[i] = ips[i].length() > 0 ? Integer.parseInt(ips[i]) : 0;
    }
    String last = Integer.toString( ipnums[0] ) + "." + Integer.toString( ipnums[1] ) + "." + Integer.toString( ipnums[2] ) + "." + Integer.toString( ipnums[3] );
    return last;
    } //end of getFormalValidIP
} //end of class IPTextField
