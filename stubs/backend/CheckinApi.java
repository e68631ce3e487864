package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Check-in endpoints of the backend replacement: the enterprises assigned to a user (qddqgs) and
 * the web service's check-in methods (NewMyQDJLGR1, QDNew1, DeleteQD, likes and comments); the photo
 * upload (IOSZLQMUpload) is ProjectApi's. Check-ins are kept in "checkins", likes in "checkin_likes",
 * comments in "checkin_comments".
 */
class CheckinApi implements BackendServer.Module {

    private static final int FEED_PAGE_SIZE = 10;
    private static final List<String> KEPT = Arrays.asList("QDXX_ID", "QDXX_RYID", "QDXX_RYMC", "QDXX_QDSJ", "HeadImage");
    private static final String NO_HEAD_IMAGE = "/Controls/TXUpload/image/bg_120.gif";

    @Override
    public void register(BackendServer server) {
        // the enterprises whose hooked leader (GGLD) is the user asking (uid), as QD_QYlist rows
        server.route("/app/userinfo/select/relationlist", request -> {
            Map<String, Object> user = server.find("users", "uid", request.param("uid"));
            String leader = user == null ? "" : BackendServer.text(user.get("name"));
            List<Map<String, Object>> rows = new ArrayList<>();
            int sc = 0;
            int yb = 0;
            int gt = 0;
            for (Map<String, Object> company : server.table("users")) {
                String enterprise = BackendServer.text(company.get("enterprise"));
                String unittype = BackendServer.text(company.get("unittype"));
                if (enterprise.isEmpty() || leader.isEmpty() || !leader.equals(BackendServer.text(company.get("GGLD")))
                        || !enterprise.contains(request.param("enterprise"))
                        || !(request.param("unittype").isEmpty() || request.param("unittype").equals(unittype))) {
                    continue;
                }
                rows.add(enterpriseRow(server, company));
                if (unittype.equals("ZT01")) {
                    sc++;
                } else if (unittype.equals("ZT04")) {
                    gt++;
                } else {
                    yb++;
                }
            }
            if (rows.isEmpty()) {
                return "0";
            }
            Map<String, Object> reply = BackendServer.page(rows, request);
            @SuppressWarnings("unchecked")
            Map<String, Object> page = (Map<String, Object>) reply.get("page");
            page.put("totalCount", String.valueOf(rows.size()));
            page.put("scCount", String.valueOf(sc));
            page.put("ybCount", String.valueOf(yb));
            page.put("gtCount", String.valueOf(gt));
            return reply;
        });
        // one page of check-ins, newest first, with their likes and comments; rymc is the person
        // (login or name), xmmc the enterprise (or the person, as the feed's avatar sends it)
        server.soap("NewMyQDJLGR1", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> checkin : server.table("checkins")) {
                if (matches(checkin, request.param("rymc"), "QDXX_RYID", "QDXX_RYMC")
                        && matches(checkin, request.param("xmmc"), "QDXX_XMMC", "QDXX_RYMC")
                        && matches(checkin, request.param("bmmc"), "QDXX_BMMC", "QDXX_BMMC")) {
                    rows.add(0, checkin);
                }
            }
            int page = Math.max(1, request.intParam("pageno", 1));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = (page - 1) * FEED_PAGE_SIZE; i < rows.size() && i < page * FEED_PAGE_SIZE; i++) {
                list.add(feedRow(server, rows.get(i)));
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("count", rows.size());
            reply.put("QDList", list);
            return reply;
        });
        // id "0" saves a new check-in; another id changes the given (non-empty) fields of that one
        server.soap("QDNew1", request -> {
            Map<String, Object> old = server.find("checkins", "QDXX_ID", request.param("id"));
            if (!request.param("id").equals("0") && old == null) {
                return "0";
            }
            Map<String, Object> user = server.find("users", "login", request.param("username"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("QDXX_ID", nextId(server.table("checkins"), "QDXX_ID"));
            row.put("QDXX_RYID", request.param("userid"));
            row.put("QDXX_RYMC", user == null ? request.param("username") : BackendServer.text(user.get("name")));
            row.put("QDXX_BMMC", request.param("dname"));
            row.put("QDXX_SX", request.param("serviceItem"));
            row.put("QDXX_QDSJ", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            row.put("QDXX_JD", request.param("JD"));
            row.put("QDXX_WD", request.param("WD"));
            row.put("QDXX_DZ", request.param("address"));
            row.put("QDXX_Image", request.param("imgs"));
            row.put("QDXX_JL", "");
            row.put("QDXX_JG", request.param("dname"));
            row.put("QDXX_BZ", request.param("model"));
            row.put("QDXX_XMID", request.param("uid"));
            row.put("QDXX_XMMC", request.param("enterprise"));
            row.put("QDXX_XMKH", request.param("receptionPerson"));
            String head = user == null ? "" : BackendServer.text(user.get("utx"));
            row.put("HeadImage", head.isEmpty() ? NO_HEAD_IMAGE : head);
            row.put("JYKNXQ", request.param("category"));
            row.put("zd1", request.param("appealTitle"));
            row.put("zd2", request.param("appealContent"));
            row.put("zd3", request.param("areaname"));
            if (request.param("id").equals("0")) {
                server.table("checkins").add(row);
                return "ok";
            }
            for (Map.Entry<String, Object> field : row.entrySet()) {
                if (!BackendServer.text(field.getValue()).isEmpty() && !KEPT.contains(field.getKey())) {
                    old.put(field.getKey(), field.getValue());
                }
            }
            return "ok";
        });
        server.soap("DeleteQD", request -> {
            boolean removed = removeWhere(server.table("checkins"), "QDXX_ID", request.param("id"));
            removeWhere(server.table("checkin_likes"), "post_id", request.param("id"));
            removeWhere(server.table("checkin_comments"), "post_id", request.param("id"));
            return removed ? "ok" : "0";
        });
        server.soap("post_like_add2", request -> {
            if (server.find("checkins", "QDXX_ID", request.param("post_id")) == null) {
                return "0";
            }
            for (Map<String, Object> like : server.table("checkin_likes")) {
                if (BackendServer.text(like.get("post_id")).equals(request.param("post_id"))
                        && BackendServer.text(like.get("UserID")).equals(request.param("UserID"))) {
                    return "ok";
                }
            }
            Map<String, Object> like = new LinkedHashMap<>();
            like.put("post_id", request.param("post_id"));
            like.put("UserID", request.param("UserID"));
            like.put("name", personName(server, request.param("UserID")));
            server.table("checkin_likes").add(like);
            return "ok";
        });
        server.soap("post_like_del2", request -> {
            Iterator<Map<String, Object>> likes = server.table("checkin_likes").iterator();
            while (likes.hasNext()) {
                Map<String, Object> like = likes.next();
                if (BackendServer.text(like.get("post_id")).equals(request.param("post_id"))
                        && BackendServer.text(like.get("UserID")).equals(request.param("UserID"))) {
                    likes.remove();
                }
            }
            return "ok";
        });
        server.soap("post_comment_create2", request -> {
            if (server.find("checkins", "QDXX_ID", request.param("post_id")) == null
                    || request.param("content").trim().isEmpty()) {
                return "0";
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("post_id", request.param("post_id"));
            comment.put("name", personName(server, request.param("UserID")));
            comment.put("reply_id", request.param("reply_id"));
            comment.put("content", request.param("content"));
            comment.put("create_user", request.param("UserID"));
            server.table("checkin_comments").add(comment);
            return "ok";
        });
    }

    /** An enterprise user and its unit as one QD_QYlist row. */
    private static Map<String, Object> enterpriseRow(BackendServer server, Map<String, Object> company) {
        Map<String, Object> row = new LinkedHashMap<>();
        Map<String, Object> unit = server.find("units", "Unit_ID", BackendServer.text(company.get("Unit_ID")));
        if (unit != null) {
            row.putAll(unit);
            row.put("address", unit.get("Unit_Addr"));
            row.put("areaname", unit.get("DQ_MC"));
        }
        for (String key : new String[] {"uid", "enterprise", "name", "phone", "unittype", "checkflg", "GGLD", "ZRBM"}) {
            row.put(key, BackendServer.text(company.get(key)));
        }
        row.put("tittle", BackendServer.text(company.get("tittle")));
        return row;
    }

    private static Map<String, Object> feedRow(BackendServer server, Map<String, Object> checkin) {
        Map<String, Object> row = new LinkedHashMap<>(checkin);
        String id = BackendServer.text(checkin.get("QDXX_ID"));
        List<Map<String, Object>> likes = new ArrayList<>();
        for (Map<String, Object> like : server.table("checkin_likes")) {
            if (BackendServer.text(like.get("post_id")).equals(id)) {
                Map<String, Object> name = new LinkedHashMap<>();
                name.put("name", like.get("name"));
                likes.add(name);
            }
        }
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> comment : server.table("checkin_comments")) {
            if (BackendServer.text(comment.get("post_id")).equals(id)) {
                Map<String, Object> shown = new LinkedHashMap<>(comment);
                shown.remove("post_id");
                comments.add(shown);
            }
        }
        row.put("likelist", likes);
        row.put("commentlist", comments);
        return row;
    }

    /** True when the filter is empty or equals one of the two columns. */
    private static boolean matches(Map<String, Object> row, String filter, String column, String other) {
        String value = filter.trim();
        return value.isEmpty() || value.equals(BackendServer.text(row.get(column)))
                || value.equals(BackendServer.text(row.get(other)));
    }

    private static String personName(BackendServer server, String login) {
        Map<String, Object> user = server.find("users", "login", login);
        return user == null ? login : BackendServer.text(user.get("name"));
    }

    private static boolean removeWhere(List<Map<String, Object>> rows, String column, String value) {
        boolean removed = false;
        for (Iterator<Map<String, Object>> it = rows.iterator(); it.hasNext(); ) {
            if (BackendServer.text(it.next().get(column)).equals(value)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    private static String nextId(List<Map<String, Object>> rows, String column) {
        long max = 0;
        for (Map<String, Object> row : rows) {
            try {
                max = Math.max(max, Long.parseLong(BackendServer.text(row.get(column))));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers don't count
            }
        }
        return String.valueOf(max + 1);
    }
}
