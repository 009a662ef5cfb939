// Stand-in for the app's HTTP server (…/YYS/mobile/action.do): answers the app's commands from state kept in memory.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionServer implements HttpHandler {

	private static final String PATH = "/YYS/mobile/action.do";

	/** 一个手机号的用户 */
	private static class User {
		String nickname, drvice, headImage, la, lo;
		boolean share;
		final List<JSONObject> backups = new ArrayList<JSONObject>();//新的在前
	}

	private final HttpServer server;
	private final Map<String, User> users = new HashMap<String, User>();
	private long nextId = 1;

	private ActionServer(HttpServer server) {
		this.server = server;
	}

	public static ActionServer start(int port) {
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			ActionServer s = new ActionServer(http);
			http.createContext(PATH, s);
			http.start();
			return s;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) {
		System.out.println(start(Integer.parseInt(args[0])).url());
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;)
			buf.write(b, 0, n);
		byte[] out = answer(buf.toString("UTF-8")).getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** body = {commandId, object}，object 为请求对象的 JSON 文本 */
	synchronized String answer(String body) {
		JSONObject req = JSON.parseObject(body);
		int cmd = req.getIntValue("commandId");
		String data;
		try {
			data = command(cmd, JSON.parseObject(req.getString("object")));
		} catch (Exception e) {
			data = null;
		}
		JSONObject res = new JSONObject();
		res.put("returnCode", data != null ? 200 : 100);
		res.put("cmd", cmd);
		res.put("data", data != null ? data : "{}");
		JSONObject root = new JSONObject();
		root.put("response", res);
		return root.toJSONString();
	}

	/** 返回 data 文本；null 表示失败 */
	private String command(int cmd, JSONObject obj) throws Exception {
		String phone = obj.getString("phone");
		if (cmd == 101) {//登录：phone、nickName 经过 URL 编码
			phone = URLDecoder.decode(phone, "UTF-8");
			if (phone.length() == 0)
				return null;
			User u = user(phone);
			String nick = obj.getString("nickName");
			u.nickname = nick == null ? null : URLDecoder.decode(nick, "UTF-8");
			u.drvice = obj.getString("drvice");
			JSONObject login = new JSONObject();
			login.put("headImage", u.headImage);
			return login.toJSONString();
		}
		User u = user(phone);
		switch (cmd) {
		case 110://昵称、头像
			if (obj.getString("nickname") != null)
				u.nickname = obj.getString("nickname");
			if (obj.getString("headImage") != null)
				u.headImage = obj.getString("headImage");
			return "{}";
		case 102: {//备份设置
			JSONObject info = new JSONObject(obj);
			info.remove("phone");
			info.remove("drvice");
			info.put("id", nextId++);
			info.put("createTime", System.currentTimeMillis());
			u.backups.add(0, info);
			return info.toJSONString();
		}
		case 103: {//备份列表，分页
			int size = obj.getIntValue("numPerPage");
			int from = Math.min(Math.max(obj.getIntValue("pageNum") - 1, 0) * size, u.backups.size());
			return new JSONArray(new ArrayList<Object>(u.backups.subList(from, Math.min(from + size, u.backups.size())))).toJSONString();
		}
		case 104://上传位置
			u.la = obj.getString("latitude");
			u.lo = obj.getString("longitude");
			return "{}";
		case 106:
		case 107://共享开/关
			u.share = cmd == 106;
			return "{}";
		case 105: {//附近共享的用户
			double la = Double.parseDouble(obj.getString("la")), lo = Double.parseDouble(obj.getString("lo"));
			JSONArray list = new JSONArray();
			for (Map.Entry<String, User> e : users.entrySet()) {
				User o = e.getValue();
				if (e.getKey().equals(phone) || !o.share || o.la == null
						|| distance(la, lo, Double.parseDouble(o.la), Double.parseDouble(o.lo)) > obj.getIntValue("distance"))
					continue;
				JSONObject s = new JSONObject();
				s.put("la", o.la);
				s.put("lo", o.lo);
				s.put("drviceName", o.nickname);
				s.put("phone", e.getKey());
				list.add(s);
			}
			return list.toJSONString();
		}
		default:
			return null;
		}
	}

	private User user(String phone) {
		User u = users.get(phone);
		if (u == null)
			users.put(phone, u = new User());
		return u;
	}

	/** 球面距离（米），haversine */
	static double distance(double la1, double lo1, double la2, double lo2) {
		double dla = Math.toRadians(la2 - la1), dlo = Math.toRadians(lo2 - lo1);
		double h = Math.sin(dla / 2) * Math.sin(dla / 2)
				+ Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
