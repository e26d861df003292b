// Stand-in for Tencent JCE (com.qq.taf.jce): writes tagged fields. Each field starts with a head of
// (tag << 4 | type), tags above 14 taking an extra byte; ints use the smallest width that holds them.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class JceOutputStream {
    static final int INT1 = 0, INT2 = 1, INT4 = 2, STRING1 = 6, STRING4 = 7, STRUCT_BEGIN = 10,
            STRUCT_END = 11, ZERO = 12;

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    /**
     * Unlike JCE's own writeHead, which throws for a tag of 256 or more, this stub has no upper
     * check: DataOutputStream.writeByte keeps only the tag's low eight bits, so such a tag is
     * written as a smaller one.
     */
    void writeHead(int type, int tag) {
        try {
            if (tag < 15) {
                out.writeByte((tag << 4) | type);
            } else {
                out.writeByte(0xF0 | type);
                out.writeByte(tag);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(int v, int tag) {
        try {
            if (v == 0) {
                writeHead(ZERO, tag);
            } else if (v == (byte) v) {
                writeHead(INT1, tag);
                out.writeByte(v);
            } else if (v == (short) v) {
                writeHead(INT2, tag);
                out.writeShort(v);
            } else {
                writeHead(INT4, tag);
                out.writeInt(v);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(String s, int tag) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        try {
            if (b.length > 255) {
                writeHead(STRING4, tag);
                out.writeInt(b.length);
            } else {
                writeHead(STRING1, tag);
                out.writeByte(b.length);
            }
            out.write(b);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(JceStruct struct, int tag) {
        writeHead(STRUCT_BEGIN, tag);
        struct.writeTo(this);
        writeHead(STRUCT_END, 0);
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }
}
