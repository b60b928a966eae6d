/*
 * Stand-in program (stubs/server) for servers train needs that can't be had here.
 * The in-memory data of the chaos and oceanus stand-in services: organisations, mark services and brokers
 * read from the data file (stand-in-data.json), and the users train registers. Callers lock the store.
 */
package com.garrovik.standin;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    public static class Org {
        public String orgNo;
        public String orgName;
        public int orgRank;
        public String parentOrgNo;
    }

    public static class Markservice {
        public Long id;
        public String name;
        public String orgNo;
    }

    public static class Performance {
        /** yyyy-MM-dd */
        public String date;
        public BigDecimal prem;
    }

    public static class User {
        public String userId;
        public String mobile;
        public String realName;
        public String nickName;
        public String orgNo;
        public String channelNo;
        public String parentUserId;
        public String profilePicture;
        public Long markServiceId;
        /** set for brokers only */
        public String brokerCode;
        public String level;
        public List<Performance> performance = new ArrayList<>();
    }

    /** The shape of the data file. */
    public static class Data {
        public BigDecimal goodPerformancePrem;
        public List<Org> organisations = new ArrayList<>();
        public List<Markservice> markservices = new ArrayList<>();
        public List<User> brokers = new ArrayList<>();
    }

    final Map<String, Org> orgs = new LinkedHashMap<>();
    final List<Markservice> markservices;
    /** by mobile, in the order they were stored */
    final Map<String, User> users = new LinkedHashMap<>();
    final BigDecimal goodPerformancePrem;

    private Store(Data data) {
        data.organisations.forEach(org -> orgs.put(org.orgNo, org));
        markservices = data.markservices;
        data.brokers.forEach(user -> users.put(user.mobile, user));
        goodPerformancePrem = data.goodPerformancePrem;
    }

    /** location: "classpath:name" or a file path */
    static Store load(String location) throws IOException {
        byte[] bytes;
        if (location.startsWith("classpath:")) {
            try (InputStream in = Store.class.getResourceAsStream("/" + location.substring("classpath:".length()))) {
                if (in == null) {
                    throw new IOException("stand-in: no " + location);
                }
                bytes = in.readAllBytes();
            }
        } else {
            bytes = Files.readAllBytes(Paths.get(location));
        }
        return new Store(JSON.parseObject(new String(bytes, StandardCharsets.UTF_8), Data.class));
    }

    User byUserId(String userId) {
        return users.values().stream().filter(u -> u.userId.equals(userId)).findFirst().orElse(null);
    }

    /** orgNo and every organisation below it */
    Set<String> orgTree(String orgNo) {
        Set<String> tree = new LinkedHashSet<>();
        if (orgs.containsKey(orgNo)) {
            tree.add(orgNo);
            boolean grown = true;
            while (grown) {
                grown = false;
                for (Org org : orgs.values()) {
                    if (org.parentOrgNo != null && tree.contains(org.parentOrgNo)) {
                        grown |= tree.add(org.orgNo);
                    }
                }
            }
        }
        return tree;
    }
}
