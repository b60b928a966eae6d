package com.garrovik.train.course;

import com.fasterxml.jackson.databind.JsonNode;
import com.garrovik.train.TrainTestBase;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.UUID;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;

/** Helpers of the course area's tests (same context as every other test). */
abstract class CourseTestSupport extends TrainTestBase {

    @Autowired
    protected JdbcTemplate jdbc;

    /** A short random suffix for names, numbers and user ids. */
    protected static String uid() {
        return UUID.randomUUID().toString().substring(0, 8);
    }

    /** The data of a successful Result. */
    protected static JsonNode ok(JsonNode result) {
        assertThat(result.path("success").asBoolean()).as(result.toString()).isTrue();
        return result.path("data");
    }

    protected JsonNode post(String url, Object body) throws Exception {
        return ok(postJson(url, body));
    }

    protected JsonNode get(String url, Object... params) throws Exception {
        return ok(getJson(url, params));
    }

    protected JsonNode del(String url) throws Exception {
        return call(delete(url));
    }
}
