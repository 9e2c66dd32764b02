/*
 * Keeps a snapshot's state and numeric status, read from the state and status attributes of an XML
 * element. The state arrives as text and is stored as an int through getStateInt. getStateString
 * converts an int code back to lower-case text.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class DSnapshotStatus extends DNode
{
    /**
     * Codes for the text states empty, pending, ready and taken. getStateInt returns -1 for any
     * other text, so getState can also yield -1.
     */
    public static final int STATE_EMPTY = 0;
    public static final int STATE_PENDING = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_TAKEN = 3;

    private int state;
    private int status;

    public DSnapshotStatus()
      {
      }

    protected DSnapshotStatus(Node node, DNode parent)
      {
        super(node, parent);
      }

    protected DSnapshotStatus(XMLNode node, DNode parent)
      {
        super(node, parent);
      }

    protected void setDefaults()
      {
        state = STATE_EMPTY;
        status = 0;
      }

    protected void populateAttributes(XMLNode node)
      {
        for (int i = 0; i < node.key.length; i++)
          {
          }

        // Names are matched ignoring case and unrecognised attributes are skipped, so a missing
        // state attribute keeps whatever state the object already held.
        for (int i = 0; i < node.attr.length; i++)
          {
            byte[] value = node.attr[i].value;
            String name = new String(node.attr[i].name);
            if (name.equalsIgnoreCase("state"))
              {
                setState(getAttributeString(value));
              }
            else if (name.equalsIgnoreCase("status"))
              {
                setStatus(getAttributeInt(value));
              }
          }
      }

    protected void traverseChildren(XMLNode root)
      {
      }

    protected void populateAttributes(Node root)
      {
        setState(getNamedAttributeString(root, "state"));
        setStatus(getNamedAttributeInt(root, "status"));
      }

    protected void traverseChildren(Node root)
      {
      }

    protected void write(Writer w, int indentSize)
      {
      }

    protected void writeChildren(Writer w, int indentSize)
      {
      }

    /**
     * Converts the argument, not the stored state, ignoring case: "Ready" gives 2 and "done" gives
     * -1. The argument must not be null, because equalsIgnoreCase is called on it.
     */
    final public int getStateInt(String state)
      {
        if (state.equalsIgnoreCase("empty"))
          {
            return STATE_EMPTY;
          }
        else if (state.equalsIgnoreCase("pending"))
          {
            return STATE_PENDING;
          }
        else if (state.equalsIgnoreCase("ready"))
          {
            return STATE_READY;
          }
        else if (state.equalsIgnoreCase("taken"))
          {
            return STATE_TAKEN;
          }
        else
          {
            return -1; //invalid
          }
      }

    final public void setState(String state)
      {
        this.state = getStateInt(state);
      }

    final public void setStatus(int status)
      {
        this.status = status;
      }

    final public int getStatus()
      {
        return this.status;
      }

    final public int getState()
      {
        return this.state;
      }

    /**
     * Maps a code back to text. -1 and any other unknown code come back as "empty", so
     * setState("done") followed by getStateString(getState()) yields "empty".
     */
    final public String getStateString(int state)
      {
        if (state == STATE_EMPTY)
          {
            return "empty";
          }
        else if (state == STATE_PENDING)
          {
            return "pending";
          }
        else if (state == STATE_READY)
          {
            return "ready";
          }
        else if (state == STATE_TAKEN)
          {
            return "taken";
          }
        else
          {
            return "empty";
          }
      }
}
