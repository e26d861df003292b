/*
 * Request for a directory's attributes, carrying auth at tag 1 and path at tag 2 (both required on
 * read) and type at optional tag 3.
 */
package FileCloud;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 *获取目录属性
 */
public final class FileDirStatReq extends JceStruct
{
	static stAuth cache_auth;
	public stAuth auth = null;

	public String path = "";
	/**
	 * Defaults to 1, and readFrom passes this current value in for optional tag 3.
	 */
	public int type = 1;

	public FileDirStatReq()
	{

	}

	public FileDirStatReq(stAuth auth, String path, int type)
	{
		this.auth = auth;
		this.path = path;
		this.type = type;
	}

	public void readFrom(JceInputStream _is)
	{
		if (cache_auth == null)
		{
			cache_auth = new stAuth();
		}
		this.auth = (stAuth) _is.read(cache_auth, 1, true);
		this.path = _is.readString(2, true);
		this.type = _is.read(type, 3, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(auth, 1);
		_os.write(path, 2);
		_os.write(type, 3);
	}
}
