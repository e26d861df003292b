/*
 * Holds a list of PatientService entries, a total count and an image URL that come back in one
 * response. Each @SerializedName annotation names the JSON key that Gson maps to the field, and
 * here every key matches its field name.
 */
package com.garronor.doctor.provider.model.network.http.response.patient;

import com.google.gson.annotations.SerializedName;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.doctor.provider.model.network.http.response.domain.PatientService;

import java.util.List;

/**
 * 
 *@file : PatientServiceResponse.java
 *@desc : 获取评端服务列表接口response
 */
public class PatientServiceResponse extends HttpAccessResponse{
	
	/*评端服务序列*/
	@SerializedName("patientServices")
	private List<PatientService> patientServices;
	
	/*评端服务总个数*/
	@SerializedName("totalAmount")
	private long totalAmount;
	
	/*请求评端服务开通图片url*/
	@SerializedName("openServicePic")
	private String openServicePic;

	public List<PatientService> getPatientServices() {
		return patientServices;
	}

	public void setPatientServices(List<PatientService> patientServices) {
		this.patientServices = patientServices;
	}

	/**
	 * totalAmount is a primitive long, so it reads 0 when it was never set, and a real zero cannot
	 * be told apart from a missing value.
	 */
	public long getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(long totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getOpenServicePic() {
		return openServicePic;
	}

	public void setOpenServicePic(String openServicePic) {
		this.openServicePic = openServicePic;
	}
}
