/*
 * Exercises the admin class endpoints with the helpers of ClassTestSupport. ok and okGet serve
 * calls expected to succeed and read their data, while postJson and getJson return the whole
 * envelope so refusal messages can be checked. Each test builds its own class, courses, teachers,
 * students and groups with names suffixed by tag, so lookups by name find only this test's rows.
 * Organisations 18, 1801 and 19 and their names and mark services are expected to exist already.
 * Several checks look straight into the tables through jdbc to confirm what enrolment, deletion
 * and upload changed.
 */
package com.garrovik.train.oexclass;

import com.fasterxml.jackson.databind.JsonNode;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

/** Admin class management: lifecycle, courses, roster, graduation, lookups. */
class ClassAdminTest extends ClassTestSupport {

    private JsonNode listByName(String name) throws Exception {
        // The list is scoped to parent organisation 18, so a class under team 1801 appears in it,
        // but one moved to 19 does not.
        return ok("/class/classList", map("currentPage", 1, "pageSize", 10, "name", name, "orgNo", "18"));
    }

    private static List<String> texts(JsonNode array, String field) {
        List<String> out = new ArrayList<>();
        array.forEach(n -> out.add(n.path(field).asText()));
        return out;
    }

    @Test
    void classLifecycle() throws Exception {
        String name = "班级" + tag;
        // A new class reports parent organisation 18 and publish 0, meaning unpublished.
        long id = createClass(name, 1001, "2025-01-01 09:00:00", "2030-12-31 18:00:00");
        JsonNode detail = okGet("/class/detail/" + id);
        assertThat(detail.path("parentOrgNo").asText()).isEqualTo("18");
        assertThat(detail.path("publish").asInt()).isZero();

        // Moves the class to type 1002 and team 1801; the list then shows that type's name, the
        // team name and the new location.
        ok("/class/update", map("id", id, "name", name + "改", "typeId", 1002, "orgNo", "1801",
                "startTime", "2025-01-01 09:00:00", "endTime", "2030-12-31 18:00:00", "location", "北京"));
        // publish toggles the state: this call sets it to 1, and the second call below sets it
        // back to 0.
        okGet("/class/publish/" + id);
        JsonNode row = listByName(name).path("list").get(0);
        assertThat(listByName(name).path("total").asInt()).isEqualTo(1);
        assertThat(row.path("name").asText()).isEqualTo(name + "改");
        assertThat(row.path("type").asText()).isEqualTo("衔接训练");
        assertThat(row.path("orgName").asText()).isEqualTo("浦东团队");
        assertThat(row.path("publishState").asInt()).isEqualTo(1);
        assertThat(row.path("location").asText()).isEqualTo("北京");
        okGet("/class/publish/" + id);
        assertThat(okGet("/class/detail/" + id).path("publish").asInt()).isZero();
        assertThat(texts(okGet("/class/classStateList"), "name")).containsExactly("新人入职", "衔接训练", "合伙人培训", "特色训练营");

        // moved to a branch office, the class leaves the list of its former parent
        ok("/class/update", map("id", id, "name", name + "改", "typeId", 1002, "orgNo", "19",
                "startTime", "2025-01-01 09:00:00", "endTime", "2030-12-31 18:00:00"));
        // Organisation 19 has no parent, so parentOrgNo is null and the class is no longer listed
        // under 18.
        assertThat(okGet("/class/detail/" + id).path("parentOrgNo").textValue()).isNull();
        assertThat(listByName(name).path("total").asInt()).isZero();

        // After the delete, every endpoint refuses the id; update answers with a different
        // not-found message from the others.
        okGet("/class/delete/" + id);
        assertThat(getJson("/class/detail/" + id).path("msg").asText()).isEqualTo("培训班不存在");
        assertThat(listByName(name).path("total").asInt()).isZero();
        assertThat(getJson("/class/publish/" + id).path("msg").asText()).isEqualTo("培训班不存在");
        assertThat(postJson("/class/update", map("id", id, "startTime", "2025-01-01 09:00:00", "endTime", "2026-01-01 09:00:00"))
                .path("msg").asText()).isEqualTo("班级不存在");
        assertThat(postJson("/class/relatedCourses", map("classId", id, "title", "x")).path("msg").asText()).isEqualTo("培训班不存在");
        // Create is refused when the end time is earlier than the start time.
        assertThat(postJson("/class/create", map("name", name, "typeId", 1001, "orgNo", "1801",
                "startTime", "2026-01-02 00:00:00", "endTime", "2026-01-01 00:00:00")).path("success").asBoolean()).isFalse();
    }

    @Test
    void classCourses() throws Exception {
        long classId = createClass("课程班" + tag, 1001, "2025-01-01 09:00:00", "2030-12-31 18:00:00");
        long teacherId = teacher("讲师" + tag, "tu" + tag);
        // Course a is in the past and has a teacher; course b, added next, is in the future and
        // has none.
        long a = addCourse(classId, "甲", "2025-02-01 09:00:00", "2025-02-01 12:00:00", teacherId);
        long b = addCourse(classId, "乙", "2030-02-01 09:00:00", "2030-02-01 12:00:00");
        JsonNode list = okGet("/class/relatedCoursesList/" + classId);
        assertThat(texts(list, "title")).containsExactly("甲", "乙");
        assertThat(list.get(0).path("teacherName").asText()).isEqualTo("讲师" + tag);
        assertThat(list.get(0).path("courseIntegral").asText()).isEqualTo("2");

        // Homework is inserted directly, so the course list shows its id on course a and only b
        // counts as a course without homework.
        jdbc.update("INSERT INTO oex_homework (title, course_id, class_id, create_time) VALUES ('作业', ?, ?, NOW())", a, classId);
        long homeworkId = jdbc.queryForObject("SELECT MAX(id) FROM oex_homework WHERE course_id = ?", Long.class, a);
        assertThat(okGet("/class/relatedCoursesList/" + classId).get(0).path("homeworkId").asLong()).isEqualTo(homeworkId);
        assertThat(texts(okGet("/class/CoursesListWithoutHomework/" + classId), "id")).containsExactly(String.valueOf(b));

        // Removing the course link with its homeworkId returns 1, drops a from the class and
        // deletes a's homework rows.
        assertThat(ok("/class/deleteRelatedTrain", map("classId", classId, "trainId", a, "homeworkId", homeworkId)).asInt()).isEqualTo(1);
        assertThat(texts(okGet("/class/relatedCoursesList/" + classId), "id")).containsExactly(String.valueOf(b));
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM oex_homework WHERE course_id = ?", Integer.class, a)).isZero();
        // relatedCourses without a classId is refused with its own message.
        assertThat(postJson("/class/relatedCourses", map("title", "x")).path("msg").asText()).isEqualTo("培训班id不能为空");
    }

    @Test
    void rosterAndGraduation() throws Exception {
        long classId = createClass("名单班" + tag, 1001, "2025-01-01 09:00:00", "2030-12-31 18:00:00");
        long course = addCourse(classId, "课", "2025-02-01 09:00:00", "2025-02-01 12:00:00");
        // Linking an exam to the class means that enrolling a student also puts them on that exam.
        jdbc.update("INSERT INTO oex_exam_info (name, class_id) VALUES ('结业考', ?)", classId);
        long examId = jdbc.queryForObject("SELECT MAX(id) FROM oex_exam_info WHERE class_id = ?", Long.class, classId);
        jdbc.update("UPDATE oex_class SET exam_id = ? WHERE id = ?", examId, classId);
        String a = student("甲" + tag, "ua" + tag, null, 1L);
        String b = student("乙" + tag, "ub" + tag, null, 2L);
        String c = student("丙" + tag, "uc" + tag, null, null);
        // A group containing only c, used both for lookup and for enrolling by group.
        jdbc.update("INSERT INTO oex_user_group (name) VALUES (?)", "组" + tag);
        long groupId = jdbc.queryForObject("SELECT MAX(id) FROM oex_user_group WHERE name = ?", Long.class, "组" + tag);
        jdbc.update("INSERT INTO oex_student_group (group_id, student_number) VALUES (?, ?)", groupId, c);

        // getStu matches the tag as a name fragment and finds all three, matches by group only c,
        // and is refused without parameters.
        assertThat(texts(ok("/class/getStu", map("name", tag)), "studentNum")).containsExactlyInAnyOrder(a, b, c);
        JsonNode byGroup = ok("/class/getStu", map("groupId", groupId));
        assertThat(texts(byGroup, "studentNum")).containsExactly(c);
        assertThat(postJson("/class/getStu", map()).path("msg").asText()).isEqualTo("参数不能为空");

        enrol(classId, a);
        // a is passed again with b. Since the roster check below counts entries, a must not end up
        // listed twice.
        enrol(classId, b, a);
        ok("/class/relatedStuByGroupId", map("classId", classId, "groupId", List.of(groupId)));
        JsonNode roster = ok("/class/relatedStuList", map("classId", classId));
        assertThat(texts(roster, "studentNum")).containsExactlyInAnyOrder(a, b, c);
        assertThat(ok("/class/relatedStuList", map("classId", classId, "name", "甲" + tag)).get(0).path("markserviceName").asText())
                .isEqualTo("营销服务一部");
        String trainStudents = "SELECT student_number FROM oex_train_student WHERE train_id = ? ORDER BY student_number";
        // Enrolment also puts each student on each course of the class in oex_train_student.
        assertThat(jdbc.queryForList(trainStudents, String.class, course)).containsExactlyInAnyOrder(a, b, c);
        // every student of the class stays on the class exam, not only the last ones added
        assertThat(jdbc.queryForList("SELECT student_number FROM oex_exam_student WHERE exam_id = ? AND deleted_id = '0'", String.class, examId))
                .containsExactlyInAnyOrder(a, b, c);

        // passStu changes one roster row and sets b's finishState to 1.
        assertThat(ok("/class/passStu", map("classId", classId, "studentNum", b, "finishState", 1)).asInt()).isEqualTo(1);
        assertThat(ok("/class/relatedStuList", map("classId", classId, "name", "乙" + tag)).get(0).path("finishState").asInt()).isEqualTo(1);

        // The roster row id of c is read by name, then deleted. That removes c from the course and
        // from the credit table too.
        okGet("/class/delRelatedStu/" + ok("/class/relatedStuList", map("classId", classId, "name", "丙" + tag)).get(0).path("id").asLong());
        assertThat(texts(ok("/class/relatedStuList", map("classId", classId)), "studentNum")).containsExactlyInAnyOrder(a, b);
        assertThat(jdbc.queryForList(trainStudents, String.class, course)).containsExactlyInAnyOrder(a, b);
        assertThat(jdbc.queryForList("SELECT student_number FROM oex_student_credit WHERE class_id = ?", String.class, classId))
                .containsExactlyInAnyOrder(a, b);

        // Excel upload: a new mobile is registered (chaos stand-in) and added to the pool; both rows join the class
        String mobile = phone();
        // c's existing phone makes the second sheet row match a student already enrolled, while
        // the first row brings an unknown mobile.
        String phoneOfC = jdbc.queryForObject("SELECT phone FROM oex_student WHERE student_number = ?", String.class, c);
        // HSSFWorkbook writes the binary .xls format named in the file's content type, with a
        // header row followed by name and phone rows.
        HSSFWorkbook book = new HSSFWorkbook();
        HSSFSheet sheet = book.createSheet();
        sheet.createRow(0).createCell(0).setCellValue("姓名");
        sheet.getRow(0).createCell(1).setCellValue("手机号");
        sheet.createRow(1).createCell(0).setCellValue("丁" + tag);
        sheet.getRow(1).createCell(1).setCellValue(mobile);
        sheet.createRow(2).createCell(0).setCellValue("丙" + tag);
        sheet.getRow(2).createCell(1).setCellValue(phoneOfC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        book.write(out);
        MockMultipartFile file = new MockMultipartFile("file", "stu.xls", "application/vnd.ms-excel", out.toByteArray());
        JsonNode upload = call(multipart("/class/upload").file(file).param("classId", String.valueOf(classId))
                .param("groupId", String.valueOf(groupId)));
        assertThat(upload.path("success").asBoolean()).as(upload.toString()).isTrue();
        roster = ok("/class/relatedStuList", map("classId", classId));
        // Four names, and c only once, so the upload added the new person and did not duplicate
        // the known one.
        assertThat(texts(roster, "name")).containsExactlyInAnyOrder("甲" + tag, "乙" + tag, "丙" + tag, "丁" + tag);
        // The new mobile is also added to the group given with the upload.
        assertThat(texts(ok("/class/getStu", map("groupId", groupId)), "phoneNum")).contains(mobile);
        // The same upload without groupId is refused with the missing-parameter message.
        assertThat(call(multipart("/class/upload").file(file).param("classId", String.valueOf(classId)))
                .path("msg").asText()).isEqualTo("参数缺失");
    }

    @Test
    void lookups() throws Exception {
        long classId = createClass("记录班" + tag, 1003, "2025-01-01 09:00:00", "2030-12-31 18:00:00");
        long teacherId = teacher("讲师" + tag, "tr" + tag);
        addCourse(classId, "课", "2025-02-01 09:00:00", "2025-02-01 12:00:00", teacherId);
        // classRecord looks up a teacher's user id and returns one record per class where that
        // teacher has a course, here the type 1003 class.
        JsonNode records = okGet("/class/classRecord/tr" + tag);
        assertThat(records).hasSize(1);
        assertThat(records.get(0).path("classId").asLong()).isEqualTo(classId);
        assertThat(records.get(0).path("typeId").asLong()).isEqualTo(1003);
        assertThat(okGet("/class/classRecord/nobody" + tag)).isEmpty();
        // mark services of org 18 and its teams, from the chaos stand-in
        assertThat(texts(okGet("/class/markserviceList/18"), "name")).contains("营销服务一部", "营销服务二部");
        // the admin copy of the app's class page
        String s = student("学" + tag, "ud" + tag, null, null);
        enrol(classId, s);
        // For an enrolled user, the class page returns their student number and role 3.
        JsonNode page = ok("/class/a/classDetail", map("classId", classId, "userId", "ud" + tag));
        assertThat(page.path("studentNumber").asText()).isEqualTo(s);
        assertThat(page.path("role").asInt()).isEqualTo(3);
    }
}
