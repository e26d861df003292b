// Stand-in for the FileCloud (Tencent JCE) result struct of the responses: return code and message.
package FileCloud;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stResult extends JceStruct {
    public int ret = 0;
    public String msg = "";

    public void writeTo(JceOutputStream _os) {
        _os.write(ret, 0);
        _os.write(msg, 1);
    }

    public void readFrom(JceInputStream _is) {
        ret = _is.read(ret, 0, true);
        msg = _is.readString(1, false);
    }
}
