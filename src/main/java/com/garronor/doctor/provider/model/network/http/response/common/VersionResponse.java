/*
 * Response wrapper that carries a list of Version objects next to the inherited HttpAccessResponse
 * fields.
 */
package com.garronor.doctor.provider.model.network.http.response.common;

import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;

import java.util.List;

/**
 * Description：更新版本提示Res
 */
public class VersionResponse extends HttpAccessResponse {

    private List<Version> versions;

    public List<Version> getVersions() {
        return versions;
    }

    public void setVersions(List<Version> versions) {
        this.versions = versions;
    }
}
