/*
 * Checks the statistics side of online courses. Access records come from the access endpoint,
 * while tracks, favourites, subscriptions and student rows are written straight into their tables.
 * Each figure is then read back through the overview, learning-rate and per-learner endpoints and
 * through the Excel exports. Each test uses freshly named courses and random user ids, so the
 * aggregates cover only the rows that test inserted.
 */
package com.garrovik.train.online;

import com.alibaba.excel.EasyExcel;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/** Access log, learning statistics and their Excel exports, from tracks, favourites and subscriptions of the app. */
class OnlineTrainStatisticsTest extends OnlineTestBase {

    /**
     * Inserts a student for the user and returns its phone. The phone is "139" plus an eight-digit
     * number from 10000000 to 99999998, giving 11 digits; it is random rather than guaranteed
     * unique.
     */
    private String student(String userId, String orgNo) {
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        jdbc.update("INSERT INTO oex_student (student_number, name, phone, user_id, org_no, broker_code) VALUES (?, ?, ?, ?, ?, ?)",
                unique("S"), unique("学员"), phone, userId, orgNo, unique("BK"));
        return phone;
    }

    private void access(long courseId, String userId) throws Exception {
        // Sends a fixed timestamp from the year 2000; the access log test shows that the stored
        // time is not taken from it.
        JsonNode answer = postJson("/onlineTrain/accessOnlineTrain",
                Map.of("onlineTrainId", courseId, "userId", userId, "createTime", "2000-01-01T00:00:00.000+00:00"));
        assertThat(answer.path("success").asBoolean()).isTrue();
    }

    /**
     * Fetches an export and reads its first sheet. headRowNumber(0) keeps the header as row 0, and
     * each row comes back as a map from column index to cell text.
     */
    private List<Map<Integer, String>> sheet(String url, String name, String value) throws Exception {
        byte[] xlsx = mockMvc.perform(get(url).param(name, value)).andReturn().getResponse().getContentAsByteArray();
        // doReadSync loads the whole sheet into memory, which suits these small exports.
        return EasyExcel.read(new ByteArrayInputStream(xlsx)).headRowNumber(0).sheet().doReadSync();
    }

    /**
     * Three accesses by two users: the same user twice and another user once.
     */
    @Test
    void accessLogCountsPageViewsAndVisitors() throws Exception {
        long id = addCourse(unique("访问"), 1);
        String user = unique("u");
        access(id, user);
        access(id, user);
        access(id, unique("u"));
        // the time is the server's, not the client's
        assertThat(jdbc.queryForList("SELECT user_id FROM oex_online_train_access WHERE online_train_id = ?"
                + " AND create_time > NOW() - INTERVAL 1 MINUTE", String.class, id)).hasSize(3).filteredOn(user::equals).hasSize(2);
    }

    /**
     * One course with known access, track, favourite and subscription rows, so every overview
     * column has an expected value.
     */
    @Test
    void overviewSumsUpEachCourseAndTheExportHasTheSameRow() throws Exception {
        String name = unique("概览");
        long type = insertNamed("oex_type", unique("理财"), "type", "ONLINETRAIN");
        long teacher = insertNamed("oex_teacher", unique("赵老师"), "stars", "5");
        long id = addCourse(course(name, 1, List.of(type), List.of(teacher)));
        String a = unique("u");
        String b = unique("u");
        access(id, a);
        access(id, a);
        access(id, b);
        track(a, id, 600, 1, 3);
        track(b, id, 60, 0, 1);
        // Four tracks in all, and only the first has view_count above 1. Revisit is therefore 1 of
        // 4 learners, which gives the "25%" below.
        track(unique("u"), id, 60, 0, 1);
        track(unique("u"), id, 60, 0, 1);
        jdbc.update("INSERT INTO oex_online_train_collection (user_id, online_train_id) VALUES (?, ?)", a, id);
        jdbc.update("INSERT INTO oex_online_train_subscribe (train_id, user_id) VALUES (?, ?), (?, ?)", id, a, id, b);
        // Sets preheat time to 26 hours after creation, to check a duration longer than one day.
        jdbc.update("UPDATE oex_online_train SET preheat_time = create_time + INTERVAL 26 HOUR WHERE id = ?", id);

        JsonNode page = postJson("/onlineTrain/overview", Map.of("name", name, "currentPage", 1, "pageSize", 10)).path("data");
        assertThat(page.path("total").asInt()).isEqualTo(1);
        JsonNode row = page.path("list").get(0);
        assertThat(row.path("types").asText()).startsWith("理财").doesNotEndWith(",");
        assertThat(row.path("teachersName").asText()).startsWith("赵老师");
        assertThat(row.path("teachersStar").asText()).isEqualTo("5");
        // pv counts every access (3); uv counts distinct users (2: a and b).
        assertThat(row.path("pv").asInt()).isEqualTo(3);
        assertThat(row.path("uv").asInt()).isEqualTo(2);
        assertThat(row.path("finishCount").asInt()).isEqualTo(1);
        assertThat(row.path("collectCount").asInt()).isEqualTo(1);
        assertThat(row.path("subscribeCount").asInt()).isEqualTo(2);
        // viewCount is the number of track rows (4), not the sum of their view_count (3+1+1+1 =
        // 6).
        assertThat(row.path("viewCount").asInt()).isEqualTo(4);
        // One learner out of four returned more than once, which gives 25%.
        assertThat(row.path("revisit").asText()).isEqualTo("25%");
        // The hours run past 24 instead of wrapping into days: 26 h shows as 26:00:00.
        assertThat(row.path("preheatTimeShow").asText()).isEqualTo("26:00:00");

        List<Map<Integer, String>> rows = sheet("/onlineTrain/download/overview", "name", name);
        assertThat(rows).hasSize(2);
        assertThat(rows.get(0).get(0)).isEqualTo("课程名称");
        // Row 0 is the header. In the data row, column 5 shows visibility as text (the course is
        // visible to all), column 6 matches pv and column 11 matches revisit.
        assertThat(rows.get(1)).containsEntry(0, name).containsEntry(5, "全员可见").containsEntry(6, "3").containsEntry(11, "25%");
    }

    /**
     * Lists the learners of one course with their viewing time, count and organisation.
     */
    @Test
    void rateOfLearnListsTheLearnersOfACourse() throws Exception {
        long id = addCourse(unique("进度"), 1);
        String a = unique("u");
        String phone = student(a, "1801");
        student(unique("u"), "1801");
        track(a, id, 3725, 0, 2);
        // The second track belongs to a user with no student row, yet the total below is still 2,
        // so learners are listed from the tracks.
        track(unique("u"), id, 10, 1, 1);

        JsonNode page = postJson("/onlineTrain/rateOfLearn", Map.of("onlineTrainId", id)).path("data");
        // The second student, who has no track on this course, is not counted.
        assertThat(page.path("total").asInt()).isEqualTo(2);
        JsonNode mine = postJson("/onlineTrain/rateOfLearn", Map.of("onlineTrainId", id, "phone", phone)).path("data").path("list");
        assertThat(mine.size()).isEqualTo(1);
        // 3725 s is 1 h 2 min 5 s, which shows as 01:02:05.
        assertThat(mine.get(0).path("viewTimeShow").asText()).isEqualTo("01:02:05");
        assertThat(mine.get(0).path("viewCount").asInt()).isEqualTo(2);
        assertThat(mine.get(0).path("orgName").asText()).isEqualTo("浦东团队");   // the organisation of the oceanus stand-in
    }

    /**
     * One learner across three courses, one of which is deleted afterwards, to check that deleted
     * courses drop out of every per-learner figure.
     */
    @Test
    void learnDataSumsUpEachLearnerAndTheExportHasTheSameRow() throws Exception {
        long first = addCourse(unique("学习"), 1);
        long second = addCourse(unique("学习"), 1);
        long deleted = addCourse(unique("学习"), 1);
        String user = unique("u");
        String phone = student(user, "18");
        track(user, first, 100, 1, 1);
        track(user, second, 50, 0, 2);
        // The deleted course's 999 s must not reach the sum.
        track(user, deleted, 999, 0, 1);
        getJson("/onlineTrain/delete/" + deleted);
        jdbc.update("INSERT INTO oex_online_train_collection (user_id, online_train_id) VALUES (?, ?)", user, second);

        JsonNode list = postJson("/onlineTrain/onlineTrainLearnData", Map.of("phone", phone)).path("data").path("list");
        assertThat(list.size()).isEqualTo(1);
        JsonNode row = list.get(0);
        assertThat(row.path("orgName").asText()).isEqualTo("上海分公司");
        // 100 s plus 50 s from the two live courses gives 150, shown as 00:02:30.
        assertThat(row.path("viewTime").asInt()).isEqualTo(150);
        assertThat(row.path("viewTimeShow").asText()).isEqualTo("00:02:30");
        assertThat(row.path("finishCount").asInt()).isEqualTo(1);
        // The field name is learingCount as the endpoint spells it. Only the second course is
        // unfinished (finish 0), so the count is 1.
        assertThat(row.path("learingCount").asInt()).isEqualTo(1);
        assertThat(row.path("collectCount").asInt()).isEqualTo(1);

        List<Map<Integer, String>> rows = sheet("/onlineTrain/download/learnData", "phone", phone);
        assertThat(rows).hasSize(2);
        assertThat(rows.get(1)).containsEntry(0, "上海分公司").containsEntry(3, phone).containsEntry(5, "00:02:30");

        // The learning record lists one entry per live course track (2), and collect flags the
        // favourite on the second course.
        JsonNode records = getJson("/onlineTrain/onlineTrainLearningRecord/" + user).path("data");
        assertThat(records.size()).isEqualTo(2);
        assertThat(records.findValuesAsText("collect")).containsExactlyInAnyOrder("0", "1");
        // Both courses carry the default duration of 1800 s from course(), which shows as
        // 00:30:00.
        assertThat(records.findValuesAsText("durationShow")).containsOnly("00:30:00");
    }
}
