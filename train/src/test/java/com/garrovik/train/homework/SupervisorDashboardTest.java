/*
 * The supervisor endpoints are checked for one class's homework and exam progress. Homework is
 * created through the API. The class exam and its result are inserted straight into the tables,
 * because the endpoints only read them.
 */
package com.garrovik.train.homework;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.assertj.core.api.Assertions.assertThat;

/** The supervisor's class dashboard: homework and exam progress of one class. */
class SupervisorDashboardTest extends HomeworkTestSupport {

    /**
     * Collects the studentNumber field of each element, in array order.
     */
    private static List<String> numbers(JsonNode list) {
        List<String> out = new ArrayList<>();
        list.forEach(n -> out.add(n.path("studentNumber").asText()));
        return out;
    }

    /**
     * The fixture has three students and two homework, one still open and one that ended in
     * February 2020. Student 0 submits both, and student 1 submits the ended one and gets a
     * correction with status 2. Student 2 submits the ended one and then withdraws it.
     */
    @Test
    void homeworkProgressIsCountedFromTheLatestChecks() throws Exception {
        Fixture f = fixture(3);
        long open = publish(f.classId, f.courseId, "2020-01-01 00:00:00", "2099-01-01 00:00:00", "读书:0")
                .path("id").asLong();
        // The ended homework needs its own program, because a course can carry only one homework.
        long ended = publish(f.classId, course("旧课" + f.classId), "2020-01-01 00:00:00", "2020-02-01 00:00:00", "读书:0")
                .path("id").asLong();
        save(mappingId(open, f.numbers.get(0)), 1);
        save(mappingId(ended, f.numbers.get(0)), 1);
        save(mappingId(ended, f.numbers.get(1)), 1);
        correct(latestCheckId(mappingId(ended, f.numbers.get(1))), 2);
        // a withdrawn submission no longer counts
        save(mappingId(ended, f.numbers.get(2)), 1);
        getJson("/oexHomework/cancelSubmit", "mappingId", mappingId(ended, f.numbers.get(2)));

        JsonNode openList = getJson("/oexSupervisor/homeworkList", "classId", f.classId, "status", 0).path("data");
        assertThat(openList.path("notEndCount").asInt()).isEqualTo(1);
        assertThat(openList.path("endCount").asInt()).isEqualTo(1);
        JsonNode row = openList.path("homeworkList").get(0);
        assertThat(row.path("homeworkId").asLong()).isEqualTo(open);
        assertThat(row.path("studentCount").asInt()).isEqualTo(3);
        // Only student 0 submitted the open homework, so its submitCount is 1 out of 3 students.
        assertThat(row.path("submitCount").asInt()).isEqualTo(1);
        assertThat(row.path("status").asInt()).isZero();
        JsonNode endedRow = getJson("/oexSupervisor/homeworkList", "classId", f.classId, "status", 1)
                .path("data").path("homeworkList").get(0);
        assertThat(endedRow.path("homeworkId").asLong()).isEqualTo(ended);
        // The ended homework counts students 0 and 1 only, because the withdrawn submission is
        // excluded.
        assertThat(endedRow.path("submitCount").asInt()).isEqualTo(2);
        assertThat(endedRow.path("status").asInt()).isEqualTo(1);

        JsonNode submitted = getJson("/oexSupervisor/homeworkStudent", "classId", f.classId, "homeworkId", ended,
                "status", 1).path("data");
        assertThat(submitted.path("submitCount").asInt()).isEqualTo(2);
        assertThat(submitted.path("notSubmitCount").asInt()).isEqualTo(1);
        assertThat(submitted.path("studentList").get(1).path("name").asText()).isEqualTo(f.names.get(1));
        // The corrected student's row shows the correction status 2 instead of 1.
        assertThat(submitted.path("studentList").get(1).path("status").asInt()).isEqualTo(2);
        assertThat(getJson("/oexSupervisor/homeworkStudent", "classId", f.classId, "homeworkId", ended, "status", 0)
                .path("data").path("studentList").get(0).path("name").asText()).isEqualTo(f.names.get(2));

        // 3 submissions of 3 students x 2 homework
        assertThat(getJson("/oexSupervisor/homeworkFinishRatio", "classId", f.classId).path("data").asText())
                .isEqualTo("50");
        // A new class with no homework gets null data instead of an empty list.
        assertThat(getJson("/oexSupervisor/homeworkList", "classId", fixture(1).classId, "status", 0)
                .path("data").isNull()).isTrue();
    }

    /**
     * The class exam is inserted by hand, starting one day earlier (86,400,000 ms), and linked to
     * the class through oex_class.exam_id. Only student 1 gets a result.
     */
    @Test
    void examProgressSplitsTheClassBySubmittedResults() throws Exception {
        Fixture f = fixture(3);
        long exam = insert("oex_exam_info", "name", "结业考" + f.classId, "type", 1, "class_id", f.classId,
                "start_exam_time", new Date(System.currentTimeMillis() - 86_400_000L), "publish_status", 1);
        jdbc.update("UPDATE oex_class SET exam_id = ? WHERE id = ?", exam, f.classId);
        insert("oex_exam_result", "exam_id", exam, "student_number", f.numbers.get(1), "score", 88.0,
                "exam_result", 1, "com_settle", 1, "last_time", new Date());

        // One result among three students gives 1/3, shown with two decimals as "33.33".
        assertThat(getJson("/oexSupervisor/examFinishRatio", "classId", f.classId).path("data").asText())
                .isEqualTo("33.33");
        JsonNode done = getJson("/oexSupervisor/examStudent", "classId", f.classId, "status", 1).path("data");
        assertThat(done.path("submitCount").asInt()).isEqualTo(1);
        assertThat(done.path("notSubmitCount").asInt()).isEqualTo(2);
        assertThat(done.path("studentList").get(0).path("studentName").asText()).isEqualTo(f.names.get(1));
        // The row built from a result with exam_result 1 reads as isPass 1.
        assertThat(done.path("studentList").get(0).path("isPass").asInt()).isEqualTo(1);
        // Students without a result are listed with status 0, in fixture order.
        assertThat(numbers(getJson("/oexSupervisor/examStudent", "classId", f.classId, "status", 0)
                .path("data").path("studentList"))).containsExactly(f.numbers.get(0), f.numbers.get(2));
    }
}
