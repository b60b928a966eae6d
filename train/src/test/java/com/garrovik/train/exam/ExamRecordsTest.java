/*
 * Integration tests for answer details, subjects, exam categories, exam-student links, exam
 * results and course exercises. Most tests create a row, update one field, read it back, list it
 * through a filter unique to the run, delete it and list again. Where a listing joins data from
 * tables these endpoints don't write (user groups, student-group links, course chapters), the test
 * inserts those rows through injected mappers and uses their generated ids. The results test also
 * checks derived fields: pass time, attempt count, and highest and lowest score.
 */
package com.garrovik.train.exam;

import com.fasterxml.jackson.databind.JsonNode;
import com.garrovik.train.entity.OexCourseChapters;
import com.garrovik.train.entity.OexStudent;
import com.garrovik.train.entity.OexStudentGroup;
import com.garrovik.train.entity.OexUserGroup;
import com.garrovik.train.mapper.OexCourseChaptersMapper;
import com.garrovik.train.mapper.OexStudentGroupMapper;
import com.garrovik.train.mapper.OexUserGroupMapper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;

/** Answer details, subjects, exam categories, exam-student links, results and course exercises. */
class ExamRecordsTest extends ExamTestBase {

    /**
     * These mappers insert supporting rows directly; each insert fills the entity's id, which
     * getId() then reads.
     */
    @Autowired OexCourseChaptersMapper chaptersMapper;
    @Autowired OexUserGroupMapper userGroupMapper;
    @Autowired OexStudentGroupMapper studentGroupMapper;

    @Test
    void answerDetails() throws Exception {
        String by = "d-" + rnd();
        // createBy carries a per-run tag, so the list filter below finds only this row.
        long id = ok(postJson("/oexExamDetails/createOexExamDetails", map("questionId", 7, "answer", "A", "result", "0", "createBy", by))).path("id").asLong();
        ok(postJson("/oexExamDetails/updateOexExamDetails", map("id", id, "result", "1")));
        assertEquals("1", ok(getJson("/oexExamDetails/getOexExamDetails/" + id)).path("result").asText());
        assertEquals(1, ok(getJson("/oexExamDetails/getOexExamDetailsList", "createBy", by)).path("total").asInt());
        // This delete is an HTTP DELETE with the id in the path, and it returns the affected count
        // 1.
        assertEquals(1, ok(call(delete("/oexExamDetails/deleteOexExamDetails/" + id))).asInt());
        assertEquals(0, ok(getJson("/oexExamDetails/getOexExamDetailsList", "createBy", by)).path("total").asInt());
    }

    @Test
    void subjects() throws Exception {
        String name = "s-" + rnd();
        long id = ok(postJson("/oexExamSubject/createOexExamSubject", map("name", name, "categoryId", 3, "description", "d"))).path("id").asLong();
        ok(postJson("/oexExamSubject/updateOexExamSubject", map("id", id, "description", "e")));
        assertEquals("e", ok(getJson("/oexExamSubject/getOexExamSubject/" + id)).path("description").asText());
        assertEquals(1, ok(getJson("/oexExamSubject/getOexExamSubjectList", "name", name)).path("total").asInt());
        ok(call(delete("/oexExamSubject/deleteOexExamSubject/" + id)));
        assertEquals(0, ok(getJson("/oexExamSubject/getOexExamSubjectList", "name", name)).path("total").asInt());
    }

    @Test
    void examCategories() throws Exception {
        String name = "ec-" + rnd();
        long id = ok(postJson("/oexExamCategory/createOexExamCategory", map("name", name, "description", "d"))).path("id").asLong();
        ok(postJson("/oexExamCategory/updateOexExamCategory", map("id", id, "description", "e")));
        assertEquals("e", ok(getJson("/oexExamCategory/getOexExamCategory/" + id)).path("description").asText());
        assertEquals(1, ok(getJson("/oexExamCategory/getOexExamCategoryList", "name", name)).path("total").asInt());
        // Unlike subjects, exam categories are deleted through a POST carrying deletedId.
        ok(postJson("/oexExamCategory/deleteOexExamCategory", map("id", id, "deletedId", "" + id)));
        assertEquals(0, ok(getJson("/oexExamCategory/getOexExamCategoryList", "name", name)).path("total").asInt());
    }

    @Test
    void examStudentLinks() throws Exception {
        // A nanoTime value serves as an exam id that no other links share.
        long exam = System.nanoTime();
        OexStudent a = student("A"), b = student("B"), c = student("C");
        // Two links are created in one batch by student number, and the third through a GET by
        // phone. An unknown phone number yields the error message instead.
        ok(postJson("/oexExamStudent/createOexExamStudentList", List.of(map("examId", exam, "studentNumber", a.getStudentNumber()),
                map("examId", exam, "studentNumber", b.getStudentNumber()))));
        ok(getJson("/oexExamStudent/createOexExamStudent", "examId", exam, "mobile", c.getPhone()));
        assertEquals("学员不存在", getJson("/oexExamStudent/createOexExamStudent", "examId", exam, "mobile", "10000000000").path("msg").asText());

        JsonNode page = ok(getJson("/oexExamStudent/getOexExamStudentList", "examId", exam));
        assertEquals(3, page.path("total").asInt());
        // The first record is student A, so the list returns links in the order they were added.
        assertEquals("A", page.path("records").get(0).path("studentName").asText());
        long id = page.path("records").get(0).path("id").asLong();
        ok(postJson("/oexExamStudent/updateOexExamStudent", map("id", id, "createBy", "admin")));
        assertEquals("admin", ok(getJson("/oexExamStudent/getOexExamStudent/" + id)).path("createBy").asText());

        // deleteStudent removes B's link by exam and student number, and the path DELETE then
        // removes A's, leaving only C.
        ok(getJson("/oexExamInfo/deleteStudent", "examId", exam, "studentNumber", b.getStudentNumber()));
        ok(call(delete("/oexExamStudent/deleteOexExamStudent/" + id)));
        page = ok(getJson("/oexExamStudent/getOexExamStudentList", "examId", exam));
        assertEquals(1, page.path("total").asInt(), "removed and soft-deleted links are not listed");
        assertEquals("C", page.path("records").get(0).path("studentName").asText());
    }

    @Test
    void results() throws Exception {
        OexStudent s = student("R");
        OexUserGroup group = new OexUserGroup();
        group.setName("g-" + rnd());
        userGroupMapper.insert(group);
        // The listing reports the student's group name through this student-group link, so it must
        // be inserted before results are listed.
        OexStudentGroup link = new OexStudentGroup();
        link.setGroupId(group.getId());
        link.setStudentNumber(s.getStudentNumber());
        link.setDeletedId(0L);
        studentGroupMapper.insert(link);

        // A failing result (examResult 0) is created without a pass time.
        JsonNode failed = ok(postJson("/oexExamResult/createOexExamResult", map("examId", 1, "studentNumber", s.getStudentNumber(), "score", 40, "examResult", 0)));
        assertTrue(failed.path("passExamTime").isNull(), "no pass time for a failed result");
        long id = failed.path("id").asLong();
        // Updating the result to a pass sets passExamTime.
        JsonNode updated = ok(postJson("/oexExamResult/updateOexExamResult", map("id", id, "score", 90, "examResult", 1)));
        assertFalse(updated.path("passExamTime").isNull(), "failed then passed: pass time set");
        JsonNode one = ok(getJson("/oexExamResult/getOexExamResult/" + id));
        // Two attempts are counted, with a highest score of 90 and a lowest of 40, so both the
        // created and the updated score are kept.
        assertEquals(2, one.path("answerCount").asInt());
        assertEquals(90.0, one.path("maxScore").asDouble());
        assertEquals(40.0, one.path("minScore").asDouble());
        // findOne looks the result up by student number alone.
        assertEquals(id, ok(getJson("/oexExamResult/getOexExamResult/findOne", "studentNumber", s.getStudentNumber())).path("id").asLong());
        JsonNode page = ok(getJson("/oexExamResult/getOexExamResultList", "studentNumber", s.getStudentNumber()));
        assertEquals("R", page.path("records").get(0).path("studentName").asText());
        // The group name comes from the user group and link inserted above.
        assertEquals(group.getName(), page.path("records").get(0).path("usergroupName").asText());
        ok(call(delete("/oexExamResult/deleteOexExamResult/" + id)));
        assertEquals(0, ok(getJson("/oexExamResult/getOexExamResultList", "studentNumber", s.getStudentNumber())).path("total").asInt());
    }

    @Test
    void exercises() throws Exception {
        // A nanoTime course id keeps the exercise list to this test's row. The chapter is inserted
        // directly so the listing can report its name.
        long course = System.nanoTime();
        OexCourseChapters chapter = new OexCourseChapters();
        chapter.setCourseId(course);
        chapter.setChapterName("ch1");
        chaptersMapper.insert(chapter);
        // chapter.getId() holds the id generated by the mapper insert.
        long id = ok(postJson("/oexExerciseInfo/createOexExerciseInfo", map("title", "t", "courseId", course, "chapterId", chapter.getId(), "content", "c"))).path("id").asLong();
        ok(postJson("/oexExerciseInfo/updateOexExerciseInfo", map("id", id, "title", "t2")));
        assertEquals("t2", ok(getJson("/oexExerciseInfo/getOexExerciseInfo/" + id)).path("title").asText());
        JsonNode page = ok(getJson("/oexExerciseInfo/getOexExerciseInfoList", "courseId", course));
        assertEquals(1, page.path("total").asInt());
        assertEquals("ch1", page.path("records").get(0).path("chapterName").asText());
        ok(call(delete("/oexExerciseInfo/deleteOexExerciseInfo/" + id)));
        assertEquals(0, ok(getJson("/oexExerciseInfo/getOexExerciseInfoList", "courseId", course)).path("total").asInt());
    }
}
