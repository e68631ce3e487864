package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Personal home endpoints of the backend replacement: the user's tasks (notices in "tasks", one row per
 * addressee in "taskusers"), their completion, the home figures, the news ("news") and the grid statistics page.
 */
class HomeApi implements BackendServer.Module {

    @Override
    public void register(BackendServer server) {
        // MyTask: the tasks addressed to uid; sw "0" still open, "1" completed, else all; search in the title
        server.route("/app/userinfo/MyTask", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> task : server.table("tasks")) {
                Map<String, Object> mine = addressee(server, task, request.param("uid"));
                if (mine == null || !BackendServer.text(task.get("DZGG_BT")).contains(request.param("search"))) {
                    continue;
                }
                boolean done = "已完成".equals(BackendServer.text(mine.get("DZGGYYR_IP")));
                if (("0".equals(request.param("sw")) && done) || ("1".equals(request.param("sw")) && !done)) {
                    continue;
                }
                rows.add(taskRow(server, task));
            }
            request.params.put("pageSize", request.param("pagesize"));
            return BackendServer.page(rows, request);
        });
        // ViewDZGG: one task with its addressees
        server.route("/app/userinfo/ViewDZGG", request -> {
            Map<String, Object> task = server.find("tasks", "DZGG_ID", request.param("ggid"));
            if (task == null) {
                return "0";
            }
            List<Object> body = new ArrayList<>();
            body.add(taskRow(server, task));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("msg", "操作成功");
            reply.put("body", body);
            return reply;
        });
        // Complete: the user's part of the task is done
        server.route("/app/userinfo/Complete", request -> {
            Map<String, Object> task = server.find("tasks", "DZGG_ID", request.param("ggid"));
            Map<String, Object> mine = task == null ? null : addressee(server, task, request.param("uid"));
            if (mine == null) {
                return "{\"code\":1,\"msg\":\"任务不存在\"}";
            }
            mine.put("DZGGYYR_IP", "已完成");
            mine.put("DZGGYYR_SJ", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            return "{\"code\":0,\"msg\":\"操作成功\"}";
        });
        // GetTJSJ: market entities in all, 四上企业, 一般企业, 个体工商户, of those the category "name" covers
        server.route("/app/userinfo/GetTJSJ", request -> {
            int[] counts = new int[4];
            for (Map<String, Object> user : server.table("users")) {
                String type = BackendServer.text(user.get("unittype"));
                if (type.isEmpty() || !covers(request.param("name"), type,
                        server.find("units", "Unit_ID", BackendServer.text(user.get("Unit_ID"))))) {
                    continue;
                }
                counts[0]++;
                counts[1] += "ZT01".equals(type) ? 1 : 0;
                counts[2] += "ZT02".equals(type) ? 1 : 0;
                counts[3] += "ZT04".equals(type) ? 1 : 0;
            }
            List<Object> body = new ArrayList<>();
            for (int count : counts) {
                body.add(String.valueOf(count));
            }
            return BackendServer.body(body);
        });
        // YWGL: the news of kind lx, ten a page (pageno)
        server.route("/app/login/YWGL", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> news : server.table("news")) {
                if (request.param("lx").equals(BackendServer.text(news.get("lx")))) {
                    rows.add(news);
                }
            }
            int from = Math.min(rows.size(), (Math.max(1, request.intParam("pageno", 1)) - 1) * 10);
            return BackendServer.body(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + 10))));
        });
        // TJView: the units of the area wg by kind, as a page
        server.route("/app/login/TJView", request -> {
            Map<String, Integer> kinds = new LinkedHashMap<>();
            for (Map<String, Object> unit : server.table("units")) {
                if (request.param("wg").equals(BackendServer.text(unit.get("DQ_MC")))) {
                    String kind = BackendServer.text(unit.get("Unit_DWXZ"));
                    kinds.put(kind, kinds.containsKey(kind) ? kinds.get(kind) + 1 : 1);
                }
            }
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>网格统计</title></head><body><h3>")
                    .append(request.param("wg").replace("<", "&lt;")).append("</h3><table>");
            for (Map.Entry<String, Integer> kind : kinds.entrySet()) {
                html.append("<tr><td>").append(kind.getKey().replace("<", "&lt;")).append("</td><td>").append(kind.getValue()).append("</td></tr>");
            }
            return html.append("</table></body></html>").toString();
        });
    }

    /**
     * Whether a statistics category (list_NEW's "1、按制造业统计…", "1、按四上企业运营状态统计", …) covers the
     * entity: one by an industry the entities of that industry (the forms' Unit_AQSCXKZBH), one by a kind those
     * of that kind; a category naming neither covers all.
     */
    private static boolean covers(String category, String type, Map<String, Object> unit) {
        for (String industry : new String[] {"制造业", "服务业", "农业"}) {
            if (category.contains("按" + industry)) {
                return unit != null && industry.equals(BackendServer.text(unit.get("Unit_AQSCXKZBH")));
            }
        }
        String[][] kinds = {{"ZT01", "四上企业"}, {"ZT02", "一般企业"}, {"ZT04", "个体工商户"}};
        for (String[] kind : kinds) {
            if (category.contains("按" + kind[1])) {
                return kind[0].equals(type);
            }
        }
        return true;
    }

    private static Map<String, Object> addressee(BackendServer server, Map<String, Object> task, String uid) {
        for (Map<String, Object> row : server.table("taskusers")) {
            if (BackendServer.text(row.get("DZGGYYR_GGID")).equals(BackendServer.text(task.get("DZGG_ID")))
                    && BackendServer.text(row.get("DZGGYYR_YYRID")).equals(uid)) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, Object> taskRow(BackendServer server, Map<String, Object> task) {
        Map<String, Object> row = new LinkedHashMap<>(task);
        List<Object> yylist = new ArrayList<>();
        for (Map<String, Object> user : server.table("taskusers")) {
            if (BackendServer.text(user.get("DZGGYYR_GGID")).equals(BackendServer.text(task.get("DZGG_ID")))) {
                yylist.add(user);
            }
        }
        row.put("yylist", yylist);
        return row;
    }
}
