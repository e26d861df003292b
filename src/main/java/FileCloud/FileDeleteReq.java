/*
 * Request to delete a file, encoded as a JCE struct in which readFrom and writeTo use the same
 * tags: auth at 1, url at 2, type at 3, bucket at 4 and fileid at 5. Only auth and url are
 * required on read.
 */
package FileCloud;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

// 删除文件
public final class FileDeleteReq extends JceStruct
{
	/**
	 * Shared prototype that readFrom creates once and hands to the stream to decode the auth
	 * struct.
	 */
	static stAuth cache_auth;
	public stAuth auth = null;

	public String url = "";
	public int type = 0;
	public String bucket = "";
	public String fileid = "";

	public FileDeleteReq()
	{
	}

	public FileDeleteReq(stAuth auth, String url, int type, String bucket,
			String fileid)
	{
		this.auth = auth;
		this.url = url;
		this.type = type;
		this.bucket = bucket;
		this.fileid = fileid;
	}

	public void readFrom(JceInputStream _is)
	{
		if (cache_auth == null)
		{
			cache_auth = new stAuth();
		}
		this.auth = (stAuth) _is.read(cache_auth, 1, true);

		this.url = _is.readString(2, true);
		this.type = _is.read(type, 3, false);
		this.bucket = _is.readString(4, false);
		this.fileid = _is.readString(5, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(auth, 1);

		_os.write(url, 2);
		_os.write(type, 3);
		// bucket and fileid are left out when null, which matches their optional reads.
		if (bucket != null)
		{
			_os.write(bucket, 4);
		}
		if (fileid != null)
		{
			_os.write(fileid, 5);
		}
	}
}
