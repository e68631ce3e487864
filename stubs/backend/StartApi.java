package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app's start: registration (zc) with the enterprise suggestions (qylist1), the questionnaire page
 * (WJDCUrl, answers in "wjdc"), the role home menus (GET /Content/json/<role>.json, table "menus"), the user's
 * messages (msg, table "messages"), and the password change (xxbj).
 */
class StartApi implements BackendServer.Module {

    private static final String[] MENU_FILES = {"FWZY", "BM", "WGY", "QY", "WQFWB"};

    @Override
    public void register(BackendServer server) {
        // a new enterprise and its account; the phone, the name and the credit code must be new
        server.route("/app/register", request -> {
            if (server.find("users", "phone", request.param("phone")) != null) {
                return reply("0", "手机号码已经被注册");
            }
            if (server.find("units", "Unit_Name", request.param("enterpriseName")) != null
                    || server.find("units", "Unit_ZZJGDM", request.param("creditCode")) != null) {
                return reply("0", "企业名称或企业信用代码已经被注册");
            }
            long unitId = 0;
            for (Map<String, Object> unit : server.table("units")) {
                unitId = Math.max(unitId, Long.parseLong(BackendServer.text(unit.get("Unit_ID"))));
            }
            Map<String, Object> unit = new LinkedHashMap<>(server.table("units").get(0));
            unit.replaceAll((key, value) -> "");
            unit.put("Unit_ID", String.valueOf(unitId + 1));
            unit.put("Unit_Name", request.param("enterpriseName"));
            unit.put("Unit_ZZJGDM", request.param("creditCode"));
            unit.put("Unit_Addr", request.param("address"));
            unit.put("DQ_MC", request.param("dqName"));
            unit.put("Unit_FRDB", request.param("userName"));
            unit.put("Unit_CZDH", request.param("phone"));
            unit.put("Unit_SHZT", "0");
            server.table("units").add(unit);
            Map<String, Object> user = new LinkedHashMap<>(server.table("users").get(0));
            user.replaceAll((key, value) -> key.startsWith("WJDC") ? value : "");
            long uid = 0;
            for (Map<String, Object> row : server.table("users")) {
                uid = Math.max(uid, Long.parseLong(BackendServer.text(row.get("uid"))));
            }
            user.put("login", request.param("phone"));
            user.put("pwd", request.param("pwd"));
            user.put("uid", String.valueOf(uid + 1));
            user.put("phone", request.param("phone"));
            user.put("enterprise", request.param("enterpriseName"));
            user.put("loginkey", "key" + (uid + 1));
            user.put("name", request.param("userName"));
            user.put("jiaose", "1002");
            user.put("utype", request.param("utype"));
            user.put("udqname", request.param("dqName"));
            user.put("unittype", "ZT02");
            user.put("Unit_ID", unit.get("Unit_ID"));
            server.table("users").add(user);
            return reply("1", "操作成功");
        });
        // enterprises whose name holds the typed text; "0" when none does
        server.route("/app/userinfo/select/list1", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> user : server.table("users")) {
                Map<String, Object> unit = server.find("units", "Unit_ID", BackendServer.text(user.get("Unit_ID")));
                String unittype = BackendServer.text(user.get("unittype"));
                if (unit == null || unittype.isEmpty()
                        || !BackendServer.text(unit.get("Unit_Name")).contains(request.param("enterprise"))
                        || !(request.param("unittype").isEmpty() || request.param("unittype").equals(unittype))) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>(unit);
                row.put("enterprise", unit.get("Unit_Name"));
                row.put("uid", user.get("uid"));
                row.put("name", user.get("name"));
                row.put("phone", user.get("phone"));
                row.put("address", unit.get("Unit_Addr"));
                row.put("areaname", unit.get("DQ_MC"));
                row.put("unittype", unittype);
                rows.add(row);
            }
            return rows.isEmpty() ? "0" : BackendServer.page(rows, request);
        });
        // the questionnaire of WJDCUrl: a plain form posting back to itself; its answers are kept in "wjdc"
        server.route("/Content/wjdc.html", request -> {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>满意度调查</title></head><body><h3>满意度调查</h3>";
            if (!request.param("myd").isEmpty()) {
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("id", server.nextId("wjdc"));
                answer.put("myd", request.param("myd"));
                answer.put("yj", request.param("yj"));
                server.table("wjdc").add(answer);
                return page + "<p>提交成功，感谢您的参与！</p></body></html>";
            }
            StringBuilder form = new StringBuilder(page).append("<form method=\"post\"><p>您对为企服务的总体评价</p>");
            for (String choice : new String[] {"满意", "基本满意", "不满意"}) {
                form.append("<label><input type=\"radio\" name=\"myd\" value=\"").append(choice).append("\" required>")
                        .append(choice).append("</label>");
            }
            return form.append("<p>意见建议</p><textarea name=\"yj\"></textarea><button>提交</button></form></body></html>").toString();
        });
        // each role's home menu: [{"subArray":[{"name","icon"}]}] in the order of its rows
        for (String file : MENU_FILES) {
            server.route("/Content/json/" + file + ".json", request -> {
                List<Map<String, Object>> tiles = new ArrayList<>();
                for (Map<String, Object> row : server.table("menus")) {
                    if (file.equals(BackendServer.text(row.get("file")))) {
                        Map<String, Object> tile = new LinkedHashMap<>();
                        tile.put("name", row.get("name"));
                        tile.put("icon", row.get("icon"));
                        tiles.add(tile);
                    }
                }
                Map<String, Object> menu = new LinkedHashMap<>();
                menu.put("subArray", tiles);
                List<Object> reply = new ArrayList<>();
                reply.add(menu);
                return reply;
            });
        }
        // the messages sent to the user (adminid = uid) by name, newest first
        server.route("/app/login/Msglist", request -> {
            Map<String, Object> user = server.find("users", "uid", request.param("adminid"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : server.table("messages")) {
                if (user != null && BackendServer.text(row.get("SMS_ToName")).equals(BackendServer.text(user.get("name")))) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> BackendServer.text(b.get("SMD_SendTime")).compareTo(BackendServer.text(a.get("SMD_SendTime"))));
            return rows.isEmpty() ? "0" : BackendServer.page(rows, request);
        });
        // the password change of the user (adminid = uid, adminkey = loginkey)
        server.route("/app/userinfo/select/EditInfo", request -> {
            Map<String, Object> user = server.find("users", "uid", request.param("adminid"));
            if (user == null || !BackendServer.text(user.get("loginkey")).equals(request.param("adminkey"))) {
                return reply("0", "用户不存在");
            }
            if (!BackendServer.text(user.get("pwd")).toLowerCase(Locale.ROOT)
                    .equals(request.param("oldpwd").trim().toLowerCase(Locale.ROOT))) {
                return reply("0", "原密码错误");
            }
            user.put("pwd", request.param("newpwd").trim());
            return reply("1", "操作成功");
        });
    }

    private static Map<String, Object> reply(String code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }
}
