/*
 * Checks the reporting side of /oexTrainProgram against one freshly seeded organisation. Each KPI
 * report is read as JSON under organisation and time filters, and two reports are then downloaded
 * as spreadsheets and read back with EasyExcel. The train-state job is run directly through the
 * program service against rows placed before, across and after the current time. Banners go only
 * through their endpoints, and each step reads back what the previous step changed, so the steps
 * must run in order.
 */
package com.garrovik.train.train;

import com.alibaba.excel.EasyExcel;
import com.fasterxml.jackson.databind.JsonNode;
import com.garrovik.train.TrainTestBase;
import com.garrovik.train.service.OexTrainProgramService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.garrovik.train.train.TrainProgramTest.insert;
import static com.garrovik.train.train.TrainProgramTest.uid;
import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/** KPI refresh and reports, the train-state job, banners. */
class TrainKpiTest extends TrainTestBase {

    private static final String P = "/oexTrainProgram";

    @Autowired
    JdbcTemplate jdbc;

    @Autowired
    OexTrainProgramService programService;

    /**
     * A published program of a fresh organisation, from 2020-06-01: U1 completes, broker0001 (a broker with good
     * performance in 2021) completes, broker0004 (a broker) only enrols; a published class with U1, who completes.
     */
    @Test
    void kpiRefreshAndReports() throws Exception {
        String s = uid();
        // Builds a seven-digit organisation number unique to this run by turning non-digits in the
        // suffix into 2: s = "ab12cd34ef" gives "2212223422", its first six digits "221222", and
        // org "6221222".
        String org = "6" + s.replaceAll("[^0-9]", "2").substring(0, 6);
        long supervisor = insert(jdbc, "INSERT INTO oex_supervisor (name, org_no) VALUES (?, ?)", "督导" + s, org);
        // The program lies wholly in the past and within one year, so the report time filters
        // below include it.
        long train = insert(jdbc, "INSERT INTO oex_train_program (title, org_no, supervisor_id, publish_state, start_train_time, end_train_time)"
                + " VALUES (?, ?, ?, 1, '2020-06-01 09:00:00', '2020-06-01 17:00:00')", "KPI" + s, org, supervisor);
        String[][] students = {{"A" + s, "U" + s}, {"B" + s, "broker0001"}, {"C" + s, "broker0004"}};
        for (String[] st : students) {
            jdbc.update("INSERT INTO oex_student (student_number, user_id) VALUES (?, ?)", st[0], st[1]);
            // is_pass is 1 for the U user and 2 for both brokers.
            jdbc.update("INSERT INTO oex_train_student (train_id, student_number, is_pass) VALUES (?, ?, ?)", train, st[0], st[1].startsWith("U") ? 1 : 2);
        }
        // A and B sign in and out, and C has no study row, so 3 take part and 2 complete.
        jdbc.update("INSERT INTO oex_train_study (train_id, student_number, singin_time, singout_time) VALUES"
                + " (?, ?, '2020-06-01 09:00:00', '2020-06-01 17:00:00'), (?, ?, '2020-06-01 09:00:00', '2020-06-01 17:00:00')", train, "A" + s, train, "B" + s);
        long clazz = insert(jdbc, "INSERT INTO oex_class (name, org_no, supervisor_id, publish, start_time) VALUES (?, ?, ?, 1, '2020-05-01')", "班" + s, org, supervisor);
        long course = insert(jdbc, "INSERT INTO oex_train_program (title) VALUES (?)", "课" + s);
        jdbc.update("INSERT INTO oex_class_related_courses (class_id, train_id) VALUES (?, ?)", clazz, course);
        jdbc.update("INSERT INTO oex_class_related_student (class_id, student_num) VALUES (?, ?)", clazz, "A" + s);
        // The class's course gets its one completion from A.
        jdbc.update("INSERT INTO oex_train_study (train_id, student_number, singin_time, singout_time) VALUES (?, ?, NOW(), NOW())", course, "A" + s);
        // This part-ratio row is what the organisation report returns as weightRate.
        jdbc.update("INSERT INTO oex_part_ratio (org_no, year, quarter, ratio) VALUES (?, 2020, 1, 0.75)", org);

        // Called before the reports, whose figures the assertions below then pin.
        assertThat(getJson(P + "/testsss").get("success").asBoolean()).isTrue();

        Map<String, Object> req = new HashMap<>();
        req.put("orgNo", org);
        JsonNode all = postJson(P + "/kpiAllCourse", req).get("data");
        // 2 rows: the program and the class.
        assertThat(all.get("total").asInt()).isEqualTo(2);
        JsonNode program = all.get("courses").get(0);
        assertThat(program.get("title").asText()).isEqualTo("KPI" + s);
        assertThat(program.get("participate").asInt()).isEqualTo(3);
        assertThat(program.get("complete").asInt()).isEqualTo(2);
        assertThat(program.get("completeThenJoin").asInt()).isEqualTo(1);
        assertThat(program.get("completeBeforeJoin").asInt()).isEqualTo(1);
        assertThat(program.get("completeExcellent").asInt()).isEqualTo(1);
        // 1 of the program's 2 completions, 50%.
        assertThat(program.get("employmentRate").asText()).isEqualTo("50%");
        assertThat(all.get("courses").get(1).get("complete").asInt()).isEqualTo(1);
        // Both totals fit 1 of the 3 completions across the two rows, shown as 33%.
        assertThat(all.get("totalEmploymentRate").asText()).isEqualTo("33%");
        assertThat(all.get("totalExcellentRate").asText()).isEqualTo("33%");

        req.put("startTime", "2020-01-01 00:00:00");
        req.put("endTime", "2020-12-31 00:00:00");
        JsonNode supervisors = postJson(P + "/kpiSupervisor", req).get("data");
        assertThat(supervisors).hasSize(1);
        assertThat(supervisors.get(0).get("supervisor").asText()).isEqualTo("督导" + s);
        // Fits 2 of 3 participants completing, shown rounded as 67%.
        assertThat(supervisors.get(0).get("numRate").asText()).isEqualTo("67%");

        JsonNode exe = postJson(P + "/kpiStuExe", req).get("data");
        assertThat(exe.get("sold").asInt()).isEqualTo(2);
        assertThat(exe.get("rate").asText()).isEqualTo("50%");

        JsonNode orgs = postJson(P + "/kpiOrgInfo", req).get("data");
        assertThat(orgs).hasSize(1);
        assertThat(orgs.get(0).get("weightRate").asDouble()).isEqualTo(0.75);
        assertThat(orgs.get(0).get("qualified").asInt()).isEqualTo(1);

        // Only the conversion report below reads the range with its end moved a year later.
        req.put("endTime", "2021-12-31 00:00:00");
        JsonNode transfer = postJson(P + "/kpiTranslationRate", req).get("data");
        assertThat(transfer.get("partnerNum").asInt()).isEqualTo(2);
        assertThat(transfer.get("promotion").asInt()).isEqualTo(2);
        assertThat(transfer.get("translationRate").asText()).isEqualTo("66%");

        byte[] sheet = mockMvc.perform(get(P + "/download/kpiAllCourse").param("orgNo", org)).andReturn().getResponse().getContentAsByteArray();
        // One data row per report row, the program first, with the title in column 0.
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(sheet)).sheet().doReadSync();
        assertThat(rows).hasSize(2);
        assertThat(rows.get(0).get(0)).isEqualTo("KPI" + s);
        sheet = mockMvc.perform(get(P + "/download/kpiSupervisor").param("orgNo", org).param("startTime", "2020-01-01 00:00:00")
                .param("endTime", "2020-12-31 00:00:00")).andReturn().getResponse().getContentAsByteArray();
        // The supervisor sheet has two header rows, so data starts on the third row; column 0
        // holds the name and column 2 the rate.
        rows = EasyExcel.read(new ByteArrayInputStream(sheet)).sheet().headRowNumber(2).doReadSync();
        assertThat(rows.get(0).get(0)).isEqualTo("督导" + s);
        assertThat(rows.get(0).get(2)).isEqualTo("67%");
    }

    @Test
    void updateTrainStateFollowsTheClock() {
        String s = uid();
        // All four programs share the suffix as their title; only their times and publish state
        // differ.
        long ended = insert(jdbc, "INSERT INTO oex_train_program (title, publish_state, start_train_time, end_train_time)"
                + " VALUES (?, 1, NOW() - INTERVAL 2 DAY, NOW() - INTERVAL 1 DAY)", s);
        long ongoing = insert(jdbc, "INSERT INTO oex_train_program (title, publish_state, start_train_time, end_train_time)"
                + " VALUES (?, 1, NOW() - INTERVAL 1 DAY, NOW() + INTERVAL 1 DAY)", s);
        long coming = insert(jdbc, "INSERT INTO oex_train_program (title, publish_state, start_train_time, end_train_time)"
                + " VALUES (?, 1, NOW() + INTERVAL 1 DAY, NOW() + INTERVAL 2 DAY)", s);
        // Has no publish state, so it is expected to stay at 0 even though its times have passed.
        long draft = insert(jdbc, "INSERT INTO oex_train_program (title, start_train_time, end_train_time)"
                + " VALUES (?, NOW() - INTERVAL 2 DAY, NOW() - INTERVAL 1 DAY)", s);
        programService.updateTrainState();
        // Pairs of id and expected state: ended 3, running 2, not started 1, unpublished 0.
        for (long[] expected : new long[][]{{ended, 3}, {ongoing, 2}, {coming, 1}, {draft, 0}}) {
            assertThat(jdbc.queryForObject("SELECT train_state FROM oex_train_program WHERE id = ?", Long.class, expected[0]))
                    .isEqualTo(expected[1]);
        }
    }

    @Test
    void banners() throws Exception {
        String s = uid();
        for (String title : new String[]{"甲" + s, "乙" + s}) {
            Map<String, Object> banner = new HashMap<>();
            banner.put("title", title);
            banner.put("imageUrl", "http://img/" + s);
            postJson("/trainBanner/add", banner);
        }
        Map<String, Object> page = new HashMap<>();
        page.put("pageSize", 2);
        JsonNode list = postJson("/trainBanner/list", page).at("/data/list");
        // Newest first, so the banner added second leads and index 1 holds the first banner.
        assertThat(list.findValuesAsText("title")).containsExactly("乙" + s, "甲" + s);
        long first = list.get(1).get("id").asLong();
        long second = list.get(0).get("id").asLong();

        Map<String, Object> update = new HashMap<>();
        update.put("id", first);
        update.put("linkUrl", "/go/" + s);
        // The update sends only id and linkUrl.
        postJson("/trainBanner/update", update);
        assertThat(getJson("/trainBanner/detail/" + first).at("/data/linkUrl").asText()).isEqualTo("/go/" + s);

        // Publishes the first banner, so the publishState 1 filter shows it and not the second;
        // the page size of 100 keeps it on one page.
        getJson("/trainBanner/publishToggle/" + first);
        page.put("publishState", 1);
        page.put("pageSize", 100);
        assertThat(postJson("/trainBanner/list", page).at("/data/list").findValuesAsText("title")).contains("甲" + s).doesNotContain("乙" + s);
        // An unknown id gives the banner-missing message.
        assertThat(getJson("/trainBanner/publishToggle/999999999").get("msg").asText()).isEqualTo("banner不存在");

        // Swapping the two order numbers puts the first banner ahead of the second, as the next
        // list shows.
        Map<String, Object> order = new HashMap<>();
        order.put("fromId", first);
        order.put("fromOrderNum", list.get(1).get("orderNum").asLong());
        order.put("toId", second);
        order.put("toOrderNum", list.get(0).get("orderNum").asLong());
        postJson("/trainBanner/changeOrder", order);
        page.remove("publishState");
        page.put("pageSize", 2);
        assertThat(postJson("/trainBanner/list", page).at("/data/list").findValuesAsText("title")).containsExactly("甲" + s, "乙" + s);

        getJson("/trainBanner/delete/" + second);
        // After delete, the detail carries null data.
        assertThat(getJson("/trainBanner/detail/" + second).get("data").isNull()).isTrue();
    }
}
