package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Enterprise query and analysis: the enterprises (the "units" of users whose unittype is ZT01-ZT04,
 * industries in table "industries"), their details, the served enterprises of a specialist, the
 * cultivation figures, policy redemption (table "zcdx", on httpurl2), news (table "news": YWGL),
 * the people lists by type (table "people": GetTXLByLX) and the 企业分布 analysis pages.
 */
class QueryApi implements BackendServer.Module {

    /** Enterprise keys that the lists and details read under another name than the Unit_* column. */
    private static final String[][] ALIASES = {
            {"enterprise", "Unit_Name"}, {"eno", "Unit_ZZJGDM"}, {"areaname", "DQ_MC"},
            {"address", "Unit_Addr"}, {"name", "Unit_FRDB"}, {"phone", "Unit_CZDH"},
            {"linkman", "Unit_LXR"}, {"linkphone", "Unit_LXFS"}, {"content", "Unit_JGZC"},
    };

    private static final String[][] TYPES = {
            {"ZT01", "四上企业"}, {"ZT02", "一般企业"}, {"ZT03", "注册企业"}, {"ZT04", "个体工商户"},
    };

    @Override
    public void register(BackendServer server) {
        server.route("/app/userinfo/select/list2", request -> BackendServer.page(enterprises(server, request), request));
        server.route("/app/userinfo/select/ListGT", request -> BackendServer.page(enterprises(server, request), request));
        // the analysis topic 企业分布: the market entities and the 四上企业 among them by street, as bars and as a table
        server.route("/Content/sjfx/qyfb_tb.html", request -> distribution(server, request, true));
        server.route("/Content/sjfx/qyfb_bg.html", request -> distribution(server, request, false));
        // the enterprises whose hooked leader is the asking user
        server.route("/app/userinfo/select/list", request -> {
            Map<String, Object> user = server.find("users", "uid", request.param("adminid"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : enterprises(server, request)) {
                if (user != null && BackendServer.text(row.get("GGLD")).equals(BackendServer.text(user.get("name")))) {
                    rows.add(row);
                }
            }
            return BackendServer.page(rows, request);
        });
        server.route("/app/industry/select/all", request -> BackendServer.body(server.table("industries")));
        server.route("/app/userinfo/select", request -> {
            for (Map<String, Object> row : enterprises(server, null)) {
                if (BackendServer.text(row.get("uid")).equals(request.param("id"))) {
                    List<Object> body = new ArrayList<>();
                    body.add(row);
                    return reply("1", "操作成功", body);
                }
            }
            return reply("0", "企业不存在", new ArrayList<>());
        });
        // cultivation figures per area: all enterprises, 个转企 (ZT02) and 大个体 (ZT04)
        server.route("/app/userinfo/select/GetData", request -> {
            List<Object> body = new ArrayList<>();
            for (Map<String, Object> area : server.table("areas")) {
                int all = 0, gzq = 0, dgt = 0;
                for (Map<String, Object> row : enterprises(server, null)) {
                    if (BackendServer.text(row.get("areaname")).equals(BackendServer.text(area.get("areaname")))) {
                        all++;
                        gzq += "ZT02".equals(row.get("unittype")) ? 1 : 0;
                        dgt += "ZT04".equals(row.get("unittype")) ? 1 : 0;
                    }
                }
                Map<String, Object> figure = new LinkedHashMap<>();
                figure.put("areaname", area.get("areaname"));
                figure.put("zs", all);
                figure.put("gzq", gzq);
                figure.put("dgt", dgt);
                body.add(figure);
            }
            return BackendServer.body(body);
        });
        server.route("/zcsb/List", request -> {
            request.params.put("pageSize", request.param("pagesize"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : server.table("zcdx")) {
                if (matches(row, "userid", request.param("userid")) && matches(row, "zd4", request.param("zd4"))
                        && matches(row, "dq", request.param("dq")) && matches(row, "zt", request.param("zt"))
                        && BackendServer.text(row.get("ZLXX_QYMC")).contains(request.param("title"))) {
                    rows.add(row);
                }
            }
            return BackendServer.page(rows, request);
        });
        server.route("/zcsb/GetCount", request -> {
            int count = 0;
            for (Map<String, Object> row : server.table("zcdx")) {
                count += BackendServer.text(row.get("userid")).equals(request.param("userid")) ? 1 : 0;
            }
            return BackendServer.body(String.valueOf(count));
        });
        server.route("/app/login/GetTXLByLX", request -> byType(server.table("people"), request));
    }

    /** The rows of the table with lx equal to the request's lx. */
    private static Map<String, Object> byType(List<Map<String, Object>> table, BackendServer.Request request) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> row : table) {
            if (BackendServer.text(row.get("lx")).equals(request.param("lx"))) {
                rows.add(row);
            }
        }
        return BackendServer.body(rows);
    }

    /** An empty (or blank) filter matches every row. */
    private static boolean matches(Map<String, Object> row, String column, String value) {
        return value.trim().isEmpty() || BackendServer.text(row.get(column)).equals(value);
    }

    /** The 企业分布 page: per street the market entities and the 四上企业 among them. */
    private static String distribution(BackendServer server, BackendServer.Request request, boolean chart) {
        Map<String, int[]> streets = new LinkedHashMap<>();
        for (Map<String, Object> row : enterprises(server, request)) {
            int[] counts = streets.computeIfAbsent(BackendServer.text(row.get("DQ_MC")), key -> new int[2]);
            counts[0]++;
            counts[1] += "四上企业".equals(row.get("UnitType_Name")) ? 1 : 0;
        }
        return AppealApi.chart("企业分布", new String[] {"市场主体", "四上企业"}, streets, chart);
    }

    /**
     * The enterprises as list rows, filtered by the request's search, industry, area, type, 四上 (sc) and 重点项目单位
     * (zd: the unit of a project) (all when null).
     */
    private static List<Map<String, Object>> enterprises(BackendServer server, BackendServer.Request request) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> user : server.table("users")) {
            String unittype = BackendServer.text(user.get("unittype"));
            Map<String, Object> unit = server.find("units", "Unit_ID", BackendServer.text(user.get("Unit_ID")));
            if (!unittype.startsWith("ZT") || unit == null) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>(unit);
            for (String[] alias : ALIASES) {
                row.put(alias[0], unit.get(alias[1]));
            }
            for (String key : new String[] {"uid", "checkflg", "GGLD", "GGDH", "ZRBM", "unittype"}) {
                row.put(key, user.get(key));
            }
            for (String[] type : TYPES) {
                if (type[0].equals(unittype)) {
                    row.put("UnitType_Name", type[1]);
                }
            }
            row.put("iid", "");
            row.put("tittle", "");
            for (Map<String, Object> industry : server.table("industries")) {
                if (("," + industry.get("units") + ",").contains("," + unit.get("Unit_ID") + ",")) {
                    row.put("iid", industry.get("iid"));
                    row.put("tittle", industry.get("tittle"));
                }
            }
            row.put("epic", "");
            row.put("retime", "");
            if (request != null) {
                String search = request.param("enterprise");
                Map<String, Object> area = server.find("areas", "xid", request.param("qid"));
                if (!matches(row, "iid", request.param("iid")) || !matches(row, "unittype", request.param("unittype"))
                        || !matches(row, "Unit_DWXZ", "是".equals(request.param("sc")) ? "四上企业" : "")
                        || ("是".equals(request.param("zd"))
                        && server.find("projects", "unitName2", BackendServer.text(unit.get("Unit_Name"))) == null)
                        || (area != null && !matches(row, "areaname", BackendServer.text(area.get("areaname"))))
                        || !(BackendServer.text(row.get("enterprise")).contains(search)
                        || BackendServer.text(row.get("GGLD")).contains(search))) {
                    continue;
                }
            }
            rows.add(row);
        }
        return rows;
    }

    private static Map<String, Object> reply(String key, String msg, Object body) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("key", key);
        reply.put("msg", msg);
        reply.put("body", body);
        return reply;
    }
}
