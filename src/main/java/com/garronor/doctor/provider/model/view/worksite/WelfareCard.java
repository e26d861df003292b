package com.garronor.doctor.provider.model.view.worksite;

import java.io.Serializable;

/**
 * A welfare card, as listed in WelfareGetIntroHttpAccessResponse.
 */
public class WelfareCard implements Serializable {
}
