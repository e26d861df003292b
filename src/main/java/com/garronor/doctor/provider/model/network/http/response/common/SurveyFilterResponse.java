/*
 * Response for survey filtering. It carries a list of Department entries, and each entry holds a
 * name, an int count and a list of SubDepartment entries with their own name and count. Only plain
 * getters and setters appear, so no count is computed or checked here.
 */
package com.garronor.doctor.provider.model.network.http.response.common;

import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;

import java.util.List;

/**
 * 问卷过滤返回response对象.
 *
 */
public class SurveyFilterResponse extends HttpAccessResponse {

    private static final String TAG = "SurveyFilterResponse";

    /**
     * Null until set; the getter returns this list itself, so changes a caller makes to it are
     * seen by every later reader.
     */
    private List<Department> departments;

    /**
     * Getter.
     *
     * @return 科室列表.
     */
    public List<Department> getDepartments() {
        return departments;
    }

    /**
     * Setter.
     *
     * @param departments 科室列表.
     */
    public void setDepartments(List<Department> departments) {
        this.departments = departments;
    }

    /**
     * POJO.
     */
    public static class SubDepartment {
        /**
         * Primitive int defaults to 0, so a missing value reads as zero rather than null.
         */
        private int count;
        private String subDepartment;

        public int getCount() {
            return count;
        }

        public String getSubDepartment() {
            return subDepartment;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setSubDepartment(String subDepartment) {
            this.subDepartment = subDepartment;
        }
    }

    /**
     * Nested classes are static, so instances can be created without an enclosing
     * SurveyFilterResponse.
     */
    public static class Department {
        private List<SubDepartment> subDepartments;
        /**
         * Stored as received and never derived from subDepartments here; it defaults to 0 when not
         * set.
         */
        private int firstCount;
        private String department;

        public List<SubDepartment> getSubDepartments() {
            return subDepartments;
        }

        public int getFirstCount() {
            return firstCount;
        }

        public String getDepartment() {
            return department;
        }

        public void setSubDepartments(List<SubDepartment> subDepartments) {
            this.subDepartments = subDepartments;
        }

        public void setFirstCount(int firstCount) {
            this.firstCount = firstCount;
        }

        public void setDepartment(String department) {
            this.department = department;
        }
    }

}
