/*
 * Gives the class tests a JdbcTemplate and helpers for building test data. Classes, courses and
 * enrolments are created through the admin endpoints, while students, teachers and sign-ins are
 * written straight to the tables. ok and okGet assert success and return the data node, so a
 * failing setup call stops the test with the URL and the full reply in the message. Every
 * generated name and user id carries the per-instance tag, and student numbers also take a counter
 * shared by all instances.
 */
package com.garrovik.train.oexclass;

import com.fasterxml.jackson.databind.JsonNode;
import com.garrovik.train.TrainTestBase;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;


import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

import static org.assertj.core.api.Assertions.assertThat;

/** Data of the class tests: classes and courses through the admin API, pool students and sign-ins straight in the tables. */
abstract class ClassTestSupport extends TrainTestBase {

    /**
     * Shared by all test instances in the JVM, so two students created with the same tag still get
     * different numbers.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    @Autowired
    protected JdbcTemplate jdbc;

    /** A suffix that makes names, numbers and user ids of one test unique in a database other tests share. */
    protected final String tag = Long.toString(System.currentTimeMillis(), 36) + ThreadLocalRandom.current().nextInt(100000);

    /**
     * Builds a map from alternating keys and values; an odd count throws
     * ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a repeated
     * key keeps its last value.
     */
    protected static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    /** POSTs and expects success; returns data. */
    protected JsonNode ok(String url, Object body) throws Exception {
        JsonNode r = postJson(url, body);
        assertThat(r.path("success").asBoolean()).as(url + " " + r).isTrue();
        return r.path("data");
    }

    /**
     * GET counterpart of ok, with the same success assertion and data result.
     */
    protected JsonNode okGet(String url) throws Exception {
        JsonNode r = getJson(url);
        assertThat(r.path("success").asBoolean()).as(url + " " + r).isTrue();
        return r.path("data");
    }

    /** /class/create in org 1801 (a team of org 18); returns the class id. */
    protected long createClass(String name, long typeId, String start, String end) throws Exception {
        // Every class goes to org 1801 at location 上海, and the reply's data is the new class id.
        return ok("/class/create", map("name", name, "typeId", typeId, "orgNo", "1801", "startTime", start,
                "endTime", end, "location", "上海")).asLong();
    }

    /** /class/relatedCourses (sign-in window = the course time); returns the new course's id. */
    protected long addCourse(long classId, String title, String start, String end, Long... teacherIds) throws Exception {
        // Each course lasts 3 hours, is worth 2 points, has sign-in range 500 and a sign-in window
        // equal to its time; List.of throws NullPointerException on a null teacher id, and passing
        // no ids sends an empty list.
        ok("/class/relatedCourses", map("classId", classId, "title", title, "startTrainTime", start, "endTrainTime", end,
                "courseHour", "3", "courseIntegral", "2", "trainAddressDetail", "A楼", "signRange", 500,
                "startSigninTime", start, "endSigninTime", end, "teachersId", List.of(teacherIds)));
        // The create call returns no id, so the course is found by title in the class's course
        // list; if two courses share a title, the first one listed wins.
        for (JsonNode course : okGet("/class/relatedCoursesList/" + classId)) {
            if (course.path("title").asText().equals(title)) {
                return course.path("id").asLong();
            }
        }
        throw new AssertionError("course not listed: " + title);
    }

    /** A pool student; returns the student number. */
    protected String student(String name, String userId, String brokerCode, Long markserviceId) {
        // For example, the first student in the JVM gets "T" + tag + "1".
        String number = "T" + tag + SEQ.incrementAndGet();
        // Every student is in org 1801; the broker code and marketing service id may be null.
        jdbc.update("INSERT INTO oex_student (student_number, name, phone, user_id, org_no, broker_code, markservice_id, create_time)"
                + " VALUES (?, ?, ?, ?, '1801', ?, ?, NOW())", number, name, phone(), userId, brokerCode, markserviceId);
        return number;
    }

    protected static String phone() {
        // nextInt(89999999) gives 0 to 89999998, so the suffix runs from 10000000 to 99999998 and
        // every phone has 11 digits.
        return "139" + (10000000 + ThreadLocalRandom.current().nextInt(89999999));
    }

    protected long teacher(String name, String userId) {
        jdbc.update("INSERT INTO oex_teacher (name, phone, user_id, create_time) VALUES (?, ?, ?, NOW())", name, phone(), userId);
        // Reads back the highest id for this user id, which is the row just inserted as long as no
        // later row has the same user id.
        return jdbc.queryForObject("SELECT MAX(id) FROM oex_teacher WHERE user_id = ?", Long.class, userId);
    }

    protected void enrol(long classId, String... studentNumbers) throws Exception {
        // Enrols all the given numbers in one call.
        ok("/class/relatedStu", map("classId", classId, "studentNum", List.of(studentNumbers)));
    }

    protected void signIn(long trainId, String studentNumber, String time) {
        // Writes the given time as singin_time directly, without going through any endpoint.
        jdbc.update("INSERT INTO oex_train_study (train_id, student_number, singin_time, create_time) VALUES (?, ?, ?, NOW())",
                trainId, studentNumber, time);
    }
}
