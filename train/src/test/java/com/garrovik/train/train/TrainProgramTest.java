/*
 * Covers offline training programs end to end. Programs are created, read, updated, listed and
 * deleted through /oexTrainProgram, and publishing schedules timed reminders that come back
 * through the message consumer into the oex_messages inbox. The other tests cover the reminder
 * listener on its own, train types, reading the inbox and organisation lookups. Tests seed their
 * people with people and build requests with program, both keyed by a fresh uid suffix. Reminders
 * arrive asynchronously, so the publish test polls the inbox through messages until the expected
 * rows appear. uid and insert are static and shared with the other test classes in this package.
 */
package com.garrovik.train.train;

import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.Message;
import com.fasterxml.jackson.databind.JsonNode;
import com.garrovik.train.TrainTestBase;
import com.garrovik.train.mq.MqTimeMessageListener;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;

/** Offline programs: manage, publish with timed reminders, reminder listener, train types, inbox, organisation lookups. */
class TrainProgramTest extends TrainTestBase {

    private static final String P = "/oexTrainProgram";

    @Autowired
    JdbcTemplate jdbc;

    /**
     * Called directly with hand-built messages.
     */
    @Autowired
    MqTimeMessageListener listener;

    /**
     * Reads the retry set that the inbox endpoint writes.
     */
    @Autowired
    StringRedisTemplate redis;

    /**
     * The first ten hex characters of a random UUID without dashes, used as a suffix that keeps
     * rows from repeated runs apart.
     */
    static String uid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    /** Runs the insert and gives the new row's id. */
    static long insert(JdbcTemplate jdbc, String sql, Object... args) {
        KeyHolder key = new GeneratedKeyHolder();
        jdbc.update(con -> {
            PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < args.length; i++) {
                // JDBC parameters are 1-based, so args[0] binds to the first placeholder.
                ps.setObject(i + 1, args[i]);
            }
            return ps;
        }, key);
        // getKey expects exactly one generated key: an insert that returns several keys throws
        // here, and one that returns none fails on the null, so callers use jdbc.update for
        // multi-row inserts.
        return key.getKey().longValue();
    }

    /** A supervisor, two teachers and three students (the first two referred by one leader); ids and numbers. */
    Map<String, Object> people(String s) {
        Map<String, Object> m = new HashMap<>();
        // The supervisor's org 1801 matches the program's orgNo, which is where the detail's org
        // name comes from.
        m.put("supervisorId", insert(jdbc, "INSERT INTO oex_supervisor (name, org_no, org_name) VALUES (?, '1801', '浦东团队')", "督导" + s));
        for (int i = 1; i <= 2; i++) {
            m.put("teacher" + i, insert(jdbc, "INSERT INTO oex_teacher (name, photo, org_no) VALUES (?, ?, ?)", "讲师" + i + s, "p" + i, "T" + s));
        }
        for (int i = 1; i <= 3; i++) {
            // Students 1 and 2 carry reference L plus the suffix and student 3 has none, so the
            // leader's notices count 2 agents.
            jdbc.update("INSERT INTO oex_student (student_number, name, user_id, reference_id) VALUES (?, ?, ?, ?)",
                    "N" + i + s, "学员" + i, "U" + i + s, i < 3 ? "L" + s : null);
        }
        return m;
    }

    /**
     * A create request for a program at the given times in org 1801, naming all three students and
     * both teachers; callers change fields in it to test refusals.
     */
    Map<String, Object> program(String s, Map<String, Object> people, String start, String end) {
        Map<String, Object> req = new HashMap<>();
        req.put("title", "培训" + s);
        req.put("trainType", "1");
        req.put("startTrainTime", start);
        req.put("endTrainTime", end);
        req.put("trainAddress", "上海");
        req.put("slogan", "口号");
        req.put("orgNo", "1801");
        req.put("supervisorId", people.get("supervisorId"));
        req.put("studentNumbers", Arrays.asList("N1" + s, "N2" + s, "N3" + s));
        req.put("teacherList", Arrays.asList(people.get("teacher1"), people.get("teacher2")));
        return req;
    }

    /**
     * Counts a user's inbox rows whose content matches a LIKE pattern; a pattern without % must
     * equal the whole content, which holds here because the hex suffix contains no wildcard.
     */
    long messages(String userId, String like) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM oex_messages WHERE user_id = ? AND content LIKE ?", Long.class, userId, like);
    }

    @Test
    void manageProgram() throws Exception {
        String s = uid();
        Map<String, Object> people = people(s);
        JsonNode created = postJson(P + "/createOexTrainProgram", program(s, people, "2030-01-10 09:00:00", "2030-01-10 17:00:00"));
        long id = created.at("/data/id").asLong();
        // A new program starts unpublished, with publishState 0.
        assertThat(created.at("/data/publishState").asInt()).isZero();

        JsonNode detail = getJson(P + "/getOexTrainProgram/" + id).get("data");
        assertThat(detail.get("title").asText()).isEqualTo("培训" + s);
        assertThat(detail.get("supervisorName").asText()).isEqualTo("督导" + s);
        assertThat(detail.get("orgName").asText()).isEqualTo("浦东团队");
        assertThat(detail.findValuesAsText("name")).contains("讲师1" + s, "讲师2" + s);

        Map<String, Object> update = new HashMap<>();
        update.put("id", id);
        update.put("title", "改" + s);
        update.put("studentNumbers", Arrays.asList("N1" + s));
        update.put("teacherList", Arrays.asList(people.get("teacher2")));
        postJson(P + "/updateOexTrainProgram", update);
        detail = getJson(P + "/getOexTrainProgram/" + id).get("data");
        // The omitted slogan keeps its value, while the teacher list is replaced by teacher 2
        // alone.
        assertThat(detail.get("slogan").asText()).isEqualTo("口号");
        assertThat(detail.get("teacherList").findValuesAsText("name")).containsExactly("讲师2" + s);

        Map<String, Object> query = new HashMap<>();
        query.put("title", "改" + s);
        JsonNode list = postJson(P + "/getOexTrainProgramList", query).at("/data/list");
        assertThat(list).hasSize(1);
        // The student list was replaced as well, leaving 1 student.
        assertThat(list.get(0).get("studentsNum").asInt()).isEqualTo(1);
        assertThat(getJson(P + "/findTrainProgramBySupervisor", "supervisorId", people.get("supervisorId")).get("data").findValuesAsText("title"))
                .containsExactly("改" + s);

        // Delete returns 1 and also removes the program's student links.
        assertThat(call(delete(P + "/deleteOexTrainProgram/" + id)).get("data").asInt()).isEqualTo(1);
        assertThat(getJson(P + "/getOexTrainProgram/" + id).get("data").isNull()).isTrue();
        assertThat(postJson(P + "/getOexTrainProgramList", query).at("/data/total").asInt()).isZero();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM oex_train_student WHERE train_id = ?", Long.class, id)).isZero();
    }

    @Test
    void createRefusesBadTimesAndLongSloganButTakesNone() throws Exception {
        String s = uid();
        // A start after the end is refused first.
        Map<String, Object> req = program(s, people(s), "2030-01-10 17:00:00", "2030-01-10 09:00:00");
        assertThat(postJson(P + "/createOexTrainProgram", req).get("msg").asText()).isEqualTo("开始时间应早于结束时间");
        req.put("endTrainTime", "2030-01-11 09:00:00");
        // 31 characters, one over the 30-character limit the error names.
        req.put("slogan", "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        assertThat(postJson(P + "/createOexTrainProgram", req).get("msg").asText()).isEqualTo("海报模板宣导语，限制30字以内");
        // Neither refusal leaves a row, and dropping the slogan lets the same request through.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM oex_train_program WHERE title = ?", Long.class, "培训" + s)).isZero();
        req.remove("slogan");
        assertThat(postJson(P + "/createOexTrainProgram", req).at("/data/title").asText()).isEqualTo("培训" + s);
    }

    /** Publishing schedules the three reminders; the consumer hands them to the listener, which fills the inbox. */
    @Test
    void publishSendsRemindersAndTestSendMsgReachesTheListener() throws Exception {
        String s = uid();
        long id = postJson(P + "/createOexTrainProgram", program(s, people(s), "2030-01-10 09:00:00", "2030-01-10 17:00:00"))
                .at("/data/id").asLong();
        // Toggling an unpublished program publishes it and returns the new state, 1.
        assertThat(getJson(P + "/tooglePublishState/" + id).get("data").asInt()).isEqualTo(1);

        // Polls up to 120 times at half-second intervals, 60 seconds in all, until four kinds of
        // reminder have arrived: the one-day notice for student 1, the hours notice for student 2,
        // and the leader's not-signed-in and before-class notices.
        for (int i = 0; i < 120 && (messages("U1" + s, "%1天%") == 0 || messages("U2" + s, "%小时%") == 0
                || messages("L" + s, "%未签到%") == 0 || messages("L" + s, "%距开课%") == 0); i++) {
            Thread.sleep(500);
        }
        // (a run against another database on the same broker may deliver the same reminders again)
        assertThat(messages("U1" + s, "距《培训" + s + "》开始还有1天，请按时到场")).isPositive();
        // Student 3 has no leader but still gets the reminder, whose text ends with the address.
        assertThat(messages("U3" + s, "%培训地点：上海")).isPositive();
        // The leader's notices count the 2 referred students, neither of whom has signed in.
        assertThat(messages("L" + s, "您团队有2名代理人参与了《培训" + s + "》，距开课还有1天")).isPositive();
        assertThat(messages("L" + s, "您团队有2名代理人参与了《培训" + s + "》，其中2人未签到")).isPositive();
        // The count before the test send, so the next wait can detect one more reminder.
        long before = messages("U1" + s, "%1天%");

        Map<String, Object> test = new HashMap<>();
        test.put("trainId", id);
        // Sends the one-day reminder for this program again, using its start time.
        test.put("date", "2030-01-10 09:00:00");
        postJson(P + "/testSendMsg", test);
        for (int i = 0; i < 120 && messages("U1" + s, "%1天%") <= before; i++) {
            Thread.sleep(500);
        }
        assertThat(messages("U1" + s, "%1天%")).isGreaterThan(before);

        // A second toggle unpublishes the program and returns 0; an unknown id gives the
        // training-missing message.
        assertThat(getJson(P + "/tooglePublishState/" + id).get("data").asInt()).isZero();
        assertThat(getJson(P + "/tooglePublishState/999999999").get("msg").asText()).isEqualTo("培训不存在");
    }

    /** A missing program, a body without "#" or an unpublished program: committed, nothing sent. */
    @Test
    void listenerCommitsWhatItCannotUse() throws Exception {
        String s = uid();
        long id = postJson(P + "/createOexTrainProgram", program(s, people(s), "2030-01-10 09:00:00", "2030-01-10 17:00:00"))
                .at("/data/id").asLong();
        // An unknown program, a body without "#", and this program while unpublished: each is
        // committed, so it is not redelivered, and none of them sends anything.
        for (String body : Arrays.asList("999999999#1", "no-hash", id + "#1")) {
            Message message = new Message("train_time_msg", "noticeMessage24", body.getBytes(StandardCharsets.UTF_8));
            assertThat(listener.consume(message, null)).isEqualTo(Action.CommitMessage);
        }
        assertThat(messages("U1" + s, "%")).isZero();

        // Published through SQL so the listener accepts it, with student 1 signed in.
        jdbc.update("UPDATE oex_train_program SET publish_state = 1 WHERE id = ?", id);
        jdbc.update("INSERT INTO oex_train_study (train_id, student_number, singin_time) VALUES (?, ?, NOW())", id, "N1" + s);
        Message endSign = new Message("train_time_msg", "noticeMessageEndSign", (id + "#1").getBytes(StandardCharsets.UTF_8));
        assertThat(listener.consume(endSign, null)).isEqualTo(Action.CommitMessage);
        // Of the two referred students only student 2 lacks a sign-in, so exactly one notice
        // reports 1 not signed in.
        assertThat(messages("L" + s, "%其中1人未签到")).isEqualTo(1);
    }

    @Test
    void trainTypes() throws Exception {
        String s = uid();
        Map<String, Object> add = new HashMap<>();
        add.put("name", "类型" + s);
        long typeId = postJson(P + "/trainTypeAdd", add).at("/data/id").asLong();
        Map<String, Object> page = new HashMap<>();
        // A page size of 1000 so the new type is found among the types already stored.
        page.put("pageSize", 1000);
        assertThat(postJson(P + "/trainType", page).at("/data/list").findValuesAsText("name")).contains("类型" + s);

        Map<String, Object> update = new HashMap<>();
        update.put("id", String.valueOf(typeId));
        update.put("name", "新类型" + s);
        assertThat(postJson(P + "/trainTypeUpdate", update).get("success").asBoolean()).isTrue();
        assertThat(postJson(P + "/trainType", page).at("/data/list").findValuesAsText("name")).contains("新类型" + s);

        // A program that uses the type blocks its deletion with the in-use message.
        jdbc.update("INSERT INTO oex_train_program (title, train_type) VALUES (?, ?)", "用" + s, String.valueOf(typeId));
        assertThat(getJson(P + "/trainTypeDelete/" + typeId).get("msg").asText()).isEqualTo("该培训类型已被培训使用，不能删除");
        // Setting deleted_id to the row's own id marks the program deleted, which frees the type
        // for deletion.
        jdbc.update("UPDATE oex_train_program SET deleted_id = id WHERE title = ?", "用" + s);
        assertThat(getJson(P + "/trainTypeDelete/" + typeId).get("success").asBoolean()).isTrue();
        assertThat(postJson(P + "/trainType", page).at("/data/list").findValuesAsText("name")).doesNotContain("新类型" + s);
        // Deleting again gives the type-missing message.
        assertThat(getJson(P + "/trainTypeDelete/" + typeId).get("msg").asText()).isEqualTo("培训类型不存在");
    }

    /** Newest first; reading a program message puts the reader in that program's retry set. */
    @Test
    void inbox() throws Exception {
        String s = uid();
        // The older message carries program T plus the suffix in extra_content with extra_type 0;
        // the newer one has neither.
        jdbc.update("INSERT INTO oex_messages (user_id, content, extra_content, extra_type, create_time) VALUES (?, 'old', ?, 0, '2030-01-01')", "U" + s, "T" + s);
        jdbc.update("INSERT INTO oex_messages (user_id, content, create_time) VALUES (?, 'new', '2030-01-02')", "U" + s);
        Map<String, Object> req = new HashMap<>();
        req.put("userId", "U" + s);
        JsonNode data = postJson(P + "/trainMsg", req).get("data");
        assertThat(data.get("total").asInt()).isEqualTo(2);
        // Newest first by create_time.
        assertThat(data.get("list").findValuesAsText("content")).containsExactly("new", "old");
        // Reading the program message added the reader to that program's retry set; the key is
        // removed afterwards so sets do not build up across runs.
        assertThat(redis.opsForSet().isMember("retry:T" + s, "U" + s)).isTrue();
        redis.delete("retry:T" + s);
    }

    /** Organisations of the supervisors; the part ratio is computed once from the teachers, then read back. */
    @Test
    void organisationLookups() throws Exception {
        String s = uid();
        // A seven-digit org as in the KPI test, here starting with 7 and filling non-digits with
        // 1.
        String org = "7" + s.replaceAll("[^0-9]", "1").substring(0, 6);
        jdbc.update("INSERT INTO oex_supervisor (name, org_no, org_name) VALUES ('督导', ?, ?)", org, "机构" + s);
        assertThat(getJson(P + "/thirdOrgList").get("data").findValuesAsText("orgName")).contains("机构" + s);

        // Two teachers in the org and one in the org plus "01"; the fourth is added next so its id
        // can be kept.
        jdbc.update("INSERT INTO oex_teacher (name, org_no) VALUES ('甲', ?), ('乙', ?), ('丙', ?)", org, org, org + "01");
        long teacher = insert(jdbc, "INSERT INTO oex_teacher (name, org_no) VALUES ('丁', ?)", org);
        long train = insert(jdbc, "INSERT INTO oex_train_program (title, start_train_time) VALUES (?, '2030-02-01 09:00:00')", "比例" + s);
        // Only the fourth teacher teaches a program that starts inside the requested quarter.
        jdbc.update("INSERT INTO oex_train_teacher (teacher_id, train_id) VALUES (?, ?)", teacher, train);
        Map<String, Object> req = new HashMap<>();
        req.put("orgNo", org);
        req.put("year", 2030);
        req.put("quarter", 1);
        JsonNode ratio = postJson(P + "/partRatio", req).get("data");
        assertThat(ratio.get("attendance").asInt()).isEqualTo(1);
        // 4 part-time teachers, counting the one whose org only starts with the requested one, and
        // 1 attending, so the ratio is 1 / 4 = 0.25.
        assertThat(ratio.get("parttime").asInt()).isEqualTo(4);
        assertThat(ratio.get("ratio").asDouble()).isEqualTo(0.25);
        jdbc.update("DELETE FROM oex_train_teacher WHERE train_id = ?", train);
        // With the link removed, the same row id comes back, so the stored ratio is read rather
        // than recomputed.
        assertThat(postJson(P + "/partRatio", req).at("/data/id").asLong()).isEqualTo(ratio.get("id").asLong());

        // The two org numbers map to 2 and 1.
        assertThat(getJson(P + "/chooseKpi", "orgNo", "13").get("data").asInt()).isEqualTo(2);
        assertThat(getJson(P + "/chooseKpi", "orgNo", "99").get("data").asInt()).isEqualTo(1);
    }
}
