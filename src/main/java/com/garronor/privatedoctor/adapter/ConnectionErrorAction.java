package com.garronor.privatedoctor.adapter;

/**
 * Only its name is used: PatientGroupAdapter logs under it.
 */
class ConnectionErrorAction {
}
