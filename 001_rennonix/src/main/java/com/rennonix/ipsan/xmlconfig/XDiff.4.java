package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLAttr;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

public final class XDiff {

    /**
     * Null and "" compare equal here, because both sides become "" before String.compareTo decides
     * the sign.
     */
    static public int strcmp(String s1, String s2) {
		s1 = (s1 == null) ? "" : s1;
		s2 = (s2 == null) ? "" : s2;

        return (s1.compareTo(s2));
    }

    static public XMLNode newXMLNodeArray() {
        return new XMLNode(0, null, null, null, new XMLNode[0]);
    }

    /**
     * Needs a non-null parent.subNode, which newXMLNodeArray provides. The new command starts with
     * empty key, attr and subNode arrays, so the add-pair methods can append to it straight away.
     */
    static public XMLNode diffAddCmd(XMLNode parent, int command, String objType) {
        XMLNode [] diff = parent.subNode;

        XMLNode cmd = new XMLNode(command, objType.getBytes(), new XMLAttr[0], new XMLAttr[0], new XMLNode[0]);

        // The array is replaced, not grown in place. A caller still holding the old parent.subNode
        // array will not see the new command.
        XMLNode [] tmp = new XMLNode[diff.length+1];

        System.arraycopy(diff, 0, tmp, 0, diff.length);
        tmp[diff.length] = cmd;

        parent.subNode = tmp;

        return cmd;
    }

    /**
     * Takes back the command most recently added by diffAddCmd and returns it. It returns null
     * when there is none, including a null subNode.
     */
    static public XMLNode diffUndoCmd(XMLNode parent) {
        XMLNode [] diff = parent.subNode;

        if (diff != null && diff.length > 0) {
            XMLNode [] tmp = new XMLNode[diff.length-1];

            System.arraycopy(diff, 0, tmp, 0, diff.length-1);
            parent.subNode = tmp;
            return diff[diff.length-1];
        }
        return null;
    }

    /**
     * Key pairs go in cmd.key, while diffAddPair puts pairs in cmd.attr. A null value is stored as
     * "".
     */
    static public XMLAttr diffAddKeyPair(XMLNode cmd, String name, String value) {
        if (value == null) {
            value = "";
        }
        // getBytes uses the platform charset, and getBytesString decodes with the same default.
        XMLAttr pair = new XMLAttr(name.getBytes(), value.getBytes());

        XMLAttr [] tmp = new XMLAttr[cmd.key.length+1];

        System.arraycopy(cmd.key, 0, tmp, 0, cmd.key.length);
        tmp[cmd.key.length] = pair;

        cmd.key = tmp;

        return pair;
    }

    static public XMLAttr diffAddPair(XMLNode cmd, String name, String value) {
        if (value == null) {
            value = "";
        }
        XMLAttr pair = new XMLAttr(name.getBytes(), value.getBytes());

        XMLAttr [] tmp = new XMLAttr[cmd.attr.length+1];

        System.arraycopy(cmd.attr, 0, tmp, 0, cmd.attr.length);
        tmp[cmd.attr.length] = pair;

        cmd.attr = tmp;

        return pair;
    }

    /**
     * Typed values are stored as their toString text, e.g. 1.5f gives "1.5" and true gives "true".
     */
    static public XMLAttr diffAddKeyPair(XMLNode cmd, String name, int value) {
        return diffAddKeyPair(cmd, name, Integer.toString(value));
    }

    static public XMLAttr diffAddPair(XMLNode cmd, String name, int value) {
        return diffAddPair(cmd, name, Integer.toString(value));
    }

    static public XMLAttr diffAddKeyPair(XMLNode cmd, String name, long value) {
        return diffAddKeyPair(cmd, name, Long.toString(value));
    }

    static public XMLAttr diffAddPair(XMLNode cmd, String name, long value) {
        return diffAddPair(cmd, name, Long.toString(value));
    }

    static public XMLAttr diffAddKeyPair(XMLNode cmd, String name, float value) {
        return diffAddKeyPair(cmd, name, Float.toString(value));
    }

    static public XMLAttr diffAddPair(XMLNode cmd, String name, float value) {
        return diffAddPair(cmd, name, Float.toString(value));
    }

    static public XMLAttr diffAddKeyPair(XMLNode cmd, String name, double value) {
        return diffAddKeyPair(cmd, name, Double.toString(value));
    }

    static public XMLAttr diffAddPair(XMLNode cmd, String name, double value) {
        return diffAddPair(cmd, name, Double.toString(value));
    }

    static public XMLAttr diffAddKeyPair(XMLNode cmd, String name, boolean value) {
        return diffAddKeyPair(cmd, name, Boolean.toString(value));
    }

    static public XMLAttr diffAddPair(XMLNode cmd, String name, boolean value) {
        return diffAddPair(cmd, name, Boolean.toString(value));
    }
 
    static public String getBytesString(byte[] bytes) {
        return bytes == null ? "" : new String (bytes);
    }

    // print XMLNode
    static public void diffPrintCmd(XMLNode cmd) {

        // This also ends the recursion for null entries inside subNode.
        if (cmd == null) {
            Debug.out(10L, "XDiff", "***** null XMLNode - do not print!!");
            return;
        }

        switch (cmd.cmd) {
        case 1:
            Debug.out(10L, "XDiff", "cmd=1 (add)");
            break;
        case 2:
            Debug.out(10L, "XDiff", "cmd=2 (remove)");
            break;
        case 3:
            Debug.out(10L, "XDiff", "cmd=3 (update)");
            break;
        default:
            Debug.out(10L, "XDiff", "cmd=" + cmd.cmd + " (unknown)");
        }
        Debug.out(10L, "XDiff", "objType=" + getBytesString(cmd.objType));

        if (cmd.key == null) {
            Debug.out(10L, "XDiff", "***** null cmd.key");
        }
        else {
            Debug.out(10L, "XDiff", "***num-of-key-pair=" + cmd.key.length);
            for (int i = 0; i < cmd.key.length; i++) {
                Debug.out(10L, "XDiff", "pair [" + getBytesString(cmd.key[i].name) + "][" + getBytesString(cmd.key[i].value) + "]");
            }
        }

        if (cmd.attr == null) {
            Debug.out(10L, "XDiff", "***** null cmd.attr");
        }
        else {
            Debug.out(10L, "XDiff", "***num-of-pair=" + cmd.attr.length);
            for (int i = 0; i < cmd.attr.length; i++) {
                Debug.out(10L, "XDiff", "pair [" + getBytesString(cmd.attr[i].name) + "][" + getBytesString(cmd.attr[i].value) + "]");
            }
        }

        if (cmd.subNode == null) {
            Debug.out(10L, "XDiff", "***** null cmd.subNode");
        }
        else {
            // Recursion depth equals the depth of the command tree.
            for (int i = 0; i < cmd.subNode.length; i++) {
                diffPrintCmd(cmd.subNode[i]);
            }
        }
    }

}
