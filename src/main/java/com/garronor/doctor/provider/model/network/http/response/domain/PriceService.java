package com.garronor.doctor.provider.model.network.http.response.domain;

import java.io.Serializable;

/**
 * One service of a PriceGroup.
 */
public class PriceService implements Serializable {
}
