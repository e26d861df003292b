/*
 * Builds a three-level province, city and district choice tree from the server's location data and
 * moves a fixed set of provinces to the top. retrieveOptions sends /api/config/cities, and
 * CitiesSuccessListener or CitiesErrorListener handles the reply. addLocationOptions turns the
 * nested maps into ChooseOption items in map order, then calls reorderProvinces. getChildActivity
 * returns the runtime class, so each deeper level opens the same subclass. onDestroy cancels the
 * pending request.
 */
package com.garronor.privatedoctor.activities.common.selection;

import android.app.Activity;

import com.garronor.doctor.provider.model.network.http.response.common.RetrieveLocationHttpAccessResponse;
import com.garronor.privatedoctor.application.XRApplication;
import com.garronor.privatedoctor.network.http.HttpRequest;
import com.landelin.hippo.service.network.http.HippoHttpRequest;
import com.landelin.hippo.ui.controls.select.ChooseOption;
import com.landelin.hippo.ui.controls.select.SingleChooseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Activity to choose location.
 *
 */
public class LocationChooseActivity extends SingleChooseActivity{

	
	/** log tag */
	public static final String TAG = LocationChooseActivity.class.getSimpleName();

    /**
     * Kept in a field so that onDestroy can cancel the request while it is in flight.
     */
    private HippoHttpRequest cityRequest;
    
    /** Provinces which would be put before other provinces */
    private static final String[] PROVINCE_NAMES = {
        "上海", "江苏", "浙江", "广东", "四川", "天津", "辽宁", "黑龙江","湖北","湖南","重庆"
    };
    
    
    /**
     * Get a list of locations from server.
     */
    @Override
    public void retrieveOptions(){
    	cityRequest = new HttpRequest<RetrieveLocationHttpAccessResponse>(
    			"/api/config/cities", RetrieveLocationHttpAccessResponse.class, 
    			new CitiesSuccessListener(this), new CitiesErrorListener(this));
    	XRApplication.getInstance().addToRequestQueue(cityRequest);
        
    }
    
    /**
     * Convert location data to ChooseOption objects.
     */
    protected void addLocationOptions(LinkedHashMap<String, LinkedHashMap<String, List<String>>> cities) {
        // LinkedHashMap keeps the order of its keys, so options appear in that order. For example,
        // province P with city C and district list [D] becomes P, then C under it, then D under C.
        for(String provinceName : cities.keySet()) {
            ChooseOption provinceOption = new ChooseOption(provinceName);
            mChooseOption.addItem(provinceOption);
            LinkedHashMap<String, List<String>> cityMap = cities.get(provinceName);
            
            for(String cityName : cityMap.keySet()) {
            	ChooseOption cityOption = new ChooseOption(cityName);
            	provinceOption.addItem(cityOption);
                for(String regionName : cityMap.get(cityName)) {
                	cityOption.addItem(new ChooseOption(regionName));                	
                }
            }
        } 
        
        // The reorder runs only after the whole tree is built, so it sees every province.
        reorderProvinces();
        
    }

    /**
     * Moves the provinces of PROVINCE_NAMES to the top of the list, in the array's order.
     */
    protected void reorderProvinces() {
        ChooseOption provinceOption1 = null;
        ChooseOption provinceOption2 = null;
        ChooseOption provinceOption3 = null;
        ChooseOption provinceOption4 = null;
        ChooseOption provinceOption5 = null;
        ChooseOption provinceOption6 = null;
        ChooseOption provinceOption7 = null;
        ChooseOption provinceOption8 = null;
        ChooseOption provinceOption9 = null;
        ChooseOption provinceOption10 = null;
        ChooseOption provinceOption11 = null;
        List<ChooseOption> options = new ArrayList<ChooseOption>();
        // Each province is tested against all eleven names with contains, so a value such as "上海市"
        // matches "上海". Every hit is recorded and collected for removal.
        for(ChooseOption provinceOption : mChooseOption.getItemList()) {
            if(provinceOption.getValue().contains(PROVINCE_NAMES[0])) {
                provinceOption1 = provinceOption;
                options.add(provinceOption);
            } 
            if(provinceOption.getValue().contains(PROVINCE_NAMES[1])) {
                provinceOption2 = provinceOption;
                options.add(provinceOption);
            }
            if(provinceOption.getValue().contains(PROVINCE_NAMES[2])) {
                provinceOption3 = provinceOption;
                options.add(provinceOption);
            }
            if(provinceOption.getValue().contains(PROVINCE_NAMES[3])) {
                provinceOption4 = provinceOption;
                options.add(provinceOption);
            }
            if(provinceOption.getValue().contains(PROVINCE_NAMES[4])) {
                provinceOption5 = provinceOption;
                options.add(provinceOption);
            }
            if(provinceOption.getValue().contains(PROVINCE_NAMES[5])) {
                provinceOption6 = provinceOption;
                options.add(provinceOption);
            }
            if(provinceOption.getValue().contains(PROVINCE_NAMES[6])) {
                provinceOption7 = provinceOption;
                options.add(provinceOption);
            }
            if(provinceOption.getValue().contains(PROVINCE_NAMES[7])) {
                provinceOption8 = provinceOption;
                options.add(provinceOption);
            }
            if(provinceOption.getValue().contains(PROVINCE_NAMES[8])) {
                provinceOption9 = provinceOption;
                options.add(provinceOption);
            }
            if(provinceOption.getValue().contains(PROVINCE_NAMES[9])) {
                provinceOption10 = provinceOption;
                options.add(provinceOption);
            }
            if(provinceOption.getValue().contains(PROVINCE_NAMES[10])) {
                provinceOption11 = provinceOption;
                options.add(provinceOption);
            }
        } 
        // Matched provinces are removed first, so they are not listed twice after reinsertion.
        for(ChooseOption option : options) {
            mChooseOption.remove(option);
        }
        // Inserting at index 0 from the last name to the first puts them in array order. After 重庆
        // and then 湖南 are inserted, the list starts 湖南, 重庆, and 上海 ends up first.
        mChooseOption.addItem(0, provinceOption11);
        mChooseOption.addItem(0, provinceOption10);
        mChooseOption.addItem(0, provinceOption9);
        mChooseOption.addItem(0, provinceOption8);
        mChooseOption.addItem(0, provinceOption7);
        mChooseOption.addItem(0, provinceOption6);
        mChooseOption.addItem(0, provinceOption5);
        mChooseOption.addItem(0, provinceOption4);
        mChooseOption.addItem(0, provinceOption3);
        mChooseOption.addItem(0, provinceOption2);
        mChooseOption.addItem(0, provinceOption1);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cityRequest != null) {
            cityRequest.cancel();
        }
    }

    @Override
    public Class<? extends Activity> getChildActivity() {
        // The runtime class is returned, so a subclass such as HospitalChooseActivity opens itself
        // for the next level and keeps its own retrieveOptions.
        return this.getClass();
    }
}
