/*
 * Checks that Jce structs written to a JceOutputStream and read back keep their fields, including
 * null optional ones.
 */
package FileCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import org.junit.Test;

public class FileCloudJceTest {

    /**
     * Reads into the fresh instance it is given and returns that same instance.
     */
    private static <T extends JceStruct> T roundTrip(JceStruct in, T out) {
        JceOutputStream os = new JceOutputStream();
        in.writeTo(os);
        out.readFrom(new JceInputStream(os.toByteArray()));
        return out;
    }

    @Test
    public void deleteRequestWrittenAndReadBackSkipsNullOptionalString() {
        stAuth auth = new stAuth();
        auth.sign = "sig";
        // The null fourth argument is the bucket, which must read back as null.
        FileDeleteReq req = new FileDeleteReq(auth, "http://files/a.jpg", 70000, null, "f1");
        FileDeleteReq back = roundTrip(req, new FileDeleteReq());
        assertEquals("sig", back.auth.sign);
        assertEquals("http://files/a.jpg", back.url);
        assertEquals(70000, back.type);
        assertNull(back.bucket);
        assertEquals("f1", back.fileid);
    }

    @Test
    public void dirStatResponseReadsResultAtTagZeroAndLeavesMissingInfoNull() {
        stResult result = new stResult();
        result.ret = -5;
        result.msg = "no dir";
        // First written with a null info, then again with one set, so both cases are checked.
        FileDirStatRsp back = roundTrip(new FileDirStatRsp(result, null), new FileDirStatRsp());
        assertEquals(-5, back.result.ret);
        assertEquals("no dir", back.result.msg);
        assertNull(back.info);

        FileDirInfo info = new FileDirInfo();
        info.name = "photos";
        info.filenum = 3;
        assertEquals(3, roundTrip(new FileDirStatRsp(result, info), new FileDirStatRsp()).info.filenum);
    }
}
