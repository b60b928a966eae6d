/*
 * Checks /oexPermission/userPermission by inserting student, teacher and supervisor rows for a
 * random user id with JdbcTemplate, then reading back the role ids and the merged menu
 * permissions. The user group tests create and rename groups through /oexUserGroup and insert
 * membership rows directly. They then check the distinct member counts, the refusal to delete a
 * group with live members, and that a deleted group leaves both listings.
 */
package com.garrovik.train.course;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;

/** A user's roles and menu permissions (/oexPermission) and user groups (/oexUserGroup). */
class PermissionAndGroupTest extends CourseTestSupport {

    /** Roles in the order student, teacher, supervisor; the permissions of several roles are merged. */
    @Test
    void rolesAndMenuPermissions() throws Exception {
        String userId = "u" + uid();
        // A fresh user id has no student, teacher or supervisor row, so the role list is empty.
        assertThat(get("/oexPermission/userPermission", "userId", userId).path("roleList")).isEmpty();

        jdbc.update("INSERT INTO oex_student (student_number, name, user_id) VALUES (?, '学员', ?)", "S" + uid(), userId);
        JsonNode student = get("/oexPermission/userPermission", "userId", userId);
        // A student row alone yields role 11004 and four menu entries.
        assertThat(student.path("roleList")).extracting(JsonNode::asLong).containsExactly(11004L);
        assertThat(student.path("oexPermissions")).extracting(p -> p.path("name").asText())
                .containsExactlyInAnyOrder("个人中心", "我的培训", "我的考试", "我的作业");

        jdbc.update("INSERT INTO oex_teacher (name, teacher_type, user_id) VALUES ('讲师', '内部', ?)", userId);
        jdbc.update("INSERT INTO oex_supervisor (name, app_user_id) VALUES ('班主任', ?)", userId);
        JsonNode all = get("/oexPermission/userPermission", "userId", userId);
        assertThat(all.path("roleList")).extracting(JsonNode::asLong).containsExactly(11004L, 11002L, 11001L);
        // Three roles whose menus overlap merge into ids 1 to 9; containsExactlyInAnyOrder would
        // fail on any duplicate, so shared entries appear once.
        assertThat(all.path("oexPermissions")).extracting(p -> p.path("id").asLong())
                .containsExactlyInAnyOrder(1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L, 9L);

        String outside = "u" + uid();
        jdbc.update("INSERT INTO oex_teacher (name, teacher_type, user_id) VALUES ('讲师', '外勤', ?)", outside);
        // A deleted_id other than 0 marks this teacher row as deleted, so its teacher_type is
        // ignored.
        jdbc.update("INSERT INTO oex_teacher (name, teacher_type, user_id, deleted_id) VALUES ('旧', '内部', ?, '9')", outside);
        JsonNode teacher = get("/oexPermission/userPermission", "userId", outside);
        // The remaining teacher row's teacher_type differs from the one above, and it yields 11003
        // instead of 11002.
        assertThat(teacher.path("roleList")).extracting(JsonNode::asLong).containsExactly(11003L);
        assertThat(teacher.path("oexPermissions")).extracting(p -> p.path("name").asText())
                .containsExactlyInAnyOrder("个人中心", "授课管理", "作业批改");
    }

    /** Groups are listed with their member counts; a group with students is not deleted. */
    @Test
    void manageUserGroups() throws Exception {
        String tag = uid();
        long full = post("/oexUserGroup/createOexUserGroup", Map.of("name", "新人组" + tag)).path("id").asLong();
        long empty = post("/oexUserGroup/createOexUserGroup", Map.of("name", "骨干组" + tag)).path("id").asLong();
        post("/oexUserGroup/updateOexUserGroup", Map.of("id", empty, "name", "骨干一组" + tag));
        assertThat(get("/oexUserGroup/getOexUserGroup/" + empty).path("name").asText()).isEqualTo("骨干一组" + tag);
        // Three links to the first group, two with the same student number, so only two distinct
        // students are counted.
        jdbc.update("INSERT INTO oex_student_group (group_id, student_number) VALUES (?, ?), (?, ?), (?, ?)",
                full, "A" + tag, full, "B" + tag, full, "B" + tag);
        // The second group's only link is soft-deleted, which makes its count 0 and allows its
        // deletion.
        jdbc.update("INSERT INTO oex_student_group (group_id, student_number, deleted_id) VALUES (?, ?, 1)", empty, "C" + tag);

        JsonNode page = get("/oexUserGroup/getOexUserGroupList", "name", tag);
        assertThat(page.path("records")).extracting(g -> g.path("id").asLong() + ":" + g.path("studentCount").asInt())
                .containsExactlyInAnyOrder(full + ":2", empty + ":0");
        assertThat(get("/oexUserGroup/getALLOexUserGroup")).extracting(g -> g.path("id").asLong()).contains(full, empty);

        // The delete takes the id and the deletedId to store, here the group's own id.
        JsonNode refused = postJson("/oexUserGroup/deleteOexUserGroup", Map.of("id", full, "deletedId", String.valueOf(full)));
        assertThat(refused.path("success").asBoolean()).isFalse();
        assertThat(refused.path("msg").asText()).isEqualTo("已关联学员,请检查");

        assertThat(post("/oexUserGroup/deleteOexUserGroup", Map.of("id", empty, "deletedId", String.valueOf(empty))).asInt()).isEqualTo(1);
        assertThat(get("/oexUserGroup/getALLOexUserGroup")).extracting(g -> g.path("id").asLong()).contains(full).doesNotContain(empty);
        // The name search now finds only the remaining group.
        assertThat(get("/oexUserGroup/getOexUserGroupList", "name", tag).path("records"))
                .extracting(g -> g.path("id").asLong()).containsExactly(full);
    }
}
