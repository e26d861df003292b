/*
 * ORMLite table class that adds nothing to BaseUsualOption but its two constructors, each
 * forwarding to the parent.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.dal.pojo.base.BaseUsualOption;

import java.io.Serializable;

@DatabaseTable
public class UsualOption extends BaseUsualOption implements Serializable {

	public UsualOption() {
		super();
	}

	public UsualOption(BaseUsualOption old) {
		super(old);
	}
}
