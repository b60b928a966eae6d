/*
 * Covers the three teacher dictionaries (levels, positions, majors) and the links between teachers
 * and training programs. The dictionaries share one URL and field pattern, so a single loop tests
 * create, update, fetch, page, list and delete for each kind. Delete is also checked against
 * entries that a teacher still uses. The link test creates, reassigns, pages and deletes a row of
 * oex_train_teacher.
 */
package com.garrovik.train.teacher;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;

/** Teacher levels, positions and majors, and the teacher-course links. */
class TeacherDictionaryTest extends TeacherTestSupport {

    @Test
    void levelsPositionsAndMajorsCrud() throws Exception {
        // For "Level", base is "/oexTeacherLevel" and the field is "level", giving for example
        // "/oexTeacherLevel/updateOexTeacherLevel". The other two kinds follow the same pattern.
        for (String kind : new String[]{"Level", "Position", "Major"}) {
            String field = kind.toLowerCase();
            String base = "/oexTeacher" + kind;
            String s = sfx();
            long id = dictionary(kind, "旧" + s);
            postJson(base + "/updateOexTeacher" + kind, Map.of("id", id, field, "新" + s));
            // as(kind) names the failing kind in the assertion message.
            assertThat(getJson(base + "/getOexTeacher" + kind + "/" + id).path("data").path(field).asText()).as(kind).isEqualTo("新" + s);

            // Filtering on the fresh suffix alone matches only this entry, so the total is 1.
            JsonNode page = getJson(base + "/getOexTeacher" + kind + "List", "currentPage", 1, "pageSize", 10, field, s).get("data");
            assertThat(page.path("total").asInt()).as(kind).isEqualTo(1);
            assertThat(getJson(base + "/getAllOexTeacher" + kind).get("data").findValues("id")).extracting(JsonNode::asLong).as(kind).contains(id);

            // Delete answers 1, and afterwards the entry is gone from the full list.
            assertThat(postJson(base + "/deleteOexTeacher" + kind, Map.of("id", id, "deletedId", "1")).path("data").asInt()).as(kind).isEqualTo(1);
            assertThat(getJson(base + "/getAllOexTeacher" + kind).get("data").findValues("id")).extracting(JsonNode::asLong).as(kind).doesNotContain(id);
        }
    }

    @Test
    void entriesInUseAreNotDeleted() throws Exception {
        String s = sfx();
        long level = dictionary("Level", "用中" + s);
        long position = dictionary("Position", "用中" + s);
        long used = dictionary("Major", "用中" + s);
        // This major is never given to a teacher as a whole id.
        long free = dictionary("Major", "空闲" + s);
        // the free major's id is only a part of another id in the teacher's list ("12" holds "2")
        createTeacher("字典" + s, "1801", "levelId", level, "positionId", position, "majorId", used + "," + free + "0");

        assertThat(postJson("/oexTeacherLevel/deleteOexTeacherLevel", Map.of("id", level, "deletedId", "1")).path("msg").asText()).isEqualTo("已关联讲师,请检查");
        assertThat(postJson("/oexTeacherPosition/deleteOexTeacherPosition", Map.of("id", position, "deletedId", "1")).path("msg").asText()).isEqualTo("已关联讲师,请检查");
        assertThat(postJson("/oexTeacherMajor/deleteOexTeacherMajor", Map.of("id", used, "deletedId", "1")).path("msg").asText()).isEqualTo("已关联讲师,请检查");
        // The free major can be deleted. This shows the in-use check compares whole ids in the
        // comma list, not substrings of them.
        assertThat(postJson("/oexTeacherMajor/deleteOexTeacherMajor", Map.of("id", free, "deletedId", "1")).path("success").asBoolean()).isTrue();
        // The refused delete left the level in place with deleted_id still "0".
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM oex_teacher_level WHERE id = ? AND deleted_id = '0'", Integer.class, level)).isEqualTo(1);
    }

    @Test
    void teacherCourseLinksCrud() throws Exception {
        long teacher = createTeacher("链接" + sfx(), "1801").get("id").asLong();
        long other = createTeacher("链接二" + sfx(), "1801").get("id").asLong();
        // The program is inserted directly, because only the link itself goes through the API.
        long train = insert("INSERT INTO oex_train_program (title, course_hour) VALUES ('链接课', '1')");
        long id = postJson("/oexTrainTeacher/createOexTrainTeacher", Map.of("teacherId", teacher, "trainId", train)).path("data").path("id").asLong();

        // The update moves the link to the other teacher while keeping the same program.
        postJson("/oexTrainTeacher/updateOexTrainTeacher", Map.of("id", id, "teacherId", other, "trainId", train));
        JsonNode link = getJson("/oexTrainTeacher/getOexTrainTeacher/" + id).get("data");
        assertThat(link.path("teacherId").asLong()).isEqualTo(other);
        // createTime is filled on the stored link.
        assertThat(link.path("createTime").asText()).isNotEmpty();

        JsonNode page = getJson("/oexTrainTeacher/getOexTrainTeacherList", "currentPage", 1, "pageSize", 10, "id", id).get("data");
        assertThat(page.path("total").asInt()).isEqualTo(1);
        assertThat(page.path("records").get(0).path("trainId").asLong()).isEqualTo(train);

        // The link is deleted with the DELETE verb and the id in the path. The zero count shows
        // the row is removed, not just marked.
        call(MockMvcRequestBuilders.delete("/oexTrainTeacher/deleteOexTrainTeacher/" + id));
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM oex_train_teacher WHERE id = ?", Integer.class, id)).isZero();
    }
}
