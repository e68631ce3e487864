package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Enterprise and individual-business self-service: the unit's own information (myxx, qyxxUpdate),
 * its periodic figures (table "jyxx": jyxxsb, jyxxqrsb, jyxxdelete), suggestions (table
 * "suggestions": myjylist, myjysave) and the area list (table "areas": hqzcjd).
 */
class SelfServiceApi implements BackendServer.Module {

    /** myxx keys that the screens read under another name than the Unit_* column they save. */
    private static final String[][] ALIASES = {
            {"enterprise", "Unit_Name"}, {"tittle", "Unit_AQSCXKZBH"}, {"eno", "Unit_ZZJGDM"},
            {"areaname", "DQ_MC"}, {"address", "Unit_Addr"}, {"name", "Unit_FRDB"}, {"phone", "Unit_CZDH"},
            {"linkman", "Unit_LXR"}, {"linkphone", "Unit_LXFS"}, {"content", "Unit_JGZC"},
    };

    @Override
    public void register(BackendServer server) {
        // the unit's information, its contact people and its periodic figures
        server.route("/app/UserInfo/Index", request -> {
            Map<String, Object> unit = server.find("units", "Unit_ID", request.param("id"));
            if (unit == null) {
                return reply("0", "单位不存在", new ArrayList<>());
            }
            Map<String, Object> row = new LinkedHashMap<>(unit);
            for (String[] alias : ALIASES) {
                row.put(alias[0], unit.get(alias[1]));
            }
            Map<String, Object> user = server.find("users", "Unit_ID", request.param("id"));
            row.put("UnitType_Name", GridApi.typeName(unit, user));
            for (String key : new String[] {"GGLD", "GGDH", "ZRBM"}) {
                row.put(key, user == null ? "" : user.get(key));
            }
            row.put("JYXX", periods(server, request.param("id"), "个体工商户".equals(row.get("UnitType_Name")) ? 4 : 12));
            List<Object> body = new ArrayList<>();
            body.add(row);
            return reply("1", "操作成功", body);
        });
        // saves the unit's columns that the form sends
        server.route("/app/Login/Update", request -> {
            Map<String, Object> unit = server.find("units", "Unit_ID", request.param("Unit_ID"));
            if (request.param("Unit_ID").equals("0")) {
                // Unit_ID "0": a new market entity (Add_SCZT)
                unit = new LinkedHashMap<>();
                server.table("units").add(unit);
                request.params.put("Unit_ID", String.valueOf(server.table("units").size() + 100));
            } else if (unit == null) {
                return reply("0", "操作失败", null);
            }
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                if (param.getKey().startsWith("Unit_") || param.getKey().equals("DQ_MC")) {
                    unit.put(param.getKey(), param.getValue());
                }
            }
            return reply("1", "操作成功", null);
        });
        // saves one period's figures into its row
        server.route("/app/UserInfo/UpdateJYInfo", request -> {
            Map<String, Object> figure = server.find("jyxx", "UnitJY_ID", request.param("UnitJY_ID"));
            if (figure == null) {
                return reply("0", "操作失败", null);
            }
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                if (param.getKey().startsWith("UnitJY_") && !param.getKey().equals("UnitJY_ID")) {
                    figure.put(param.getKey(), param.getValue());
                }
            }
            figure.put("UnitJY_WHRID", request.param("adminid"));
            figure.put("UnitJY_WHSJ", now());
            return reply("1", "操作成功", null);
        });
        // confirms a period's figures: marked 9999, after which they can no longer be edited
        server.route("/app/login/SubmitJYInfo", request -> {
            Map<String, Object> figure = server.find("jyxx", "UnitJY_ID", request.param("jyid"));
            if (figure == null) {
                return reply("0", "操作失败", null);
            }
            figure.put("UnitJY_sz10", "9999");
            return reply("1", "操作成功", null);
        });
        // deletes a period's figures: the period stays, unreported
        server.route("/app/UserInfo/JYZKDelete", request -> {
            Map<String, Object> figure = server.find("jyxx", "UnitJY_ID", request.param("jyid"));
            if (figure == null) {
                return reply("0", "操作失败", null);
            }
            for (String key : new ArrayList<>(figure.keySet())) {
                if (key.matches("UnitJY_(sz[3-9]|sz10|zd\\d)")) {
                    figure.put(key, "");
                }
            }
            return reply("1", "操作成功", null);
        });
        // the user's suggestions, newest first, filtered by title
        server.route("/app/suggest/List", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : server.table("suggestions")) {
                if (BackendServer.text(row.get("userid")).equals(request.param("userid"))
                        && BackendServer.text(row.get("proName")).contains(request.param("proName"))) {
                    rows.add(0, row);
                }
            }
            Map<String, Object> page = BackendServer.page(rows, request);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("records", String.valueOf(rows.size()));
            reply.put("rows", page.get("body"));
            return reply;
        });
        // a new suggestion from an enterprise user, with its attachments
        server.route("/app/suggest/UpdateSuggestInfo", request -> {
            Map<String, Object> user = server.find("users", "uid", request.param("adminid"));
            String seq = server.nextId("suggestions");
            StringBuilder files = new StringBuilder();
            for (String name : request.files.keySet()) {
                files.append(files.length() == 0 ? "" : "|").append(seq).append("_").append(name).append(".jpg");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", seq);
            row.put("seq", seq);
            row.put("userid", request.param("userid"));
            row.put("proName", request.param("proName"));
            row.put("proProfession", request.param("proProfession"));
            row.put("buildContent", request.param("buildContent"));
            row.put("whr", user == null ? "" : user.get("enterprise"));
            row.put("whsj", now());
            row.put("imageProcess", "");
            row.put("FJList", files.toString());
            server.table("suggestions").add(row);
            return reply("1", "操作成功", null);
        });
        // the areas a unit can be registered in
        server.route("/app/industry/select/allarea", request -> BackendServer.body(server.table("areas")));
    }

    /**
     * The unit's figures for every period (count: 12 months, or 4 quarters) of its newest year (this year for a
     * unit without rows), newest first; a period without a row gets an empty one (未上报). A period not filled
     * in (no sz6) holds in sz7 the year's total up to the period before it.
     */
    static List<Map<String, Object>> periods(BackendServer server, String unitId, int count) {
        String year = "";
        for (Map<String, Object> figure : server.table("jyxx")) {
            if (BackendServer.text(figure.get("UnitJY_UnitID")).equals(unitId)
                    && BackendServer.text(figure.get("UnitJY_sz1")).compareTo(year) > 0) {
                year = BackendServer.text(figure.get("UnitJY_sz1"));
            }
        }
        year = year.isEmpty() ? new SimpleDateFormat("yyyy").format(new Date()) : year;
        List<Map<String, Object>> figures = new ArrayList<>();
        String total = "";
        for (int period = 1; period <= count; period++) {
            Map<String, Object> figure = null;
            for (Map<String, Object> row : server.table("jyxx")) {
                if (BackendServer.text(row.get("UnitJY_UnitID")).equals(unitId)
                        && BackendServer.text(row.get("UnitJY_sz1")).equals(year)
                        && BackendServer.text(row.get("UnitJY_sz2")).equals(String.valueOf(period))) {
                    figure = row;
                }
            }
            if (figure == null) {
                figure = new LinkedHashMap<>();
                figure.put("UnitJY_ID", unitId + "-" + year + "-" + period);
                figure.put("UnitJY_UnitID", unitId);
                for (String column : "sz1 sz2 sz3 sz4 sz5 sz6 sz7 sz8 sz9 sz10 zd1 zd2 zd3 zd4 zd5 WHR WHRID WHSJ".split(" ")) {
                    figure.put("UnitJY_" + column, "");
                }
                figure.put("UnitJY_sz1", year);
                figure.put("UnitJY_sz2", String.valueOf(period));
                server.table("jyxx").add(figure);
            }
            if (BackendServer.text(figure.get("UnitJY_sz6")).isEmpty()) {
                figure.put("UnitJY_sz7", total);
            }
            total = BackendServer.text(figure.get("UnitJY_sz7"));
            figures.add(0, figure);
        }
        return figures;
    }

    private static Map<String, Object> reply(String key, String msg, Object body) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("key", key);
        reply.put("msg", msg);
        reply.put("body", body);
        return reply;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
