/*
 * Response to a directory stat, with the required result at tag 0 and the optional directory info
 * at tag 1, so writeTo leaves info out when it is null.
 */
package FileCloud;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FileDirStatRsp extends JceStruct
{
	static stResult cache_result;
	public stResult result = null;

	static FileDirInfo cache_info;
	public FileDirInfo info = null;

	public FileDirStatRsp()
	{

	}

	public FileDirStatRsp(stResult result, FileDirInfo info)
	{
		this.result = result;
		this.info = info;
	}

	public void readFrom(JceInputStream _is)
	{
		if (cache_result == null)
		{
			cache_result = new stResult();
		}
		this.result = (stResult) _is.read(cache_result, 0, true);

		// Each nested struct gets its own static prototype, built only when first needed for
		// decoding.
		if (cache_info == null)
		{
			cache_info = new FileDirInfo();
		}
		this.info = (FileDirInfo) _is.read(cache_info, 1, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(result, 0);

		if (this.info != null)
		{
			_os.write(info, 1);
		}
	}
}
