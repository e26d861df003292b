// Stand-in for the FileCloud (Tencent JCE) auth struct the requests carry: the request signature.
package FileCloud;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stAuth extends JceStruct {
    public String sign = "";

    public void writeTo(JceOutputStream _os) {
        _os.write(sign, 0);
    }

    public void readFrom(JceInputStream _is) {
        sign = _is.readString(0, true);
    }
}
