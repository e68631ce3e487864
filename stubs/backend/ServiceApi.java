package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Service-centre endpoints of the backend replacement: filing an appeal, the appeal lists and detail,
 * rating, the photo upload, the matters guide and the service channels.
 *
 * Row shapes (other areas that read or change appeals follow them):
 * - "appeals": id, uid (the filing user's uid), did (handling department id; yjysq_new sends "54"),
 *   state ("0" waiting for a reply, as dbcount counts; "1" replied; "2" finished), title, content,
 *   acname (category), enterprise, linkman, linkphone, areaname, createarea (photo paths "a|b|"),
 *   subminttime ("yyyy-MM-dd HH:mm"), ggldname (the enterprise's service specialist), score (the
 *   filer's rating "1".."5", "" until rated), mybmscore (the handling rating, "" until rated), tag.
 * - "appealreplies": id, aid (the appeal's id), content, subminttime, acname (the replying department's
 *   name); fwzxsqxq answers them as "subbody".
 * - "departments": did, dname, acname (the appeal category it serves), content (its functions), phone,
 *   address. "guides": id, title, dname, content. "uploads": path, userid, type, size.
 * The lists fwzxnstr, fwzxnstr1 and fwzxnstr2 are all served here through one filter (matches()).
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
            row.put("state", "0");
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
            server.table("appeals").add(row);
            return "{\"code\":0,\"msg\":\"操作成功\",\"body\":\"" + row.get("id") + "\"}";
        });
        // fwzxnstr (departments), fwzxnstr1 (the filer's own: uid), fwzxnstr2 (departments, with search)
        server.route("/app/appeal/select/list", request -> BackendServer.page(appeals(server, request, false), request));
        server.route("/app/appeal/select/list1", request -> BackendServer.page(appeals(server, request, true), request));
        server.route("/app/appeal/select/list2", request -> BackendServer.page(appeals(server, request, false), request));
        // fwzxsqxq: one appeal with its replies
        server.route("/app/appeal/select", request -> {
            Map<String, Object> appeal = server.find("appeals", "id", request.param("id"));
            if (appeal == null) {
                return "{\"code\":1,\"msg\":\"诉求不存在\",\"body\":null}";
            }
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Map<String, Object> reply : server.table("appealreplies")) {
                if (BackendServer.text(reply.get("aid")).equals(request.param("id"))) {
                    replies.add(reply);
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("msg", "操作成功");
            reply.put("body", Collections.singletonList(appeal));
            reply.put("subbody", replies);
            return reply;
        });
        // savepj: the filer rates the handling of the appeal
        server.route("/app/appeal/updatescore", request -> {
            Map<String, Object> appeal = server.find("appeals", "id", request.param("id"));
            if (appeal == null || request.param("score").isEmpty()) {
                return "{\"code\":1,\"msg\":\"操作失败\",\"body\":null}";
            }
            appeal.put("score", request.param("score"));
            return "{\"code\":0,\"msg\":\"操作成功\",\"body\":null}";
        });
        // the photo upload of WebServiceUtil: stores the file's place and answers it as an XML string
        server.route("/WebService.asmx/AndroidZLQMUpload", request -> {
            byte[] file = request.files.get("uploadfile");
            if (file == null) {
                return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"http://tempuri.org/\">0</string>";
            }
            String path = "Upload/" + request.param("userid") + "/" + request.param("filename");
            Map<String, Object> row = new LinkedHashMap<>();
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
        // fwtdstr / fwtd2str: the departments serving each appeal category, and one department
        server.route("/app/appeal/select/allappealcategorydepartment", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> department : server.table("departments")) {
                if (contains(department, "acname", request.param("acname"))) {
                    rows.add(department);
                }
            }
            return BackendServer.body(rows);
        });
        server.route("/app/department/select/details", request -> one(server.find("departments", "did", request.param("did"))));
    }

    /** The appeals the request's filters select, newest first. */
    private static List<Map<String, Object>> appeals(BackendServer server, BackendServer.Request request, boolean own) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> appeal : server.table("appeals")) {
            if (matches(appeal, request, own)) {
                rows.add(0, appeal);
            }
        }
        return rows;
    }

    /**
     * own: the filer's list (uid); else the department's (bmid). replayflg "0" waiting / "1" replied,
     * finishflg "0" open / "1" finished, qymc the enterprise, title a search over title, enterprise and
     * service specialist. Absent params (or the text "null") don't filter.
     */
    static boolean matches(Map<String, Object> appeal, BackendServer.Request request, boolean own) {
        String state = BackendServer.text(appeal.get("state"));
        String replay = given(request, "replayflg");
        String finish = given(request, "finishflg");
        String search = given(request, "title");
        return (own ? same(appeal, "uid", given(request, "uid")) : same(appeal, "did", given(request, "bmid")))
                && (replay.isEmpty() || replay.equals("0") == state.equals("0"))
                && (finish.isEmpty() || finish.equals("1") == state.equals("2"))
                && contains(appeal, "enterprise", given(request, "qymc"))
                && (contains(appeal, "title", search) || contains(appeal, "enterprise", search)
                        || contains(appeal, "ggldname", search));
    }

    private static String given(BackendServer.Request request, String name) {
        String value = request.param(name).trim();
        return value.equals("null") ? "" : value;
    }

    private static boolean same(Map<String, Object> row, String column, String value) {
        return value.isEmpty() || BackendServer.text(row.get(column)).equals(value);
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
