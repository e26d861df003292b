package com.garronor.privatedoctor.util;

/**
 * Held by the department patient's settings screen; its callers use no members of it.
 */
public class ActivityHelper {
}
