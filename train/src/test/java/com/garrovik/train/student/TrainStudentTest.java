/*
 * Checks two API areas on a single student made by the shared helper. The enrolment test creates a
 * program row directly and enrols the student, an outsider and the student again in one call. It
 * then edits, reads, pages, filters, lists and deletes those records. The comment test builds a
 * supervisor, a class and the student's class membership by raw inserts. It then posts a top-level
 * comment and replies, and reads them back as a tree and as the list of people who can be
 * mentioned in the class.
 */
package com.garrovik.train.student;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;

/** Enrolment records of a program and comments on a student's file (/oexTrainStudent): jobs 7 and 8. */
class TrainStudentTest extends StudentTestSupport {

    @Test
    void enrolmentRecords() throws Exception {
        // A random mobile serves as the unique suffix of names and titles, so runs against a
        // shared database do not see each other's rows.
        String suffix = mobile();
        String phone = mobile();
        String number = create("报名" + suffix, phone).path("studentNumber").asText();
        long trainId = insert("oex_train_program", "title", "课" + suffix);
        // the same student twice in one call is enrolled once
        JsonNode created = postJson("/oexTrainStudent/createOexTrainStudent", List.of(
                Map.of("trainId", trainId, "studentNumber", number, "studentName", "报名" + suffix),
                Map.of("trainId", trainId, "studentNumber", "X" + suffix, "studentName", "外人" + suffix),
                Map.of("trainId", trainId, "studentNumber", number)));
        long id = created.at("/data/0/id").asLong();
        // The response holds one entry per submitted row, in order. The duplicate's entry is
        // present with a null id, so isNull holds rather than the node being missing.
        assertThat(created.at("/data/2/id").isNull()).isTrue();

        // Only the pass flag is sent; the read-back shows the student number was kept.
        postJson("/oexTrainStudent/updateOexTrainStudent", Map.of("id", id, "isPass", 1));
        JsonNode one = getJson("/oexTrainStudent/getOexTrainStudent/" + id).path("data");
        assertThat(one.path("isPass").asInt()).isEqualTo(1);
        assertThat(one.path("studentNumber").asText()).isEqualTo(number);

        // Two enrolments exist, the student and the outsider, so a page of size 1 shows one record
        // and a total of 2.
        JsonNode page = postJson("/oexTrainStudent/getOexTrainStudentList",
                Map.of("trainId", trainId, "currentPage", 1, "pageSize", 1)).path("data");
        assertThat(page.path("total").asInt()).isEqualTo(2);
        assertThat(page.path("records")).hasSize(1);
        // The filter named studentNumber is given part of the outsider's name and still finds him,
        // so it matches names as well as numbers.
        JsonNode byName = postJson("/oexTrainStudent/getOexTrainStudentList",
                Map.of("trainId", trainId, "studentNumber", "外人")).path("data");
        assertThat(byName.path("records").findValuesAsText("studentNumber")).containsExactly("X" + suffix);

        JsonNode list = getJson("/oexTrainStudent/getOexTrainStudentList/" + trainId).path("data");
        // The plain list comes in enrolment order and carries the phone from the student's own
        // record.
        assertThat(list.findValuesAsText("studentNumber")).containsExactly(number, "X" + suffix);
        assertThat(list.at("/0/phone").asText()).isEqualTo(phone);

        // After the first enrolment is deleted, only the outsider remains.
        call(delete("/oexTrainStudent/deleteOexTrainStudent/" + id));
        assertThat(getJson("/oexTrainStudent/getOexTrainStudentList/" + trainId).path("data").findValuesAsText("studentNumber"))
                .containsExactly("X" + suffix);
    }

    /**
     * Builds a comment body in which the author's id doubles as display name. replyId is put only
     * when given, because Map.of rejects null values.
     */
    Map<String, Object> comment(long classId, String studentNum, String by, int type, String text, Long replyId) {
        Map<String, Object> body = new HashMap<>(Map.of("classId", classId, "studentNum", studentNum, "replyUserId", by,
                "replyUserType", type, "replyName", by, "comment", text));
        if (replyId != null) {
            body.put("replyId", replyId);
        }
        return body;
    }

    @Test
    void commentsOnAStudentsFile() throws Exception {
        String suffix = mobile();
        JsonNode student = create("档案" + suffix, mobile());
        String number = student.path("studentNumber").asText();
        String userId = student.path("userId").asText();
        long supervisor = insert("oex_supervisor", "user_id", "sup" + suffix, "name", "班主任" + suffix);
        long classId = insert("oex_class", "name", "班" + suffix, "supervisor_id", supervisor);
        insert("oex_class_related_student", "class_id", classId, "student_num", number);

        // 181 characters are refused and exactly 180 are accepted, so the limit includes 180.
        assertThat(postJson("/oexTrainStudent/commentStudent", comment(classId, number, "sup" + suffix, 2, "长".repeat(181), null))
                .path("msg").asText()).isEqualTo("限制180字以内");
        Map<String, Object> top = comment(classId, number, "sup" + suffix, 2, "长".repeat(180), null);
        top.put("atUsers", List.of(userId));
        assertThat(postJson("/oexTrainStudent/commentStudent", top).path("success").asBoolean()).isTrue();
        // The new comment is the only top-level one, so it is element 0 of the list.
        long topId = postJson("/oexTrainStudent/commentList", Map.of("classId", classId, "studentNum", number))
                .at("/data/0/id").asLong();
        // With one mentioned user, the stored at_users column is just that id.
        assertThat(jdbc.queryForObject("SELECT at_users FROM oex_student_comment WHERE id = ?", String.class, topId))
                .isEqualTo(userId);

        // a student replies by his number, which becomes his user id; nobody may answer his own comment
        assertThat(postJson("/oexTrainStudent/commentStudent", comment(classId, number, "nobody" + suffix, 1, "?", topId))
                .path("msg").asText()).isEqualTo("学员不存在或userid为空");
        assertThat(postJson("/oexTrainStudent/commentStudent", comment(classId, number, number, 1, "谢谢", topId))
                .path("success").asBoolean()).isTrue();
        // The supervisor wrote the top comment, so his reply to it is refused.
        assertThat(postJson("/oexTrainStudent/commentStudent", comment(classId, number, "sup" + suffix, 2, "再说", topId))
                .path("msg").asText()).isEqualTo("不能回复自己");

        // The reply is nested under its root in childs, with the student number turned into his
        // user id; the refused replies left no trace.
        JsonNode list = postJson("/oexTrainStudent/commentList", Map.of("classId", classId, "studentNum", number)).path("data");
        assertThat(list).hasSize(1);
        assertThat(list.at("/0/rootId").asLong()).isEqualTo(topId);
        assertThat(list.at("/0/childs").findValuesAsText("replyUserId")).containsExactly(userId);
        assertThat(list.at("/0/childs/0/comment").asText()).isEqualTo("谢谢");

        // The class's mentionable people come supervisor first (type 2), then the student (type
        // 1). The name filter keeps only the student, whose name holds the filter text.
        JsonNode at = postJson("/oexTrainStudent/atInfo", Map.of("classId", classId)).path("data");
        assertThat(at.findValuesAsText("userId")).containsExactly("sup" + suffix, userId);
        assertThat(at.findValuesAsText("userType")).containsExactly("2", "1");
        assertThat(postJson("/oexTrainStudent/atInfo", Map.of("classId", classId, "name", "档案")).path("data")
                .findValuesAsText("userId")).containsExactly(userId);
    }
}
