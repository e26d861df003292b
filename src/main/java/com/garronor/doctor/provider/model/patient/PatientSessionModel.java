package com.garronor.doctor.provider.model.patient;

import java.io.Serializable;

/**
 * The chat session that PatientServicePackageFragment.loadSession shows services for.
 */
public class PatientSessionModel implements Serializable {
}
