// Stand-in for Tencent JCE (com.qq.taf.jce): base of the structs that write and read themselves by tag.
package com.qq.taf.jce;

import java.io.Serializable;

public abstract class JceStruct implements Serializable {
    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);
}
