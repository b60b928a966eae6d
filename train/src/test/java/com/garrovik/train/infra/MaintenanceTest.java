/*
 * Calls the maintenance endpoints under /test and the file upload through MockMvc. Rows are
 * prepared with JdbcTemplate, and results are checked in the responses and directly in the
 * database and Redis. text() returns a raw body for endpoints that answer with plain strings,
 * while postJson and call come from TrainTestBase. Seeded values are random or derived from
 * generated ids, so they do not clash with other rows in shared tables.
 */
package com.garrovik.train.infra;

import com.fasterxml.jackson.databind.JsonNode;
import com.garrovik.train.TrainTestBase;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.mock.web.MockMultipartFile;

import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

/** The maintenance endpoints under /test and the file upload. */
class MaintenanceTest extends TrainTestBase {

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private StringRedisTemplate redis;

    private String text(String url) throws Exception {
        // Decoded as UTF-8 explicitly, since MockHttpServletResponse falls back to ISO-8859-1 when
        // no charset is set.
        return mockMvc.perform(get(url)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    @Test
    void getTokenStoresValuesAndOneExpires() throws Exception {
        assertThat(text("/test/getToken")).isEqualTo("dfsaklfds");
        assertThat(redis.opsForValue().get("TRAIN:caca")).isEqualTo("dfas");
        // getExpire reports seconds, so a value from 1 to 60 means the key was given a short
        // expiry.
        assertThat(redis.getExpire("TRAIN:caca")).isBetween(1L, 60L);
    }

    @Test
    void helloPagesThePerformanceRowsOfTheWindow() throws Exception {
        String org = "hello-" + UUID.randomUUID();
        // Eleven rows dated 2020-06-11 to 2020-06-21 with prem 100 times the day. Day 11 gives
        // "2020-06-21" and prem 1100.
        for (int day = 1; day <= 11; day++) {
            jdbc.update("INSERT INTO oex_broker_performance (user_id, broker_code, real_name, org_no, prem, performance_time) "
                    + "VALUES (?, ?, ?, ?, ?, ?)", "u" + day, "90" + day, "经纪人" + day, org, 100 * day, "2020-06-" + (10 + day) + " 10:00:00");
        }
        // A row dated in 2021, which the endpoint must leave out.
        jdbc.update("INSERT INTO oex_broker_performance (user_id, org_no, prem, performance_time) VALUES ('late', ?, 1, '2021-05-01 00:00:00')", org);

        JsonNode rows = postJson("/test/hello", Map.of());
        // The page holds 10 rows with u11 (latest date, prem 1100) first, so u1 (earliest, prem
        // 100) falls off the page.
        assertThat(rows).hasSize(10);
        assertThat(rows.get(0).path("userId").asText()).isEqualTo("u11");
        assertThat(rows.get(0).path("prem").decimalValue()).isEqualByComparingTo("1100");
        assertThat(rows.findValuesAsText("userId")).doesNotContain("late", "u1");
    }

    @Test
    void updateStuAndUpdateCourseFillTheClassLinks() throws Exception {
        KeyHolder key = new GeneratedKeyHolder();
        jdbc.update(c -> {
            // RETURN_GENERATED_KEYS lets the KeyHolder pick up the new class id.
            PreparedStatement ps = c.prepareStatement("INSERT INTO oex_class (name, create_time) VALUES (?, NOW())", Statement.RETURN_GENERATED_KEYS);
            ps.setString(1, "迁移班" + UUID.randomUUID());
            return ps;
        }, key);
        long classId = key.getKey().longValue();
        // Student numbers are derived from the class id so that the rows of this run are unique.
        String stu = "S" + classId;
        jdbc.update("INSERT INTO oex_student_credit (student_number, class_id) VALUES (?, ?), (?, ?)", stu + "a", classId, stu + "b", classId);
        jdbc.update("INSERT INTO oex_kpi_train_info (train_id, class_id) VALUES (?, ?)", classId + 7000000, classId);

        // Run twice. Because the class ends up with exactly two students, the second run must add
        // no duplicate links.
        assertThat(text("/test/updateStu")).isEqualTo("ok");
        assertThat(text("/test/updateStu")).isEqualTo("ok");
        assertThat(text("/test/updateCourse")).isEqualTo("ok");

        // updateStu links each oex_student_credit student to its class, and updateCourse links
        // each oex_kpi_train_info training to its class.
        List<String> students = jdbc.queryForList("SELECT student_num FROM oex_class_related_student WHERE class_id = ? ORDER BY student_num", String.class, classId);
        assertThat(students).containsExactly(stu + "a", stu + "b");
        assertThat(jdbc.queryForList("SELECT train_id FROM oex_class_related_courses WHERE class_id = ?", Long.class, classId))
                .containsExactly(classId + 7000000);
    }

    @Test
    void uploadedFileIsServedBack() throws Exception {
        byte[] content = ("资料 " + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8);
        // The part name "file" is the multipart parameter the upload reads.
        JsonNode result = call(multipart("/api/file/upload").file(new MockMultipartFile("file", "notes.txt", "text/plain", content)));
        String fileId = result.path("data").path("fileId").asText();
        // fileId is a path under upload/ that keeps the original extension, and the same id
        // appended to /files/ serves the bytes back unchanged.
        assertThat(fileId).startsWith("upload/").endsWith(".txt");
        assertThat(result.path("data").path("fileName").asText()).isEqualTo("notes.txt");

        byte[] served = mockMvc.perform(get("/files/" + fileId)).andReturn().getResponse().getContentAsByteArray();
        assertThat(served).isEqualTo(content);
    }
}
