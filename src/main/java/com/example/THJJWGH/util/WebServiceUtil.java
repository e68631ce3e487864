/*
 * Builds SOAP 1.1 requests by hand and posts them to getURL(). call writes an envelope with one
 * child element per named parameter and sends it with the SOAPAction header. result then pulls the
 * text of the method's Result element from the reply with a pull parser. The public methods differ
 * only in the names and values they pass. Values are written through toString and XML-escaped, so
 * ints and strings are sent alike. Each call opens and disconnects its own connection; nothing is
 * retried or cached.
 */
package com.example.THJJWGH.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls of the SOAP 1.1 web service (WebService.asmx under AppConfig.httpurl, namespace
 * http://tempuri.org/). The everycanforStr and newqd calls take the parameter names first, then
 * their values in the same order; a parameter whose name is "" is not sent. Each call returns the
 * text of its Result element, or "" when the call fails.
 */
public class WebServiceUtil {

	/**
	 * Used both as the method element's xmlns and as the prefix of the SOAPAction header.
	 */
	private static final String NAMESPACE = "http://tempuri.org/";

	/** Site root that stored file paths (uploads, attachments) are relative to. */
	public static String SERVICE_URL2 = AppConfig.httpurl;

	/** Address of the web service; upload operations are posted to getURL() + "/Operation". */
	public static String getURL() {
		return AppConfig.httpurl + "WebService.asmx";
	}

	/** Site root for pictures named by a path (head images, menu icons). */
	public static String getURL2() {
		return AppConfig.httpurl;
	}

	public static String everycanforStr2(String name1, String name2, String name3, String name4, String name5,
			String name6, String value1, String value2, String value3, String value4, String value5, int value6,
			String methodName) {
		// Names and values are matched by position; the int is boxed and sent as its decimal text.
		return call(methodName, new String[] { name1, name2, name3, name4, name5, name6 },
				new Object[] { value1, value2, value3, value4, value5, value6 });
	}

	public static String everycanforStr4(String name1, String name2, String name3, String name4, String name5,
			String name6, String value1, String value2, String value3, int value4, int value5, int value6,
			String methodName) {
		return call(methodName, new String[] { name1, name2, name3, name4, name5, name6 },
				new Object[] { value1, value2, value3, value4, value5, value6 });
	}

	public static String everycanforStr12(String name1, String name2, String name3, String name4, String name5,
			String name6, String name7, String name8, String name9, String name10, String name11, String name12,
			String value1, String value2, String value3, String value4, String value5, String value6, String value7,
			String value8, String value9, String value10, String value11, int value12, String methodName) {
		return call(methodName,
				new String[] { name1, name2, name3, name4, name5, name6, name7, name8, name9, name10, name11, name12 },
				new Object[] { value1, value2, value3, value4, value5, value6, value7, value8, value9, value10,
						value11, value12 });
	}

	public static String newqd(String name1, String name2, String name3, String name4, String name5, String name6,
			String name7, String name8, String name9, String name10, String name11, String name12, String name13,
			String value1, String value2, String value3, String value4, String value5, String value6, String value7,
			String value8, String value9, String value10, String value11, String value12, int value13,
			String methodName) {
		return call(methodName,
				new String[] { name1, name2, name3, name4, name5, name6, name7, name8, name9, name10, name11, name12,
						name13 },
				new Object[] { value1, value2, value3, value4, value5, value6, value7, value8, value9, value10,
						value11, value12, value13 });
	}

	/** Progress entries of one project. */
	public static String ZDXMJDGetList1(int page, int seq, String searchstr, String wantto, String stime,
			String etime, String spname, String x, String methodName) {
		// Names are fixed here, so every value is sent, with page and seq as decimal text.
		return call(methodName,
				new String[] { "page", "seq", "searchstr", "wantto", "stime", "etime", "spname", "x" },
				new Object[] { page, seq, searchstr, wantto, stime, etime, spname, x });
	}

	/** Saves a check-in (visit record); the service answers "ok". */
	public static String QDNew1(String id, String JD, String WD, String address, String imgs, String userid,
			String model, String username, int did, String dname, String deptid, String serviceItem,
			String areaname, String uid, String enterprise, String receptionPerson, String category,
			String appealTitle, String appealContent, String state) {
		// The method name is fixed; the twenty names and values must stay in the same order.
		return call("QDNew1",
				new String[] { "id", "JD", "WD", "address", "imgs", "userid", "model", "username", "did", "dname",
						"deptid", "serviceItem", "areaname", "uid", "enterprise", "receptionPerson", "category",
						"appealTitle", "appealContent", "state" },
				new Object[] { id, JD, WD, address, imgs, userid, model, username, did, dname, deptid, serviceItem,
						areaname, uid, enterprise, receptionPerson, category, appealTitle, appealContent, state });
	}

	private static String call(String method, String[] names, Object[] values) {
		// For method M with one parameter a = 1, the body becomes the envelope wrapping <M
		// xmlns="…"><a>1</a></M>.
		StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><")
				.append(method).append(" xmlns=\"").append(NAMESPACE).append("\">");
		for (int i = 0; i < names.length; i++) {
			// A null or empty name drops its value too; both arrays share index i, so the
			// remaining pairs stay aligned.
			if (names[i] == null || names[i].length() == 0) {
				continue;
			}
			body.append('<').append(names[i]).append('>')
					.append(escape(values[i] == null ? "" : values[i].toString()))
					.append("</").append(names[i]).append('>');
		}
		body.append("</").append(method).append("></soap:Body></soap:Envelope>");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(getURL()).openConnection();
			// 15 seconds to connect, 30 seconds to read the reply.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// The header is the namespace followed by the method name, in double quotes.
			conn.setRequestProperty("SOAPAction", "\"" + NAMESPACE + method + "\"");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200, including a SOAP fault reply, gives "" without reading
			// the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				reply.write(buf, 0, n);
			}
			in.close();
			// Decoded as UTF-8, the same encoding the request declares.
			return result(reply.toString("UTF-8"), method + "Result");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null) {
				// Runs on every path, including the early return for a non-200 status.
				conn.disconnect();
			}
		}
	}

	/** The unescaped text of the first element named resultName, or "" when there is none. */
	private static String result(String xml, String resultName) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		// With namespaces processed, getName returns the local name without any prefix, so a plain
		// match on, e.g., "QDNew1Result" works.
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(new java.io.StringReader(xml));
		for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			if (type == XmlPullParser.START_TAG && resultName.equals(parser.getName())) {
				// nextText returns the element's text with entities resolved; a Result holding
				// child elements makes it throw, which call turns into "".
				return parser.nextText();
			}
		}
		return "";
	}

	private static String escape(String s) {
		// "&" is replaced first so the ampersands added by the later replacements are not escaped
		// again: "<" becomes "&lt;", not "&amp;lt;".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}
}
