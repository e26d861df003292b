/*
 * Carries two string lists, sections and provinces, plus a boxed Long count in one response. The
 * getters and setters pass the list references through unchanged, so a caller that changes a
 * returned list also changes this response's state.
 */
package com.garronor.doctor.provider.model.network.http.response.referral;

import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;

import java.util.List;

public class ReferralSectionProvinceAccessResponse extends HttpAccessResponse
{
    private List<String> sections;
    
    private List<String> provinces;
    
    private Long count;

    public Long getCount() {
        return count;
    }

    public List<String> getProvinces() {
        return provinces;
    }

    public List<String> getSections() {
        return sections;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public void setProvinces(List<String> provinces) {
        this.provinces = provinces;
    }

    public void setSections(List<String> sections) {
        this.sections = sections;
    }
    
    @Override
    public String toString()
    {
        // For example, sections [A], provinces [] and count 3 produce
        // ReferralSectionProvinceAccessResponse{sections=[A], provinces=[], count=3}; a null field
        // prints as null.
        StringBuilder builder = new StringBuilder("ReferralSectionProvinceAccessResponse");
        builder.append("{sections=").append(sections)
        .append(", provinces=").append(provinces)
        .append(", count=").append(count)
        .append('}');
        return builder.toString();
    }
}
