/*
 * Gives the students' tests shared helpers: random mobiles used both as phones and as name
 * suffixes, raw table inserts that return the generated id, user groups created over the API, and
 * students created through the student API with a check that the call succeeded.
 */
package com.garrovik.train.student;

import com.fasterxml.jackson.databind.JsonNode;
import com.garrovik.train.TrainTestBase;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.assertj.core.api.Assertions.assertThat;

/** Helpers of the students' tests: unique mobiles, rows of other areas' tables, students registered in chaos. */
abstract class StudentTestSupport extends TrainTestBase {

    @Autowired
    JdbcTemplate jdbc;

    /**
     * Gives "137" plus eight digits, because nextInt(89999999) returns 0 to 89999998 and adding
     * 10000000 keeps eight digits: 5 gives "13710000005". Repeats are possible but rare.
     */
    static String mobile() {
        return "137" + (10000000 + ThreadLocalRandom.current().nextInt(89999999));
    }

    /**
     * Reads pairs as column, value, column, value; an odd count fails with an index error, and a
     * repeated column keeps its last value. Only the given columns are written, and the table's
     * generated "id" is returned.
     */
    long insert(String table, Object... pairs) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return new SimpleJdbcInsert(jdbc).withTableName(table).usingGeneratedKeyColumns("id")
                .usingColumns(row.keySet().toArray(new String[0])).executeAndReturnKey(row).longValue();
    }

    long group(String name) throws Exception {
        return postJson("/oexUserGroup/createOexUserGroup", Map.of("name", name)).at("/data/id").asLong();
    }

    /** Creates a student whose account the chaos stand-in registers, under the seeded broker 13900000001. */
    JsonNode create(String name, String phone, Long... groups) throws Exception {
        // Copied into a HashMap because Map.of is immutable and groupId must still be added; with
        // no groups the list is empty.
        Map<String, Object> body = new HashMap<>(Map.of("name", name, "phone", phone, "orgNo", "1801",
                "referenceMobile", "13900000001"));
        body.put("groupId", List.of(groups));
        JsonNode created = postJson("/oexStudent/createOexStudent", body);
        // The whole response is the assertion's description, so a failed create shows its message.
        assertThat(created.path("success").asBoolean()).as(created.toString()).isTrue();
        return created.path("data");
    }
}
