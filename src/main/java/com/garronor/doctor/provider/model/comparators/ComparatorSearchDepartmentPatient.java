package com.garronor.doctor.provider.model.comparators;

import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.garronor.doctor.provider.model.view.department.search.DepartmentPatientSearchResult;

import java.util.Comparator;
import java.util.Locale;

/**
 * Ranks department patients found for a keyword: a display name equal to the keyword first, then
 * names starting with it, then names containing it, then the rest (matched on other fields).
 */
public class ComparatorSearchDepartmentPatient implements Comparator<DepartmentPatientSearchResult> {

    private final String keyword;

    public ComparatorSearchDepartmentPatient(String keyword) {
        this.keyword = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
    }

    @Override
    public int compare(DepartmentPatientSearchResult lhs, DepartmentPatientSearchResult rhs) {
        return rank(lhs.getPatient()) - rank(rhs.getPatient());
    }

    private int rank(DeptPatient patient) {
        if (patient == null) {
            return 4;
        }
        String name = patient.getDisplayName().toLowerCase(Locale.ROOT);
        if (name.equals(keyword)) {
            return 0;
        }
        if (name.startsWith(keyword)) {
            return 1;
        }
        return name.contains(keyword) ? 2 : 3;
    }
}
