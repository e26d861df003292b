package com.garronor.privatedoctor.main.activity;

/**
 * The row shown in a group that has no calls.
 */
public class EmptyPhoneCallItem {
}
