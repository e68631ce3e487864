package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Appeal handling endpoints of the backend replacement: the department lists, the grid worker's board,
 * the handling actions, the reminders and the 诉求办理 analysis pages. "appeals" rows: id, uid, enterprise,
 * title, content, acname, did/dname (handling department), state ("0" waiting for a reply, "1" replied), finishflg ("1" closed),
 * subminttime, ggldname, score, mybmscore, tag, xzdid (departments asked to assist, "|"-separated).
 * "appealreplies" rows (the handling log of an appeal, the detail's subbody): id, aid, type, did, acname (the
 * handling department), name, content, subminttime, score.
 */
class AppealApi implements BackendServer.Module {

    static final String OK = "{\"code\":0,\"msg\":\"操作成功\",\"body\":null}";
    static final String FAIL = "{\"code\":1,\"msg\":\"操作失败\",\"body\":null}";
    /** The department that appeals sent back by a department return to (为企服务办公室). */
    static final String OFFICE_DID = "4";

    @Override
    public void register(BackendServer server) {
        // department lists: the appeals the department handles or whose enterprises the user serves
        server.route("/app/appeal/select/list2", request -> BackendServer.page(select(server, request), request));
        server.route("/app/appeal/select/list", request -> BackendServer.page(select(server, request), request));
        // the grid worker's / department's board: appeals handled by or pushed (assistance) to the department
        server.route("/app/Wgy/GetWTTSAppeal", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> appeal : newestFirst(server.table("appeals"))) {
                if (!found(appeal, param(request, "title"))) {
                    continue;
                }
                String did = param(request, "adminid");
                if (did.equals(text(appeal, "did")) || ("|" + text(appeal, "xzdid") + "|").contains("|" + did + "|")) {
                    rows.add(appeal);
                }
            }
            return BackendServer.page(rows, request);
        });
        // the board's suggestions: all for the office, else those of the category the department (adminid) serves or
        // from an enterprise whose hooked leader is the user (userid); their title holds search
        server.route("/app/Wgy/GetWTTSSuggest", request -> {
            Map<String, Object> department = server.find("departments", "did", param(request, "adminid"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : server.table("suggestions")) {
                Map<String, Object> filer = server.find("users", "enterprise", text(row, "whr"));
                if ((OFFICE_DID.equals(param(request, "adminid"))
                        || (department != null && text(department, "acname").equals(text(row, "proProfession")))
                        || (filer != null && text(filer, "GGLD").equals(param(request, "userid"))))
                        && text(row, "proName").contains(param(request, "proName"))) {
                    rows.add(row);
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("records", rows.size());
            reply.put("rows", BackendServer.page(rows, request).get("body"));
            return reply;
        });
        // the appeal with its handling log
        server.route("/app/appeal/select", request -> {
            Map<String, Object> appeal = server.find("appeals", "id", param(request, "id"));
            if (appeal == null) {
                return FAIL;
            }
            List<Map<String, Object>> log = new ArrayList<>();
            for (Map<String, Object> reply : server.table("appealreplies")) {
                if (text(reply, "aid").equals(param(request, "id"))) {
                    log.add(reply);
                }
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("code", 0);
            detail.put("msg", "操作成功");
            detail.put("body", list(appeal));
            detail.put("subbody", log);
            return detail;
        });
        // the departments an appeal can be transferred to or shared with; fwtdstr (FWTD_New) also reads the
        // category each serves ("departments" rows of ServiceApi) and may pick one by acname
        server.route("/app/appeal/select/allappealcategorydepartment", request -> {
            Map<String, Map<String, Object>> departments = new LinkedHashMap<>();
            for (Map<String, Object> user : server.table("users")) {
                Map<String, Object> channel = server.find("departments", "did", text(user, "did"));
                String acname = channel == null ? "" : text(channel, "acname");
                if (!text(user, "did").isEmpty() && !text(user, "dname").isEmpty() && acname.contains(param(request, "acname"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("did", text(user, "did"));
                    row.put("dname", text(user, "dname"));
                    row.put("acname", acname);
                    departments.put(text(user, "did"), row);
                }
            }
            return BackendServer.body(new ArrayList<>(departments.values()));
        });
        // reply: logged, the appeal counts as replied
        server.route("/app/appeal/update", request -> act(server, request, "回复", "state", "1"));
        // close
        server.route("/app/appeal/UpdateEnd", request -> act(server, request, "办结", "finishflg", "1"));
        // ask the office for a joint handling
        server.route("/app/appeal/TQHB", request -> act(server, request, "提请会办", "tag", "提请会办"));
        // urge the department
        server.route("/app/appeal/CB", request -> act(server, request, "催办", "tag", "已催办"));
        // transfer: another department handles it, waiting for its reply
        server.route("/app/appeal/zhuanjiao", request -> {
            Map<String, Object> appeal = server.find("appeals", "id", param(request, "id"));
            if (appeal == null || param(request, "bmid").isEmpty()) {
                return FAIL;
            }
            String from = text(appeal, "dname");
            appeal.put("did", param(request, "bmid"));
            appeal.put("dname", param(request, "bmname"));
            appeal.put("state", "0");
            return log(server, request, appeal, "转交：" + from + "→" + param(request, "bmname"));
        });
        // assistance: the appeal is also pushed to the assisting department
        server.route("/app/appeal/Xiezhu", request -> {
            Map<String, Object> appeal = server.find("appeals", "id", param(request, "id"));
            if (appeal == null || param(request, "bmid").isEmpty()) {
                return FAIL;
            }
            String assist = text(appeal, "xzdid");
            appeal.put("xzdid", assist.isEmpty() ? param(request, "bmid") : assist + "|" + param(request, "bmid"));
            return log(server, request, appeal, "请求协助：" + param(request, "bmname"));
        });
        // the reply is sent back to the handling department: waiting for a reply again
        server.route("/app/appeal/Tuihui", request -> act(server, request, "退回重办", "state", "0"));
        // the department sends the appeal back to the office
        server.route("/app/appeal/Tuihui1", request -> {
            Map<String, Object> appeal = server.find("appeals", "id", param(request, "id"));
            if (appeal == null) {
                return FAIL;
            }
            Map<String, Object> office = server.find("users", "did", OFFICE_DID);
            appeal.put("did", OFFICE_DID);
            appeal.put("dname", office == null ? "" : text(office, "dname"));
            appeal.put("state", "0");
            return log(server, request, appeal, "退回");
        });
        // a reply deleted; an appeal left without replies waits again
        server.route("/app/appeal/DeleteReplay", request -> {
            Map<String, Object> reply = server.find("appealreplies", "id", param(request, "id"));
            if (reply == null) {
                return FAIL;
            }
            server.table("appealreplies").remove(reply);
            boolean replied = false;
            for (Map<String, Object> other : server.table("appealreplies")) {
                replied |= text(other, "aid").equals(text(reply, "aid")) && "回复".equals(text(other, "type"));
            }
            Map<String, Object> appeal = server.find("appeals", "id", text(reply, "aid"));
            if (appeal != null && !replied) {
                appeal.put("state", "0");
            }
            return OK;
        });
        // the rating of one handling entry, kept on the appeal as its score
        server.route("/app/appeal/UpdateLogScore", request -> {
            Map<String, Object> reply = server.find("appealreplies", "id", param(request, "id"));
            if (reply == null || param(request, "score").isEmpty()) {
                return FAIL;
            }
            reply.put("score", param(request, "score"));
            Map<String, Object> appeal = server.find("appeals", "id", text(reply, "aid"));
            if (appeal != null) {
                appeal.put("score", param(request, "score"));
                appeal.put("mybmscore", param(request, "score"));
            }
            return OK;
        });
        // the analysis topic 诉求办理: the appeals by the street of their enterprise's unit, as bars and as a table
        server.route("/Content/sjfx/sqbl_tb.html", request -> figures(server, true));
        server.route("/Content/sjfx/sqbl_bg.html", request -> figures(server, false));
        // reminders: business reports, check-ins and appeal handling
        server.route("/app/Wgy/GetJYCBList", request -> remind(server, request, "经营填报"));
        server.route("/app/Wgy/GetDKCBList", request -> remind(server, request, "打卡"));
        server.route("/app/Wgy/GetBBCBList", request -> remind(server, request, "帮办"));
    }

    /**
     * fwzxnstr/fwzxnstr2: scope (querytype "all", the department bmid handling or assisting, the user's enterprises),
     * then the filters.
     */
    static List<Map<String, Object>> select(BackendServer server, BackendServer.Request request) {
        Map<String, Object> user = server.find("users", "uid", param(request, "uid"));
        String name = user == null ? "" : text(user, "name");
        String bmid = param(request, "bmid");
        String search = param(request, "title");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> appeal : newestFirst(server.table("appeals"))) {
            boolean inScope = "all".equals(param(request, "querytype")) || bmid.equals(text(appeal, "did"))
                    || (!bmid.isEmpty() && ("|" + text(appeal, "xzdid") + "|").contains("|" + bmid + "|"))
                    || (!name.isEmpty() && name.equals(text(appeal, "ggldname")));
            boolean replied = !"0".equals(text(appeal, "state"));
            boolean closed = "1".equals(text(appeal, "finishflg"));
            if (inScope
                    && (param(request, "replayflg").isEmpty() || param(request, "replayflg").equals(replied ? "1" : "0"))
                    && (param(request, "finishflg").isEmpty() || param(request, "finishflg").equals(closed ? "1" : "0"))
                    && text(appeal, "enterprise").contains(param(request, "qymc"))
                    && found(appeal, search)) {
                rows.add(appeal);
            }
        }
        return rows;
    }

    /** The 诉求办理 page: per street the appeals, those replied to and those closed. */
    private static String figures(BackendServer server, boolean chart) {
        Map<String, int[]> streets = new LinkedHashMap<>();
        for (Map<String, Object> appeal : server.table("appeals")) {
            Map<String, Object> unit = server.find("units", "Unit_Name", text(appeal, "enterprise"));
            String street = unit == null ? text(appeal, "areaname") : text(unit, "DQ_MC");
            int[] counts = streets.computeIfAbsent(street, key -> new int[3]);
            counts[0]++;
            counts[1] += "0".equals(text(appeal, "state")) ? 0 : 1;
            counts[2] += "1".equals(text(appeal, "finishflg")) ? 1 : 0;
        }
        return chart("诉求办理", new String[] {"诉求", "已回复", "已办结"}, streets, chart);
    }

    /** An analysis page: a row of counts per street, as bars or as a table. */
    static String chart(String title, String[] columns, Map<String, int[]> streets, boolean bars) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3><table><tr><th>街道</th>");
        for (String column : columns) {
            html.append("<th>").append(column).append("</th>");
        }
        html.append("</tr>");
        for (Map.Entry<String, int[]> street : streets.entrySet()) {
            html.append("<tr><td>").append(street.getKey().replace("<", "&lt;")).append("</td>");
            for (int count : street.getValue()) {
                html.append(bars ? "<td><div style=\"background:#3b8de0;color:#fff;width:" + (count * 30 + 16) + "px\">"
                        + count + "</div></td>" : "<td>" + count + "</td>");
            }
            html.append("</tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    /** Whether the appeal's enterprise, service specialist or title holds the search text (the lists' "title"). */
    private static boolean found(Map<String, Object> appeal, String search) {
        return text(appeal, "enterprise").contains(search) || text(appeal, "ggldname").contains(search)
                || text(appeal, "title").contains(search);
    }

    /** Sets one column of the appeal "id" and logs the action. */
    private static String act(BackendServer server, BackendServer.Request request, String type, String column,
                              String value) {
        Map<String, Object> appeal = server.find("appeals", "id", param(request, "id"));
        if (appeal == null || ("回复".equals(type) && param(request, "content").trim().isEmpty())) {
            return FAIL;
        }
        appeal.put(column, value);
        return log(server, request, appeal, type);
    }

    /** Adds the handling entry (type, the request's content or else the type) to the appeal's log. */
    private static String log(BackendServer server, BackendServer.Request request, Map<String, Object> appeal,
                              String type) {
        Map<String, Object> user = server.find("users", "uid", param(request, "uid"));
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("id", server.nextId("appealreplies"));
        entry.put("aid", text(appeal, "id"));
        entry.put("type", type.contains("：") ? type.substring(0, type.indexOf('：')) : type);
        entry.put("did", user == null ? "" : text(user, "did"));
        entry.put("acname", user == null ? "" : text(user, "dname"));
        entry.put("name", user == null ? "" : text(user, "name"));
        entry.put("content", param(request, "content").isEmpty() ? type : param(request, "content"));
        entry.put("subminttime", now());
        entry.put("score", "");
        server.table("appealreplies").add(entry);
        return OK;
    }

    private static String remind(BackendServer server, BackendServer.Request request, String type) {
        if (param(request, "userid").isEmpty()) {
            return FAIL;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", server.nextId("reminders"));
        row.put("type", type);
        row.put("userid", param(request, "userid"));
        row.put("time", now());
        server.table("reminders").add(row);
        return OK;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> text(b, "subminttime").compareTo(text(a, "subminttime")));
        return sorted;
    }

    /** The param as text; "" for an absent value and for the "null" the app sends for absent extras. */
    static String param(BackendServer.Request request, String name) {
        String value = request.param(name);
        return "null".equals(value) ? "" : value;
    }

    private static String text(Map<String, Object> row, String column) {
        return BackendServer.text(row.get(column));
    }

    private static List<Object> list(Object row) {
        List<Object> list = new ArrayList<>();
        list.add(row);
        return list;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
