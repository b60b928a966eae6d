/*
 * Integration tests for exam papers and paper categories, driven through the HTTP endpoints with
 * helpers inherited from ExamTestBase. Each test builds its own bank, questions and papers, and
 * suffixes names with rnd(), so list queries filtered by name or category see only rows the test
 * created. Covered behaviour: paper create, update, read, list and delete; the refusal to disable
 * a paper an exam references; binding and unbinding questions with per-type scores; counting
 * questions by type; the total-score calculation; and category deletion blocked while a paper uses
 * the category.
 */
package com.garrovik.train.exam;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/** Papers, their questions and their categories. */
class ExamPaperTest extends ExamTestBase {

    /**
     * Posts a create request with the given category name and returns the id from the response, so
     * tests can link papers to a fresh category.
     */
    private long category(String name) throws Exception {
        return ok(postJson("/oexExamPaperCategory/createOexExamPaperCategory", map("name", name))).path("id").asLong();
    }

    @Test
    void managePapers() throws Exception {
        long bank = bank();
        long q1 = question(bank, 0, "A"), q2 = question(bank, 3, null);
        long category = category("pc-" + rnd());
        String name = "paper-" + rnd();
        // Status 1 is sent here, yet the next check expects 0, so creation ignores the supplied
        // status; the paper is enabled later through the update call.
        JsonNode created = ok(postJson("/oexExamPaper/createOexExamPaper", map("name", name, "bankId", bank,
                "categoryId", category, "status", 1, "singleScore", 10, "completionScore", 30, "passScore", 20)));
        long id = created.path("id").asLong();
        assertEquals(0, created.path("status").asInt(), "a new paper starts with status 0");
        // questionId is a comma-separated id list. It binds q1 (type 0) and q2 (type 3), which is
        // why the list row below reports one single and one completion question.
        ok(postJson("/oexExamPaper/bindQuestion", map("id", id, "questionId", q1 + "," + q2)));
        // Only the fields to change are sent; passScore 25 replaces the 20 given on create and is
        // read back as a double.
        ok(postJson("/oexExamPaper/updateOexExamPaper", map("id", id, "status", 1, "passScore", 25)));

        JsonNode one = ok(getJson("/oexExamPaper/getOexExamPaper/" + id));
        assertEquals(25.0, one.path("passScore").asDouble());
        assertFalse(one.path("bankName").asText().isEmpty());
        // Filtering by both the unique name and the new category narrows the page to exactly this
        // paper.
        JsonNode page = ok(getJson("/oexExamPaper/getOexExamPaperList", "name", name, "categoryId", category));
        assertEquals(1, page.path("total").asInt());
        JsonNode listed = page.path("records").get(0);
        assertEquals(1, listed.path("singleCount").asInt());
        assertEquals(1, listed.path("completionCount").asInt());
        // The detail view counts bound questions per type: one type-0 question and no multi-choice
        // ones.
        JsonNode detail = ok(getJson("/oexExamPaper/getOexExamPaperDetail", "id", id));
        assertEquals(1, detail.path("singleCount").asInt());
        assertEquals(0, detail.path("multiCount").asInt());

        // Delete calls pass the id again as the deletedId string. Afterwards the name filter
        // returns nothing.
        ok(postJson("/oexExamPaper/deleteOexExamPaper", map("id", id, "deletedId", "" + id)));
        assertEquals(0, ok(getJson("/oexExamPaper/getOexExamPaperList", "name", name)).path("total").asInt());
    }

    @Test
    void paperInUseIsNotDisabled() throws Exception {
        long bank = bank();
        // Two papers in one bank, each with a single type-0 question, serve as the first sitting
        // and the resit.
        long first = paper(bank, 10, 0, 0, 0, 5, "" + question(bank, 0, "A"));
        long resit = paper(bank, 10, 0, 0, 0, 5, "" + question(bank, 0, "A"));
        // Links both papers to one exam, so each becomes referenced.
        long exam = exam(first, resit, 1);
        // Both papers must be refused, so the usage check covers the resit reference as well as
        // the first one. The message is compared verbatim on the raw response.
        for (long paper : new long[]{first, resit}) {
            JsonNode refused = postJson("/oexExamPaper/updateOexExamPaper", map("id", paper, "status", 0));
            assertEquals("试卷已引用到考试中，无法停用", refused.path("msg").asText());
        }
        // Once the exam is deleted, nothing references the resit paper and disabling it succeeds.
        ok(postJson("/oexExamInfo/deleteOexExamInfo", map("id", exam, "deletedId", "" + exam)));
        ok(postJson("/oexExamPaper/updateOexExamPaper", map("id", resit, "status", 0)));
    }

    @Test
    void composePaper() throws Exception {
        long bank = bank();
        long q1 = question(bank, 0, "A"), q2 = question(bank, 1, "AB"), q3 = question(bank, 2, "A"), q4 = question(bank, 3, null);
        // The paper starts with q1 and q2 bound and per-type scores 2, 4, 1 and 10. Binding q2, q3
        // and q4 then replaces the whole set, so the total is 3 and q1 drops out.
        long paper = paper(bank, 2, 4, 1, 10, 5, q1 + "," + q2);
        ok(postJson("/oexExamPaper/bindQuestion", map("id", paper, "questionId", q2 + "," + q3 + "," + q4)));
        JsonNode page = ok(getJson("/oexExamPaper/getQuestionList", "id", paper, "currentPage", 1, "pageSize", 10));
        assertEquals(3, page.path("total").asInt());
        List<String> rows = new ArrayList<>();
        // Each row is encoded as id/score/type name, so one equality checks order, score and type
        // name together. q2 (type 1) gets 4, q3 (type 2) gets 1 and q4 (type 3) gets 10, matching
        // the paper's per-type scores.
        page.path("records").forEach(r -> rows.add(r.path("id").asLong() + "/" + r.path("score").asInt() + "/" + r.path("questionTypeName").asText()));
        assertEquals(List.of(q2 + "/4/多选", q3 + "/1/判断", q4 + "/10/简答"), rows);

        // deletePaperQuestion takes the mapping row id from the list, not the question id. It
        // removes q2's binding and leaves 2.
        ok(getJson("/oexExamPaper/deletePaperQuestion", "mappingId", page.path("records").get(0).path("mappingId").asLong()));
        assertEquals(2, ok(getJson("/oexExamPaper/getQuestionList", "id", paper, "currentPage", 1, "pageSize", 10)).path("total").asInt());
        // Binding an empty id list clears every remaining binding.
        ok(postJson("/oexExamPaper/bindQuestion", map("id", paper, "questionId", "")));
        assertEquals(0, ok(getJson("/oexExamPaper/getQuestionList", "id", paper, "currentPage", 1, "pageSize", 10)).path("total").asInt());

        // With type 0 the counts cover every question in the given bank: one of each of q1 to q4.
        JsonNode inBank = ok(getJson("/oexExamPaper/questionTypeCount", "bankId", bank, "type", 0));
        assertEquals(List.of(1, 1, 1, 1), List.of(inBank.path("singleCount").asInt(), inBank.path("multiCount").asInt(),
                inBank.path("judgeCount").asInt(), inBank.path("completionCount").asInt()));
        // With type 1 the counts cover only the listed ids: q1, q3 and q4 give no multi-choice and
        // one judge question.
        JsonNode chosen = ok(getJson("/oexExamPaper/questionTypeCount", "type", 1, "questionId", q1 + "," + q3 + "," + q4));
        assertEquals(0, chosen.path("multiCount").asInt());
        assertEquals(1, chosen.path("judgeCount").asInt());
        // Total is each count times its score: 10×2 + 5×4 + 10×1 + 0×3 = 20 + 20 + 10 + 0 = 50.
        assertEquals(50, ok(getJson("/oexExamPaper/totalScoreCal", "singleCount", 10, "singleScore", 2, "multiCount", 5,
                "multiScore", 4, "judgeCount", 10, "judgeScore", 1, "completionCount", 0, "completionScore", 3)).asInt());
    }

    @Test
    void paperCategories() throws Exception {
        String tag = rnd();
        long id = category("c1-" + tag);
        // A batch entry with an existing id renames that category to c2, and an entry without an
        // id adds c3.
        ok(postJson("/oexExamPaperCategory/batchSave", List.of(map("id", id, "name", "c2-" + tag), map("name", "c3-" + tag), map("name", ""))));
        ok(postJson("/oexExamPaperCategory/updateOexExamPaperCategory", map("id", id, "name", "c4-" + tag)));
        assertEquals("c4-" + tag, ok(getJson("/oexExamPaperCategory/getOexExamPaperCategory/" + id)).path("name").asText());
        // The name filter matches on part of the name, so the tag finds both c4 (the renamed first
        // category) and c3.
        JsonNode page = ok(getJson("/oexExamPaperCategory/getOexExamPaperCategoryList", "name", tag));
        assertEquals(2, page.path("total").asInt());

        long bank = bank();
        long used = ok(postJson("/oexExamPaper/createOexExamPaper", map("name", "p", "bankId", bank, "categoryId", id))).path("id").asLong();
        // The category is still linked to the paper created above, so deletion is refused with
        // this message.
        assertEquals("已关联试卷,请检查", postJson("/oexExamPaperCategory/deleteOexExamPaperCategory", map("id", id, "deletedId", "" + id)).path("msg").asText());
        ok(postJson("/oexExamPaper/deleteOexExamPaper", map("id", used, "deletedId", "" + used)));
        // With the paper gone, deletion reports 1 row, and only c3 still matches the tag.
        assertEquals(1, ok(postJson("/oexExamPaperCategory/deleteOexExamPaperCategory", map("id", id, "deletedId", "" + id))).asInt());
        assertEquals(1, ok(getJson("/oexExamPaperCategory/getOexExamPaperCategoryList", "name", tag)).path("total").asInt());
    }
}
