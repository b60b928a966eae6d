/*
 * Covers the admin class reports and their Excel exports, the study reports by org and by class,
 * and the task that sets each class's state from its dates. Data comes from the support helpers
 * plus direct inserts for homework, exams, exam results and excellent-broker dates. Results are
 * keyed by a field through byField, so assertions do not depend on row order. firstExportRow
 * downloads an export and parses it with Apache POI to check its first data row.
 */
package com.garrovik.train.oexclass;

import com.fasterxml.jackson.databind.JsonNode;
import com.garrovik.train.service.OexClassService;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/** Management reports and exports, study-effect reports (chaos stand-in) and the class-state task. */
class ClassReportTest extends ClassTestSupport {

    /**
     * Called directly in updateClassStateTask so the task runs without waiting for a schedule.
     */
    @Autowired
    private OexClassService oexClassService;

    /**
     * Keys an array's elements by the text of one field; when two elements share a value, the
     * later one wins.
     */
    private static Map<String, JsonNode> byField(JsonNode array, String field) {
        Map<String, JsonNode> m = new HashMap<>();
        array.forEach(n -> m.put(n.path(field).asText(), n));
        return m;
    }

    /** GETs an .xlsx export and returns the text of row 1 (the first data row). */
    private String firstExportRow(String url) throws Exception {
        // Performs the GET through MockMvc and keeps the raw response, so both the header and the
        // bytes can be read.
        MockHttpServletResponse response = mockMvc.perform(get(url)).andReturn().getResponse();
        assertThat(response.getHeader("Content-disposition")).endsWith(".xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()))) {
            StringBuilder text = new StringBuilder();
            // Joins the cells of row 1 with '|' for contains checks; if the sheet holds only a
            // header row, getRow returns null and this line throws a NullPointerException.
            book.getSheetAt(0).getRow(1).forEach(cell -> text.append(cell.toString()).append('|'));
            return text.toString();
        }
    }

    @Test
    void managementReportsAndExports() throws Exception {
        String name = "报表班" + tag;
        long classId = createClass(name, 1001, "2025-01-01 09:00:00", "2030-12-31 18:00:00");
        long past = addCourse(classId, "已上", "2025-02-01 09:00:00", "2025-02-01 12:00:00");
        addCourse(classId, "未上", "2030-02-01 09:00:00", "2030-02-01 12:00:00");
        // A homework for the past course, mapped to the class through the highest homework id of
        // that class.
        jdbc.update("INSERT INTO oex_homework (title, course_id, class_id, create_time) VALUES ('作业', ?, ?, NOW())", past, classId);
        jdbc.update("INSERT INTO oex_class_homework_mapping (class_id, homework_id) SELECT ?, MAX(id) FROM oex_homework WHERE class_id = ?",
                classId, classId);
        // max_makeup 2 is read back later as resit 2.
        jdbc.update("INSERT INTO oex_exam_info (name, class_id, max_makeup) VALUES ('考', ?, 2)", classId);
        jdbc.update("UPDATE oex_class SET exam_id = (SELECT MAX(id) FROM oex_exam_info WHERE class_id = ?) WHERE id = ?", classId, classId);
        // nextLong excludes its bound, so codeA is at most 999999998 and b's codeA + 1 still has
        // nine digits.
        long codeA = ThreadLocalRandom.current().nextLong(100000000L, 999999999L);
        String a = student("甲" + tag, "ra" + tag, String.valueOf(codeA), 1L);
        String b = student("乙" + tag, "rb" + tag, String.valueOf(codeA + 1), 2L);
        // an Excel import stores "null" as the broker code of a non-broker (OexStudentServiceImpl.uploadByClass)
        String c = student("丙" + tag, "rc" + tag, "null", null);
        // All three students are enrolled, but only a and b sign in to the past course.
        enrol(classId, a, b, c);
        signIn(past, a, "2025-02-01 01:10:00");
        signIn(past, b, "2025-02-01 01:20:00");
        // Only a gets a passing exam result, and a's homework check is set to status 2; the update
        // changes only check rows joined to a's homework mapping.
        jdbc.update("INSERT INTO oex_exam_result (exam_id, student_number, exam_result) SELECT exam_id, ?, 1 FROM oex_class WHERE id = ?", a, classId);
        jdbc.update("UPDATE oex_homework_check hc JOIN oex_homework_student_mapping m ON m.id = hc.homework_mapping_id"
                + " SET hc.status = 2 WHERE m.student_number = ?", a);
        // 绩优 within 90 days after the class end for a, too late for b
        jdbc.update("INSERT INTO oex_excellent_broker (broker_code, excellent_date) VALUES (?, '2031-02-01'), (?, '2031-06-01')", codeA, codeA + 1);
        // passStu marks a as finished, which shows up later as finishNum 1 and graduation 1.
        ok("/class/passStu", map("classId", classId, "studentNum", a, "finishState", 1));

        JsonNode row = ok("/class/classManagementList", map("currentPage", 1, "pageSize", 10, "name", name)).path("list").get(0);
        // Three are enrolled, one has finished, and there is one homework and an exam with 2
        // resits.
        assertThat(row.path("participate").asInt()).isEqualTo(3);
        assertThat(row.path("finishNum").asInt()).isEqualTo(1);
        assertThat(row.path("homeWorkCount").asInt()).isEqualTo(1);
        assertThat(row.path("examState").asText()).isEqualTo("有");
        assertThat(row.path("resit").asInt()).isEqualTo(2);
        assertThat(row.path("type").asText()).isEqualTo("新人入职");
        assertThat(firstExportRow("/class/download/classManagementList?name=" + name)).contains(name, "浦东团队", "有");

        JsonNode schedule = okGet("/class/classSchedule/" + classId);
        // Two of the three students signed in to the past course, which is 66.7 percent and shows
        // as 67; the future course has no sign-ins and shows 0.
        assertThat(schedule.get(0).path("fullAttendanceRate").asInt()).isEqualTo(67);
        assertThat(schedule.get(1).path("fullAttendanceRate").asInt()).isZero();
        assertThat(firstExportRow("/class/download/classSchedule/" + classId)).contains("已上", "67");

        Map<String, JsonNode> details = byField(okGet("/class/classStudentDetails/" + classId), "studentNum");
        // a signed in to one of two courses and passed; c signed in to none and has no exam
        // result; b submitted no homework, so 0/1.
        assertThat(details.get(a).path("signInSituation").asText()).isEqualTo("1/2");
        assertThat(details.get(a).path("passExam").asText()).isEqualTo("通过");
        assertThat(details.get(a).path("homeworkCount").asText()).isEqualTo("1/1");
        // The marketing service name comes from a's markservice id 1.
        assertThat(details.get(a).path("markService").asText()).isEqualTo("营销服务一部");
        assertThat(details.get(a).path("graduation").asInt()).isEqualTo(1);
        assertThat(details.get(c).path("signInSituation").asText()).isEqualTo("0/2");
        assertThat(details.get(c).path("passExam").asText()).isEqualTo("未通过");
        assertThat(details.get(b).path("homeworkCount").asText()).isEqualTo("0/1");

        Map<String, JsonNode> tracking = byField(okGet("/class/classPerformanceTracking/" + classId), "studentNum");
        // a's excellent date is 32 days after the class end of 2030-12-31 and b's is 152 days
        // after; c's broker code is the text "null", which has no date row.
        assertThat(tracking.get(a).path("excellent").asText()).isEqualTo("达成");
        assertThat(tracking.get(b).path("excellent").asText()).isEqualTo("未达成");
        assertThat(tracking.get(c).path("excellent").asText()).isEqualTo("未达成");
        assertThat(firstExportRow("/class/download/classPerformanceTracking/" + classId)).contains("浦东团队");
    }

    @Test
    void studyReports() throws Exception {
        // new-recruit class: employed = the stand-in knows the user as a broker; transitional class: excellent =
        // a stand-in performance row of at least 3000 since the class start (broker0001: 8000 on 2021-03-05)
        long recruits = createClass("新人" + tag, 1001, "2021-01-04 10:00:00", "2021-02-01 18:00:00");
        // Both classes start on 2021-01-04, inside the report window, and their org 1801 falls
        // under org 18.
        long transitional = createClass("衔接" + tag, 1002, "2021-01-04 10:00:00", "2021-02-01 18:00:00");
        String employed = student("王" + tag, "broker0001", "180001", 1L);
        String other = student("某" + tag, "nobody" + tag, null, null);
        enrol(recruits, employed, other);
        // Only other is marked finished; the state codes below are checked exactly as the report
        // returns them.
        ok("/class/passStu", map("classId", recruits, "studentNum", other, "finishState", 1));
        // The transitional class gets its own pool row for broker0001, so that user has a second
        // student number.
        enrol(transitional, student("王" + tag, "broker0001", "180001", 1L), student("赵" + tag, "broker0003", "180101", 1L));

        JsonNode report = ok("/a/class/studyReport", map("orgNo", "18", "startTime", "2021-01-04 00:00:00", "endTime", "2021-01-04 23:59:59"));
        JsonNode n = byField(report.path("newRecruits"), "classId").get(String.valueOf(recruits));
        assertThat(n.path("participate").asInt()).isEqualTo(2);
        // One of the two students counts as employed: 1/2 = 0.5.
        assertThat(n.path("employmentRate").asText()).isEqualTo("0.5");
        Map<String, JsonNode> states = byField(n.path("studentReportInfos"), "userId");
        assertThat(states.get("broker0001").path("state").asInt()).isEqualTo(2);
        assertThat(states.get("nobody" + tag).path("state").asInt()).isEqualTo(1);
        JsonNode t = byField(report.path("transitionalTraining"), "classId").get(String.valueOf(transitional));
        // One of the two transitional students counts as excellent, which gives 0.5.
        assertThat(t.path("excellentRate").asText()).isEqualTo("0.5");
        assertThat(byField(t.path("studentReportInfos"), "userId").get("broker0003").path("state").asInt()).isEqualTo(3);

        // The per-class report gives the same rates as the org report; in it, broker0001's state
        // is 4.
        JsonNode one = ok("/a/class/studyReportStu", map("classId", transitional, "typeId", 1002));
        assertThat(one.path("excellentRate").asText()).isEqualTo("0.5");
        assertThat(byField(one.path("studentReportInfos"), "userId").get("broker0001").path("state").asInt()).isEqualTo(4);
        assertThat(ok("/a/class/studyReportStu", map("classId", recruits, "typeId", 1001)).path("employmentRate").asText()).isEqualTo("0.5");
    }

    @Test
    void updateClassStateTask() throws Exception {
        String name = "状态班" + tag;
        // The three classes lie before, around and after the current date, so these assertions
        // hold only while now is between 2020-02-01 and 2031-01-01.
        long future = createClass(name + "1", 1004, "2031-01-01 00:00:00", "2032-01-01 00:00:00");
        long running = createClass(name + "2", 1004, "2020-01-01 00:00:00", "2031-01-01 00:00:00");
        long ended = createClass(name + "3", 1004, "2020-01-01 00:00:00", "2020-02-01 00:00:00");
        // Runs the task once, then reads the states back through the list endpoint.
        oexClassService.updateClassStateTask();
        Map<String, JsonNode> rows = byField(ok("/class/classList", map("currentPage", 1, "pageSize", 10, "name", name))
                .path("list"), "id");
        assertThat(rows.get(String.valueOf(future)).path("state").asInt()).isEqualTo(1);
        assertThat(rows.get(String.valueOf(running)).path("state").asInt()).isEqualTo(2);
        assertThat(rows.get(String.valueOf(ended)).path("state").asInt()).isEqualTo(3);
        // Filtering by state 3 together with the shared name returns only the ended class.
        JsonNode finished = ok("/class/classList", map("currentPage", 1, "pageSize", 10, "name", name, "state", 3)).path("list");
        assertThat(finished).hasSize(1);
        assertThat(finished.get(0).path("id").asLong()).isEqualTo(ended);
    }
}
