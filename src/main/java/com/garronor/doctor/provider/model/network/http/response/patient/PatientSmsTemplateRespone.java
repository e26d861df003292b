/*
 * Wraps a list of PatientSms templates in an HttpAccessResponse. The list is null until setSmses
 * is called, and toString prints it through the list's own toString.
 */
package com.garronor.doctor.provider.model.network.http.response.patient;

import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;

import java.util.List;

public class PatientSmsTemplateRespone extends HttpAccessResponse
{
	private List<PatientSms> smses;

	public List<PatientSms> getSmses() {
		return smses;
	}

	public void setSmses(List<PatientSms> smses) {
		this.smses = smses;
	}

	@Override
	public String toString() {
		return "PatientSmsTemplateRespone{" +
				"smses=" + smses +
				'}';
	}
}
