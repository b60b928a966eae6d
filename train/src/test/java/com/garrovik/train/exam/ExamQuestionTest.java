/*
 * Integration tests for question banks, bank categories, questions with their options, spreadsheet
 * import and course quizzes, built through ExamTestBase helpers. Each test creates a fresh bank,
 * so counts filtered by bankId see only that test's questions. The import test builds an .xls
 * workbook in memory with Apache POI and posts it as a multipart upload. Guarded deletes are
 * checked by comparing the msg field of the refused response.
 */
package com.garrovik.train.exam;

import com.fasterxml.jackson.databind.JsonNode;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

/** Question banks and their categories, questions and options, question import, in-course quizzes. */
class ExamQuestionTest extends ExamTestBase {

    /**
     * Flattens questionItemList into "type=content" strings in response order, so one list
     * equality checks the option letters, their text and their order.
     */
    private List<String> items(JsonNode question) {
        List<String> list = new ArrayList<>();
        question.path("questionItemList").forEach(i -> list.add(i.path("type").asText() + "=" + i.path("content").asText()));
        return list;
    }

    @Test
    void manageQuestions() throws Exception {
        long bank = bank();
        long id = question(bank, 0, "A");
        long other = question(bank, 2, "B");
        // Updating with a new option list replaces the options outright. The read-back holds
        // exactly A=x and C=z, and the options the question was created with are gone.
        ok(postJson("/oexExamQuestion/updateOexExamQuestion", map("id", id, "answer", "C", "questionItemList",
                List.of(map("type", "A", "content", "x"), map("type", "C", "content", "z")))));
        JsonNode one = ok(getJson("/oexExamQuestion/getOexExamQuestion/" + id));
        assertEquals("C", one.path("answer").asText());
        assertEquals(List.of("A=x", "C=z"), items(one));

        // The type filter selects the lone type-0 question, and list rows carry their options as
        // well.
        JsonNode page = ok(getJson("/oexExamQuestion/getOexExamQuestionList", "bankId", bank, "questionType", 0));
        assertEquals(1, page.path("total").asInt());
        assertEquals(List.of("A=x", "C=z"), items(page.path("records").get(0)));
        // The detail list, filtered only by bank, counts both questions.
        assertEquals(2, ok(getJson("/oexExamQuestion/getOexExamQuestionDetailList", "bankId", bank)).path("total").asInt());

        ok(postJson("/oexExamQuestion/deleteOexExamQuestion", map("id", id, "deletedId", "" + id)));
        assertEquals(1, ok(getJson("/oexExamQuestion/getOexExamQuestionList", "bankId", bank)).path("total").asInt());
        // batchDelete is a GET taking comma-separated ids. Here it removes the type-2 question
        // together with a freshly made type-1 question, which empties the bank.
        ok(getJson("/oexExamQuestion/batchDelete", "id", other + "," + question(bank, 1, "AB")));
        assertEquals(0, ok(getJson("/oexExamQuestion/getOexExamQuestionList", "bankId", bank)).path("total").asInt());
    }

    @Test
    void importQuestions() throws Exception {
        // The template is fetched as raw bytes, and POI parses it to confirm the first sheet has
        // rows.
        byte[] template = mockMvc.perform(get("/oexExamQuestion/downloadTemplate")).andReturn().getResponse().getContentAsByteArray();
        HSSFSheet tpl = new HSSFWorkbook(new ByteArrayInputStream(template)).getSheetAt(0);
        assertTrue(tpl.getPhysicalNumberOfRows() > 0);

        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet();
        // Rows 0 and 1 hold a title and a note, so question rows start at index 2.
        sheet.createRow(0).createCell(0).setCellValue("title");
        sheet.createRow(1).createCell(0).setCellValue("note");
        // Column 0 is the type name, column 1 the stem and column 3 the answer, and columns 5
        // onward become options lettered A, B, C in order. The last row is a single-choice
        // question with an empty answer and is expected to be rejected.
        String[][] rows = {
                {"多选", "pick two", "", "AC", "a and c", "a", "b", "c"},
                {"简答", "explain", "why"},
                {"单选", "no answer", "", "", "x", "a"},
        };
        for (int i = 0; i < rows.length; i++) {
            HSSFRow row = sheet.createRow(i + 2);
            for (int j = 0; j < rows[i].length; j++) {
                row.createCell(j).setCellValue(rows[i][j]);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        wb.write(out);
        long bank = bank();
        // The file goes in the "file" part, with the bank and creator passed as request
        // parameters.
        JsonNode r = call(multipart("/oexExamQuestion/upload").file(new MockMultipartFile("file", "q.xls", null, out.toByteArray()))
                .param("bankId", "" + bank).param("createBy", "importer"));
        // Only the answerless row fails. It sits at index 2 + 2 = 4, reported as 1-based row 5.
        assertEquals("以下题目未导入成功,请检查:5", r.path("msg").asText());

        JsonNode list = ok(getJson("/oexExamQuestion/getOexExamQuestionList", "bankId", bank)).path("records");
        assertEquals(2, list.size());
        // The test doesn't rely on list order; it picks the imported question whose type is 1.
        JsonNode multi = list.get(0).path("questionType").asInt() == 1 ? list.get(0) : list.get(1);
        assertEquals("AC", multi.path("answer").asText());
        // Options from columns 5 to 7 (a, b, c) come back lettered A, B and C.
        assertEquals(List.of("A=a", "B=b", "C=c"), items(multi));
        JsonNode stat = ok(getJson("/oexExamBank/getOexExamBankStatic/" + bank));
        // Bank statistics give one count per type, type 1 first and then type 3, so the
        // short-answer row was stored as type 3.
        assertEquals("1:1,3:1", stat.get(0).path("questionType") + ":" + stat.get(0).path("counts") + ","
                + stat.get(1).path("questionType") + ":" + stat.get(1).path("counts"));
    }

    @Test
    void options() throws Exception {
        long question = question(bank(), 0, "A");
        // Adding option C brings the question to 3 options, so the question helper creates two.
        long id = ok(postJson("/oexExamItem/createOexExamItem", map("questionId", question, "type", "C", "content", "c"))).path("id").asLong();
        ok(postJson("/oexExamItem/updateOexExamItem", map("id", id, "content", "cc")));
        assertEquals("cc", ok(getJson("/oexExamItem/getOexExamItem/" + id)).path("content").asText());
        assertEquals(3, ok(getJson("/oexExamItem/getOexExamItemList", "questionId", question)).path("total").asInt());
        ok(postJson("/oexExamItem/deleteOexExamItem", map("id", id, "deletedId", "" + id)));
        assertEquals(2, ok(getJson("/oexExamItem/getOexExamItemList", "questionId", question)).path("total").asInt());
    }

    @Test
    void banksAndCategories() throws Exception {
        String tag = rnd();
        long cat = ok(postJson("/oexExamBankCategory/createOexExamBankCategory", map("name", "bc-" + tag))).path("id").asLong();
        // The batch renames the existing category to bc1 and adds bc2; the next update renames it
        // to bc3.
        ok(postJson("/oexExamBankCategory/batchSave", List.of(map("id", cat, "name", "bc1-" + tag), map("name", "bc2-" + tag))));
        ok(postJson("/oexExamBankCategory/updateOexExamBankCategory", map("id", cat, "name", "bc3-" + tag)));
        assertEquals("bc3-" + tag, ok(getJson("/oexExamBankCategory/getOexExamBankCategory/" + cat)).path("name").asText());
        // The partial name filter on the tag finds bc3 and bc2.
        assertEquals(2, ok(getJson("/oexExamBankCategory/getOexExamBankCategoryList", "name", tag)).path("total").asInt());
        List<String> all = new ArrayList<>();
        ok(getJson("/oexExamBankCategory/getAllOexExamBankCategory")).forEach(c -> all.add(c.path("name").asText()));
        assertTrue(all.containsAll(List.of("bc2-" + tag, "bc3-" + tag)));

        String name = "bank-" + tag;
        long bank = ok(postJson("/oexExamBank/createOexExamBank", map("name", name, "categoryId", cat, "status", 0))).path("id").asLong();
        ok(postJson("/oexExamBank/updateOexExamBank", map("id", bank, "status", 1)));
        JsonNode one = ok(getJson("/oexExamBank/getOexExamBank/" + bank));
        assertEquals("bc3-" + tag, one.path("categoryName").asText());
        JsonNode page = ok(getJson("/oexExamBank/getOexExamBankList", "name", name, "status", 1));
        assertEquals(1, page.path("total").asInt());
        assertEquals("bc3-" + tag, page.path("records").get(0).path("categoryName").asText());
        // The bank still uses this category, so deletion is refused with this message.
        assertEquals("已关联题库,请检查", postJson("/oexExamBankCategory/deleteOexExamCategory", map("id", cat, "deletedId", "" + cat)).path("msg").asText());

        // A paper bound to the bank blocks bank deletion. After the paper is deleted the bank can
        // go, then the category, and only bc2 still matches the tag.
        long paper = paper(bank, 1, 1, 1, 1, 1, "" + question(bank, 0, "A"));
        assertEquals("该题库已绑定试卷,无法删除", postJson("/oexExamBank/deleteOexExamBank", map("id", bank, "deletedId", "" + bank)).path("msg").asText());
        ok(postJson("/oexExamPaper/deleteOexExamPaper", map("id", paper, "deletedId", "" + paper)));
        ok(postJson("/oexExamBank/deleteOexExamBank", map("id", bank, "deletedId", "" + bank)));
        assertEquals(0, ok(getJson("/oexExamBank/getOexExamBankList", "name", name)).path("total").asInt());
        ok(postJson("/oexExamBankCategory/deleteOexExamCategory", map("id", cat, "deletedId", "" + cat)));
        assertEquals(1, ok(getJson("/oexExamBankCategory/getOexExamBankCategoryList", "name", tag)).path("total").asInt());
    }

    @Test
    void courseQuiz() throws Exception {
        long bank = bank();
        long q1 = question(bank, 0, "A"), q2 = question(bank, 2, "B"), q3 = question(bank, 3, null);
        List<Long> offered = new ArrayList<>();
        // The bank's questions are offered in creation order, excluding the type-3 question.
        ok(getJson("/oexCourseTest/findTestQuestion", "bankId", bank)).forEach(q -> offered.add(q.path("id").asLong()));
        assertEquals(List.of(q1, q2), offered, "short answers are not offered for quizzes");

        // A nanoTime value serves as a course id with no earlier quiz rows.
        long course = System.nanoTime();
        ok(postJson("/oexCourseTest/saveTest", map("courseId", course, "isConfig", 1, "questionIdList", List.of(q1, q3))));
        // Saving again replaces the previous selection, so only q2 remains.
        ok(postJson("/oexCourseTest/saveTest", map("courseId", course, "isConfig", 1, "questionIdList", List.of(q2))));
        JsonNode quiz = ok(getJson("/oexCourseTest/getCourseQuestion", "courseId", course));
        assertEquals(1, quiz.size());
        assertEquals(q2, quiz.get(0).path("id").asLong());
        // q2, a type-2 question, comes back with its two options.
        assertEquals(2, quiz.get(0).path("questionItemList").size());
        // isConfig 0 clears the quiz, after which the endpoint returns a JSON null.
        ok(postJson("/oexCourseTest/saveTest", map("courseId", course, "isConfig", 0)));
        assertTrue(ok(getJson("/oexCourseTest/getCourseQuestion", "courseId", course)).isNull());
    }
}
