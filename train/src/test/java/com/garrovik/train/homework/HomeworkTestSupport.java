/*
 * Test data that the homework endpoints only read, such as classes, students and programs, is
 * written straight into the tables with JdbcTemplate. Homework itself is published, saved and
 * corrected through the API. One random nine-digit suffix ties each student's number ("HW" plus
 * suffix), phone ("13" plus suffix) and broker code together. mappingId and latestCheckId read
 * back the newest generated ids, so later API calls can target them.
 */
package com.garrovik.train.homework;

import com.fasterxml.jackson.databind.JsonNode;
import com.garrovik.train.TrainTestBase;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.assertj.core.api.Assertions.assertThat;

/** Data the homework jobs read but do not create (classes, students, courses), written straight to the tables. */
abstract class HomeworkTestSupport extends TrainTestBase {

    /**
     * The subclasses also use this template for direct queries and updates in their assertions.
     */
    @Autowired
    protected JdbcTemplate jdbc;

    /** A class of students with a training program for its homework. */
    protected static class Fixture {
        /**
         * numbers, phones and names are parallel lists, so index i in each one belongs to the same
         * student.
         */
        long classId;
        long courseId;
        String courseTitle;
        List<String> numbers = new ArrayList<>();
        List<String> phones = new ArrayList<>();
        List<String> names = new ArrayList<>();
    }

    /**
     * The suffix is a random value in [100000000, 999999999), so "13" plus the suffix makes an
     * 11-digit phone number. The values are random and are not checked for uniqueness.
     */
    protected static String suffix() {
        return Long.toString(ThreadLocalRandom.current().nextLong(100_000_000L, 999_999_999L));
    }

    /**
     * Takes alternating column names and values, inserts only those columns, and returns the
     * generated id. The LinkedHashMap keeps the columns in the order they were given. A repeated
     * column keeps its last value.
     */
    protected long insert(String table, Object... columnValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < columnValues.length; i += 2) {
            row.put((String) columnValues[i], columnValues[i + 1]);
        }
        return new SimpleJdbcInsert(jdbc).withTableName(table).usingColumns(row.keySet().toArray(new String[0]))
                .usingGeneratedKeyColumns("id").executeAndReturnKey(row).longValue();
    }

    protected long course(String title) {
        return insert("oex_train_program", "title", title, "deleted_id", 0);
    }

    /**
     * Returns the suffix, not the student number, so callers add "HW" or "13" themselves.
     */
    protected String student(String name) {
        String s = suffix();
        insert("oex_student", "student_number", "HW" + s, "name", name, "phone", "13" + s,
                "broker_code", "BK" + s, "deleted_id", "0", "create_time", new Date());
        return s;
    }

    /**
     * With zero students this yields only a class and a program.
     */
    protected Fixture fixture(int students) {
        String s = suffix();
        Fixture f = new Fixture();
        f.classId = insert("oex_class", "name", "作业班" + s, "publish", 1, "deleted_id", 0, "create_time", new Date());
        f.courseTitle = "课程" + s;
        f.courseId = course(f.courseTitle);
        for (int i = 0; i < students; i++) {
            String name = "学员" + i + "号" + s;
            String n = student(name);
            // Students are linked to the class by student number through student_num.
            insert("oex_class_related_student", "class_id", f.classId, "student_num", "HW" + n, "create_time", new Date());
            f.numbers.add("HW" + n);
            f.phones.add("13" + n);
            f.names.add(name);
        }
        return f;
    }

    /** Publishes homework for the course with the given contents ("text:way"), answering the created homework. */
    protected JsonNode publish(long classId, long courseId, String start, String end, String... contents) throws Exception {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String c : contents) {
            // Each entry is split on ":", so the content text must not contain a colon, and the
            // part after it must parse as an integer.
            String[] p = c.split(":");
            list.add(Map.of("content", p[0], "way", Integer.parseInt(p[1])));
        }
        JsonNode r = postJson("/oexHomework/createOexHomework", Map.of("title", "作业" + suffix(), "classId", classId,
                "courseId", courseId, "startTime", start, "endTime", end, "createBy", "admin", "homeworkContents", list));
        // A failed create fails the test and shows the whole response in the message.
        assertThat(r.path("success").asBoolean()).as(r.toString()).isTrue();
        return r.path("data");
    }

    protected long mappingId(long homeworkId, String studentNumber) {
        // Returns the newest mapping for the homework and student. The mapping is expected to
        // exist.
        return jdbc.queryForObject("SELECT MAX(id) FROM oex_homework_student_mapping WHERE homework_id = ? AND student_number = ?",
                Long.class, homeworkId, studentNumber);
    }

    /** Saves (status 0) or submits (status 1) the student's answers to the given content ids. */
    protected JsonNode save(long mappingId, int status, long... contentIds) throws Exception {
        // Each answer is "答案" plus its content id, with way 0. With no content ids the check is
        // saved with an empty answer list.
        List<Map<String, Object>> answers = new ArrayList<>();
        for (long id : contentIds) {
            answers.add(Map.of("contentId", id, "submitContent", "答案" + id, "way", 0));
        }
        return postJson("/oexHomework/saveOexHomework",
                Map.of("homeworkMappingId", mappingId, "status", status, "checkMappingList", answers));
    }

    protected long latestCheckId(long mappingId) {
        // Only checks whose deleted_id is '0' are considered, and the highest id is the newest
        // check, such as the one added by a resubmission.
        return jdbc.queryForObject("SELECT MAX(id) FROM oex_homework_check WHERE homework_mapping_id = ? AND deleted_id = '0'",
                Long.class, mappingId);
    }

    protected JsonNode correct(long checkId, int status) throws Exception {
        // The tests pass 2 for a correction and 3 for a returned check.
        return postJson("/oexHomework/correctOexHomework", Map.of("id", checkId, "status", status));
    }
}
