/*
 * Drives sign-in and sign-out for a program through the study API, checking each refusal in turn
 * and then the single stored row. Another test lays down four enrolments with different make-up
 * states and one sign-in row. It then checks the computed sign state through the paged list, its
 * state filter and two spreadsheet exports. The sign-in page test covers class membership states,
 * the checks on a sign-up, and how signing up re-adds a removed student and enrols both accounts.
 * The last test releases each scheduled job's Redis lock and runs the job until its effect shows
 * in the database.
 */
package com.garrovik.train.student;

import com.fasterxml.jackson.databind.JsonNode;
import com.garrovik.train.enums.TrainLockModuleEnum;
import com.garrovik.train.utils.RedisUtils;
import com.garrovik.train.utils.ScheduleTask;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/** Sign-in and sign-out (/oexTrainStudy), the sign-in page and the students' scheduled jobs: jobs 9 to 12. */
class TrainStudyTest extends StudentTestSupport {

    @Autowired
    ScheduleTask scheduleTask;

    @Autowired
    RedisUtils redisUtils;

    /**
     * One body carries both sign-in and sign-out fields, so the same map serves the create
     * (sign-in) and update (sign-out) calls. The sign-out place is the sign-in place with a suffix
     * added.
     */
    Map<String, Object> sign(long trainId, String userId, String place) {
        return new HashMap<>(Map.of("trainId", trainId, "userId", userId, "longitude", "121.5", "latitude", "31.2",
                "signAddressDetail", place, "signoutLongitude", "121.6", "signoutLatitude", "31.3",
                "signoutAddressDetail", place + "出"));
    }

    /**
     * Collapses a response to "ok" on success or to its message, so each refusal can be checked by
     * its text.
     */
    String msg(String url, Object body) throws Exception {
        JsonNode answer = postJson(url, body);
        return answer.path("success").asBoolean() ? "ok" : answer.path("msg").asText();
    }

    @Test
    void signInAndOut() throws Exception {
        String suffix = mobile();
        JsonNode student = create("签到" + suffix, mobile());
        String userId = student.path("userId").asText();
        String other = create("旁人" + suffix, mobile()).path("userId").asText();
        // the signing window is over and the place is far away: the service rules neither (the app does, with
        // the window and range that signInfo hands out), only membership and order
        long trainId = insert("oex_train_program", "title", "课" + suffix, "start_signin_time", "2021-01-01 08:00:00",
                "end_signin_time", "2021-01-01 09:00:00", "sign_range", 100, "longitude", "0", "latitude", "0");
        insert("oex_train_student", "train_id", trainId, "student_number", student.path("studentNumber").asText());

        // The order of calls matters. A sign-out before any sign-in is refused, and an unknown
        // user or a student not enrolled here is refused on both calls. Sign-in and sign-out are
        // each accepted once and refused the second time.
        assertThat(msg("/oexTrainStudy/updateOexTrainStudy", sign(trainId, userId, "甲"))).isEqualTo("未签到不能签退");
        assertThat(msg("/oexTrainStudy/createOexTrainStudy", sign(trainId, "nobody" + suffix, "甲"))).isEqualTo("学员不存在");
        assertThat(msg("/oexTrainStudy/createOexTrainStudy", sign(trainId, other, "甲"))).isEqualTo("本培训不存在此学员");
        assertThat(msg("/oexTrainStudy/updateOexTrainStudy", sign(trainId, other, "甲"))).isEqualTo("本培训不存在此学员");
        assertThat(msg("/oexTrainStudy/createOexTrainStudy", sign(trainId, userId, "甲"))).isEqualTo("ok");
        assertThat(msg("/oexTrainStudy/createOexTrainStudy", sign(trainId, userId, "乙"))).isEqualTo("不可重复签到/签退");
        assertThat(msg("/oexTrainStudy/updateOexTrainStudy", sign(trainId, userId, "丙"))).isEqualTo("ok");
        assertThat(msg("/oexTrainStudy/updateOexTrainStudy", sign(trainId, userId, "丁"))).isEqualTo("不可重复签到/签退");

        // queryForMap demands exactly one row, so the refused calls added no rows. The sign-in
        // place is the one from the first accepted call, and the sign-out place comes from the
        // accepted update.
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM oex_train_study WHERE train_id = ?", trainId);
        // The student name is copied onto the row from the student record, since the request body
        // has none.
        assertThat(row.get("student_name")).isEqualTo("签到" + suffix);
        assertThat(row.get("sign_address_detail")).isEqualTo("甲");
        assertThat(row.get("signout_address_detail")).isEqualTo("丙出");
        assertThat(row.get("signout_longitude")).isEqualTo("121.6");
        assertThat(row.get("singin_time")).isNotNull();
        assertThat(row.get("singout_time")).isNotNull();
    }

    @Test
    void signInRecordsAndExports() throws Exception {
        String suffix = mobile();
        long groupId = group("签到组" + suffix);
        long trainId = insert("oex_train_program", "title", "课" + suffix);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            String number = create("学员" + i + suffix, mobile(), groupId).path("studentNumber").asText();
            // Each broker code carries the index and suffix, so it is unique. The insert below
            // stores results 0, 0, 1, 2 for i = 0 to 3.
            jdbc.update("UPDATE oex_student SET broker_code = ? WHERE student_number = ?", "BK" + i + suffix, number);
            // 0 signs in, 1 does not, 2 has asked for a make-up sign-in, 3 had it approved
            insert("oex_train_student", "train_id", trainId, "student_number", number, "sign_in_application_result",
                    i < 2 ? 0 : i - 1);
            numbers.add(number);
        }
        // Only student 0 gets a sign-in row.
        long studyId = insert("oex_train_study", "train_id", trainId, "student_number", numbers.get(0),
                "singin_time", "2021-03-01 08:55:00");

        JsonNode all = postJson("/oexTrainStudy/getOexTrainStudyList", Map.of("trainId", trainId, "pageSize", 10)).path("data");
        assertThat(all.path("total").asInt()).isEqualTo(4);
        // The state is computed per enrolment. Student 0 has a sign-in row and gets 1, and student
        // 1, with neither a row nor an application, gets 0. Results 1 and 2 give 2 and 3, so the
        // state is the result plus one once an application exists.
        assertThat(all.path("list").findValuesAsText("signState")).containsExactly("1", "0", "2", "3");
        // groupName comes from the group the student was created in.
        assertThat(all.at("/list/0/groupName").asText()).isEqualTo("签到组" + suffix);
        assertThat(all.at("/list/0/markserviceName").asText()).isEqualTo("营销服务一部");
        // the state filter leaves full pages and a true total
        for (int state = 0; state < 4; state++) {
            JsonNode page = postJson("/oexTrainStudy/getOexTrainStudyList",
                    Map.of("trainId", trainId, "signState", state, "pageSize", 1)).path("data");
            assertThat(page.path("total").asInt()).isEqualTo(1);
            // Traces the states above: state 0 finds student 1, state 1 finds student 0, and
            // states 2 and 3 find the students of the same index.
            assertThat(page.at("/list/0/studentNumber").asText()).isEqualTo(numbers.get(state == 0 ? 1 : state == 1 ? 0 : state));
        }

        assertThat(getJson("/oexTrainStudy/getOexTrainStudy/" + studyId).at("/data/studentNumber").asText())
                .isEqualTo(numbers.get(0));
        Sheet download = sheet("/oexTrainStudy/download/OexTrainStudyList?trainId=" + trainId);
        // The last row index is 4: a header plus one row per enrolment, in student order.
        assertThat(download.getLastRowNum()).isEqualTo(4);
        assertThat(download.getRow(1).getCell(1).getStringCellValue()).isEqualTo(numbers.get(0));
        // Row 3 (student 2) shows the make-up state in this export, while the second export shows
        // the same student only as not signed in.
        assertThat(download.getRow(3).getCell(6).getStringCellValue()).isEqualTo("提交补卡");
        Sheet excel = sheet("/oexTrainStudy/trainStudyList/excel?trainId=" + trainId);
        assertThat(excel.getRow(1).getCell(6).getStringCellValue()).isEqualTo("签到");
        assertThat(excel.getRow(3).getCell(6).getStringCellValue()).isEqualTo("未签到");

        call(delete("/oexTrainStudy/deleteOexTrainStudy/" + studyId));
        // Once the sign-in row is deleted, nobody is in state 1.
        assertThat(postJson("/oexTrainStudy/getOexTrainStudyList", Map.of("trainId", trainId, "signState", 1))
                .at("/data/total").asInt()).isZero();
        // both unsigned students are counted, though a page holds one
        assertThat(postJson("/oexTrainStudy/getOexTrainStudyList", Map.of("trainId", trainId, "signState", 0, "pageSize", 1))
                .at("/data/total").asInt()).isEqualTo(2);
    }

    /**
     * Reads the response bytes as an .xlsx workbook and returns its first sheet.
     */
    Sheet sheet(String url) throws Exception {
        byte[] bytes = mockMvc.perform(get(url)).andReturn().getResponse().getContentAsByteArray();
        return new XSSFWorkbook(new ByteArrayInputStream(bytes)).getSheetAt(0);
    }

    /**
     * Sign-up body for the sign-in page; the referee phone is the seeded broker that the student
     * helper also uses.
     */
    Map<String, Object> signUp(String userId, long classId, long trainId, String phone, String refName) {
        return new HashMap<>(Map.of("userId", userId, "classId", classId, "trainId", trainId, "stuPhoneNum", phone,
                "stuName", "报到" + phone, "referencesName", refName, "referencesPhoneNum", "13900000001"));
    }

    @Test
    void signInPageEntry() throws Exception {
        String suffix = mobile();
        long classId = insert("oex_class", "name", "班" + suffix);
        long trainId = insert("oex_train_program", "title", "课" + suffix, "sign_range", 300);
        long teacher = insert("oex_teacher", "name", "讲师" + suffix);
        insert("oex_train_teacher", "train_id", trainId, "teacher_id", teacher);
        insert("oex_class_related_courses", "class_id", classId, "train_id", trainId);
        String phone = mobile();
        JsonNode pooled = create("池中" + suffix, phone);
        String userId = pooled.path("userId").asText();
        // a second account whose student was removed from the pool: signing up adds it again
        String phone2 = mobile();
        JsonNode removed = create("离开" + suffix, phone2);
        // Deleting with deletedId "1" removes this student from the pool while his account stays.
        postJson("/oexStudent/deleteOexStudent", Map.of("id", removed.path("id").asLong(), "deletedId", "1"));
        String userId2 = removed.path("userId").asText();

        // The pooled account not yet in the class has state 1; the removed one has state 0.
        assertThat(postJson("/oexTrainStudy/isMember", Map.of("userId", userId, "classId", classId))
                .at("/data/studentState").asInt()).isEqualTo(1);
        assertThat(postJson("/oexTrainStudy/isMember", Map.of("userId", userId2, "classId", classId))
                .at("/data/studentState").asInt()).isEqualTo(0);
        // A referee name that differs, a phone belonging to another account, a missing userId and
        // an unknown trainId each give their own message.
        assertThat(msg("/oexTrainStudy/signInfo", signUp(userId, classId, trainId, phone, "别人"))).isEqualTo("推荐人姓名与输入不一致");
        assertThat(msg("/oexTrainStudy/signInfo", signUp(userId, classId, trainId, phone2, "王敏"))).isEqualTo("手机号与账号不一致");
        assertThat(msg("/oexTrainStudy/signInfo", Map.of("classId", classId))).isEqualTo("userId 不能为null");
        assertThat(msg("/oexTrainStudy/signInfo", Map.of("classId", classId, "userId", userId, "trainId", -1))).isEqualTo("培训不存在");

        JsonNode info = postJson("/oexTrainStudy/signInfo", signUp(userId, classId, trainId, phone, "王敏")).path("data");
        assertThat(info.path("title").asText()).isEqualTo("课" + suffix);
        assertThat(info.path("signRange").asInt()).isEqualTo(300);
        assertThat(info.path("teachers").findValuesAsText("name")).containsExactly("讲师" + suffix);
        // The student has not signed in yet, so the sign-in time is null.
        assertThat(info.path("singinTime").isNull()).isTrue();
        assertThat(postJson("/oexTrainStudy/signInfo", signUp(userId2, classId, trainId, phone2, "王敏"))
                .path("success").asBoolean()).isTrue();
        // The sign-up made a new student row for the removed account. The row with deleted_id '0'
        // is the live one, and its number is new.
        String newNumber = jdbc.queryForObject("SELECT student_number FROM oex_student WHERE user_id = ? AND deleted_id = '0'",
                String.class, userId2);

        // both are in the class and enrolled in its training, so they can sign in
        assertThat(postJson("/oexTrainStudy/isMember", Map.of("userId", userId2, "classId", classId))
                .at("/data/studentState").asInt()).isEqualTo(2);
        // Both sign-ups enrolled their students in the class's training.
        assertThat(getJson("/oexTrainStudent/getOexTrainStudentList/" + trainId).path("data").findValuesAsText("studentNumber"))
                .containsExactlyInAnyOrder(pooled.path("studentNumber").asText(), newNumber);
        // A sign-in needs no coordinates here.
        assertThat(msg("/oexTrainStudy/createOexTrainStudy", Map.of("trainId", trainId, "userId", userId,
                "signAddressDetail", "门口"))).isEqualTo("ok");
        // After signing in, the page returns the student's number and the recorded place.
        JsonNode signed = postJson("/oexTrainStudy/signInfo", signUp(userId, classId, trainId, phone, "王敏")).path("data");
        assertThat(signed.path("studentNumber").asText()).isEqualTo(pooled.path("studentNumber").asText());
        assertThat(signed.path("signAddressDetail").asText()).isEqualTo("门口");
    }

    @Test
    void scheduledCreditAndStudentRefresh() throws Exception {
        String suffix = mobile();
        JsonNode student = create("刷新" + suffix, mobile());
        String number = student.path("studentNumber").asText();
        // One class ended in the past and one runs on; both credit rows start with no credit.
        long ended = insert("oex_class", "name", "结业" + suffix, "credit", 4, "end_time", "2021-01-01 00:00:00");
        long running = insert("oex_class", "name", "在读" + suffix, "credit", 2, "end_time", "2999-01-01 00:00:00");
        insert("oex_student_credit", "student_number", number, "class_id", ended);
        insert("oex_student_credit", "student_number", number, "class_id", running);
        // Clears the name and org so the refresh job has something to restore.
        jdbc.update("UPDATE oex_student SET name = '旧名', org_no = NULL WHERE student_number = ?", number);

        String credits = "SELECT credit FROM oex_student_credit WHERE student_number = ? ORDER BY class_id";
        // each job runs only when it gets its Redis lock, which every context on the machine shares and a run
        // cut short (a JVM that stopped) leaves for up to an hour: the test lets it go first
        redisUtils.unLock(TrainLockModuleEnum.STUDENT_CREDIT, null);
        // Tries up to 20 runs and stops once the first row by class_id, expected to be the ended
        // class inserted first, has a credit. There is no wait after the first run and one second
        // after each later run, so about 19 seconds at most.
        for (int i = 0; i < 20 && jdbc.queryForList(credits, Integer.class, number).get(0) == null; i++) {
            scheduleTask.studentClassCredit();
            Thread.sleep(i == 0 ? 0 : 1000);
        }
        // Only the ended class's credit is filled, with its value 4; the running class stays null.
        assertThat(jdbc.queryForList(credits, Integer.class, number)).containsExactly(4, null);

        String name = "SELECT name FROM oex_student WHERE student_number = ?";
        redisUtils.unLock(TrainLockModuleEnum.STUDENT_UPDATE, null);
        // Same retry loop, stopping once the name is no longer the one set above.
        for (int i = 0; i < 20 && "旧名".equals(jdbc.queryForObject(name, String.class, number)); i++) {
            scheduleTask.updateStudentBrokerCode();
            Thread.sleep(i == 0 ? 0 : 1000);
        }
        Map<String, Object> row = jdbc.queryForMap("SELECT name, org_no FROM oex_student WHERE student_number = ?", number);
        // The job restored the name and org number given at creation.
        assertThat(row.get("name")).isEqualTo("刷新" + suffix);
        assertThat(row.get("org_no")).isEqualTo(student.path("orgNo").asText());
    }
}
