package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Service specialists' and grid workers' endpoints: the specialist's market entities (units whose
 * contact user names the specialist as GGLD, or that the specialist created), a grid worker's
 * grid (table grid_units: which unit lies in which worker's second and third level grid) and
 * the carriers (table carriers; their periodic figures are rows
 * of jyxx whose UnitJY_UnitID is "ZT" + the carrier's seq).
 */
public class GridApi implements BackendServer.Module {

    private static final String[][] TYPES = {
            {"ZT01", "四上企业"}, {"ZT02", "一般企业"}, {"ZT03", "注册企业"}, {"ZT04", "个体工商户"},
    };

    /** The names the lists read for the unit columns. */
    private static final String[][] ALIASES = {
            {"enterprise", "Unit_Name"}, {"eno", "Unit_ZZJGDM"}, {"tittle", "Unit_AQSCXKZBH"},
            {"areaname", "DQ_MC"}, {"address", "Unit_Addr"}, {"name", "Unit_FRDB"}, {"phone", "Unit_CZDH"},
            {"linkman", "Unit_LXR"}, {"linkphone", "Unit_LXFS"}, {"content", "Unit_JGZC"},
            {"uid", "Unit_ID"}, {"epic", "Unit_JSFZR"}, {"retime", "Unit_ZCIP"}, {"checkflg", "Unit_SHZT"},
    };

    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        // a specialist's market entities, with the counts per kind
        server.route("/app/userinfo/select/relationlist", request -> {
            Map<String, Object> user = server.find("users", "uid", request.param("uid"));
            List<Map<String, Object>> rows = new ArrayList<>();
            int sc = 0, yb = 0, gt = 0;
            for (Map<String, Object> row : entities()) {
                if (user != null && "服务专员".equals(user.get("ujs")) && !text(row, "GGLD").equals(text(user, "name"))) {
                    continue;
                }
                if (!contains(row, "Unit_Name", request.param("enterprise"))
                        || !equal(row, "unittype", request.param("unittype"))
                        || !equal(row, "DQ_MC", request.param("dq"))
                        || !industry(row, request.param("sshy")) || !industry(row, request.param("yjsshy"))
                        || !contains(row, "GGLD", request.param("ggld"))
                        || !equal(row, "Unit_zd1", request.param("yyzt"))
                        || !equal(row, "Unit_DWXZ", request.param("dwxz"))
                        || !inGrid(row, request.param("wgy"), "wgy") || !inGrid(row, request.param("sswg"), "sjwg")
                        || !between(row, "Unit_ZCIP", request.param("zcsjs"), request.param("zcsje"))) {
                    continue;
                }
                rows.add(row);
                String type = text(row, "unittype");
                sc += type.equals("ZT01") ? 1 : 0;
                gt += type.equals("ZT04") ? 1 : 0;
                yb += type.equals("ZT01") || type.equals("ZT04") ? 0 : 1;
            }
            Map<String, Object> reply = BackendServer.page(rows, request);
            Map<String, Object> page = (Map<String, Object>) reply.get("page");
            page.put("scCount", sc);
            page.put("ybCount", yb);
            page.put("gtCount", gt);
            return reply;
        });
        // the specialist reports the entity's information: it is then locked ("9999")
        server.route("/app/login/SubmitUnitInfo", request -> {
            Map<String, Object> unit = server.find("units", "Unit_ID", request.param("uid"));
            if (unit == null) {
                return reply("0", "操作失败");
            }
            unit.put("Unit_SHZT", "9999");
            return reply("1", "操作成功");
        });
        // the entities in the grid worker's grid (selDQ: the worker's unit), or in one grid of it
        server.route("/app/Wgy/WGList", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : entities()) {
                boolean single = text(row, "UnitType_Name").equals("个体工商户");
                if (gridOf(row, request.param("selDQ"), request.param("ejwg"), request.param("sjwg"))
                        && single == request.param("qylx").equals("个体工商户")
                        && contains(row, "Unit_Name", request.param("keyEnterprise"))) {
                    rows.add(row);
                }
            }
            Map<String, Object> page = BackendServer.page(rows, request);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("count", rows.size());
            reply.put("data", page.get("body"));
            return reply;
        });
        // the market entities of the grid worker's grid, by kind, reporting and check-in state
        server.route("/app/Wgy/UnitList", request -> {
            Map<String, Object> user = server.find("users", "uid", request.param("adminid"));
            String grid = user == null ? "" : text(user, "dname");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : entities()) {
                boolean reported = text(row, "Unit_SHZT").equals("9999");
                boolean checkedIn = server.find("checkins", "QDXX_XMID", text(row, "Unit_ID")) != null;
                if (gridOf(row, grid, "", "")
                        && contains(row, "Unit_Name", request.param("enterprise"))
                        && equal(row, "unittype", request.param("unittype"))
                        && (!request.param("sc").equals("是") || text(row, "unittype").equals("ZT01"))
                        && (request.param("sb").isEmpty() || reported == request.param("sb").equals("是"))
                        && (request.param("dk").isEmpty() || checkedIn == request.param("dk").equals("是"))) {
                    rows.add(row);
                }
            }
            return BackendServer.page(rows, request);
        });
        // whether a specialist may add a four-up enterprise ("0": no)
        server.route("/app/userinfo/GetSFEdit", request ->
                BackendServer.body(text(server.find("settings", "name", "GetSFEdit"), "value")));
        // the worker's carriers
        server.route("/app/Supporter/List", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : server.table("carriers")) {
                if (text(row, "userid").equals(request.param("userid"))
                        && contains(row, "proName", request.param("proName"))) {
                    rows.add(row);
                }
            }
            Map<String, Object> page = BackendServer.page(rows, request);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("records", rows.size());
            reply.put("rows", page.get("body"));
            return reply;
        });
        // adds a carrier (seq "0") or saves the columns of one
        server.route("/app/Supporter/UpdateSuggestInfo", request -> {
            Map<String, Object> carrier = server.find("carriers", "seq", request.param("seq"));
            if (request.param("seq").equals("0")) {
                carrier = new LinkedHashMap<>();
                String seq = String.valueOf(server.table("carriers").size() + 1);
                while (server.find("carriers", "seq", seq) != null) {
                    seq = String.valueOf(Integer.parseInt(seq) + 1);
                }
                carrier.put("seq", seq);
                carrier.put("FJList", "");
                server.table("carriers").add(carrier);
            } else if (carrier == null) {
                return reply("0", "操作失败");
            }
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                if (!param.getKey().startsWith("admin") && !param.getKey().equals("seq")) {
                    carrier.put(param.getKey(), param.getValue());
                }
            }
            return reply("1", "操作成功");
        });
        // the worker reports the carrier's information
        server.route("/app/Supporter/SubmitZTInfo", request -> {
            Map<String, Object> carrier = server.find("carriers", "seq", request.param("uid"));
            if (carrier == null) {
                return reply("0", "操作失败");
            }
            carrier.put("sbzt", "9999");
            return reply("1", "操作成功");
        });
        // one carrier with its periodic figures
        server.route("/app/Supporter/Index", request -> {
            Map<String, Object> carrier = server.find("carriers", "seq", request.param("id"));
            if (carrier == null) {
                return reply("0", "载体不存在");
            }
            Map<String, Object> row = new LinkedHashMap<>(carrier);
            row.put("JYXX", SelfServiceApi.periods(server, "ZT" + request.param("id"), 12));
            List<Object> body = new ArrayList<>();
            body.add(row);
            Map<String, Object> reply = reply("1", "操作成功");
            reply.put("body", body);
            return reply;
        });
    }

    /**
     * The market entities: units with a type (their own Unit_Type, else their contact user's
     * unittype), each under the unit columns and the names the lists read.
     */
    private List<Map<String, Object>> entities() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> unit : server.table("units")) {
            Map<String, Object> user = server.find("users", "Unit_ID", text(unit, "Unit_ID"));
            String type = typeCode(unit, user);
            if (!type.startsWith("ZT")) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            for (Map.Entry<String, Object> column : unit.entrySet()) {
                row.put(column.getKey(), BackendServer.text(column.getValue()));
            }
            for (String[] alias : ALIASES) {
                row.put(alias[0], text(unit, alias[1]));
            }
            row.put("unittype", type);
            row.put("UnitType_Name", typeName(unit, user));
            row.put("GGLD", user == null ? text(unit, "Unit_CreaterName") : text(user, "GGLD"));
            row.put("GGDH", user == null ? "" : text(user, "GGDH"));
            row.put("ZRBM", user == null ? "" : text(user, "ZRBM"));
            rows.add(row);
        }
        return rows;
    }

    /** The unit's type code: its own Unit_Type, else its contact user's unittype. */
    private static String typeCode(Map<String, Object> unit, Map<String, Object> user) {
        return text(unit, "Unit_Type").isEmpty() ? text(user, "unittype") : text(unit, "Unit_Type");
    }

    /** The name of the unit's type ("" for a unit that is no market entity). */
    static String typeName(Map<String, Object> unit, Map<String, Object> user) {
        for (String[] name : TYPES) {
            if (name[0].equals(typeCode(unit, user))) {
                return name[1];
            }
        }
        return "";
    }

    /** Whether the entity lies in the worker's (or a named) grid; an empty grid name matches all. */
    private boolean gridOf(Map<String, Object> row, String wgy, String ejwg, String sjwg) {
        for (Map<String, Object> place : server.table("grid_units")) {
            if (text(place, "Unit_ID").equals(text(row, "Unit_ID")) && text(place, "wgy").equals(wgy)
                    && (ejwg.isEmpty() || text(place, "ejwg").equals(ejwg))
                    && (sjwg.isEmpty() || text(place, "sjwg").equals(sjwg))) {
                return true;
            }
        }
        return false;
    }

    /** The filter by grid worker or third level grid of the specialist's list. */
    private boolean inGrid(Map<String, Object> row, String value, String column) {
        if (value.isEmpty()) {
            return true;
        }
        for (Map<String, Object> place : server.table("grid_units")) {
            if (text(place, "Unit_ID").equals(text(row, "Unit_ID")) && text(place, column).contains(value)) {
                return true;
            }
        }
        return false;
    }

    /** A sector or industry matches the industry the forms store (Unit_AQSCXKZBH) or its sub-item (Unit_KHYH). */
    private static boolean industry(Map<String, Object> row, String value) {
        return value.isEmpty() || value.equals(text(row, "Unit_AQSCXKZBH")) || value.equals(text(row, "Unit_KHYH"));
    }

    private static boolean equal(Map<String, Object> row, String column, String value) {
        return value.isEmpty() || value.equals("null") || value.equals(text(row, column));
    }

    private static boolean contains(Map<String, Object> row, String column, String value) {
        return value.isEmpty() || value.equals("null") || text(row, column).contains(value);
    }

    private static boolean between(Map<String, Object> row, String column, String from, String to) {
        String date = text(row, column);
        return (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0);
    }

    private static String text(Map<String, Object> row, String column) {
        return row == null ? "" : BackendServer.text(row.get(column));
    }

    private static Map<String, Object> reply(String key, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("key", key);
        reply.put("msg", msg);
        reply.put("body", null);
        return reply;
    }
}
