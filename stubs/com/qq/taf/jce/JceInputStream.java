// Stand-in for Tencent JCE (com.qq.taf.jce): reads the fields JceOutputStream writes, finding each by
// its tag and skipping fields it does not ask for; a missing required field is an error.
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class JceInputStream {
    private final ByteBuffer buf;

    public JceInputStream(byte[] data) {
        buf = ByteBuffer.wrap(data);
    }

    private int[] peekHead() {
        int b = buf.get(buf.position()) & 0xFF;
        int tag = b >> 4;
        return new int[]{b & 0x0F, tag == 15 ? buf.get(buf.position() + 1) & 0xFF : tag, tag == 15 ? 2 : 1};
    }

    /** Moves to the field with this tag and returns its type, or -1 when the struct has no such field. */
    private int skipTo(int tag) {
        while (buf.hasRemaining()) {
            int[] h = peekHead();
            if (h[0] == JceOutputStream.STRUCT_END || h[1] > tag) {
                return -1;
            }
            buf.position(buf.position() + h[2]);
            if (h[1] == tag) {
                return h[0];
            }
            skipField(h[0]);
        }
        return -1;
    }

    private void skipField(int type) {
        switch (type) {
            case JceOutputStream.INT1: buf.get(); break;
            case JceOutputStream.INT2: buf.getShort(); break;
            case JceOutputStream.INT4: buf.getInt(); break;
            case JceOutputStream.STRING1: buf.position(buf.position() + (buf.get() & 0xFF)); break;
            case JceOutputStream.STRING4: buf.position(buf.position() + buf.getInt()); break;
            case JceOutputStream.STRUCT_BEGIN: skipToStructEnd(); break;
            case JceOutputStream.ZERO: break;
            // Any other type code throws here. The JCE library's own reader also skips longs,
            // floats, doubles, lists, maps and byte lists. So in this stub, a field of such a type
            // that lies ahead of the requested tag stops the read.
            default: throw new IllegalStateException("jce: unknown type " + type);
        }
    }

    private void skipToStructEnd() {
        while (true) {
            int[] h = peekHead();
            buf.position(buf.position() + h[2]);
            if (h[0] == JceOutputStream.STRUCT_END) {
                return;
            }
            skipField(h[0]);
        }
    }

    private static void missing(int tag) {
        // A missing required field throws IllegalStateException in this stub, whereas the JCE
        // library throws its own JceDecodeException.
        throw new IllegalStateException("jce: required field " + tag + " missing");
    }

    public int read(int def, int tag, boolean required) {
        int type = skipTo(tag);
        switch (type) {
            case -1: if (required) missing(tag); return def;
            case JceOutputStream.ZERO: return 0;
            case JceOutputStream.INT1: return buf.get();
            case JceOutputStream.INT2: return buf.getShort();
            case JceOutputStream.INT4: return buf.getInt();
            default: throw new IllegalStateException("jce: field " + tag + " is not an int");
        }
    }

    public String readString(int tag, boolean required) {
        int type = skipTo(tag);
        int len;
        if (type == JceOutputStream.STRING1) {
            len = buf.get() & 0xFF;
        } else if (type == JceOutputStream.STRING4) {
            len = buf.getInt();
        } else if (type == -1) {
            if (required) missing(tag);
            return null;
        } else {
            throw new IllegalStateException("jce: field " + tag + " is not a string");
        }
        byte[] b = new byte[len];
        buf.get(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    /** Reads a struct of the template's class into a new instance. */
    public JceStruct read(JceStruct template, int tag, boolean required) {
        int type = skipTo(tag);
        if (type == -1) {
            if (required) missing(tag);
            return null;
        }
        if (type != JceOutputStream.STRUCT_BEGIN) {
            throw new IllegalStateException("jce: field " + tag + " is not a struct");
        }
        JceStruct s;
        try {
            s = template.getClass().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        s.readFrom(this);
        skipToStructEnd();
        return s;
    }
}
