package com.garrovik.train.teacher;

import com.fasterxml.jackson.databind.JsonNode;
import com.garrovik.train.TrainTestBase;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.io.ByteArrayInputStream;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.assertj.core.api.Assertions.assertThat;

/** Helpers of the teacher tests: unique data, teachers made through the API, rows of other areas' tables. */
abstract class TeacherTestSupport extends TrainTestBase {

    @Autowired
    protected JdbcTemplate jdbc;

    /** A suffix that makes names unique in the shared database. */
    protected static String sfx() {
        return String.valueOf(ThreadLocalRandom.current().nextInt(100_000_000, 999_999_999));
    }

    protected static String phone() {
        return "15" + sfx();
    }

    /** Creates a teacher through the API (registering the member in the stand-in); fields as name, value pairs. */
    protected JsonNode createTeacher(String name, String orgNo, Object... fields) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("name", name);
        body.put("phone", phone());
        body.put("orgNo", orgNo);
        for (int i = 0; i < fields.length; i += 2) {
            body.put(fields[i].toString(), fields[i + 1]);
        }
        JsonNode result = postJson("/oexTeacher/createOexTeacher", body);
        assertThat(result.path("success").asBoolean()).as(result.toString()).isTrue();
        return result.get("data");
    }

    /** A teacher shown in the app (new teachers start hidden). */
    protected JsonNode visibleTeacher(String name, String orgNo, Object... fields) throws Exception {
        JsonNode teacher = createTeacher(name, orgNo, fields);
        assertThat(postJson("/oexTeacher/setTeacherHide", Map.of("id", teacher.get("id").asLong(), "isHide", 0)).path("data").asInt()).isEqualTo(1);
        return teacher;
    }

    /** Creates a level, position or major ("Level", "Position", "Major") and returns its id. */
    protected long dictionary(String kind, String name) throws Exception {
        String field = kind.toLowerCase();
        return postJson("/oexTeacher" + kind + "/createOexTeacher" + kind, Map.of(field, name)).path("data").path("id").asLong();
    }

    protected long insert(String sql, Object... args) {
        GeneratedKeyHolder keys = new GeneratedKeyHolder();
        jdbc.update(con -> {
            PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            return ps;
        }, keys);
        return keys.getKey().longValue();
    }

    /** An offline training program, linked to the teacher through the teacher-course API. */
    protected long program(long teacherId, String title, String hours, String start, String end) throws Exception {
        long id = insert("INSERT INTO oex_train_program (title, course_hour, start_train_time, end_train_time) VALUES (?, ?, ?, ?)",
                title, hours, start, end);
        assertThat(postJson("/oexTrainTeacher/createOexTrainTeacher", Map.of("teacherId", teacherId, "trainId", id)).path("success").asBoolean()).isTrue();
        return id;
    }

    /** A class of the given type holding the program. */
    protected long classOf(long programId, String name, long typeId) {
        long classId = insert("INSERT INTO oex_class (name, type_id, start_time, end_time) VALUES (?, ?, '2020-03-01 08:00:00', '2020-03-10 18:00:00')",
                name, typeId);
        insert("INSERT INTO oex_class_related_courses (class_id, train_id) VALUES (?, ?)", classId, programId);
        return classId;
    }

    /** A published online course taught by the teacher. */
    protected long onlineCourse(long teacherId, String name) {
        long id = insert("INSERT INTO oex_online_train (name, publish_state) VALUES (?, 1)", name);
        insert("INSERT INTO oex_online_train_teacher (online_train_id, teacher_id) VALUES (?, ?)", id, teacherId);
        return id;
    }

    /** The cells of the first sheet of an .xls answer, as text. */
    protected List<List<String>> xls(String url, Object... params) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.get(url);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i].toString(), String.valueOf(params[i + 1]));
        }
        byte[] bytes = mockMvc.perform(request).andReturn().getResponse().getContentAsByteArray();
        List<List<String>> rows = new ArrayList<>();
        DataFormatter formatter = new DataFormatter();
        try (HSSFWorkbook workbook = new HSSFWorkbook(new ByteArrayInputStream(bytes))) {
            for (Row row : workbook.getSheetAt(0)) {
                List<String> cells = new ArrayList<>();
                row.forEach(cell -> cells.add(formatter.formatCellValue(cell)));
                rows.add(cells);
            }
        }
        return rows;
    }
}
