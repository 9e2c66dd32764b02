/*
 * Holds the progress of one snapshot copy as plain fields filled from a parsed XML element, either
 * an RPC XMLNode or a DOM Node, both passed to the DNode constructors. The two populateAttributes
 * overloads send attribute values through the setters, and the getters return them.
 * isSnapCopyFinished works out completion from endTime. The source and target setters also keep
 * the value they replace, so after a new set of attributes is applied a caller can compare the
 * current IDs with the previous ones.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class DSnapCopyStatus extends DNode
{
    long startTime;
    long endTime;
    long KBytesCopied;
    int sourceID;
    int targetID;
    int status;
    /**
     * Hold the sourceID and targetID values that were current before the latest setSourceID or
     * setTargetID call; only those setters and setDefaults write them.
     */
    int sourceIDPrev;
    int targetIDPrev;

    public DSnapCopyStatus()
      {
      }

    protected DSnapCopyStatus(Node node, DNode parent)
      {
        super(node, parent);
      }

    protected DSnapCopyStatus(XMLNode node, DNode parent)
      {
        super(node, parent);
      }

    /**
     * Assigns the fields directly rather than through the setters, so the previous IDs are also
     * zeroed instead of picking up the old current values.
     */
    protected void setDefaults()
      {
        sourceIDPrev = 0;
        sourceID = 0;
        targetIDPrev = 0;
        targetID = 0;
        startTime = 0L;
        endTime = 0L;
        KBytesCopied = 0L;
        status = 0;
      }

    protected void populateAttributes(XMLNode node)
      {
        for (int i = 0; i < node.key.length; i++)
          {
          }

        // Attribute names are decoded with the platform charset and matched ignoring case. Unknown
        // names are skipped, and an absent name leaves its field unchanged. If sourceID appears
        // twice, as 3 then 8, the second setSourceID call leaves sourceID at 8 and the previous ID
        // at 3.
        for (int i = 0; i < node.attr.length; i++)
          {
            byte[] value = node.attr[i].value;
            String name = new String(node.attr[i].name);
            if (name.equalsIgnoreCase("startTime"))
              {
                setStartTime(getAttributeLong(value));
              }
            else if (name.equalsIgnoreCase("endTime"))
              {
                setEndTime(getAttributeLong(value));
              }
            else if (name.equalsIgnoreCase("KBytesCopied"))
              {
                setKBytesCopied(getAttributeLong(value));
              }
            else if (name.equalsIgnoreCase("sourceID"))
              {
                setSourceID(getAttributeInt(value));
              }
            else if (name.equalsIgnoreCase("targetID"))
              {
                setTargetID(getAttributeInt(value));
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

    /**
     * Calls every setter exactly once, whatever the element holds, so each field is overwritten
     * and each previous ID becomes the value held just before this call.
     */
    protected void populateAttributes(Node root)
      {
        setStartTime(getNamedAttributeLong(root, "startTime"));
        setEndTime(getNamedAttributeLong(root,  "endTime"));
        setKBytesCopied(getNamedAttributeLong(root,  "KBytesCopied"));
        setSourceID(getNamedAttributeInt(root,  "sourceID"));
        setTargetID(getNamedAttributeInt(root,  "targetID"));
        setStatus(getNamedAttributeInt(root,  "status"));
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

    final public void setStartTime(long access)
      {
        this.startTime = access;
      }

    final public long getStartTime()
      {
        return this.startTime;
      }
    final public void setEndTime(long endTime)
      {
        this.endTime = endTime;
      }
    final public long getEndTime()
      {
        return this.endTime;
      }
    /**
     * A zero endTime, the default, means the copy is still running; any other value, such as 1500,
     * counts as finished.
     */
    final public boolean isSnapCopyFinished()
      {
        return this.endTime!=0;
      }

    final public void setKBytesCopied(long kBytesCopied)
      {
        this.KBytesCopied=kBytesCopied;
      }
    final public long getKBytesCopied()
      {
        return this.KBytesCopied;
      }

    /**
     * Saves the current ID before overwriting it. Starting from defaults, setSourceID(5) gives
     * current 5 and previous 0; a following setSourceID(9) gives current 9 and previous 5.
     */
    final public void setSourceID(int sourceID)
      {
        sourceIDPrev = this.sourceID;
        this.sourceID = sourceID;
      }

    final public int getSourceID()
      {
        return this.sourceID;
      }

    final public int getPrevSourceID()
      {
        return this.sourceIDPrev;
      }

    final public void setTargetID(int targetID)
      {
        targetIDPrev = this.targetID;
        this.targetID = targetID;
      }

    final public int getTargetID()
      {
        return this.targetID;
      }

    final public int getPrevTargetID()
      {
        return this.targetIDPrev;
      }

    final public void setStatus(int status)
      {
        this.status = status;
      }
    final public int getStatus()
      {
        return this.status;
      }
}
