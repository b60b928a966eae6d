/*
 * Drives the /oexStudent endpoints end to end. Student, group and link rows are created through
 * the helpers and endpoints of the support base class; study, credit, exam and comment rows are
 * inserted directly. The results are then checked through list, detail and report calls. Phones
 * and names carry a fresh suffix from mobile(), so each test sees only its own students. The tests
 * cover create and duplicate checks, paging with referral counts, group replacement, soft delete
 * and re-registration, Excel import, the personal pages, and the broker data endpoints.
 */
package com.garrovik.train.student;

import com.fasterxml.jackson.databind.JsonNode;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

/** The student pool (/oexStudent): jobs 1 to 6 of the students issue. */
class StudentPoolTest extends StudentTestSupport {

    /**
     * One student is followed from creation through detail, statistics, listing, update, soft
     * delete and re-registration; later steps rely on the rows of earlier ones.
     */
    @Test
    void studentPoolLifecycle() throws Exception {
        String suffix = mobile();
        long groupA = group("组A" + suffix);
        long groupB = group("组B" + suffix);
        String phone = mobile();
        // The returned node carries the ids used below: id, studentNumber and userId.
        JsonNode created = create("学员" + suffix, phone, groupA);
        long id = created.path("id").asLong();
        String number = created.path("studentNumber").asText();
        // registered in chaos under the reference: its user, organisation and mark service
        assertThat(created.path("userId").asText()).isNotBlank();
        assertThat(created.path("referenceId").asText()).isEqualTo("broker0001");
        // A second create with the same phone is refused with a message, not an exception.
        assertThat(postJson("/oexStudent/createOexStudent", Map.of("name", "x", "phone", phone)).path("msg").asText())
                .isEqualTo("手机号码已存在！");
        // A new phone with an existing student number is also refused.
        assertThat(postJson("/oexStudent/createOexStudent", Map.of("name", "x", "phone", mobile(), "studentNumber", number))
                .path("msg").asText()).isEqualTo("学号已存在！");

        JsonNode one = getJson("/oexStudent/getOexStudent/" + id).path("data");
        assertThat(one.path("userGroupName").asText()).isEqualTo("组A" + suffix);
        assertThat(one.path("markServiceName").asText()).isEqualTo("营销服务一部");
        assertThat(getJson("/oexStudent/getOexStudentByStudentNumber/" + number).at("/data/phone").asText()).isEqualTo(phone);

        // 1 credit settled and 2 online courses of 90 s and 30 s
        insert("oex_student_credit", "student_number", number, "class_id", 0L, "credit", 3);
        insert("oex_course_study", "student_number", number, "course_id", 1L,
                "start_study_time", "2021-01-01 10:00:00", "end_study_time", "2021-01-01 10:01:30");
        insert("oex_course_study", "student_number", number, "course_id", 2L,
                "start_study_time", "2021-01-02 10:00:00", "end_study_time", "2021-01-02 10:00:30");
        // baseInfo combines the credit row, the online course study rows and the student's
        // organisation.
        JsonNode base = getJson("/oexStudent/baseInfo", "id", id).path("data");
        assertThat(base.path("credit").asInt()).isEqualTo(3);
        assertThat(base.path("onlineStudyCount").asInt()).isEqualTo(2);
        // The two study rows last 90 s and 30 s, 120 s in all, which shows as 00:02:00.
        assertThat(base.path("onlineStudyTime").asText()).isEqualTo("00:02:00");
        assertThat(base.path("orgName").asText()).isEqualTo("上海分公司");

        // a student referred by this one, in the paged list filtered by group
        String partnerPhone = mobile();
        JsonNode partner = create("伙伴" + suffix, partnerPhone, groupB);
        // Setting the partner's reference_id to this student's user id makes it count as a
        // referral.
        jdbc.update("UPDATE oex_student SET reference_id = ? WHERE id = ?", created.path("userId").asText(),
                partner.path("id").asLong());
        // The partner is in group B, so filtering by group A returns only the original student
        // (total 1), whose partnerCount is 1.
        JsonNode page = postJson("/oexStudent/getOexStudentList", Map.of("groupId", groupA, "pageSize", 5)).path("data");
        assertThat(page.path("total").asInt()).isEqualTo(1);
        assertThat(page.at("/list/0/partnerCount").asInt()).isEqualTo(1);
        assertThat(page.at("/list/0/groups/0/groupId").asLong()).isEqualTo(groupA);

        // update replaces the groups
        Map<String, Object> update = new HashMap<>(Map.of("id", id, "studentNumber", number, "name", "改名" + suffix,
                "groupId", List.of(groupB)));
        // The group list in the update replaces the student's earlier groups instead of adding to
        // them.
        postJson("/oexStudent/updateOexStudent", update);
        JsonNode members = postJson("/oexStudent/oexStudentList", Map.of("groupId", groupB)).path("data");
        assertThat(members.findValuesAsText("name")).containsExactlyInAnyOrder("改名" + suffix, "伙伴" + suffix);
        // After the move to group B, group A has no members left.
        assertThat(postJson("/oexStudent/oexStudentList", Map.of("groupId", groupA)).path("data")).isEmpty();

        // soft delete, then the phone is registered again from its chaos account
        postJson("/oexStudent/deleteOexStudent", Map.of("id", id, "deletedId", String.valueOf(id)));
        assertThat(postJson("/oexStudent/getOexStudentList", Map.of("phone", phone)).at("/data/total").asInt()).isZero();
        // Called twice to check that repeated registration of the same phone does not create a
        // second live row.
        getJson("/oexStudent/checkAndRegister", "mobile", phone);
        getJson("/oexStudent/checkAndRegister", "mobile", phone);
        // deleted_id '0' marks live rows; the soft-deleted original is excluded.
        List<Map<String, Object>> rows = jdbc.queryForList(
                "SELECT user_id, student_number FROM oex_student WHERE phone = ? AND deleted_id = '0'", phone);
        assertThat(rows).hasSize(1);
        assertThat(rows.get(0).get("user_id")).isEqualTo(created.path("userId").asText());
        // The live row keeps the user id but gets a new student number.
        assertThat(rows.get(0).get("student_number")).isNotEqualTo(number);
    }

    /**
     * Downloads the import template and then uploads a sheet that mixes a known phone, a new phone
     * and a row without a name.
     */
    @Test
    void excelImportIntoGroups() throws Exception {
        // The template is in the old .xls format, hence HSSFWorkbook.
        byte[] template = mockMvc.perform(get("/oexStudent/getExportTemplet")).andReturn().getResponse().getContentAsByteArray();
        HSSFRow header = new HSSFWorkbook(new ByteArrayInputStream(template)).getSheetAt(0).getRow(0);
        assertThat(header.getCell(0).getStringCellValue()).isEqualTo("姓名");
        assertThat(header.getCell(1).getStringCellValue()).isEqualTo("手机号");

        String suffix = mobile();
        long groupId = group("导入" + suffix);
        String known = mobile();
        create("旧名" + suffix, known);
        String fresh = mobile();
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet();
        // Row 0 repeats the header. The rows after it are an existing phone with a new name, a new
        // phone, and a blank name that should be skipped.
        String[][] rows = {{"姓名", "手机号"}, {"新名" + suffix, known}, {"新人" + suffix, fresh}, {"", mobile()}};
        for (int i = 0; i < rows.length; i++) {
            sheet.createRow(i).createCell(0).setCellValue(rows[i][0]);
            sheet.getRow(i).createCell(1).setCellValue(rows[i][1]);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        wb.write(out);
        // The target group is passed as the usergroupid request parameter next to the file.
        JsonNode result = call(multipart("/oexStudent/upload")
                .file(new MockMultipartFile("file", "s.xls", "application/vnd.ms-excel", out.toByteArray()))
                .param("usergroupid", String.valueOf(groupId)));
        // the blank name is dropped; the known phone is renamed, the new one registered; both join the group
        assertThat(result.path("data").findValuesAsText("phone")).containsExactly(known, fresh);
        assertThat(result.path("data").findValuesAsText("userGroupName")).containsExactly("导入" + suffix, "导入" + suffix);
        assertThat(postJson("/oexStudent/oexStudentList", Map.of("groupId", groupId)).path("data").findValuesAsText("name"))
                .containsExactlyInAnyOrder("新名" + suffix, "新人" + suffix);
        // importing again adds no second link
        call(multipart("/oexStudent/upload")
                .file(new MockMultipartFile("file", "s.xls", "application/vnd.ms-excel", out.toByteArray()))
                .param("usergroupid", String.valueOf(groupId)));
        // After the second upload the group still has exactly two links, one per imported student.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM oex_student_group WHERE group_id = ?", Integer.class, groupId))
                .isEqualTo(2);
    }

    /**
     * Builds a student with programs, sign-ins, credits, comments, replies and exams, then checks
     * each personal page.
     */
    @Test
    void myPagesAndSignInHistory() throws Exception {
        String suffix = mobile();
        String phone = mobile();
        JsonNode student = create("我的" + suffix, phone);
        String number = student.path("studentNumber").asText();
        long classId = insert("oex_class", "name", "班" + suffix);
        long trainA = insert("oex_train_program", "title", "课A" + suffix, "course_integral", "5",
                "start_train_time", "2021-03-01 09:00:00");
        long trainB = insert("oex_train_program", "title", "课B" + suffix, "course_integral", "7",
                "start_train_time", "2021-03-02 09:00:00");
        insert("oex_train_student", "train_id", trainA, "student_number", number);
        insert("oex_train_student", "train_id", trainB, "student_number", number);
        insert("oex_train_study", "train_id", trainA, "student_number", number, "singin_time", "2021-03-01 08:55:00");
        insert("oex_student_credit", "student_number", number, "class_id", classId, "credit", 4);

        // The answer nests its payload a second time, under data/data.
        JsonNode info = getJson("/oexStudent/myInfo", "mobile", phone).at("/data/data");
        assertThat(info.path("courseIntegeral").asInt()).isEqualTo(5);
        assertThat(info.path("credit").asInt()).isEqualTo(4);
        // An unknown mobile is reported in data/msg.
        assertThat(getJson("/oexStudent/myInfo", "mobile", mobile()).at("/data/msg").asText()).isEqualTo("没有查询到该学员");

        JsonNode history = postJson("/oexStudent/oexStudentSignInfoList",
                Map.of("studentNumber", number, "currentPage", 1, "pageSize", 1)).path("data");
        // Two programs in total with pageSize 1. The first row is B, which starts later and has no
        // sign-in, so history runs newest first and keeps programs that were not attended.
        assertThat(history.path("total").asInt()).isEqualTo(2);
        // courseIntegeral above was 5, from program A alone, the only one signed in; B's 7 is not
        // counted.
        assertThat(history.at("/list/0/title").asText()).isEqualTo("课B" + suffix);
        assertThat(history.at("/list/0/singinTime").isNull()).isTrue();

        // replies of another student to my class comment, course comment and question (my own reply is left out)
        String me = student.path("userId").asText();
        String other = create("回复" + suffix, mobile()).path("userId").asText();
        long mine = insert("oex_class_comment", "class_id", classId, "user_id", me, "comment", "问");
        insert("oex_class_comment", "class_id", classId, "root_id", mine, "user_id", other, "comment", "答1",
                "create_time", "2021-01-01 10:00:00");
        insert("oex_class_comment", "class_id", classId, "root_id", mine, "user_id", me, "comment", "自答");
        long mineOnCourse = insert("oex_class_comment", "train_id", trainA, "user_id", me, "comment", "课问");
        insert("oex_class_comment", "train_id", trainA, "root_id", mineOnCourse, "user_id", other, "comment", "答2",
                "create_time", "2021-01-03 10:00:00");
        long question = insert("oex_community_question", "class_id", classId, "create_user_id", me, "question", "Q");
        insert("oex_community_reply", "question_id", question, "user_id", other, "comment", "答3",
                "create_time", "2021-01-02 10:00:00");
        // Three replies by the other student count toward the total; the student's own reply "自答"
        // does not.
        JsonNode replies = getJson("/oexStudent/commentReply", "userId", me, "currentPage", 1, "pageSize", 2).path("data");
        assertThat(replies.path("total").asInt()).isEqualTo(3);
        // Replies come oldest first (01-01, 01-02, 01-03), so page 1 with size 2 holds 答1 and 答3.
        assertThat(replies.path("records").findValuesAsText("comment")).containsExactly("答1", "答3");
        // For the community reply, targetId is the question's id.
        assertThat(replies.at("/records/1/targetId").asLong()).isEqualTo(question);
        assertThat(replies.at("/records/0/userName").asText()).isEqualTo("回复" + suffix);

        long standalone = insert("oex_exam_info", "name", "独立" + suffix, "type", 0,
                "start_exam_time", "2021-01-01 09:00:00", "end_exam_time", "2021-01-01 10:00:00");
        long classExam = insert("oex_exam_info", "name", "班考" + suffix, "type", 1, "class_id", classId,
                "start_exam_time", "2021-02-01 09:00:00", "end_exam_time", "2021-02-01 10:00:00");
        insert("oex_exam_student", "exam_id", standalone, "student_number", number);
        insert("oex_exam_student", "exam_id", classExam, "student_number", number);
        insert("oex_exam_result", "exam_id", classExam, "student_number", number, "score", 88, "exam_result", 1,
                "answer_count", 3);
        // The exam list is looked up by student id, not by number.
        JsonNode exams = getJson("/oexStudent/examInfo", "id", student.path("id").asLong(), "currentPage", 1,
                "pageSize", 10).path("data");
        assertThat(exams.path("total").asInt()).isEqualTo(2);
        JsonNode second = exams.at("/records/1");
        // An exam of type 0 has no class and is shown under the fixed label "独立考试" instead of a
        // class name.
        assertThat(exams.at("/records/0/className").asText()).isEqualTo("独立考试");
        assertThat(second.path("className").asText()).isEqualTo("班" + suffix);
        assertThat(second.path("duration").asText()).isEqualTo("2021-02-01 09:00:00~2021-02-01 10:00:00");
        // The result row has answer_count 3, and the record reports resitCount 2.
        assertThat(second.path("resitCount").asInt()).isEqualTo(2);
        assertThat(second.path("score").asDouble()).isEqualTo(88.0);
    }

    /**
     * Reads broker data through the student endpoints and checks it against the student created
     * here and against itself.
     */
    @Test
    void brokerDataFromChaos() throws Exception {
        String phone = mobile();
        create("经纪" + phone, phone);
        JsonNode users = getJson("/oexStudent/getBXXUser", "mobile", phone).path("data");
        assertThat(users.path("total").asInt()).isEqualTo(1);
        assertThat(users.at("/dataList/0/realName").asText()).isEqualTo("经纪" + phone);
        assertThat(getJson("/oexStudent/getAllMarkService").path("data").findValuesAsText("name")).contains("营销服务一部");
        Map<String, String> q1 = Map.of("startTime", "2021-01-01", "endTime", "2021-03-31");
        JsonNode performance = postJson("/oexStudent/getBrokerPerformance", q1).at("/data/dataList");
        assertThat(performance.findValuesAsText("brokerCode")).contains("180001");
        // The month total must equal the sum of prem over the performance rows for the same
        // period; isEqualByComparingTo ignores a difference in decimal scale.
        assertThat(postJson("/oexStudent/getBrokerMonthTotalPrem", q1).path("data").decimalValue())
                .isEqualByComparingTo(performance.findValues("prem").stream().map(JsonNode::decimalValue)
                        .reduce(java.math.BigDecimal.ZERO, java.math.BigDecimal::add));
        // Only success is checked here; the returned time is not compared.
        assertThat(getJson("/oexStudent/getBrokerFirstGoodPerformanceTime", "userId", "broker0001").path("success")
                .asBoolean()).isTrue();
    }
}
