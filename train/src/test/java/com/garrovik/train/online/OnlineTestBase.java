package com.garrovik.train.online;

import com.fasterxml.jackson.databind.JsonNode;
import com.garrovik.train.TrainTestBase;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.assertj.core.api.Assertions.assertThat;

/** Helpers of the online-course tests: unique names, rows of other areas, a course made through /onlineTrain/add. */
abstract class OnlineTestBase extends TrainTestBase {

    @Autowired
    protected JdbcTemplate jdbc;

    static String unique(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    /** A row of another area (oex_type, oex_teacher, oex_material_info...) by its name; returns its id. */
    long insertNamed(String table, String name, String otherColumn, String otherValue) {
        jdbc.update("INSERT INTO " + table + " (name, " + otherColumn + ") VALUES (?, ?)", name, otherValue);
        return jdbc.queryForObject("SELECT MAX(id) FROM " + table + " WHERE name = ?", Long.class, name);
    }

    /** A course body: free of charge, visible to all, with the given types and teachers. */
    static Map<String, Object> course(String name, int publishState, List<Long> typeIds, List<Long> teacherIds) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("name", name);
        body.put("description", "about " + name);
        body.put("duration", 1800);
        body.put("free", 1);
        body.put("amount", 99.5);
        body.put("visible", 1);
        body.put("createName", "admin");
        body.put("publishState", publishState);
        body.put("typeIds", typeIds);
        body.put("teacherIds", teacherIds.stream().map(id -> Map.of("id", id)).toList());
        return body;
    }

    long addCourse(Map<String, Object> body) throws Exception {
        JsonNode answer = postJson("/onlineTrain/add", body);
        assertThat(answer.path("success").asBoolean()).as(answer.toString()).isTrue();
        return answer.path("data").asLong();
    }

    long addCourse(String name, int publishState) throws Exception {
        return addCourse(course(name, publishState, List.of(), List.of()));
    }

    /** A learner's track, as the app's addTracks leaves it. */
    void track(String userId, long courseId, int viewTime, int finish, int viewCount) {
        jdbc.update("INSERT INTO oex_online_train_track (user_id, online_train_id, view_time, finish, view_count, last_view_time)"
                + " VALUES (?, ?, ?, ?, ?, NOW())", userId, courseId, viewTime, finish, viewCount);
    }
}
