/*
 * Turns the location picker into a hospital picker. The upper levels come from
 * LocationChooseActivity. Once three options (province, city, district) are chosen,
 * retrieveOptions sends a request to /api/hospital/search/location, and HospitalSearchListener or
 * HospitalSearchErrorListener handles the reply. A footer row opens HospitalSearchActivity, and
 * onDestroy cancels any pending request.
 */
package com.garronor.privatedoctor.activities.common.selection;

import android.app.Activity;
import android.os.Bundle;

import com.garronor.doctor.provider.model.network.http.response.doctor.profile.SearchHospitalHttpAccessResponse;
import com.garronor.privatedoctor.activities.common.search.HospitalSearchActivity;
import com.garronor.privatedoctor.application.XRApplication;
import com.garronor.privatedoctor.network.http.HttpRequest;
import com.landelin.hippo.R;
import com.landelin.hippo.service.network.http.HippoHttpRequest;
import com.landelin.hippo.ui.controls.select.ChooseOption;

import java.util.List;

public class HospitalChooseActivity extends LocationChooseActivity{


    /**
     * Kept in a field so that onDestroy can cancel a search still in flight.
     */
    private HippoHttpRequest searchRequest;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchRequest != null) {
            searchRequest.cancel();
        }
    }


    @Override
    protected void onParseParameter() {
        super.onParseParameter();
        // With two options already chosen, this level lists districts. Each one is flagged as
        // having children, so picking a district opens one more level, where the count of 3
        // triggers the hospital search.
        if (mChoseResult.getChoseOptionCount() == 2) {       
            for (ChooseOption option : mChooseOption.getItemList()) {
                option.setHasChild(true);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The footer's label comes from search_hospital; a click on it goes to onFooterClick.
        addFooterView(getString(R.string.search_hospital));
    }

    /**
     * 搜索医院
     */
    @Override
    protected void onFooterClick() {
        startSearchActivity();
    }

    @Override
    public Class<? extends Activity> getSearchActivity() {
        return HospitalSearchActivity.class;
    }

    @Override
    public void retrieveOptions() {
        if (mChoseResult.getChoseOptionCount() == 3) { // 根据地址最后一级查询对应所有的医院列表
            searchHospitalsByLocation();
        } else {
            super.retrieveOptions();
        }

    }

    public void searchHospitalsByLocation() {
        // Indexes 0, 1 and 2 hold province, city and district in the order they were picked. With
        // fewer than three options, get throws IndexOutOfBoundsException.
        List<ChooseOption> choseOptionList = mChoseResult.getChoseOptionList();
        String province = choseOptionList.get(0).getValue();
        String city = choseOptionList.get(1).getValue();
        String district = choseOptionList.get(2).getValue();

        // 请求地址下面对应的医院
        searchRequest = new HttpRequest<SearchHospitalHttpAccessResponse>("/api/hospital/search/location",
                                                                            SearchHospitalHttpAccessResponse.class,
                                                                            new HospitalSearchListener(this),
                                                                            new HospitalSearchErrorListener(this));
        searchRequest.addUrlParam("province", province);
        searchRequest.addUrlParam("city", city);
        searchRequest.addUrlParam("district", district);
        // The request joins the application's queue, and the hospital list arrives later through
        // the listeners.
        XRApplication.getInstance().addToRequestQueue(searchRequest);
    }
}
