package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Forum endpoints of the backend replacement: boards ("bbsboards"), posts ("bbsposts") and replies
 * ("bbsreplies"), plus the forum web page /Post/PostIndex/{login} that the forum WebViews load.
 */
class ForumApi implements BackendServer.Module {

    private static final String OK = "{\"code\":0,\"msg\":\"操作成功\"}";

    @Override
    public void register(BackendServer server) {
        // bbslist / bbsld: the posts, those of the enterprise qymc when it is given, page pageIndex
        server.route("/app/BBS/Index", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> post : server.table("bbsposts")) {
                if (request.param("qymc").isEmpty() || request.param("qymc").equals(BackendServer.text(post.get("qymc")))) {
                    rows.add(postRow(post));
                }
            }
            return BackendServer.page(rows, request);
        });
        // bbslist2: the posts of one board
        server.route("/app/BBS/TieZiList", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> post : server.table("bbsposts")) {
                if (request.param("bkid").equals(BackendServer.text(post.get("bkid")))) {
                    rows.add(postRow(post));
                }
            }
            return BackendServer.page(rows, request);
        });
        // bbssave: a new post in board bkid
        server.route("/app/BBS/TieZiUpdate", request -> {
            if (request.param("title").trim().isEmpty() || request.param("content").trim().isEmpty()) {
                return "{\"code\":1,\"msg\":\"请输入标题和内容\"}";
            }
            Map<String, Object> user = server.find("users", "uid", request.param("adminid"));
            Map<String, Object> post = new LinkedHashMap<>();
            post.put("id", server.nextId("bbsposts"));
            post.put("bkid", request.param("bkid"));
            post.put("title", request.param("title"));
            post.put("content", request.param("content"));
            post.put("uid", request.param("adminid"));
            post.put("username", user == null ? request.param("adminname") : user.get("name"));
            post.put("qymc", user == null ? "" : user.get("enterprise"));
            post.put("time", now());
            byte[] pic = request.files.get("pic");
            post.put("pic", pic == null ? "" : Base64.getEncoder().encodeToString(pic));
            server.table("bbsposts").add(post);
            return OK;
        });
        // bbstzsc: deletes a post with its replies
        server.route("/app/BBS/TieZiDelete", request -> {
            removeWhere(server.table("bbsreplies"), "tzid", request.param("tzid"));
            return removeWhere(server.table("bbsposts"), "id", request.param("tzid")) ? OK : "{\"code\":1,\"msg\":\"帖子不存在\"}";
        });
        // wqfwaddbk: a new board
        server.route("/app/BBS/BanKuaiUpdate", request -> {
            if (request.param("bkname").trim().isEmpty()) {
                return "{\"code\":1,\"msg\":\"请输入板块名称\"}";
            }
            Map<String, Object> board = new LinkedHashMap<>();
            board.put("id", server.nextId("bbsboards"));
            board.put("name", request.param("bkname"));
            server.table("bbsboards").add(board);
            return OK;
        });
        // bksc: deletes a board with its posts
        server.route("/app/BBS/BanKuaiDelete", request -> {
            for (Map<String, Object> post : new ArrayList<>(server.table("bbsposts"))) {
                if (request.param("bkid").equals(BackendServer.text(post.get("bkid")))) {
                    removeWhere(server.table("bbsreplies"), "tzid", BackendServer.text(post.get("id")));
                    server.table("bbsposts").remove(post);
                }
            }
            return removeWhere(server.table("bbsboards"), "id", request.param("bkid")) ? OK : "{\"code\":1,\"msg\":\"板块不存在\"}";
        });
        // bbsxq: the post and its replies
        server.route("/app/BBS/TieZiDetails", request -> {
            Map<String, Object> post = server.find("bbsposts", "id", request.param("tzid"));
            if (post == null) {
                return "{\"code\":1,\"msg\":\"帖子不存在\",\"body\":[]}";
            }
            Map<String, Object> row = postRow(post);
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Map<String, Object> reply : server.table("bbsreplies")) {
                if (request.param("tzid").equals(BackendServer.text(reply.get("tzid")))) {
                    Map<String, Object> hf = new LinkedHashMap<>();
                    hf.put("ID", reply.get("id"));
                    hf.put("contentStr", reply.get("content"));
                    hf.put("userName", reply.get("username"));
                    hf.put("timeStr", reply.get("time"));
                    replies.add(hf);
                }
            }
            row.put("hflist", replies);
            List<Object> body = new ArrayList<>();
            body.add(row);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", 0);
            reply.put("msg", "操作成功");
            reply.put("body", body);
            return reply;
        });
        // bbshf: a reply to post tzid
        server.route("/app/BBS/TieZiReply", request -> {
            if (server.find("bbsposts", "id", request.param("tzid")) == null) {
                return "{\"code\":1,\"msg\":\"帖子不存在\"}";
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("id", server.nextId("bbsreplies"));
            reply.put("tzid", request.param("tzid"));
            reply.put("content", request.param("lcontent"));
            reply.put("uid", request.param("adminid"));
            reply.put("username", request.param("adminname"));
            reply.put("time", now());
            server.table("bbsreplies").add(reply);
            return OK;
        });
        // bbshfsc: deletes a reply
        server.route("/app/BBS/TieZiReplyDelete", request ->
                removeWhere(server.table("bbsreplies"), "id", request.param("hfid")) ? OK : "{\"code\":1,\"msg\":\"回复不存在\"}");
        // the forum page of the WebViews: boards with their posts, a form for a new post and one for a board
        server.route("/Post/PostIndex", request -> {
            String login = request.path.substring(request.path.lastIndexOf('/') + 1);
            Map<String, Object> user = server.find("users", "login", login);
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>互动交流</title>"
                    + "<script>function check(f){if(f.title.value==''||f.content.value==''){alert('请输入标题和内容');return false;}return true;}</script>"
                    + "</head><body><h3>互动交流</h3>");
            for (Map<String, Object> board : server.table("bbsboards")) {
                html.append("<h4>").append(esc(board.get("name"))).append("</h4><ul>");
                for (Map<String, Object> post : server.table("bbsposts")) {
                    if (BackendServer.text(board.get("id")).equals(BackendServer.text(post.get("bkid")))) {
                        html.append("<li>").append(esc(post.get("title"))).append(" - ").append(esc(post.get("username")))
                                .append(" ").append(esc(post.get("time")))
                                .append(BackendServer.text(post.get("pic")).isEmpty() ? "" : "<img src=\"data:image/jpeg;base64," + post.get("pic") + "\">")
                                .append("</li>");
                    }
                }
                html.append("</ul>");
            }
            html.append("<form method=\"post\" action=\"/app/BBS/TieZiUpdate\" enctype=\"multipart/form-data\" onsubmit=\"return check(this)\">")
                    .append("<input type=\"hidden\" name=\"adminid\" value=\"").append(user == null ? "" : esc(user.get("uid"))).append("\">")
                    .append("<select name=\"bkid\">");
            for (Map<String, Object> board : server.table("bbsboards")) {
                html.append("<option value=\"").append(esc(board.get("id"))).append("\">").append(esc(board.get("name"))).append("</option>");
            }
            html.append("</select><input name=\"title\" placeholder=\"标题\"><textarea name=\"content\"></textarea>")
                    .append("<input type=\"file\" name=\"pic\" accept=\"image/*\"><button>发帖</button></form>")
                    .append("<form method=\"post\" action=\"/app/BBS/BanKuaiUpdate\"><input name=\"bkname\" placeholder=\"板块名称\"><button>添加板块</button></form>")
                    .append("</body></html>");
            return html.toString();
        });
    }

    private static Map<String, Object> postRow(Map<String, Object> post) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ID", post.get("id"));
        row.put("titleStr", post.get("title"));
        row.put("contentStr", post.get("content"));
        row.put("userName", post.get("username"));
        row.put("timeStr", post.get("time"));
        return row;
    }

    private static boolean removeWhere(List<Map<String, Object>> rows, String column, String value) {
        boolean removed = false;
        for (Iterator<Map<String, Object>> it = rows.iterator(); it.hasNext(); ) {
            if (BackendServer.text(it.next().get(column)).equals(value)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String esc(Object value) {
        return BackendServer.text(value).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
