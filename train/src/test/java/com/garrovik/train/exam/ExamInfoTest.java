/*
 * Runs the /oexExamInfo endpoints end to end with the ExamTestBase helpers that build banks,
 * questions, papers, exams and students, bind students and submit answers. Where no endpoint
 * creates a row, MyBatis mappers insert it. The tests cover editing and listing exams; binding
 * students one by one, by group and by uploaded .xls; sitting an exam with scoring and ranking;
 * manual grading; resits and the exported score sheets; class final exams; and the scheduled
 * publishing task. Each test makes its own bank, papers and students, so tests sharing the
 * database do not see each other's data.
 */
package com.garrovik.train.exam;

import com.fasterxml.jackson.databind.JsonNode;
import com.garrovik.train.dto.oexClass.ClassAddReq;
import com.garrovik.train.dto.oexClass.OexClassRelatedStudent;
import com.garrovik.train.entity.OexExamInfo;
import com.garrovik.train.entity.OexStudent;
import com.garrovik.train.entity.OexStudentGroup;
import com.garrovik.train.entity.OexTrainStudent;
import com.garrovik.train.entity.OexUserGroup;
import com.garrovik.train.mapper.OexClassMapper;
import com.garrovik.train.mapper.OexClassRelatedStudentMapper;
import com.garrovik.train.mapper.OexExamInfoMapper;
import com.garrovik.train.mapper.OexStudentGroupMapper;
import com.garrovik.train.mapper.OexTrainStudentMapper;
import com.garrovik.train.mapper.OexUserGroupMapper;
import com.garrovik.train.utils.ScheduleTask;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

/** Exams: management, students, sitting, grading, score sheets and the publishing task. */
class ExamInfoTest extends ExamTestBase {

    /**
     * These mappers set up and read back rows that the exam endpoints do not create themselves.
     */
    @Autowired OexExamInfoMapper examInfoMapper;
    @Autowired OexUserGroupMapper userGroupMapper;
    @Autowired OexStudentGroupMapper studentGroupMapper;
    @Autowired OexTrainStudentMapper trainStudentMapper;
    @Autowired OexClassMapper classMapper;
    @Autowired OexClassRelatedStudentMapper classStudentMapper;
    /**
     * The scheduled task is called directly, not waited for.
     */
    @Autowired ScheduleTask scheduleTask;

    /**
     * Returns the field values sorted, so assertions do not depend on the order of the response.
     */
    private List<String> names(JsonNode array, String field) {
        List<String> list = new ArrayList<>();
        array.forEach(n -> list.add(n.path(field).asText()));
        Collections.sort(list);
        return list;
    }

    @Test
    void manageExams() throws Exception {
        long bank = bank();
        long first = paper(bank, 10, 0, 0, 0, 5, "" + question(bank, 0, "A"));
        long resit = paper(bank, 10, 0, 0, 0, 5, "" + question(bank, 0, "B"));
        // The second paper is passed as the resit paper.
        long exam = exam(first, resit, 1);
        OexStudent s = student("Ann");
        bind(exam, s);
        JsonNode one = ok(getJson("/oexExamInfo/getOexExamInfo/" + exam));
        assertFalse(one.path("paperName").asText().isEmpty());
        assertTrue(one.path("resitPaperName").asText().startsWith("paper-"));
        assertEquals("Ann", one.path("studentList").get(0).path("name").asText());

        String name = "renamed-" + rnd();
        // The update sends only id and name.
        ok(postJson("/oexExamInfo/updateOexExamInfo", map("id", exam, "name", name)));
        assertNull(examInfoMapper.selectById(exam).getResitPaperId(), "no resit paper sent: the resit is cancelled");
        JsonNode page = ok(getJson("/oexExamInfo/getOexExamInfoList", "name", name, "examStatus", "1"));
        assertEquals(1, page.path("total").asInt());
        assertEquals("1", page.path("records").get(0).path("examStatus").asText());
        // The examStatus filter splits the list: status 1 finds the renamed exam, status 0 finds
        // nothing.
        assertEquals(0, ok(getJson("/oexExamInfo/getOexExamInfoList", "name", name, "examStatus", "0")).path("total").asInt());

        // A soft delete with deletedId set to the exam's id removes it from the name search.
        ok(postJson("/oexExamInfo/deleteOexExamInfo", map("id", exam, "deletedId", "" + exam)));
        assertEquals(0, ok(getJson("/oexExamInfo/getOexExamInfoList", "name", name)).path("total").asInt());
    }

    @Test
    void assignStudents() throws Exception {
        long bank = bank();
        long exam = exam(paper(bank, 10, 0, 0, 0, 5, "" + question(bank, 0, "A")), null, 0);
        OexStudent a = student("A"), b = student("B"), c = student("C");
        c.setBrokerCode("180001");
        c.setOrgNo("18");
        // A broker code and organisation are stored for C so the exam student list can show a
        // broker level for C.
        studentMapper.updateById(c);
        bind(exam, a);
        // A is bound twice, and the group twice below; the exact A, B, C list shows that repeated
        // binds add no duplicates.
        bind(exam, a);
        OexUserGroup group = new OexUserGroup();
        group.setName("grp-" + rnd());
        userGroupMapper.insert(group);
        OexStudentGroup link = new OexStudentGroup();
        link.setGroupId(group.getId());
        link.setStudentNumber(b.getStudentNumber());
        // 0 marks the group link as live; the group is then bound to the exam by id.
        link.setDeletedId(0L);
        studentGroupMapper.insert(link);
        ok(postJson("/oexExamInfo/bindStudentByGroupId", map("examId", exam, "groupId", List.of(group.getId()))));
        ok(postJson("/oexExamInfo/bindStudentByGroupId", map("examId", exam, "groupId", List.of(group.getId()))));

        // Builds a one-sheet .xls in memory: a header row, then a row with C's name and phone,
        // which the upload uses to find C.
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet();
        sheet.createRow(0).createCell(0).setCellValue("姓名");
        HSSFRow row = sheet.createRow(1);
        row.createCell(0).setCellValue("C");
        row.createCell(1).setCellValue(c.getPhone());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        wb.write(out);
        ok(call(multipart("/oexExamInfo/uploadStudent").file(new MockMultipartFile("file", "s.xls", null, out.toByteArray()))
                .param("usergroupid", "" + group.getId()).param("orgNo", "ORG").param("examId", "" + exam)));

        JsonNode students = ok(getJson("/oexExamInfo/examStudent", "examId", exam));
        assertEquals(List.of("A", "B", "C"), names(students, "name"));
        // Only B, bound through the group, gets the group name; A and C come back with a null
        // userGroupName.
        students.forEach(n -> assertEquals(n.path("name").asText().equals("B") ? group.getName() : null,
                n.path("userGroupName").textValue()));
        // Relies on the response listing C third.
        assertEquals("高级经纪人", students.get(2).path("levelName").asText(), "the broker level comes from the chaos service");

        // Unbinding A leaves only the students bound through the group and the upload.
        ok(getJson("/oexExamInfo/deleteStudent", "examId", exam, "studentNumber", a.getStudentNumber()));
        assertEquals(List.of("B", "C"), names(ok(getJson("/oexExamInfo/examStudent", "examId", exam)), "name"));
    }

    @Test
    void sitExam() throws Exception {
        long bank = bank();
        long q1 = question(bank, 0, "A"), q2 = question(bank, 1, "AB"), q3 = question(bank, 2, "B");
        long paper = paper(bank, 10, 20, 5, 0, 30, q1 + "," + q2 + "," + q3);
        long exam = exam(paper, null, 0);
        OexStudent a = student("A"), b = student("B");
        bind(exam, a, b);

        // Status 1 lists this exam while the exam's own status is still 0, since nothing has been
        // submitted; status 0 returns nothing.
        JsonNode mine = ok(getJson("/oexExamInfo/getStudentExamInfo", "mobile", a.getPhone(), "status", 1));
        assertEquals(1, mine.size());
        assertEquals(exam, mine.get(0).path("id").asLong());
        assertEquals(0, mine.get(0).path("status").asInt());
        assertEquals(0, ok(getJson("/oexExamInfo/getStudentExamInfo", "mobile", a.getPhone(), "status", 0)).size());
        JsonNode entrance = ok(getJson("/oexExamInfo/examEntrance", "mobile", a.getPhone(), "examId", exam));
        assertEquals(0, entrance.path("isResit").asInt());
        assertEquals(30.0, entrance.path("passScore").asDouble());
        JsonNode questions = ok(getJson("/oexExamInfo/getExamQuestionList", "paperId", paper));
        assertEquals(3, questions.size());
        assertEquals(List.of("1", "2", "3"), names(questions, "questionNumber"));
        // The first question has two answer items.
        assertEquals(2, questions.get(0).path("questionItemList").size());

        // Answers are "questionId:answer" pairs separated by semicolons. A gets the third question
        // wrong: 10 + 20 = 30, which just reaches the pass score of 30.
        JsonNode ra = mark(a, exam, paper, q1 + ":A;" + q2 + ":AB;" + q3 + ":A");
        assertEquals(30.0, ra.path("score").asDouble());
        assertEquals(1, ra.path("isPass").asInt());
        // A is rank 1 only while no other attempt is marked; B's 35 (10 + 20 + 5) later pushes A
        // down to rank 2.
        assertEquals(1, ra.path("rank").asInt());
        JsonNode rb = mark(b, exam, paper, q1 + ":A;" + q2 + ":AB;" + q3 + ":B");
        assertEquals(35.0, rb.path("score").asDouble());
        assertEquals(1, rb.path("rank").asInt(), "the higher score ranks first");
        JsonNode result = ok(postJson("/oexExamInfo/examResult", map("mobile", a.getPhone(), "examId", exam)));
        assertEquals(2, result.path("rank").asInt());
        // 66.67% is 2/3 to two decimals, matching A's two correct answers out of three.
        assertEquals("66.67%", result.path("ratio").asText());
        // After submitting, the exam's status for A becomes 2.
        assertEquals(2, ok(getJson("/oexExamInfo/getStudentExamInfo", "mobile", a.getPhone(), "status", 1)).get(0).path("status").asInt());
    }

    @Test
    void blankAnswerAndUnknownStudentOrPaper() throws Exception {
        long bank = bank();
        long q1 = question(bank, 0, "A"), q2 = question(bank, 2, "B");
        long paper = paper(bank, 10, 0, 10, 0, 10, q1 + "," + q2);
        long exam = exam(paper, null, 0);
        OexStudent a = student("A");
        bind(exam, a);
        assertEquals("学员不存在", getJson("/oexExamInfo/getStudentExamInfo", "mobile", "10000000000", "status", 1).path("msg").asText());
        // The exam exists but A has no result yet, so the result lookup reports none.
        assertEquals("未查询到考试信息", postJson("/oexExamInfo/examResult", map("mobile", a.getPhone(), "examId", exam)).path("msg").asText());
        // Nothing after the colon is a blank answer: it scores 0, leaving 10 from the first
        // question, and is echoed back as an empty string.
        JsonNode r = mark(a, exam, paper, q1 + ":A;" + q2 + ":");
        assertEquals(10.0, r.path("score").asDouble());
        assertEquals("", r.path("recordList").get(1).path("yourAnswer").asText());
    }

    @Test
    void gradeAndReview() throws Exception {
        long bank = bank();
        long q1 = question(bank, 0, "A"), q2 = question(bank, 3, null);
        long paper = paper(bank, 10, 0, 0, 50, 40, q1 + "," + q2);
        long exam = exam(paper, null, 0);
        // nanoTime serves as a course id that no other test uses; linking the course lets
        // passCourse find the train student row.
        long course = System.nanoTime();
        ok(postJson("/oexExamInfo/updateOexExamInfo", map("id", exam, "courseId", course)));
        OexStudent a = student("A");
        bind(exam, a);
        // Only the first colon separates the question id, so the written answer keeps its own
        // colon, as correctEntrance shows.
        JsonNode r = mark(a, exam, paper, q1 + ":A;" + q2 + ":my: text");
        assertEquals(1, r.path("comSettle").asInt());

        JsonNode row = ok(getJson("/oexExamInfo/examStatistics", "examId", exam)).path("studentList").get(0);
        assertEquals(1, row.path("status").asInt());
        long answerId = row.path("answerId").asLong();
        JsonNode toGrade = ok(getJson("/oexExamInfo/correctEntrance", "answerId", answerId));
        // An ungraded written answer reports isCorrect 2 both to the grader and in the student's
        // result.
        assertEquals(2, toGrade.get(1).path("isCorrect").asInt());
        assertEquals("my: text", toGrade.get(1).path("yourAnswer").asText());
        assertEquals(2, ok(getJson("/oexExamInfo/studentExamResult", "answerId", answerId)).get(1).path("isCorrect").asInt());
        // a second grading replaces the first one's score
        ok(postJson("/oexExamInfo/correctAnswer", map("answerId", answerId, "data", map("questionId", q2, "score", 20, "reply", "ok"))));
        ok(postJson("/oexExamInfo/correctAnswer", map("answerId", answerId, "data", map("questionId", q2, "score", 45, "reply", "good"))));

        row = ok(getJson("/oexExamInfo/examStatistics", "examId", exam)).path("studentList").get(0);
        assertEquals(2, row.path("status").asInt());
        // The regrade's 45 replaces the first 20, so the score is 10 + 45 = 55, not 75, and that
        // passes the pass score of 40.
        assertEquals(55.0, row.path("score").asDouble());
        assertEquals(1, row.path("isPass").asInt());
        assertEquals(55.0, row.path("firstScore").asDouble());
        assertEquals(45, ok(getJson("/oexExamInfo/studentExamResult", "answerId", answerId)).get(1).path("goal").asInt());
        JsonNode answers = ok(getJson("/oexExamInfo/answerList", "mappingId", row.path("mappingId").asLong()));
        assertEquals(1, answers.size());
        assertEquals(1, answers.get(0).path("isPass").asInt());

        OexTrainStudent ts = new OexTrainStudent();
        ts.setTrainId(course);
        ts.setStudentNumber(a.getStudentNumber());
        trainStudentMapper.insert(ts);
        // The review writes isPass to the train student row linked through the exam's course; a
        // second review is refused.
        ok(getJson("/oexExamInfo/passCourse", "examId", exam, "studentNumber", a.getStudentNumber(), "isPass", 1));
        assertEquals(1, trainStudentMapper.selectById(ts.getId()).getIsPass());
        assertEquals("已存在结业评审记录", getJson("/oexExamInfo/passCourse", "examId", exam,
                "studentNumber", a.getStudentNumber(), "isPass", 0).path("msg").asText());
    }

    @Test
    void statisticsFilters() throws Exception {
        long bank = bank();
        long q = question(bank, 0, "A");
        long paper = paper(bank, 10, 0, 0, 0, 10, "" + q);
        long exam = exam(paper, null, 0);
        String tag = rnd();
        // The tag keeps the name search below from matching other tests' students.
        OexStudent a = student("pass" + tag), b = student("fail" + tag), c = student("none" + tag);
        bind(exam, a, b, c);
        mark(a, exam, paper, q + ":A");
        mark(b, exam, paper, q + ":B");
        JsonNode passed = ok(getJson("/oexExamInfo/examStatistics", "examId", exam, "isPass", 1));
        assertEquals(1, passed.path("total").asInt());
        assertEquals(a.getName(), passed.path("studentList").get(0).path("studentName").asText());
        // Status 2 covers the two who submitted (C never sat); with a page size of 1, page 2 holds
        // one row while total stays 2.
        JsonNode page = ok(getJson("/oexExamInfo/examStatistics", "examId", exam, "status", 2, "pageSize", 1, "currentPage", 2));
        assertEquals(2, page.path("total").asInt());
        assertEquals(1, page.path("studentList").size());
        JsonNode nobody = ok(getJson("/oexExamInfo/examStatistics", "examId", exam, "name", "nobody" + tag));
        assertEquals(0, nobody.path("total").asInt());
    }

    @Test
    void resitAndScoreSheets() throws Exception {
        long bank = bank();
        long q = question(bank, 0, "A"), rq = question(bank, 2, "B");
        long paper = paper(bank, 50, 0, 0, 0, 60, "" + q);
        long resit = paper(bank, 0, 0, 100, 0, 60, "" + rq);
        long exam = exam(paper, resit, 2);
        OexStudent a = student("A" + rnd());
        bind(exam, a);
        // One correct question gives 50, below the pass score of 60, so a resit opens with the
        // count of 2 set on the exam.
        assertEquals(0, mark(a, exam, paper, q + ":A").path("isPass").asInt());
        JsonNode entrance = ok(getJson("/oexExamInfo/examEntrance", "mobile", a.getPhone(), "examId", exam));
        assertEquals(1, entrance.path("isResit").asInt());
        assertEquals(2, entrance.path("resitCount").asInt());
        assertEquals(0, mark(a, exam, resit, rq + ":A").path("isPass").asInt());
        // The first resit scores 0 and the second 100, which passes.
        assertEquals(1, mark(a, exam, resit, rq + ":B").path("isPass").asInt());

        HSSFSheet first = sheet("/oexExamInfo/examRecord", exam);
        assertEquals("考试得分", first.getRow(0).getCell(2).getStringCellValue());
        assertEquals(a.getName(), first.getRow(1).getCell(0).getStringCellValue());
        // The plain sheet shows 100.0, the score of the passing resit.
        assertEquals("100.0", first.getRow(1).getCell(2).getStringCellValue());
        assertEquals("已判卷", first.getRow(1).getCell(5).getStringCellValue());
        HSSFSheet resits = sheet("/oexExamInfo/examRecordWithResit", exam);
        assertEquals("50.0", resits.getRow(1).getCell(3).getStringCellValue());
        // The first attempt's 50.0, then each resit score in the order taken, joined with "、".
        assertEquals("0.0、100.0", resits.getRow(1).getCell(4).getStringCellValue());
        assertEquals("通过", resits.getRow(1).getCell(5).getStringCellValue());
    }

    private HSSFSheet sheet(String url, long exam) throws Exception {
        // The response body is the .xls file itself, not JSON, so it is read as raw bytes and
        // parsed with HSSF.
        byte[] body = mockMvc.perform(get(url).param("examId", "" + exam)).andReturn().getResponse().getContentAsByteArray();
        return new HSSFWorkbook(new ByteArrayInputStream(body)).getSheetAt(0);
    }

    @Test
    void classFinalExamBindsTheClassOnce() throws Exception {
        long bank = bank();
        long paper = paper(bank, 10, 0, 0, 0, 5, "" + question(bank, 0, "A"));
        ClassAddReq cls = new ClassAddReq();
        cls.setName("class-" + rnd());
        // The class is inserted through the mapper, with ClassAddReq serving as the row.
        classMapper.insert(cls);
        OexStudent a = student("A"), b = student("B");
        for (OexStudent s : List.of(a, b)) {
            OexClassRelatedStudent rs = new OexClassRelatedStudent();
            rs.setClassId(cls.getId());
            rs.setStudentNum(s.getStudentNumber());
            classStudentMapper.insert(rs);
        }
        // Exam type 1 with a classId makes a class final exam, open from before now to after it.
        Object body = map("name", "final", "type", 1, "classId", cls.getId(), "paperId", paper, "maxMakeup", 0,
                "startExamTime", at(-1), "endExamTime", at(1));
        long exam = ok(postJson("/oexExamInfo/createOexExamInfo", body)).path("id").asLong();
        // Creating the exam stores its id on the class, publishes it at once and binds every
        // student of the class.
        assertEquals(exam, classMapper.selectById(cls.getId()).getExamId());
        assertEquals(1, examInfoMapper.selectById(exam).getPublishStatus());
        assertEquals(List.of("A", "B"), names(ok(getJson("/oexExamInfo/examStudent", "examId", exam)), "name"));
        // The class now holds an exam id, so a second final exam for it is refused.
        assertEquals("该班级已绑定考试", postJson("/oexExamInfo/createOexExamInfo", body).path("msg").asText());
    }

    @Test
    void publishExamPublishesDueExams() throws Exception {
        long bank = bank();
        long paper = paper(bank, 10, 0, 0, 0, 5, "" + question(bank, 0, "A"));
        // The first exam's window has already started and the second's has not; the task should
        // publish only the first.
        long due = ok(postJson("/oexExamInfo/createOexExamInfo", map("name", "due", "type", 0, "paperId", paper,
                "startExamTime", at(-1), "endExamTime", at(1)))).path("id").asLong();
        long later = ok(postJson("/oexExamInfo/createOexExamInfo", map("name", "later", "type", 0, "paperId", paper,
                "startExamTime", at(5), "endExamTime", at(6)))).path("id").asLong();
        // the Redis lock is shared with every context on this machine: try until this run holds it
        for (int i = 0; i < 70 && examInfoMapper.selectById(due).getPublishStatus() == 0; i++) {
            scheduleTask.publishExam();
            Thread.sleep(i == 0 ? 0 : 1000);
        }
        OexExamInfo published = examInfoMapper.selectById(due);
        assertEquals(1, published.getPublishStatus());
        // The exam whose start lies ahead stays unpublished.
        assertEquals(0, examInfoMapper.selectById(later).getPublishStatus());
    }
}
