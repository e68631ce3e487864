package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Log-in endpoints of the backend replacement: loginstr and dbcount. */
class LoginApi implements BackendServer.Module {

    @Override
    public void register(BackendServer server) {
        // login (typed name, phone or enterprise name, lower-cased by the app) and pwd, checked against "users"
        server.route("/app/login", request -> {
            String login = request.param("login").trim().toLowerCase(Locale.ROOT);
            String pwd = request.param("pwd").trim().toLowerCase(Locale.ROOT);
            for (Map<String, Object> user : server.table("users")) {
                boolean named = login.equals(lower(user.get("login"))) || login.equals(lower(user.get("phone")))
                        || login.equals(lower(user.get("enterprise")));
                if (named && pwd.equals(lower(user.get("pwd")))) {
                    Map<String, Object> reply = new LinkedHashMap<>();
                    reply.put("msg", "操作成功");
                    reply.put("body", listOf(loginRow(server, user)));
                    return reply;
                }
            }
            return "{\"code\":1,\"msg\":\"用户名或密码错误\",\"body\":null}";
        });
        // the unread count of a department: its appeals still waiting for a reply
        server.route("/app/appeal/GetDBCount", request -> {
            int count = 0;
            for (Map<String, Object> appeal : server.table("appeals")) {
                if (BackendServer.text(appeal.get("did")).equals(request.param("bmid"))
                        && "0".equals(BackendServer.text(appeal.get("state")))) {
                    count++;
                }
            }
            return BackendServer.body(String.valueOf(count));
        });
    }

    /** The user's fields without login and pwd, and its unit under "unitinfo". */
    static Map<String, Object> loginRow(BackendServer server, Map<String, Object> user) {
        Map<String, Object> row = new LinkedHashMap<>(user);
        row.remove("login");
        row.remove("pwd");
        Map<String, Object> unit = server.find("units", "Unit_ID", BackendServer.text(user.get("Unit_ID")));
        row.remove("Unit_ID");
        row.put("unitinfo", unit == null ? new LinkedHashMap<String, Object>() : unit);
        return row;
    }

    private static String lower(Object value) {
        return BackendServer.text(value).toLowerCase(Locale.ROOT);
    }

    private static List<Object> listOf(Object row) {
        List<Object> list = new ArrayList<>();
        list.add(row);
        return list;
    }
}
