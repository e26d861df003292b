package com.garronor.doctor.provider.model.network.http.response.patient;

import java.io.Serializable;

/**
 * An SMS template, as listed in PatientSmsTemplateRespone.
 */
public class PatientSms implements Serializable {
}
