/*
 * Gson target for the tutor dashboard response: the body holds a tutorDashboard object whose
 * fields are copied by name into the nested class. Fields missing from the JSON stay at 0 or null.
 */
package co.valmera.app.data.model.tutordashboard;

public class TutorDashboardModel {
    private TutorDashboard tutorDashboard;

    public TutorDashboard getTutorDashboard() {
        return tutorDashboard;
    }

    public static class TutorDashboard {
        private int batches, students, signedUpStudents, attendances, classes, tests, sms, totalSMS;
        /**
         * Coin totals and live video credit arrive as strings and are returned unparsed; only
         * projectedCoins is numeric.
         */
        private String totalCoins, lastMonthCoins, liveVideoCreditLeft;
        private double projectedCoins;
        /**
         * Both kept as plain ints exactly as received; nothing here turns them into booleans or
         * enums.
         */
        private int projectedTrend, isLiveClassEnabled;

        public int getBatches() {
            return batches;
        }

        public int getStudents() {
            return students;
        }

        public int getSignedUpStudents() {
            return signedUpStudents;
        }

        public int getAttendances() {
            return attendances;
        }

        public int getClasses() {
            return classes;
        }

        public int getTests() {
            return tests;
        }

        public int getSms() {
            return sms;
        }

        public int getTotalSMS() {
            return totalSMS;
        }

        public String getTotalCoins() {
            return totalCoins;
        }

        public String getLastMonthCoins() {
            return lastMonthCoins;
        }

        public double getProjectedCoins() {
            return projectedCoins;
        }

        public int getProjectedTrend() {
            return projectedTrend;
        }

        public int getIsLiveClassEnabled() {
            return isLiveClassEnabled;
        }

        public String getLiveVideoCreditLeft() {
            return liveVideoCreditLeft;
        }
    }
}
