/*
 * Response to a file delete that holds only a result struct, written and read at tag 1, which
 * readFrom requires.
 */
package FileCloud;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 *删除文件返回包
 * 
 */
public final class FileDeleteRsp extends JceStruct
{

	/**
	 * Created on the first readFrom and reused as the decoding prototype.
	 */
	static stResult cache_result;
	public stResult result = null;

	public FileDeleteRsp()
	{

	}

	public FileDeleteRsp(stResult result)
	{
		this.result = result;

	}

	public void readFrom(JceInputStream _is)
	{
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
