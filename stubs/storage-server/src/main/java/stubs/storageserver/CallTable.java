/*
 * Builds a table from call number to method name and argument and reply types by invoking every
 * public instance method of the console client whose name ends in "_1" on a subclass whose two
 * call methods throw Recorded instead of sending. Each parameter gets a zero, empty or
 * default-constructed value. The thrown Recorded carries the call number and the argument and
 * reply objects, which the constructor reads from the InvocationTargetException. Helpers fill
 * replies with empty values and print values field by field.
 */
package stubs.storageserver;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;
import java.util.TreeMap;

import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRType;

/**
 * STAND-IN of the storage server (not product code): the table of the console's remote calls,
 * found by reflection over the NAME_1 methods of com.rennonix.ipsan.rpc.SANConsoleRPC. Each
 * method is run once on a recording client that keeps the call number it sends and the types of
 * the argument and reply it passes, instead of sending anything. Also prints XDR values field by
 * field and builds empty success replies.
 */
class CallTable {

    static final class Call {
        final String name;
        final int proc;
        final Class<? extends XDRType> argType;
        final Class<? extends XDRType> resType;

        Call(String name, int proc, Class<? extends XDRType> argType, Class<? extends XDRType> resType) {
            this.name = name;
            this.proc = proc;
            this.argType = argType;
            this.resType = resType;
        }
    }

    /** Thrown by the recording client to stop a call method once its call is seen. */
    static final class Recorded extends RuntimeException {
        final int proc;
        final XDRType arg;
        final XDRType reply;

        Recorded(int proc, XDRType arg, XDRType reply) {
            super(null, null, false, false);
            this.proc = proc;
            this.arg = arg;
            this.reply = reply;
        }
    }

    static final class Recorder extends SANConsoleRPC {
        Recorder(InetAddress host, int port) throws RPCException {
            super(host, port, true);
        }

        @Override
        public void call(int proc, XDRType arg, XDRType reply) {
            throw new Recorded(proc, arg, reply);
        }

        @Override
        public void call(int prog, int vers, int proc, XDRType arg, XDRType reply) {
            throw new Recorded(proc, arg, reply);
        }
    }

    final Map<Integer, Call> byProc = new TreeMap<Integer, Call>();

    @SuppressWarnings("unchecked")
    CallTable() throws IOException, RPCException {
        InetAddress loop = InetAddress.getLoopbackAddress();
        Recorder rec;
        // the recording client needs a connected socket only to be constructed
        try (ServerSocket ss = new ServerSocket(0, 1, loop)) {
            rec = new Recorder(loop, ss.getLocalPort());
        }
        try {
            for (Method m : SANConsoleRPC.class.getDeclaredMethods()) {
                if (!m.getName().endsWith("_1") || !Modifier.isPublic(m.getModifiers())
                        || Modifier.isStatic(m.getModifiers()))
                    continue;
                Class<?>[] pt = m.getParameterTypes();
                Object[] pv = new Object[pt.length];
                for (int i = 0; i < pt.length; i++)
                    pv[i] = defaultValue(pt[i]);
                try {
                    m.invoke(rec, pv);
                } catch (InvocationTargetException e) {
                    if (!(e.getCause() instanceof Recorded)) {
                        System.out.println("stand-in: call table skips " + m.getName() + ": " + e.getCause());
                        continue;
                    }
                    Recorded r = (Recorded) e.getCause();
                    Class<? extends XDRType> argType = null;
                    // A null argument object falls back to the declared type of a single XDR
                    // parameter; when a call number comes from two methods, the method found first
                    // keeps the entry.
                    if (r.arg != null)
                        argType = r.arg.getClass();
                    else if (pt.length == 1 && XDRType.class.isAssignableFrom(pt[0]))
                        argType = (Class<? extends XDRType>) pt[0];
                    if (byProc.containsKey(r.proc)) {
                        System.out.println("stand-in: call " + r.proc + " is sent by both "
                                + byProc.get(r.proc).name + " and " + m.getName() + "; keeping the first");
                        continue;
                    }
                    byProc.put(r.proc, new Call(m.getName(), r.proc, argType, r.reply.getClass()));
                } catch (IllegalAccessException e) {
                    System.out.println("stand-in: call table skips " + m.getName() + ": " + e);
                }
            }
        } finally {
            rec.close();
        }
    }

    Call get(int proc) {
        return byProc.get(proc);
    }

    static Object defaultValue(Class<?> t) {
        if (t == int.class) return 0;
        if (t == long.class) return 0L;
        if (t == boolean.class) return false;
        if (t == short.class) return (short) 0;
        if (t == byte.class) return (byte) 0;
        if (t == char.class) return (char) 0;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        if (t.isArray()) return Array.newInstance(t.getComponentType(), 0);
        if (t == String.class) return "";
        if (XDRType.class.isAssignableFrom(t)) {
            try {
                return t.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * A reply of the given type meaning success: numbers zero, strings empty, lists empty, and
     * nested records built the same way. Fields already set by the type's constructor are kept.
     */
    static XDRType emptyReply(Class<? extends XDRType> type) throws ReflectiveOperationException {
        XDRType r = type.getDeclaredConstructor().newInstance();
        fill(r, 0);
        return r;
    }

    static void fill(Object o, int depth) throws ReflectiveOperationException {
        if (depth > 8)
            return;
        for (Field f : o.getClass().getFields()) {
            int mod = f.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isFinal(mod))
                continue;
            Class<?> t = f.getType();
            Object current = f.get(o);
            if (current != null) {
                if (current instanceof XDRType)
                    fill(current, depth + 1);
                else if (t.isArray() && XDRType.class.isAssignableFrom(t.getComponentType()))
                    for (int i = 0; i < Array.getLength(current); i++)
                        if (Array.get(current, i) == null) {
                            Object e = t.getComponentType().getDeclaredConstructor().newInstance();
                            fill(e, depth + 1);
                            Array.set(current, i, e);
                        }
                continue;
            }
            if (t == String.class)
                f.set(o, "");
            else if (t.isArray())
                f.set(o, Array.newInstance(t.getComponentType(), 0));
            else if (XDRType.class.isAssignableFrom(t) && !t.isInterface() && !Modifier.isAbstract(t.getModifiers())) {
                Object v = t.getDeclaredConstructor().newInstance();
                fill(v, depth + 1);
                f.set(o, v);
            }
        }
    }

    /** The value's public fields as name=value, nested records in braces. */
    static String describe(Object o) {
        StringBuilder sb = new StringBuilder();
        describe(o, sb, 0);
        return sb.toString();
    }

    static void describe(Object o, StringBuilder sb, int depth) {
        if (o == null) {
            sb.append("null");
            return;
        }
        Class<?> t = o.getClass();
        if (o instanceof String) {
            sb.append('"').append(o).append('"');
        } else if (o instanceof byte[]) {
            sb.append(bytes((byte[]) o));
        } else if (o instanceof char[]) {
            char[] c = (char[]) o;
            int n = 0;
            while (n < c.length && c[n] != 0) n++;
            sb.append('"').append(c, 0, n).append('"');
        } else if (t.isArray()) {
            sb.append('[');
            for (int i = 0; i < Array.getLength(o); i++) {
                if (i > 0) sb.append(", ");
                describe(Array.get(o, i), sb, depth + 1);
            }
            sb.append(']');
        } else if (t.isPrimitive() || o instanceof Number || o instanceof Boolean || o instanceof Character
                || depth > 8) {
            sb.append(o);
        } else {
            if (depth > 0) sb.append('{');
            boolean first = true;
            for (Field f : t.getFields()) {
                if (Modifier.isStatic(f.getModifiers()))
                    continue;
                if (!first) sb.append(depth > 0 ? ", " : " ");
                first = false;
                sb.append(f.getName()).append('=');
                try {
                    describe(f.get(o), sb, depth + 1);
                } catch (IllegalAccessException e) {
                    sb.append('?');
                }
            }
            if (depth > 0) sb.append('}');
        }
    }

    /** Bytes as text when they are printable (up to a terminating zero), else as hex. */
    static String bytes(byte[] b) {
        int n = 0;
        while (n < b.length && b[n] != 0) n++;
        boolean text = true;
        for (int i = 0; i < n; i++)
            if (b[i] < 0x20 && b[i] != '\n' && b[i] != '\r' && b[i] != '\t')
                text = false;
        for (int i = n; i < b.length; i++)
            if (b[i] != 0)
                text = false;
        if (text)
            return '"' + new String(b, 0, n, java.nio.charset.StandardCharsets.ISO_8859_1).replace("\n", "\\n") + '"';
        StringBuilder sb = new StringBuilder("0x");
        for (byte x : b)
            sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }
}
