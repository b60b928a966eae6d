/*
 * Before each test, builds a class with one past course and one future course, enrols two
 * students, and signs in only the first one to the past course. The tests then file make-up
 * sign-in requests through the app endpoints under /a/class, approve or reject them through the
 * admin endpoints, and read the attendance pages. requests() lists this class's requests filtered
 * by their result code. names() collects the name field of each array element.
 */
package com.garrovik.train.oexclass;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.assertj.core.api.Assertions.assertThat;

/** Make-up sign-in requests and their approval, and the attendance pages. */
class ClassAttendanceTest extends ClassTestSupport {

    private long classId;
    private long course;
    private long later;
    private String present;
    private String absent;

    @BeforeEach
    void classWithTwoStudents() throws Exception {
        classId = createClass("考勤班" + tag, 1002, "2025-01-01 09:00:00", "2030-12-31 18:00:00");
        course = addCourse(classId, "课一", "2025-02-01 09:00:00", "2025-02-01 12:00:00");
        later = addCourse(classId, "课二", "2030-02-01 09:00:00", "2030-02-01 12:00:00");
        present = student("到" + tag, "ap" + tag, "7001", 1L);
        absent = student("缺" + tag, "aa" + tag, "7002", 2L);
        enrol(classId, present, absent);
        signIn(course, present, "2025-02-01 01:05:00");
    }

    private static List<String> names(JsonNode array) {
        List<String> out = new ArrayList<>();
        array.forEach(n -> out.add(n.path("name").asText()));
        return out;
    }

    /**
     * In these tests result 1 is pending, 2 approved and 3 rejected.
     */
    private JsonNode requests(Integer result) throws Exception {
        return ok("/class/applyClockinList", map("currentPage", 1, "pageSize", 10, "classId", classId, "signInApplicationResult", result))
                .path("list");
    }

    @Test
    void makeUpSignInRequestAndApproval() throws Exception {
        ok("/a/class/signInApplication", map("userId", "aa" + tag, "trainId", course, "reason", "手机没电"));
        JsonNode pending = requests(1);
        assertThat(pending).hasSize(1);
        assertThat(pending.get(0).path("studentNum").asText()).isEqualTo(absent);
        assertThat(pending.get(0).path("title").asText()).isEqualTo("课一");
        assertThat(pending.get(0).path("signInApplicationReason").asText()).isEqualTo("手机没电");

        // Approving takes the request out of the pending list and signs the absent student in, so
        // the course shows both students and no absence.
        ok("/class/applyClockinApprove", map("approvalResult", 2, "studentNum", absent, "trainId", course));
        assertThat(requests(1)).isEmpty();
        assertThat(requests(2).get(0).path("studentNum").asText()).isEqualTo(absent);
        JsonNode attendance = ok("/a/class/trainAttendanceInfo", map("classId", classId, "trainId", course));
        assertThat(names(attendance.path("attendance"))).containsExactlyInAnyOrder("到" + tag, "缺" + tag);
        assertThat(attendance.path("absence")).isEmpty();

        // a rejected request adds no sign-in
        ok("/a/class/signInApplication", map("userId", "ap" + tag, "trainId", later, "reason", "迟到"));
        // A rejection stores its reason but writes no oex_train_study row for the later course.
        ok("/class/applyClockinApprove", map("approvalResult", 3, "rejectReason", "无证明", "studentNum", present, "trainId", later));
        assertThat(requests(3).get(0).path("rejectReason").asText()).isEqualTo("无证明");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM oex_train_study WHERE train_id = ?", Integer.class, later)).isZero();

        // An unknown user gets the student-not-found message. A real student who is not enrolled
        // gets the not-in-course message.
        assertThat(postJson("/a/class/signInApplication", map("userId", "none" + tag, "trainId", course, "reason", "x"))
                .path("msg").asText()).isEqualTo("学员不存在");
        student("外" + tag, "ao" + tag, null, null);
        assertThat(postJson("/a/class/signInApplication", map("userId", "ao" + tag, "trainId", course, "reason", "x"))
                .path("msg").asText()).isEqualTo("课程中学员不存在");
    }

    @Test
    void attendancePages() throws Exception {
        JsonNode info = ok("/a/class/trainAttendanceInfo", map("classId", classId, "trainId", course));
        assertThat(names(info.path("attendance"))).containsExactly("到" + tag);
        assertThat(info.path("attendance").get(0).path("brokerCode").asText()).isEqualTo("7001");
        assertThat(names(info.path("absence"))).containsExactly("缺" + tag);

        JsonNode students = okGet("/a/class/classStudentAttendance/" + classId);
        assertThat(names(students)).containsExactlyInAnyOrder("到" + tag, "缺" + tag);
        for (JsonNode s : students) {
            // Trace: both students have 2 courses. The present student signed in to course one
            // only, so unSignCount is 1; the absent student has 2.
            assertThat(s.path("trainCount").asInt()).isEqualTo(2);
            assertThat(s.path("unSignCount").asInt()).isEqualTo(s.path("studentNum").asText().equals(present) ? 1 : 2);
            assertThat(s.path("orgName").asText()).isEqualTo("浦东团队");
        }

        JsonNode detail = ok("/a/class/studentAttendanceDetail", map("classId", classId, "studentNum", present));
        assertThat(detail.path("markserviceName").asText()).isEqualTo("营销服务一部");
        JsonNode courses = detail.path("signTrainInfoList");
        assertThat(courses.get(0).path("title").asText()).isEqualTo("课一");
        // Course one is listed first with signState 1, and the future course has 0.
        assertThat(courses.get(0).path("signState").asInt()).isEqualTo(1);
        assertThat(courses.get(1).path("signState").asInt()).isZero();
        // An unknown student yields null data.
        assertThat(ok("/a/class/studentAttendanceDetail", map("classId", classId, "studentNum", "none" + tag)).isNull()).isTrue();
    }
}
