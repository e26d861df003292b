/*
 * Records an image's byte size, width, height and whether it is the original, stored in the
 * imageExtra table under the short columns w and h. The width and height accessors translate
 * between those short fields and the full names.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 图片扩展信息
 */
@DatabaseTable(tableName = ImageExtra.TABLE_NAME)
public class ImageExtra implements Serializable
{

	/**
	 * table名
	 */
	public static final String TABLE_NAME = "imageExtra";

	/**
	 * db field: 图片width
	 */
	public static final String FIELD_WIDTH = "w";

	/**
	 * db field: 图片height
	 */
	public static final String FIELD_HEIGHT = "h";

	/**
	 * db field: 图片size
	 */
	public static final String FIELD_SIZE = "size";

	/**
	 * db field: 是否原图
	 */
	public static final String FIELD_ORIGINAL = "original";

	/**
	 * 图片大小
	 */
	@DatabaseField(columnName = FIELD_SIZE)
	private Long size;

	/**
	 * 图片宽度
	 */
	@DatabaseField(columnName = FIELD_WIDTH)
	private Integer w;

	/**
	 * 图片高度
	 */
	@DatabaseField(columnName = FIELD_HEIGHT)
	private Integer h;

	/**
	 * 是否原图
	 */
	@DatabaseField(columnName = FIELD_ORIGINAL)
	private Boolean original;

	public ImageExtra()
	{
	}

	/**
	 * Any argument may be null, but isValid then throws if the width or height is null.
	 */
	public ImageExtra(Long size, Integer width, Integer height, Boolean original)
	{
		this.size = size;
		this.w = width;
		this.h = height;
		this.original = original;
	}

	public Integer getHeight()
	{
		return h;
	}

	public Long getSize()
	{
		return size;
	}

	public Integer getWidth()
	{
		return w;
	}

	public Boolean isOriginal()
	{
		return original;
	}

	/**
	 * 判断数据是否有效（宽或高不大于0认定为非法图片）
	 */
	public boolean isValid()
	{
		// Both w and h must be non-null, because the comparisons unbox them. For example, 640 by 0
		// is invalid and 640 by 480 is valid.
		return (w > 0 && h > 0);
	}

	public void setHeight(Integer height)
	{
		this.h = height;
	}

	public void setOriginal(Boolean isOriginal)
	{
		this.original = isOriginal;
	}

	public void setSize(Long size)
	{
		this.size = size;
	}

	public void setWidth(Integer width)
	{
		this.w = width;
	}

	@Override
	public String toString()
	{
		return "ImageExtra{" +
				", size=" + size +
				", width=" + w +
				", height=" + h +
				", original=" + original +
				'}';
	}
}
