/*
 * Response to a directory update, holding one result struct at tag 1 that readFrom requires and
 * writeTo always writes.
 */
package FileCloud;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FileDirUpdateRsp extends JceStruct
{
	static stResult cache_result;
	public stResult result = null;

	public FileDirUpdateRsp()
	{
	}

	public FileDirUpdateRsp(stResult result)
	{
		this.result = result;
	}

	public void readFrom(JceInputStream _is)
	{
		// The prototype is built only on the first read and is shared by all instances.
		if (cache_result == null)
		{
			cache_result = new stResult();
		}
		this.result = (stResult) _is.read(cache_result, 1, true);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(result, 1);

	}
}
