package com.garronor.doctor.provider.model.network.http.response.common;

import java.io.Serializable;

/**
 * One app version, as listed in VersionResponse.
 */
public class Version implements Serializable {
}
