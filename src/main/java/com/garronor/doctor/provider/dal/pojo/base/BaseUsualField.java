/*
 * An abstract base for a named list of options. ORMLite stores only id, name and typ. Gson reads
 * the list's options as plain strings under the JSON key "options" into optionStrs. The typed
 * option objects of type T are kept in usualOptions, which has no column. Each subclass decides
 * how getUsualOptions produces that typed list.
 */
package com.garronor.doctor.provider.dal.pojo.base;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

/**
 * 常用列表
 */
public abstract class BaseUsualField<T extends BaseUsualOption> implements Serializable {

	/* Table field name：主键 */
	public static final String FIELD_ID = "id";
	/* Table field name：选项 */
	public static final String FIELD_OPTIONS = "options";

	@DatabaseField(columnName = FIELD_ID, id = true)
	protected Long id;

	@DatabaseField
	protected String name;

	/**
	 * Not a column. Only Gson or a subclass fills it, since this class has no getter or setter for
	 * it.
	 */
	@SerializedName(FIELD_OPTIONS)
	protected List<String> optionStrs;

	/**
	 * Not persisted by ORMLite; it is set through setUsualOptions or the copy constructor.
	 */
	protected List<T> usualOptions;

	@DatabaseField
	protected Integer typ;



	public BaseUsualField() {
		
	}

	/**
	 * Takes a raw BaseUsualField. It shares the same usualOptions list object, so changes to that
	 * list show in both instances. optionStrs is not copied and stays null in the copy.
	 */
	public BaseUsualField(BaseUsualField that) {
		this.id = that.id;
		this.name = that.name;
		this.typ = that.typ;
		this.usualOptions = that.usualOptions;
	}

	/*******************************************  getter ******************************************************/
	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Integer getTyp() {
		return typ;
	}

	/**
	 * Each subclass supplies the list. This class only stores what setUsualOptions or the copy
	 * constructor gives it.
	 */
	public abstract List<T> getUsualOptions();

	/*******************************************  setter ******************************************************/
	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;

	}

	public void setTyp(Integer typ) {
		this.typ = typ;
	}

	public void setUsualOptions(List<T> usualOptions) {
		this.usualOptions = usualOptions;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("BaseUsualField{");
		sb.append("id=").append(id);
		sb.append(", name='").append(name).append('\'');
		sb.append(", typ=").append(typ);
		sb.append('}');
		return sb.toString();
	}
}
