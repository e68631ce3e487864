package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Service-centre endpoints of the backend replacement: filing an appeal, the filer's own list, rating,
 * the photo upload, the matters guide and a service channel's details. AppealApi serves the department
 * lists (fwzxnstr, fwzxnstr2), the detail (fwzxsqxq) and the departments by category (fwtdstr).
 *
 * Row shapes (other areas that read or change appeals follow them):
 * - "appeals": id, uid (the filing user's uid), enterprise, title, content, acname (category), areaname,
 *   linkman, linkphone, createarea (photo paths "a|b|"), did/dname (handling department; yjysq_new sends
 *   did "54"), state ("0" waiting for a reply, as dbcount counts; "1" replied), finishflg ("1" closed),
 *   subminttime, ggldname (the enterprise's service specialist), score (the filer's rating "1".."5", ""
 *   until rated), mybmscore, tag, xzdid (departments asked to assist, "|"-separated).
 * - "appealreplies" (the detail's subbody): id, aid (the appeal's id), type, did, acname (the handling
 *   department's name), name, content, subminttime, score.
 * - "departments" (service channels): did (as in users), dname, acname (the appeal category it serves),
 *   content (its functions), phone, address. "guides": id, title, dname, content.
 *   "uploads" as ProjectApi's (id, path, userid, type, size).
 */
class ServiceApi implements BackendServer.Module {

    @Override
    public void register(BackendServer server) {
        // fwzxxjnew / fwzxsave: a new appeal, waiting for a reply
        server.route("/app/appeal/insert", request -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", server.nextId("appeals"));
            row.put("uid", request.param("uid"));
            row.put("did", request.param("did"));
            Map<String, Object> department = server.find("departments", "did", request.param("did"));
            row.put("dname", department == null ? "" : BackendServer.text(department.get("dname")));
            row.put("state", "0");
            row.put("finishflg", "0");
            for (String key : new String[] {"title", "content", "acname", "linkman", "linkphone", "areaname", "createarea"}) {
                row.put(key, request.param(key));
            }
            row.put("enterprise", request.param("enterprisename"));
            row.put("subminttime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            Map<String, Object> user = server.find("users", "uid", request.param("uid"));
            row.put("ggldname", user == null ? "" : BackendServer.text(user.get("GGLD")));
            row.put("score", "");
            row.put("mybmscore", "");
            row.put("tag", "");
            row.put("xzdid", "");
            server.table("appeals").add(row);
            return "{\"code\":0,\"msg\":\"操作成功\",\"body\":\"" + row.get("id") + "\"}";
        });
        // fwzxnstr1: the appeals the user filed
        server.route("/app/appeal/select/list1", request -> BackendServer.page(appeals(server, request), request));
        // savepj: the filer rates the handling of the appeal
        server.route("/app/appeal/updatescore", request -> {
            Map<String, Object> appeal = server.find("appeals", "id", request.param("id"));
            if (appeal == null || request.param("score").isEmpty()) {
                return "{\"code\":1,\"msg\":\"操作失败\",\"body\":null}";
            }
            appeal.put("score", request.param("score"));
            return "{\"code\":0,\"msg\":\"操作成功\",\"body\":null}";
        });
        // the photo upload of WebServiceUtil (yjysq_new): stored as ProjectApi stores IOSZLQMUpload, answered as an XML string
        server.route("/WebService.asmx/AndroidZLQMUpload", request -> {
            byte[] file = request.files.get("uploadfile");
            if (file == null) {
                return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"http://tempuri.org/\">0</string>";
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", server.nextId("uploads"));
            String path = "uploads/" + row.get("id") + "_" + request.param("filename");
            row.put("path", path);
            row.put("userid", request.param("userid"));
            row.put("type", request.param("type"));
            row.put("size", String.valueOf(file.length));
            server.table("uploads").add(row);
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"http://tempuri.org/\">" + path + "</string>";
        });
        // sxblstr / sxbl2str: the matters guide, searched by title, and one guide
        server.route("/app/Department/BSZNList", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> guide : server.table("guides")) {
                if (contains(guide, "title", request.param("title"))) {
                    rows.add(guide);
                }
            }
            return BackendServer.page(rows, request);
        });
        server.route("/app/Department/BSZNDetails", request -> one(server.find("guides", "id", request.param("id"))));
        // fwtd2str: one service channel (department)
        server.route("/app/department/select/details", request -> one(server.find("departments", "did", request.param("did"))));
    }

    /** The user's appeals (uid) the request's filters select, newest first. */
    private static List<Map<String, Object>> appeals(BackendServer server, BackendServer.Request request) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> appeal : server.table("appeals")) {
            if (matches(appeal, request)) {
                rows.add(0, appeal);
            }
        }
        return rows;
    }

    /** replayflg "0" waiting / "1" replied; absent params (or the text "null") don't filter. */
    static boolean matches(Map<String, Object> appeal, BackendServer.Request request) {
        String replay = given(request, "replayflg");
        return BackendServer.text(appeal.get("uid")).equals(given(request, "uid"))
                && (replay.isEmpty() || replay.equals(BackendServer.text(appeal.get("state")).equals("0") ? "0" : "1"));
    }

    private static String given(BackendServer.Request request, String name) {
        String value = request.param(name).trim();
        return value.equals("null") ? "" : value;
    }

    private static boolean contains(Map<String, Object> row, String column, String value) {
        return BackendServer.text(row.get(column)).contains(value);
    }

    private static Object one(Map<String, Object> row) {
        if (row == null) {
            return "{\"code\":1,\"msg\":\"记录不存在\",\"body\":null}";
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("msg", "操作成功");
        reply.put("body", Collections.singletonList(row));
        return reply;
    }
}
