/*
 * Registers HTTP routes on the BackendServer that serve policy lists, filter lists, a policy's
 * detail and a user's favourites from the server's in-memory tables. The list routes start from
 * sorted(), a copy of "policies" ordered by showtime text, latest first, and filter it with
 * matches(), where a blank, "null" or "全部" value lets every row through. newsRow adds the days
 * left to etime and the user's pscid, found through favourite(). The detail route raises delflg by
 * one in the stored row on every read. Favourites live in "policy_favs": insert adds a row only
 * when the user has none for that pid, with a pscid one above the largest there, and del removes
 * the first row whose pscid and uid both match. reply() gives code 0 only for the 操作成功 message.
 */
package backend;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Policy endpoints of the backend replacement: policy news (xxsdlist) and the policy catalogue
 * (hqzcstr) over the table "policies", their filters, a policy's detail with its attachments
 * ("policy_files"), the home ticker (sydt) and the user's favourites ("policy_favs").
 */
class PolicyApi implements BackendServer.Module {

    private static final String OK = "操作成功";

    @Override
    public void register(BackendServer server) {
        server.route("/app/policy/select/list", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> policy : sorted(server)) {
                if (matches(request.param("did"), policy, "did", "dname", "areaname") && matches(request.param("nid"), policy, "lid")
                        && text(policy, "ptittle").contains(request.param("searchinput").trim())) {
                    rows.add(newsRow(server, policy, request.param("adminid")));
                }
            }
            return BackendServer.page(rows, request);
        });
        server.route("/app/policy/select/department", request -> BackendServer.body(server.table("policy_depts")));
        server.route("/app/dome/select/allPolicyLevel", request -> BackendServer.body(server.table("policy_levels")));
        server.route("/app/policy/select/flxz", request -> BackendServer.body(server.table("policy_types")));
        // the catalogue: by level (fljbid, "0" for all), type (flxzid id or ptypename label), area id or department
        // label (xid), department (dname) and title (search); 20 rows a page (iPageNo), under the three names the
        // screens read
        server.route("/app/policy/select/top", request -> {
            String level = request.param("fljbid").trim();
            Map<String, Object> kind = server.find("policy_types", "flxzid", request.param("flxzid").trim());
            String type = (kind == null ? "" : text(kind, "flxz")) + request.param("ptypename");
            Map<String, Object> area = server.find("areas", "xid", request.param("xid").trim());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> policy : sorted(server)) {
                if (("0".equals(level) || matches(level, policy, "lid")) && matches(type, policy, "flxz")
                        && (area == null ? matches(request.param("xid"), policy, "dname")
                                : matches(text(area, "areaname"), policy, "areaname"))
                        && matches(request.param("dname"), policy, "dname")
                        && text(policy, "ptittle").contains(request.param("search").trim())) {
                    rows.add(row(policy));
                }
            }
            int from = Math.min(rows.size(), (Math.max(1, request.intParam("iPageNo", 1)) - 1) * 20);
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("count", String.valueOf(rows.size()));
            list.put("rows", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + 20))));
            Map<String, Object> reply = BackendServer.body(list);
            reply.put("subbodyFive", list);
            reply.put("subbodySix", list);
            return reply;
        });
        server.route("/app/policy/TopGD", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> policy : sorted(server)) {
                rows.add(row(policy));
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("rows", rows);
            return BackendServer.body(list);
        });
        // one policy (each read counts in delflg) and its attachments
        server.route("/app/policy/select", request -> {
            Map<String, Object> policy = server.find("policies", "id", request.param("id"));
            if (policy == null) {
                return "{\"code\":1,\"msg\":\"政策不存在\",\"body\":null}";
            }
            policy.put("delflg", String.valueOf(Long.parseLong(text(policy, "delflg")) + 1));
            List<Map<String, Object>> files = new ArrayList<>();
            for (Map<String, Object> file : server.table("policy_files")) {
                if (text(file, "pid").equals(request.param("id"))) {
                    files.add(file);
                }
            }
            Map<String, Object> reply = reply(OK);
            reply.put("body", listOf(policy));
            reply.put("subbody", files);
            return reply;
        });
        // whether the user has favourited policy pid: [{pscid}], or null
        server.route("/app/policysc/select/shoucang", request -> {
            Map<String, Object> fav = favourite(server, request.param("adminid"), request.param("pid"));
            Map<String, Object> reply = reply(OK);
            if (fav == null) {
                reply.put("body", null);
            } else {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("pscid", fav.get("pscid"));
                reply.put("body", listOf(row));
            }
            return reply;
        });
        server.route("/app/policysc/insert", request -> {
            if (server.find("policies", "id", request.param("pid")) == null) {
                return reply("政策不存在");
            }
            if (favourite(server, request.param("adminid"), request.param("pid")) == null) {
                Map<String, Object> fav = new LinkedHashMap<>();
                fav.put("pscid", nextPscid(server));
                fav.put("pid", request.param("pid"));
                fav.put("uid", request.param("adminid"));
                server.table("policy_favs").add(fav);
            }
            return reply(OK);
        });
        server.route("/app/policysc/del", request -> {
            for (Iterator<Map<String, Object>> it = server.table("policy_favs").iterator(); it.hasNext(); ) {
                Map<String, Object> fav = it.next();
                if (text(fav, "pscid").equals(request.param("pscid")) && text(fav, "uid").equals(request.param("adminid"))) {
                    it.remove();
                    return reply(OK);
                }
            }
            return reply("操作失败");
        });
        // the user's favourites, newest first
        server.route("/app/policysc/select/list", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Map<String, Object>> favs = server.table("policy_favs");
            for (int i = favs.size() - 1; i >= 0; i--) {
                Map<String, Object> fav = favs.get(i);
                Map<String, Object> policy = server.find("policies", "id", text(fav, "pid"));
                if (policy != null && text(fav, "uid").equals(request.param("adminid"))) {
                    rows.add(newsRow(server, policy, request.param("adminid")));
                }
            }
            return BackendServer.page(rows, request);
        });
    }

    /** Policies, latest showtime first. */
    private static List<Map<String, Object>> sorted(BackendServer server) {
        List<Map<String, Object>> rows = new ArrayList<>(server.table("policies"));
        rows.sort(Comparator.comparing((Map<String, Object> row) -> text(row, "showtime")).reversed());
        return rows;
    }

    /** A filter value ("", " ", "null" and the label "全部" for all) against any of the row's columns. */
    private static boolean matches(String value, Map<String, Object> row, String... columns) {
        String v = value.trim();
        if (v.isEmpty() || v.equals("null") || v.equals("全部")) {
            return true;
        }
        for (String column : columns) {
            if (v.equals(text(row, column))) {
                return true;
            }
        }
        return false;
    }

    /** A list row: id, tittle, showtime, delflg. */
    private static Map<String, Object> row(Map<String, Object> policy) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", policy.get("id"));
        row.put("tittle", policy.get("ptittle"));
        row.put("showtime", policy.get("showtime"));
        row.put("delflg", policy.get("delflg"));
        return row;
    }

    /** A news row: also days left to etime (day, "0" once past), pid and the user's pscid ("" if none). */
    private static Map<String, Object> newsRow(BackendServer server, Map<String, Object> policy, String uid) {
        Map<String, Object> row = row(policy);
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(text(policy, "etime")));
        row.put("day", String.valueOf(Math.max(0, days)));
        row.put("pid", policy.get("id"));
        Map<String, Object> fav = favourite(server, uid, text(policy, "id"));
        row.put("pscid", fav == null ? "" : fav.get("pscid"));
        return row;
    }

    private static Map<String, Object> favourite(BackendServer server, String uid, String pid) {
        for (Map<String, Object> fav : server.table("policy_favs")) {
            if (text(fav, "uid").equals(uid) && text(fav, "pid").equals(pid)) {
                return fav;
            }
        }
        return null;
    }

    private static String nextPscid(BackendServer server) {
        long max = 0;
        for (Map<String, Object> fav : server.table("policy_favs")) {
            max = Math.max(max, Long.parseLong(text(fav, "pscid")));
        }
        return String.valueOf(max + 1);
    }

    private static Map<String, Object> reply(String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", OK.equals(msg) ? 0 : 1);
        reply.put("msg", msg);
        return reply;
    }

    private static String text(Map<String, Object> row, String column) {
        return BackendServer.text(row.get(column));
    }

    private static List<Object> listOf(Object row) {
        List<Object> list = new ArrayList<>();
        list.add(row);
        return list;
    }
}
