/*
 * Drives the hot-course endpoints: adding a published course with a title and cover, listing,
 * swapping order and removing. It also checks that deleting the course itself removes its hot
 * entry. Hot rows are shared across the whole database, so each test deletes the rows it created
 * in a finally block, and the limit test counts the live rows already present before filling up to
 * ten.
 */
package com.garrovik.train.online;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;

/** The hot list: at most 10 courses, each once, in their order. */
class OnlineTrainHotTest extends OnlineTestBase {

    /**
     * Title and cover URL embed the course id, so the list entry can be matched back to the
     * request.
     */
    private JsonNode addHot(long courseId) throws Exception {
        return postJson("/onlineTrainHot/add", Map.of("id", courseId, "title", "热门" + courseId, "coverUrl", "http://img/" + courseId));
    }

    /**
     * Scans the whole hot list for the entry of this course; null means the course is not on it.
     */
    private JsonNode hotOf(long courseId) throws Exception {
        for (JsonNode hot : getJson("/onlineTrainHot/list").path("data")) {
            if (hot.path("onlineTrainId").asLong() == courseId) {
                return hot;
            }
        }
        return null;
    }

    @Test
    void addListChangeOrderAndDelete() throws Exception {
        long type = insertNamed("oex_type", unique("理财"), "type", "ONLINETRAIN");
        long first = addCourse(course(unique("热门"), 1, List.of(type), List.of()));
        long second = addCourse(unique("热门"), 1);
        // The try/finally makes sure the hot rows are removed even when an assertion fails, so
        // they do not count toward the limit of ten in other tests.
        try {
            assertThat(addHot(first).path("success").asBoolean()).isTrue();
            assertThat(addHot(second).path("success").asBoolean()).isTrue();
            JsonNode hot1 = hotOf(first);
            JsonNode hot2 = hotOf(second);
            assertThat(hot1.path("title").asText()).isEqualTo("热门" + first);
            assertThat(hot1.path("coverUrl").asText()).isEqualTo("http://img/" + first);
            assertThat(hot1.path("name").asText()).startsWith("热门");
            assertThat(hot1.path("types").get(0).asText()).startsWith("理财");

            long order1 = hot1.path("orderNum").asLong();
            long order2 = hot2.path("orderNum").asLong();
            // Uses the hot entries' own ids and order numbers, not the course ids.
            postJson("/onlineTrainHot/changeOrder", Map.of("fromId", hot1.path("id").asLong(), "toId", hot2.path("id").asLong(),
                    "fromOrderNum", order1, "toOrderNum", order2));
            assertThat(hotOf(first).path("orderNum").asLong()).isEqualTo(order2);
            assertThat(hotOf(second).path("orderNum").asLong()).isEqualTo(order1);

            assertThat(getJson("/onlineTrainHot/delete/" + hot1.path("id").asLong()).path("success").asBoolean()).isTrue();
            assertThat(hotOf(first)).isNull();
            // Soft-deleting the course must drop its hot entry from the list without a separate
            // hot delete.
            getJson("/onlineTrain/delete/" + second);   // deleting a course takes it off the list too
            assertThat(hotOf(second)).isNull();
        } finally {
            // Physical removal of whatever hot rows these two courses left behind.
            jdbc.update("DELETE FROM oex_online_train_hot WHERE online_train_id IN (?, ?)", first, second);
        }
    }

    /**
     * Checks both the duplicate refusal and the cap of ten live hot entries.
     */
    @Test
    void aCourseOnceAndTenAtMost() throws Exception {
        List<Long> added = new ArrayList<>();
        try {
            long course = addCourse(unique("热门"), 1);
            added.add(course);
            assertThat(addHot(course).path("success").asBoolean()).isTrue();
            assertThat(addHot(course).path("msg").asText()).isEqualTo("课程已添加为热门课程,不要重复添加");

            // Live hot rows are those with deleted_id '0'; the count includes this test's own
            // first entry.
            int present = jdbc.queryForObject("SELECT COUNT(*) FROM oex_online_train_hot WHERE deleted_id = '0'", Integer.class);
            // Adds courses until ten are live. For example, with present 4 the loop adds six,
            // reaching 10.
            for (int i = present; i < 10; i++) {
                long more = addCourse(unique("热门"), 1);
                added.add(more);
                assertThat(addHot(more).path("success").asBoolean()).isTrue();
            }
            long eleventh = addCourse(unique("热门"), 1);
            added.add(eleventh);
            // The refused eleventh must not appear on the list either.
            assertThat(addHot(eleventh).path("msg").asText()).isEqualTo("至多配置10个热门课程");
            assertThat(hotOf(eleventh)).isNull();
        } finally {
            for (long id : added) {
                jdbc.update("DELETE FROM oex_online_train_hot WHERE online_train_id = ?", id);
            }
        }
    }
}
