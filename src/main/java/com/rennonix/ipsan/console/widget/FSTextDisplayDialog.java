/*
 * Displays read-only text in a dialog, with a search bar on top, an optional file tree on the left
 * and a status bar along the bottom. Text arrives in one of three ways: setText pushes a string,
 * readFile loads one file, or setFiles builds a tree from an array of files. Selecting a file leaf
 * in that tree updates the status bar and then calls readFile. readFile first offers the file to
 * an optional translator, which may return substitute text or a substitute file. searchText steps
 * forward from the current selection end and keeps lastIndex between calls, so that after a miss
 * the next search restarts at the top.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.iface.IDataTranslator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class FSTextDisplayDialog extends FSJDialog 
{

  JTextComponent m_textpane       = new javax.swing.JTextArea();
  private Component m_parentDlg   = null;
  JComboBox m_searchCB            = null;
  /**
   * Start offset of the last match, or -1 after a failed search; searchText treats a negative
   * value as a signal to restart from offset 0.
   */
  int lastIndex                   = 0;
  int currentIndex                = 0;
  /**
   * Path of the file last loaded by readFile. It records the original file even when the
   * translator substituted another one, and it is not changed when translated text is shown.
   */
  String m_filename;
  JCheckBox m_chkIgnoreCase       = null;
  JTree m_tree                    = null;
  DefaultMutableTreeNode m_rootNode = null;
  DefaultTreeModel m_treeModel    = null;
  JScrollPane m_treeView          = null;
  FSJSplitPane m_splitPanel       = null;
  JPanel statusBar                = null;
  JLabel m_statusLabel            = null;
  /**
   * Optional; while it is null, readFile loads every file as-is.
   */
  IDataTranslator m_translator    = null;

  public FSTextDisplayDialog(Dialog parentDlg, String title) 
  {
    super( parentDlg );
    m_parentDlg = parentDlg;
    initDialog(title);
  }
  
  public FSTextDisplayDialog(Frame parentFrame, String title) 
  {
    super( parentFrame );
    m_parentDlg = parentFrame;
    initDialog(title);
  }
  
  public void setTranslator(IDataTranslator translator )
  {
    m_translator = translator;
  }

  /**
   * Replaces the pane's document with the file's contents. An I/O error is only printed to
   * standard error; if the file cannot be opened, read is never called and the pane keeps its
   * previous text.
   */
  static void readin(String fn, JTextComponent pane) 
  {
    try (FileReader fr = new FileReader(fn))
    {
      pane.read(fr, null);
    } 
    catch(IOException e) 
    {
      System.err.println(e); 
    }
  }
  
  protected void initDialog(final String strTitle) 
  {
    setTitle(strTitle);
    m_textpane.setEditable(false);
    m_textpane.setSelectionColor(Color.BLUE);
    
    JScrollPane pane = new JScrollPane(m_textpane);
    // Sets the initial 600 by 600 viewport that pack() uses to size the window.
    pane.setPreferredSize(new Dimension(600, 600));
   
    m_searchCB = new JComboBox<>();
    // Editable so the user can type a new term; searchText then stores each typed term as history.
    m_searchCB.setEditable(true);
    Dimension dimCb = m_searchCB.getPreferredSize();
    // Fixes the width at 200 pixels and keeps the combo box's natural height.
    dimCb.width = 200;
    m_searchCB.setPreferredSize(dimCb);
    
    final JButton searchbutton = new JButton(WidgetStr.FSTextDisplaySearch_text);
    searchbutton.setToolTipText(WidgetStr.FSTextDisplaySearchToolTip_text);
    searchbutton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e ) 
      {
        searchText();
      }
    });
    
    m_chkIgnoreCase = new JCheckBox(WidgetStr.FSTextDisplaySearchIgnoreCase_text);
    JPanel buttonpanel = new JPanel();
    buttonpanel.add(m_searchCB);
    buttonpanel.add(searchbutton);
    buttonpanel.add(m_chkIgnoreCase);
    
    m_tree = new JTree();
    m_treeView = new JScrollPane(m_tree);
    m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    // Only leaves that wrap a FileNode load content. Directory nodes built by getParentNode hold
    // plain strings and are ignored here.
    m_tree.addTreeSelectionListener(new TreeSelectionListener()
    {
      public void valueChanged( TreeSelectionEvent e )
      {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)
        m_tree.getLastSelectedPathComponent();

        if (node == null) return;

        Object nodeUserObj = node.getUserObject();
        
        if ( nodeUserObj instanceof FileNode )
        {
          updateStatusBar(((FileNode)nodeUserObj).getFile());
          readFile(((FileNode)nodeUserObj).getFile());
        }
      }
    });
    m_splitPanel = new FSJSplitPane(JSplitPane.HORIZONTAL_SPLIT,m_treeView,pane);
    m_splitPanel.setContinuousLayout(true);
    // Gives the tree 150 pixels; the text area takes the remaining width.
    m_splitPanel.setDividerLocation(150);
   
    statusBar = new JPanel();
    statusBar.setLayout(new FlowLayout(FlowLayout.LEFT));
    statusBar.setBorder(new FSBevelBorder(1,1));
    m_statusLabel = new JLabel(" ");
    statusBar.add(m_statusLabel);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add("North", buttonpanel);
    getContentPane().add("Center", m_splitPanel);
    getContentPane().add("South",statusBar);

    // The tree stays hidden until setFiles supplies files, so single-file use shows only the text.
    m_treeView.setVisible(false);

    // Closing is routed through the listener below, which disposes the window on every close.
    this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    this.addWindowListener( new WindowAdapter()
    {
      public void windowClosing( WindowEvent e )
      {
        dispose();
        System.gc();
      }
    });
    pack();
  }

  /**
   * Chooses the source from the translator's result. A null result reads the file itself, a File
   * result reads that substitute, and a String result is shown directly. Any other result leaves
   * the text unchanged. The wait cursor is shown for the whole read.
   */
  public void readFile(File file)
  {
    Cursor defaultCursor = this.getCursor();
    this.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ));
    if ( m_translator != null )
    {
      Object translated = m_translator.getHumanReadable(file);
      if ( translated == null )
      {
        readin(file.toString(), m_textpane);
        m_filename = file.toString();
      }
      else if ( translated instanceof File )
      {
        readin(((File)translated).toString(), m_textpane);
        m_filename = file.toString();
      }
      else if ( translated instanceof String )
      {
        setText((String)translated);
      }
    }
    else
    {
      readin(file.toString(), m_textpane);
      m_filename = file.toString();
    }
    this.setCursor( defaultCursor );
  }
  
  public void setText(String strText )
  {
    m_textpane.setText(strText);
    // Moves the caret to offset 0 so the next search begins at the top of the new text.
    m_textpane.select(0,0);
  }

  /**
   * Builds a new tree whose root is labelled strRoot and hangs each file under directory nodes
   * taken from its path; a null array leaves the current tree untouched. Example: root "logs" with
   * file logs/a/b/x.txt gives logs, then a, then b, then x.txt.
   */
  public void setFiles( File files[], String strRoot )
  {
    if ( files == null ) return;
    DefaultMutableTreeNode fileNode = null;
    DefaultMutableTreeNode m_rootNode = new DefaultMutableTreeNode(strRoot);
    for ( int i = 0; i < files.length; i++ )
    {
      fileNode = new DefaultMutableTreeNode(new FileNode(files[i].getName(), files[i]));
      addToParentNode(m_rootNode, fileNode);
    }
    m_treeModel = new DefaultTreeModel(m_rootNode);
    m_tree.setModel(m_treeModel);
    m_treeView.setVisible(true);
  }

  /**
   * Places the file below the node that getParentNode finds or creates for its directory; a node
   * without a FileNode is not added.
   */
  private void addToParentNode( DefaultMutableTreeNode rootNode, DefaultMutableTreeNode childNode ) 
  {
    File fileChild = getFileFromNode(childNode);
    if ( fileChild != null )
    {
      DefaultMutableTreeNode parentNode = getParentNode(rootNode, fileChild );
      if ( parentNode != null )
        parentNode.add(childNode);  
    }
  }

  /**
   * Splits the path on the platform separator and walks every token except the last, which is the
   * file name. Tokens before the first one equal to the root's label are skipped; if no token
   * matches, the root itself is returned. Each later token is matched against the current node's
   * children and either descended into or created. Once a level has been created, checkTree turns
   * off, because a new node has no children to match. Trace for root "logs", path logs/a/b/x.txt
   * and an empty tree: "logs" starts the walk, "a" is created under the root, "b" is created under
   * "a", and "b" is returned.
   */
  private DefaultMutableTreeNode getParentNode( DefaultMutableTreeNode rootNode, File childPath ) 
  {
    DefaultMutableTreeNode treeNode = null;
    DefaultMutableTreeNode parentNode = rootNode;
    StringTokenizer strTokenizer = new StringTokenizer(childPath.getPath(), File.separator);
    boolean bAddNodes = true;
    boolean start = false;
    boolean checkTree = true;

    String[] tokens = new String[strTokenizer.countTokens()];
    if (tokens == null)
      return null;

    int i = 0;
    while ( strTokenizer.hasMoreTokens() && i<tokens.length)
    {
      tokens[i++] = strTokenizer.nextToken(); 
    }
    for ( i = 0; i < tokens.length-1; i++ )
    {
      if ( !start && tokens[i].equals(rootNode.toString())) 
        start = true; 
      else if (start)
      {
        bAddNodes = true;
        if ( checkTree ) 
        {
          //check tree node to see if it is already in there
          for ( Enumeration enumRootChild = parentNode.children();
          enumRootChild.hasMoreElements(); ) 
          {
            treeNode = (DefaultMutableTreeNode)enumRootChild.nextElement();
            if ( treeNode.toString().equals(tokens[i])) 
            { 
              parentNode = treeNode;
              bAddNodes = false;
              break;
            }
          }
        }
        if ( bAddNodes ) 
        {
          checkTree = false;
          treeNode = new DefaultMutableTreeNode(tokens[i]); 
          parentNode.add(treeNode);
          parentNode = treeNode;
        }
      }
    }
    return parentNode; 
  }

  /**
   * Returns the name of the file's directory, or null when the node holds no FileNode or the file
   * has no parent.
   */
  private String getParentName(DefaultMutableTreeNode childNode )
  {
    File fileChild = getFileFromNode(childNode);
    if ( fileChild != null )
    {
      File fileParent = fileChild.getParentFile();
      if ( fileParent != null )
      {
        return fileParent.getName();
      }
    }
    return null;
  }

  private File getFileFromNode( DefaultMutableTreeNode node )
  {
    Object userObject = node.getUserObject();
    if ( userObject instanceof FileNode )
    {
      return ((FileNode)userObject).getFile();
    }
    return null;
  }

  /**
   * Compares each history entry exactly and case-sensitively, so each term is stored only once.
   */
  private boolean isWordInList(JComboBox cb, String strWord )
  {
    for ( int i = 0; i < cb.getItemCount(); i++ )
    {
      if ((((String)m_searchCB.getItemAt(i))).equals( strWord )) return true;
    }
    return false;
  }

  /**
   * The search starts at the end of the current selection, so repeated clicks step through
   * successive matches. After a miss lastIndex is -1, and the next click wraps around to offset 0.
   * With ignore case set, both the text and the term are upper-cased before indexOf.
   */
  public void searchText() 
  {
    String searchWord = (String) m_searchCB.getSelectedItem();
    int selEnd;
    if( searchWord == null || searchWord.length() == 0 )
    {
      return;
    }
    if ( !isWordInList(m_searchCB, searchWord)) m_searchCB.addItem(new String(searchWord));
    String allText = m_textpane.getText();
    if ( m_chkIgnoreCase.isSelected() )
    {
      allText = allText.toUpperCase();
      searchWord = searchWord.toUpperCase();
    }
    if (lastIndex < 0 ) selEnd = 0;
    else selEnd = m_textpane.getSelectionEnd();
    lastIndex = allText.indexOf( searchWord, (selEnd>=0? selEnd:0));
    if( lastIndex < 0 )
    {
      // The title shows the term as typed, not its upper-cased form.
      JOptionPane.showMessageDialog( this, WidgetStr.FSTextDisplayStringNotFound_text,
                          WidgetStr.FSTextDisplaySearchFor_text + (String) m_searchCB.getSelectedItem(), JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    // Requests focus so the selection highlight is visible.
    m_textpane.requestFocus();
    m_textpane.select(lastIndex, lastIndex + searchWord.length() );
  }

  /**
   * Tree user object that pairs a label with its File. JTree renders toString, and getParentNode
   * compares node labels through toString.
   */
  class FileNode 
  {
    String nodeName = null;
    File file = null;

    public FileNode( String name, File file ) 
    {
      this.nodeName = name;
      this.file = file;
    }

    public String toString() 
    {
      return nodeName;
    }

    public File getFile() 
    {
      return file; 
    }
  }

  /**
   * Shows the canonical path, or the path as given if resolving the canonical path throws.
   */
  void updateStatusBar( File file )
  {
    try 
    {
      m_statusLabel.setText(file.getCanonicalPath());
    } 
    catch (IOException e) 
    {
      m_statusLabel.setText(file.getPath());
    }
  }
}
