/*
 * Holds a search reply split into three lists under result: doctors, hospitals and departments.
 * The nested all class carries the fields of any of the three kinds in one object, so a single
 * list can hold rows of mixed kinds.
 */
package pelravex.com.huanzhe.response;

import java.util.List;

/**
 * Search result: matching doctors, hospitals and departments; `all` is one row of the merged
 * list shown to the user.
 */
public class res_search {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        /**
         * The lists are public, so callers can read or replace them directly as well as through
         * the getters.
         */
        public List<Doctor> doctor;
        public List<Hospital> hospital;
        public List<Dept> dept;

        public List<Doctor> getDoctor() {
            return doctor;
        }

        public List<Hospital> getHospital() {
            return hospital;
        }

        public List<Dept> getDept() {
            return dept;
        }
    }

    public static class Doctor {
        private String doctorId;
        private String username;
        private String image;

        public String getDoctorId() {
            return doctorId;
        }

        public String getUsername() {
            return username;
        }

        public String getImage() {
            return image;
        }
    }

    public static class Hospital {
        private String hospitalId;
        private String hospitalName;

        public String getHospitalId() {
            return hospitalId;
        }

        public String getHospitalName() {
            return hospitalName;
        }
    }

    public static class Dept {
        /**
         * deptId is an int here, unlike the String ids of doctors and hospitals.
         */
        private int deptId;
        private String deptName;

        public int getDeptId() {
            return deptId;
        }

        public String getDeptName() {
            return deptName;
        }
    }

    public static class all {
        public String doctorId;
        public String username;
        public String image;
        public String hospitalId;
        public String hospitalName;
        /**
         * When no department id is set on an all row, deptId reads 0, the default for an int
         * field.
         */
        public int deptId;
        public String deptName;

        public String getDoctorId() {
            return doctorId;
        }

        public String getUsername() {
            return username;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public int getDeptId() {
            return deptId;
        }

        public String getDeptName() {
            return deptName;
        }
    }
}
