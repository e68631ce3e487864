/*
 * Registers SOAP methods and WebService.asmx form routes on the BackendServer over its in-memory
 * tables of projects, progress entries, attachments and workflow steps. Several lookups answer the
 * string "0" when nothing matches, and the form posts answer one XML string element built by
 * xmlString. ZDXMJDAdd creates an entry from the PMODEL fields and copies in the project's name.
 * It sets officeTel to 9000 plus the new id, which serves as the entry's attachment group, and
 * puts the entry at step "1". NewWFNextByWPID later moves the entry to the posted step and logs
 * the move in "wfrecords". It also adds one attachment row to that group for every uploaded file,
 * numbered from the group's current count plus one. ShowWFUser lists the "wfsteps" rows whose from
 * column equals the entry's current step.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Projects (项目服务): the signed-project list, a project's details, its progress entries with their
 * attachments, the workflow steps and people an entry is sent on to (web service methods of
 * WebServiceUtil), and the form posts to WebService.asmx (NewWFNextByWPID, ZDXMJDAdd, IOSZLQMUpload).
 * Tables: projects, progress (one row per entry, officeTel = its attachment group), attachments,
 * wfsteps (from = the step an entry is at), wfusers, wfrecords, uploads.
 */
class ProjectApi implements BackendServer.Module {

    private static final int PAGE_SIZE = 10;

    /** The columns of a progress entry, as the app reads them. */
    private static final String[] PMODEL = {"id", "proSeq", "proName", "yearND", "yearYF", "yearPlanFundSum",
            "totalInvestFromBegin", "monthInvest", "lastInvestThisYear", "zjsyLastyearInvestPercent",
            "finishInvestThisYear", "zjsyThisyearInvestPercent", "buildStep", "approSeq", "preceiptCode",
            "beginDatestr", "overDate", "deferReason", "proSchedule", "existProblem", "adviseDo", "changeCondition",
            "proLinkMan", "officeTel", "mobileTel", "qqNumber", "fax", "pmMonthScheduleBase_WFID",
            "pmMonthScheduleBase_WFInst", "pmMonthScheduleBase_WPID", "pmMonthScheduleBase_Awaiter",
            "pmMonthScheduleBase_Handler", "stime", "etime", "zd1", "zd2", "zd3", "zd4", "zd5", "zd6", "zd7", "zd8"};

    @Override
    public void register(BackendServer server) {
        // projects filtered by name (contains), profession, area and kind; pageindex from 1
        server.soap("ZDXMGetList3", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : server.table("projects")) {
                if (BackendServer.text(p.get("proName")).contains(request.param("proName"))
                        && matches(p, "proProfession", request.param("proProfession"))
                        && matches(p, "prodq", request.param("prodq"))
                        && matches(p, "wantTo", request.param("wantto"))) {
                    rows.add(p);
                }
            }
            if (rows.isEmpty()) {
                return "0";
            }
            int page = Math.max(1, request.intParam("pageindex", 1));
            int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("records", String.valueOf(rows.size()));
            reply.put("rows", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))));
            return reply;
        });
        server.soap("getProInfo", request -> {
            Map<String, Object> p = server.find("projects", "seq", request.param("id"));
            return p == null ? "0" : p;
        });
        // a project's entries, newest first, each with the attachments of its group
        server.soap("ZDXMJDGetList1", request -> {
            List<Object> reply = new ArrayList<>();
            List<Map<String, Object>> all = server.table("progress");
            for (int i = all.size() - 1; i >= 0; i--) {
                Map<String, Object> entry = all.get(i);
                if (BackendServer.text(entry.get("proSeq")).equals(request.param("seq"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("pmodel", entry);
                    row.put("tp", attachments(server, BackendServer.text(entry.get("officeTel"))));
                    reply.add(row);
                }
            }
            return reply.isEmpty() ? "0" : reply;
        });
        server.soap("ZDXMGetFJList", request -> {
            List<Map<String, Object>> files = attachments(server, request.param("grpid"));
            return files.isEmpty() ? "0" : files;
        });
        // the steps that follow the one the entry is at
        server.soap("ShowWFUser", request -> {
            Map<String, Object> entry = server.find("progress", "id", request.param("zlid"));
            String at = entry == null ? "" : BackendServer.text(entry.get("pmMonthScheduleBase_WPID"));
            List<Map<String, Object>> steps = new ArrayList<>();
            for (Map<String, Object> step : server.table("wfsteps")) {
                if (BackendServer.text(step.get("from")).equals(at)) {
                    Map<String, Object> row = new LinkedHashMap<>(step);
                    row.remove("from");
                    steps.add(row);
                }
            }
            return steps.isEmpty() ? "0" : steps;
        });
        server.soap("GetUsersByWPID", request -> {
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> user : server.table("wfusers")) {
                if (BackendServer.text(user.get("WPID")).equals(request.param("WPID"))) {
                    Map<String, Object> row = new LinkedHashMap<>(user);
                    row.remove("WPID");
                    users.add(row);
                }
            }
            if (users.isEmpty()) {
                return "0";
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("childlist", users);
            List<Object> reply = new ArrayList<>();
            reply.add(group);
            return reply;
        });
        // sends the entry on to step wpid and the people named in nextuser; uploaded files join its group
        server.route("/WebService.asmx/NewWFNextByWPID", request -> {
            Map<String, Object> entry = server.find("progress", "id", request.param("zlid"));
            if (entry == null) {
                return xmlString("0");
            }
            entry.put("pmMonthScheduleBase_WPID", request.param("wpid"));
            entry.put("pmMonthScheduleBase_Handler", request.param("userid"));
            entry.put("pmMonthScheduleBase_Awaiter", request.param("nextuser"));
            entry.put("qqNumber", request.param("nextuser"));
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("id", server.nextId("wfrecords"));
            for (String name : new String[] {"zlid", "wpid", "userid", "nextuser", "opinion", "operate", "ip", "jd",
                    "wd", "lx"}) {
                record.put(name, request.param(name));
            }
            record.put("files", String.valueOf(request.files.size()));
            record.put("time", now());
            server.table("wfrecords").add(record);
            String group = BackendServer.text(entry.get("officeTel"));
            for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
                addAttachment(server, group, entry.get("id") + "_" + file.getKey() + ".jpg", request.param("userid"));
            }
            return xmlString("ok");
        });
        // a new progress entry of project proSeq, waiting at the first step for the user who wrote it
        server.route("/WebService.asmx/ZDXMJDAdd", request -> {
            Map<String, Object> project = server.find("projects", "seq", request.param("proSeq"));
            if (project == null) {
                return xmlString("0");
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            for (String key : PMODEL) {
                entry.put(key, request.param(key));
            }
            String id = server.nextId("progress");
            entry.put("id", id);
            entry.put("proName", BackendServer.text(project.get("proName")));
            entry.put("officeTel", String.valueOf(9000 + Integer.parseInt(id)));
            entry.put("pmMonthScheduleBase_WPID", "1");
            entry.put("pmMonthScheduleBase_Handler", request.param("userid"));
            entry.put("stime", now());
            server.table("progress").add(entry);
            return xmlString("ok");
        });
        // a photo or file: stored, answered with its path under the site root
        server.route("/WebService.asmx/IOSZLQMUpload", request -> {
            byte[] data = request.files.get("uploadfile");
            if (data == null) {
                return xmlString("0");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", server.nextId("uploads"));
            row.put("path", "uploads/" + row.get("id") + "_" + request.param("filename"));
            row.put("userid", request.param("userid"));
            row.put("type", request.param("type"));
            row.put("size", String.valueOf(data.length));
            server.table("uploads").add(row);
            return xmlString(BackendServer.text(row.get("path")));
        });
    }

    private static boolean matches(Map<String, Object> row, String column, String wanted) {
        return wanted.trim().isEmpty() || BackendServer.text(row.get(column)).equals(wanted);
    }

    private static List<Map<String, Object>> attachments(BackendServer server, String group) {
        List<Map<String, Object>> files = new ArrayList<>();
        for (Map<String, Object> file : server.table("attachments")) {
            if (!group.isEmpty() && BackendServer.text(file.get("SJWSFJ_GRPID")).equals(group)) {
                Map<String, Object> row = new LinkedHashMap<>(file);
                row.put("SJWSFJ_GRPID", Long.parseLong(group));
                files.add(row);
            }
        }
        return files;
    }

    private static void addAttachment(BackendServer server, String group, String name, String user) {
        Map<String, Object> row = new LinkedHashMap<>();
        String[] keys = {"SJWSFJ_GRPID", "SJWSFJ_XH", "SJWSFJ_FileName", "SJWSFJ_FileType", "SJWSFJ_FilePath",
                "SJWSFJ_WHRID", "SJWSFJ_WHR", "SJWSFJ_WHSJ", "SJWSFJ_FullName", "SJWSFJ_WJJ", "SJWSFJ_DID",
                "SJWSFJ_XID"};
        String[] values = {group, String.valueOf(attachments(server, group).size() + 1), name, "jpg",
                "FJuploadfiles/" + name, user, user, now(), name, "", "", ""};
        for (int i = 0; i < keys.length; i++) {
            row.put(keys[i], values[i]);
        }
        server.table("attachments").add(row);
    }

    /** The reply of a WebService.asmx form post: one XML string element. */
    private static String xmlString(String value) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"http://tempuri.org/\">"
                + BackendServer.escapeXml(value) + "</string>";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
