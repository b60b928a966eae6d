/*
 * Exercises the CRUD endpoints for material categories, materials, data-dictionary entries and
 * catalogue types. Each creation helper returns the new row's id from the response data. Names and
 * dictionary types carry uid() suffixes, so list filters match only this test's rows in the shared
 * database. Deletions are refused while a row is still referenced. Where no endpoint creates the
 * referencing row, the test inserts it with JdbcTemplate, then soft-deletes it (deleted_id = id)
 * to show the refusal lifts.
 */
package com.garrovik.train.course;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.Map;
import java.util.stream.StreamSupport;

import static org.assertj.core.api.Assertions.assertThat;

/** Material categories, materials, dictionary entries and catalogue types. */
class MaterialAndTypeTest extends CourseTestSupport {

    private long materialCategory(String name, long parentId) throws Exception {
        // A parentId of 0 makes a root category; the tree test below relies on this to create its
        // top node.
        return post("/oexMaterialCategory/createOexMaterialCategory", Map.of("name", name, "parentId", parentId)).path("id").asLong();
    }

    private long material(String name, long categoryId) throws Exception {
        return post("/oexMaterialInfo/createOexMaterialInfo", Map.of("name", name, "categoryId", categoryId, "fileType", "pdf")).path("id").asLong();
    }

    private long type(String name) throws Exception {
        // Only the name is sent; the server fills in the type and a positive orderNum, as
        // manageCatalogueTypes checks.
        return post("/oexType/createOexType", Map.of("name", name)).path("id").asLong();
    }

    /** A category that holds materials is not deleted. */
    @Test
    void manageMaterialCategories() throws Exception {
        String tag = uid();
        long root = materialCategory("文具" + tag, 0);
        long child = materialCategory("笔" + tag, root);
        // Only id and description are sent; the name survives, since the list lookup by tag and
        // the child's parentName still match it.
        post("/oexMaterialCategory/updateOexMaterialCategory", Map.of("id", child, "description", "书写"));
        assertThat(get("/oexMaterialCategory/getOexMaterialCategory/" + child).path("description").asText()).isEqualTo("书写");

        JsonNode page = get("/oexMaterialCategory/getOexMaterialCategoryList", "name", tag);
        // containsExactly also checks order: the root, created first, comes before its child.
        assertThat(page.path("records")).extracting(r -> r.path("id").asLong()).containsExactly(root, child);
        assertThat(page.path("records").get(1).path("parentName").asText()).isEqualTo("文具" + tag);
        // Only direct children of the root are returned, here just the one child.
        assertThat(get("/oexMaterialCategory/getOexMaterialCategoryByParentId", "parentId", root))
                .extracting(r -> r.path("id").asLong()).containsExactly(child);

        long materialId = material("钢笔" + tag, child);
        // del returns the raw Result, so the refusal can be inspected instead of failing in ok().
        JsonNode refused = del("/oexMaterialCategory/deleteOexMaterialCategory/" + child);
        assertThat(refused.path("success").asBoolean()).isFalse();
        assertThat(refused.path("msg").asText()).isEqualTo("已关联本分类请勿删除");
        assertThat(get("/oexMaterialCategory/getOexMaterialCategory/" + child).isNull()).isFalse();

        // Removing the only material in the category is what allows the category to be deleted
        // next.
        ok(del("/oexMaterialInfo/deleteOexMaterialInfo/" + materialId));
        assertThat(ok(del("/oexMaterialCategory/deleteOexMaterialCategory/" + child)).asInt()).isEqualTo(1);
        assertThat(get("/oexMaterialCategory/getOexMaterialCategory/" + child).isNull()).isTrue();
    }

    @Test
    void materialCategoryTree() throws Exception {
        long root = materialCategory("根" + uid(), 0);
        long child = materialCategory("子" + uid(), root);
        long grandchild = materialCategory("孙" + uid(), child);

        JsonNode roots = get("/oexMaterialCategory/getCategoryTree");
        // The tree holds every root category in the shared database, so the test picks out its own
        // root by id.
        JsonNode mine = StreamSupport.stream(roots.spliterator(), false)
                .filter(n -> n.path("id").asLong() == root).findFirst().orElseThrow();
        // Children sit under "childs"; each level here has exactly one child.
        JsonNode childNode = mine.path("childs").get(0);
        assertThat(childNode.path("id").asLong()).isEqualTo(child);
        assertThat(childNode.path("childs").get(0).path("id").asLong()).isEqualTo(grandchild);
        // A leaf carries an explicit JSON null for childs, not an empty array; a missing field
        // would give a MissingNode, and isNull would be false.
        assertThat(childNode.path("childs").get(0).path("childs").isNull()).isTrue();
    }

    @Test
    void manageMaterials() throws Exception {
        String categoryName = "资料" + uid();
        long categoryId = materialCategory(categoryName, 0);
        long first = material("手册", categoryId);
        long second = material("讲义", categoryId);
        // A partial update touching only fileUrl; the other fields are kept.
        post("/oexMaterialInfo/updateOexMaterialInfo", Map.of("id", second, "fileUrl", "upload/j.pdf"));
        assertThat(get("/oexMaterialInfo/getOexMaterialInfo/" + second).path("fileUrl").asText()).isEqualTo("upload/j.pdf");
        assertThat(ok(del("/oexMaterialInfo/deleteOexMaterialInfo/" + first)).asInt()).isEqualTo(1);

        JsonNode page = get("/oexMaterialInfo/getOexMaterialInfoList", "categoryId", categoryId);
        // The deleted first material is left out, so only the second one remains in the category.
        assertThat(page.path("records")).extracting(r -> r.path("name").asText()).containsExactly("讲义");
        assertThat(page.path("records").get(0).path("categoryName").asText()).isEqualTo(categoryName);
    }

    @Test
    void manageDictionaryEntries() throws Exception {
        // A unique dictType keeps the totals below limited to the two entries made here.
        String dictType = "edu" + uid();
        long id = post("/oexDataDict/createOexDataDict", Map.of("dictType", dictType, "dictName", "学历", "dictCode", "BK", "dictValue", "本科")).path("id").asLong();
        post("/oexDataDict/createOexDataDict", Map.of("dictType", dictType, "dictName", "学历", "dictCode", "SS", "dictValue", "硕士"));
        post("/oexDataDict/updateOexDataDict", Map.of("id", id, "dictValue", "大学本科"));
        assertThat(get("/oexDataDict/getOexDataDict/" + id).path("dictValue").asText()).isEqualTo("大学本科");
        assertThat(get("/oexDataDict/getOexDataDictList", "dictType", dictType).path("total").asLong()).isEqualTo(2);
        assertThat(ok(del("/oexDataDict/deleteOexDataDict/" + id)).asInt()).isEqualTo(1);
        // After one entry is deleted, only the entry with code SS is listed under the type.
        assertThat(get("/oexDataDict/getOexDataDictList", "dictType", dictType).path("records"))
                .extracting(r -> r.path("dictCode").asText()).containsExactly("SS");
    }

    /** A type that a live online course uses is not deleted. */
    @Test
    void manageCatalogueTypes() throws Exception {
        String name = "标签" + uid();
        long id = type(name);
        JsonNode created = get("/oexType/getOexType/" + id);
        assertThat(created.path("type").asText()).isEqualTo("ONLINETRAIN");
        assertThat(created.path("orderNum").asLong()).isPositive();
        post("/oexType/updateOexType", Map.of("id", id, "name", name + "新"));
        // The search still uses the old name; it matches the renamed row because the new name
        // contains the old one.
        assertThat(get("/oexType/getOexTypeList", "name", name).path("records"))
                .extracting(r -> r.path("name").asText()).containsExactly(name + "新");

        jdbc.update("INSERT INTO oex_online_train (name) VALUES (?)", "线上课" + name);
        Long trainId = jdbc.queryForObject("SELECT id FROM oex_online_train WHERE name = ?", Long.class, "线上课" + name);
        // Links the type to a live online course through the join table, which is what blocks the
        // delete below.
        jdbc.update("INSERT INTO oex_online_train_type (online_train_id, type_id) VALUES (?, ?)", trainId, id);
        // The delete endpoint is reached with GET, so getJson is used to keep the raw Result.
        JsonNode refused = getJson("/oexType/deleteOexType/" + id);
        assertThat(refused.path("success").asBoolean()).isFalse();
        assertThat(refused.path("msg").asText()).isEqualTo("已绑定课程,无法删除");

        // Soft-deleting the course makes the link no longer count, so the same delete now
        // succeeds.
        jdbc.update("UPDATE oex_online_train SET deleted_id = id WHERE id = ?", trainId);
        assertThat(ok(getJson("/oexType/deleteOexType/" + id)).asInt()).isEqualTo(1);
        assertThat(get("/oexType/getOexType/" + id).isNull()).isTrue();
    }

    /** PageHelper pages the name search, in order of orderNum. */
    @Test
    void searchCatalogueTypesByName() throws Exception {
        String tag = uid();
        long first = type("甲" + tag);
        long second = type("乙" + tag);
        type("丙" + tag);
        // The three types match the tag; with a page size of 2, the first page holds the first two
        // created and total reports all 3.
        JsonNode page = post("/oexType/oexTypeList", Map.of("currentPage", 1, "pageSize", 2, "name", tag));
        assertThat(page.path("total").asLong()).isEqualTo(3);
        assertThat(page.path("list")).extracting(r -> r.path("id").asLong()).containsExactly(first, second);
        // Page 2 holds the remaining single type.
        assertThat(post("/oexType/oexTypeList", Map.of("currentPage", 2, "pageSize", 2, "name", tag)).path("list")).hasSize(1);
    }

    @Test
    void reorderCatalogueTypes() throws Exception {
        String tag = uid();
        long first = type("前" + tag);
        // Keeps the two creations at least 5 ms apart before their orderNum values are read.
        Thread.sleep(5);
        long second = type("后" + tag);
        long firstOrder = get("/oexType/getOexType/" + first).path("orderNum").asLong();
        long secondOrder = get("/oexType/getOexType/" + second).path("orderNum").asLong();
        // The endpoint receives both ids and both current order numbers.
        post("/oexType/changeOrder", Map.of("fromId", first, "toId", second, "fromOrderNum", firstOrder, "toOrderNum", secondOrder));

        assertThat(get("/oexType/getOexType/" + first).path("orderNum").asLong()).isEqualTo(secondOrder);
        // With no paging fields, the list returns both types, now ordered second before first,
        // which confirms the swap.
        assertThat(post("/oexType/oexTypeList", Map.of("name", tag)).path("list"))
                .extracting(r -> r.path("id").asLong()).containsExactly(second, first);
    }
}
