// Stand-in for the FileCloud (Tencent JCE) directory-info struct of FileDirStatRsp: name and file count.
package FileCloud;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FileDirInfo extends JceStruct {
    public String name = "";
    public int filenum = 0;

    public void writeTo(JceOutputStream _os) {
        _os.write(name, 0);
        _os.write(filenum, 1);
    }

    public void readFrom(JceInputStream _is) {
        name = _is.readString(0, true);
        filenum = _is.read(filenum, 1, false);
    }
}
