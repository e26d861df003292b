/*
 * Holds one home page feed entry read by Gson, with the JSON key typ mapped to type. The class has
 * no ORMLite annotations, so TABLE_NAME is only a name constant here.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomePageFeed
{

	/**
	 * DB: 表名
	 */
	public static final String TABLE_NAME = "home_page_feed";

	private Long id;

	private String content;

	@SerializedName("typ")
	private Integer type;

	private Long created;

	private List<String> images;

	public HomePageFeed()
	{
	}

	/**
	 * The copy holds the same images list object as its source, so a change to that list through
	 * either object shows in both.
	 */
	public HomePageFeed(HomePageFeed feed)
	{
		this.id = feed.getId();
		this.type = feed.getType();
		this.content = feed.getContent();
		this.created = feed.getCreated();
		this.images = feed.getImages();
	}

	public String getContent()
	{
		return content;
	}

	public Long getCreated()
	{
		return created;
	}

	public Long getId()
	{
		return id;
	}

	public List<String> getImages()
	{
		return images;
	}

	/**
	 * Filled from the JSON key typ; null when that key is absent.
	 */
	public Integer getType()
	{
		return type;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setCreated(Long created)
	{
		this.created = created;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public void setImages(List<String> images)
	{
		this.images = images;
	}

	public void setType(Integer type)
	{
		this.type = type;
	}
}
