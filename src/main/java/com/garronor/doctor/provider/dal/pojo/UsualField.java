package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.dal.pojo.base.BaseUsualField;
import com.wangjie.androidbucket.utils.ABTextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable
public class UsualField extends BaseUsualField<UsualOption> implements Serializable {

	public UsualField() {
		super();
	}

	public UsualField(BaseUsualField old) {
		super(old);
	}

    @Override
    public List<UsualOption> getUsualOptions() {
        // Builds one option per string in optionStrs only while the list is still empty, so
        // repeated calls return the same options.
        if (usualOptions == null) {
            usualOptions = new ArrayList<UsualOption>();
        }
        if (usualOptions.isEmpty() && !ABTextUtil.isEmpty(optionStrs)) {
            for (String str : optionStrs) {
                UsualOption option = new UsualOption();
                option.setContent(str);
                // Options get the field's id at the time of the call.
                option.setUsualFieldId(id);
                usualOptions.add(option);
            }
        }
        return usualOptions;
    }
}
