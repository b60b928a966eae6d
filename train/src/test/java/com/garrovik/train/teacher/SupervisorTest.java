/*
 * Tests the supervisor API end to end. Creation derives the parent org from the org number and
 * refuses a second supervisor for one user id. Lookups by user id and by id follow edits, and
 * lists filter by org and name. Deletion is soft, storing the id in deleted_id, and is refused
 * while a live program or KPI row points at the supervisor.
 */
package com.garrovik.train.teacher;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;

/** Supervisors (class heads): create, find, edit, lists, and a delete refused while they still run programs. */
class SupervisorTest extends TeacherTestSupport {

    @Test
    void supervisorCrud() throws Exception {
        String s = sfx();
        String userId = "sup" + s;
        JsonNode created = postJson("/oexSupervisor/createOexSupervisor", Map.of("userId", userId, "name", "班主任" + s, "mobile", phone(), "orgNo", "1801"));
        long id = created.path("data").path("id").asLong();
        // The parent org is the first two digits of "1801", which is "18".
        assertThat(created.path("data").path("parentOrgNo").asText()).isEqualTo("18");
        assertThat(postJson("/oexSupervisor/createOexSupervisor", Map.of("userId", userId, "name", "又一个", "orgNo", "1801")).path("msg").asText())
                .isEqualTo("已存在绑定该用户的班主任,请检查后提交");
        assertThat(getJson("/oexSupervisor/findByUserId", "userId", userId).path("data").path("id").asLong()).isEqualTo(id);

        postJson("/oexSupervisor/updateOexSupervisor", Map.of("id", id, "name", "改名" + s));
        assertThat(getJson("/oexSupervisor/getOexSupervisor/" + id).path("data").path("name").asText()).isEqualTo("改名" + s);

        // The org filter "18" takes in the child org 1801, and the name filter matches the suffix
        // inside the edited name.
        JsonNode page = getJson("/oexSupervisor/getOexSupervisorList", "currentPage", 1, "pageSize", 10, "orgNo", "18", "name", s).get("data");
        assertThat(page.path("total").asInt()).isEqualTo(1);
        assertThat(page.path("records").get(0).path("orgName").asText()).isEqualTo("浦东团队");
        assertThat(getJson("/oexSupervisor/getALLOexSupervisor", "orgNo", "1801").get("data").findValues("id")).extracting(JsonNode::asLong).contains(id);

        // Deleting sets deleted_id to the id, after which the full list and the lookup by user id
        // both skip the row.
        postJson("/oexSupervisor/deleteOexSupervisor", Map.of("id", id, "deletedId", String.valueOf(id)));
        assertThat(getJson("/oexSupervisor/getALLOexSupervisor", "orgNo", "1801").get("data").findValues("id")).extracting(JsonNode::asLong).doesNotContain(id);
        assertThat(getJson("/oexSupervisor/findByUserId", "userId", userId).path("data").isNull()).isTrue();
    }

    @Test
    void deleteIsRefusedWhileProgramsOrKpiRowsReferToTheSupervisor() throws Exception {
        long id = postJson("/oexSupervisor/createOexSupervisor", Map.of("userId", "sup" + sfx(), "name", "在岗", "orgNo", "1801")).path("data").path("id").asLong();
        // The returned value is used as the new program's row id.
        long program = insert("INSERT INTO oex_train_program (title, supervisor_id) VALUES ('带班课', ?)", id);
        Map<String, Object> delete = Map.of("id", id, "deletedId", String.valueOf(id));
        assertThat(postJson("/oexSupervisor/deleteOexSupervisor", delete).path("msg").asText()).isEqualTo("已关联课程或存在培训信息,请检查");

        // Soft-deleting the program lifts the first block; a KPI row pointing at the supervisor
        // then blocks the delete on its own.
        jdbc.update("UPDATE oex_train_program SET deleted_id = id WHERE id = ?", program);
        long kpi = insert("INSERT INTO oex_kpi_train_info (supervisor_id) VALUES (?)", id);
        assertThat(postJson("/oexSupervisor/deleteOexSupervisor", delete).path("success").asBoolean()).isFalse();

        jdbc.update("UPDATE oex_kpi_train_info SET deleted_id = 1 WHERE id = ?", kpi);
        // With both references soft-deleted, the delete goes through and returns 1.
        assertThat(postJson("/oexSupervisor/deleteOexSupervisor", delete).path("data").asInt()).isEqualTo(1);
        assertThat(jdbc.queryForObject("SELECT deleted_id FROM oex_supervisor WHERE id = ?", String.class, id)).isEqualTo(String.valueOf(id));
    }
}
