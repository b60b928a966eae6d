/*
 * Runs the work-report HTTP endpoints end to end with the postJson and getJson helpers of
 * HomeworkTestSupport, and seeds manage users straight into oex_manage_user. Each test first
 * creates users with user(). That call picks one organisation number per test instance, so every
 * user a test makes shares it. Reports are then created with write() and acted on with approve().
 * Assertions read the response envelope (success, msg, and data with its id, status, records and
 * total). ids() turns any JSON array of objects into its id strings, so lists can be compared with
 * the ids the test created.
 */
package com.garrovik.train.homework;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;

/** Work reports: writing, submitting, reading, recipients, approval and the approval records. */
class WorkReportTest extends HomeworkTestSupport {

    /** ManageRoleEnum.SUPERVISOR and the other seeded roles (oex_manage_role). */
    private static final long SUPERVISOR_ROLE = 11001L;
    /**
     * Like SUPERVISOR_ROLE, these ids go into the role column, and HEAD_ROLE is also passed as the
     * type filter of findApproveList.
     */
    private static final long ADMIN_ROLE = 11005L;
    private static final long HEAD_ROLE = 11006L;

    /**
     * Null until the first user() call. JUnit 5 makes a new instance for each test method by
     * default, so each test gets its own value.
     */
    private String org;

    /** A manage user of this test's organisation, referred to by its id. */
    private String user(String name, long role, boolean live) {
        // Set lazily so every user of one test lands in the same organisation, which the orgNo
        // filter of findApproveList in recipientsAreTheLiveManageUsers depends on.
        if (org == null) {
            org = "ORG" + suffix();
        }
        // insert returns the generated id, and deleted_id 0 marks the user as live.
        long id = insert("oex_manage_user", "name", name, "org_no", org, "role", role, "deleted_id", 0);
        // A departed user is soft-deleted by setting deleted_id to its own id, the same convention
        // the delete endpoints below use with deletedId equal to the row id.
        if (!live) {
            jdbc.update("UPDATE oex_manage_user SET deleted_id = id WHERE id = ?", id);
        }
        // Returned as text because createBy, approver and cc carry user ids as strings, and ids()
        // also yields strings, so the values compare directly.
        return String.valueOf(id);
    }

    /**
     * In these tests type 1 is the report that needs a supervisor author and type 2 is open to a
     * head; status 0 is a draft and 1 is submitted.
     */
    private JsonNode write(String author, int type, int status, String approver, String cc) throws Exception {
        // Map.of is immutable and rejects null values, so it is copied into a HashMap and cc is
        // added only when one is given.
        Map<String, Object> body = new HashMap<>(Map.of("title", "汇报" + suffix(), "type", type, "status", status,
                "createBy", author, "createName", "作者", "approver", approver));
        if (cc != null) {
            body.put("cc", cc);
        }
        return postJson("/oexWorkReport/createOexWorkReport", body);
    }

    /**
     * Status 1 agrees and 2 refuses in these tests; the reply embeds the status, so a test can
     * tell which approval wrote it.
     */
    private JsonNode approve(long report, String user, int status) throws Exception {
        return postJson("/oexWorkReport/approveReport", Map.of("reportId", report, "user", user, "status", status,
                "reply", "意见" + status));
    }

    private static List<String> ids(JsonNode list) {
        List<String> out = new ArrayList<>();
        // A node without an id yields an empty string here rather than failing.
        list.forEach(n -> out.add(n.path("id").asText()));
        return out;
    }

    @Test
    void monthlyReportIsWrittenSubmittedReadAndApproved() throws Exception {
        String author = user("班主任", SUPERVISOR_ROLE, true);
        String boss = user("经理", HEAD_ROLE, true);
        String cc1 = user("抄送一", ADMIN_ROLE, true);
        String cc2 = user("抄送二", ADMIN_ROLE, true);
        // cc is a comma-joined list of user ids, and status 0 stores the report as a draft that
        // can still be edited and submitted.
        long id = write(author, 1, 0, boss, cc1 + "," + cc2).path("data").path("id").asLong();

        postJson("/oexWorkReport/updateOexWorkReport", Map.of("id", id, "title", "三月月报"));
        // Submitting sets status 1 and stamps submitTime. Withdrawing to 0 clears the stamp again,
        // and the report is then resubmitted so approval acts on a submitted report.
        JsonNode submitted = postJson("/oexWorkReport/changeSubmitStatus", Map.of("id", id, "status", 1)).path("data");
        assertThat(submitted.path("status").asInt()).isEqualTo(1);
        assertThat(submitted.path("submitTime").isNull()).isFalse();
        JsonNode withdrawn = postJson("/oexWorkReport/changeSubmitStatus", Map.of("id", id, "status", 0)).path("data");
        assertThat(withdrawn.path("status").asInt()).isZero();
        assertThat(withdrawn.path("submitTime").isNull()).isTrue();
        postJson("/oexWorkReport/changeSubmitStatus", Map.of("id", id, "status", 1));

        // The read resolves ids to names: approverName from approver, and ccName by joining the cc
        // users' names with commas in the order the ids were given.
        JsonNode got = getJson("/oexWorkReport/getOexWorkReport/" + id).path("data");
        assertThat(got.path("title").asText()).isEqualTo("三月月报");
        assertThat(got.path("approverName").asText()).isEqualTo("经理");
        assertThat(got.path("ccName").asText()).isEqualTo("抄送一,抄送二");
        // Creating a report with an approver already produced one pending approval record (status
        // 0) with the approver's user attached.
        JsonNode approval = got.path("oexWorkReportApproveList").get(0);
        assertThat(approval.path("status").asInt()).isZero();
        assertThat(approval.path("oexManageUser").path("name").asText()).isEqualTo("经理");

        JsonNode approved = approve(id, boss, 1).path("data");
        // With a single approver who agrees, the report goes from 1 to 3, and the approver's reply
        // is stored on the approval record.
        assertThat(approved.path("status").asInt()).isEqualTo(3);
        assertThat(approved.path("oexWorkReportApproveList").get(0).path("reply").asText()).isEqualTo("意见1");
    }

    @Test
    void monthlyReportNeedsASupervisorAndEveryApproverMustAgree() throws Exception {
        String boss = user("经理", HEAD_ROLE, true);
        String second = user("副经理", HEAD_ROLE, true);
        // A head may not write a type 1 report and gets the permission message, but the same call
        // with type 2 succeeds.
        JsonNode refused = write(boss, 1, 1, second, null);
        assertThat(refused.path("success").asBoolean()).isFalse();
        assertThat(refused.path("msg").asText()).isEqualTo("没有创建月度工作汇报的权限");
        assertThat(write(boss, 2, 1, second, null).path("success").asBoolean()).isTrue();

        String author = user("班主任", SUPERVISOR_ROLE, true);
        long id = write(author, 1, 1, boss, null).path("data").path("id").asLong();
        // A second approval record is added directly, so this report has two approvers.
        postJson("/oexWorkReportApprove/createOexWorkReportApprove", Map.of("reportId", id, "user", second, "status", 0,
                "deletedId", "0"));
        // Trace: the boss agrees, but the second approver is still pending, so the status stays 1.
        // The second then refuses (2), and the report becomes 4.
        assertThat(approve(id, boss, 1).path("data").path("status").asInt()).isEqualTo(1);
        assertThat(approve(id, second, 2).path("data").path("status").asInt()).isEqualTo(4);
    }

    @Test
    void listFiltersByRecipientAuthorApproverTitleAndStatusAndDropsDeletedReports() throws Exception {
        String author = user("作者", HEAD_ROLE, true);
        String boss = user("经理", HEAD_ROLE, true);
        String cc = user("抄送", ADMIN_ROLE, true);
        // kept is submitted with a cc user; draft stays at status 0 and has no cc.
        long kept = write(author, 2, 1, boss, cc).path("data").path("id").asLong();
        long draft = write(author, 2, 0, boss, null).path("data").path("id").asLong();

        // Only kept names the cc user, so the recipient filter returns it alone.
        assertThat(ids(getJson("/oexWorkReport/getOexWorkReportList", "currentPage", 1, "pageSize", 10, "cc", cc)
                .path("data").path("records"))).containsExactly(String.valueOf(kept));
        JsonNode byAuthor = getJson("/oexWorkReport/getOexWorkReportList", "currentPage", 1, "pageSize", 10,
                "createBy", author, "approver", boss).path("data");
        // Both reports share author and approver, so the total is 2 and each record carries the
        // resolved approverName.
        assertThat(byAuthor.path("total").asInt()).isEqualTo(2);
        assertThat(byAuthor.path("records").get(0).path("approverName").asText()).isEqualTo("经理");
        assertThat(ids(getJson("/oexWorkReport/getOexWorkReportList", "currentPage", 1, "pageSize", 10,
                "createBy", author, "status", 0).path("data").path("records"))).containsExactly(String.valueOf(draft));

        // Soft delete with deletedId set to the report's own id; the deleted report then drops out
        // of every list.
        postJson("/oexWorkReport/deleteOexWorkReport", Map.of("id", kept, "deletedId", String.valueOf(kept)));
        assertThat(ids(getJson("/oexWorkReport/getOexWorkReportList", "currentPage", 1, "pageSize", 10,
                "createBy", author).path("data").path("records"))).containsExactly(String.valueOf(draft));
        // When the cc filter matches nothing, data comes back null rather than as an empty page.
        assertThat(getJson("/oexWorkReport/getOexWorkReportList", "currentPage", 1, "pageSize", 10, "cc", cc)
                .path("data").isNull()).isTrue();
    }

    @Test
    void recipientsAreTheLiveManageUsers() throws Exception {
        String boss = user("经理", HEAD_ROLE, true);
        String other = user("讲师", ADMIN_ROLE, true);
        String gone = user("离职", HEAD_ROLE, false);

        // findCcList takes no organisation, so it can include other tests' users; the check is
        // therefore only that the live users are in and the departed one is not.
        List<String> cc = ids(postJson("/oexWorkReport/findCcList", Map.of()).path("data"));
        assertThat(cc).contains(boss, other).doesNotContain(gone);
        // gone is also a head, and filtering by orgNo and role still leaves only the live boss.
        assertThat(ids(getJson("/oexWorkReport/findApproveList", "orgNo", org, "type", HEAD_ROLE).path("data")))
                .containsExactly(boss);
        // Without a role filter, both live users of the organisation come back, in creation order.
        assertThat(ids(getJson("/oexWorkReport/findApproveList", "orgNo", org).path("data")))
                .containsExactly(boss, other);
    }

    @Test
    void approvalRecordsCanBeWrittenListedAndDeleted() throws Exception {
        String boss = user("经理", HEAD_ROLE, true);
        // reportId -1 attaches the record to no report, so only the approve endpoints are
        // exercised.
        long id = postJson("/oexWorkReportApprove/createOexWorkReportApprove", Map.of("reportId", -1, "user", boss,
                "status", 0, "deletedId", "0")).path("data").path("id").asLong();
        postJson("/oexWorkReportApprove/updateOexWorkReportApprove", Map.of("id", id, "status", 2, "reply", "不行"));
        JsonNode got = getJson("/oexWorkReportApprove/getOexWorkReportApprove/" + id).path("data");
        assertThat(got.path("reply").asText()).isEqualTo("不行");
        assertThat(got.path("createTime").isNull()).isFalse();

        // Counts live records across the whole table, because records from other tests share it
        // and the list total must equal that count.
        String count = "SELECT COUNT(*) FROM oex_work_report_approve WHERE deleted_id = '0'";
        JsonNode page = getJson("/oexWorkReportApprove/getOexWorkReportApproveList", "currentPage", 1, "pageSize", 1)
                .path("data");
        assertThat(page.path("total").asInt()).isEqualTo(jdbc.queryForObject(count, Integer.class));
        assertThat(page.path("records").size()).isEqualTo(1);
        // Delete answers with the number of rows changed and marks the row by copying its id into
        // deleted_id.
        assertThat(postJson("/oexWorkReportApprove/deleteOexWorkReportApprove", Map.of("id", id, "deletedId",
                String.valueOf(id))).path("data").asInt()).isEqualTo(1);
        assertThat(jdbc.queryForObject("SELECT deleted_id FROM oex_work_report_approve WHERE id = ?", String.class, id))
                .isEqualTo(String.valueOf(id));
        // The get-all endpoint answers with null data here.
        assertThat(getJson("/oexWorkReportApprove/getALLOexWorkReportApprove").path("data").isNull()).isTrue();
    }
}
