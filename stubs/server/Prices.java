/*
 * Part of the server stand-in (see StubServer): price data (/client/price/...), loaded from prices.txt beside it.
 * prices.txt lines (tab-separated):
 *   area	type	pid	cityId	name	py      type 2: info price stations, pid 001 -> provinces -> base cities ("省站" is the
 *                                        province itself) -> next cities; type 1: supplier areas (group 002002)
 *   period	id	cityId	name	date       an info price period of a station
 *   product	name	measuring	formats     formats comma-separated: a price line gives one price per format
 *   history	periodId	product	prices     supplier	cityId	company	date	product	prices     platform	cityId	date	product	prices
 * Each price gets an id by its place in the file. Praise is counted once per user.
 */
package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;

final class Prices {

	static final String DATA = "stubs/server/prices.txt";
	/** Sources as the app numbers them in the search counts. */
	static final String SUPPLIER = "1", HISTORY = "2", PLATFORM = "3";

	/** One price: of a supplier, of an info price period or of the platform. */
	static final class Row {
		String id, source, product, format, measuring, price, date, cityId, company, period;
	}

	final StubServer server;
	final List<String[]> areas = new ArrayList<String[]>();
	final Map<String, String> names = new HashMap<String, String>();
	final Map<String, String[]> periods = new LinkedHashMap<String, String[]>();
	final Map<String, String[]> products = new LinkedHashMap<String, String[]>();
	final List<Row> rows = new ArrayList<Row>();
	/** Price id -> uids that praised it. */
	final Map<String, Set<String>> praised = new HashMap<String, Set<String>>();

	Prices(StubServer server) {
		this.server = server;
	}

	static void register(StubServer server) throws IOException {
		Prices prices = new Prices(server);
		prices.load(DATA);
		server.closed.put("/client/price/notes", (p, me) -> prices.notes(p.get("keyword"), number(p.get("size"), 10)));
		server.closed.put("/client/price/search", (p, me) -> prices.counts(p.get("keyword")));
		server.closed.put("/client/price/gys", (p, me) -> prices.page(prices.select(SUPPLIER, p.get("keyword"), p.get("cityId"), null), p, me));
		server.closed.put("/client/price/wc", (p, me) -> prices.page(prices.select(PLATFORM, p.get("keyword"), null, null), p, me));
		server.closed.put("/client/price/history2", (p, me) -> {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			server.counts(m).put("data", prices.page(prices.select(HISTORY, p.get("keyword"), p.get("cityId"), p.get("pid")), p, me));
			return m;
		});
		server.closed.put("/client/price/city", (p, me) -> prices.areas(p.get("type"), p.get("pid")));
		server.closed.put("/client/price/period", (p, me) -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (String[] period : prices.periods.values()) {
				if (period[1].equals(p.get("cityId"))) {
					list.add(map("name", period[2], "id", period[0]));
				}
			}
			return list;
		});
		server.closed.put("/client/price/good", (p, me) -> prices.praise(p.get("id"), me));
	}

	void load(String file) throws IOException {
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			String[] f = line.split("\t");
			if (f[0].equals("area")) {
				areas.add(Arrays.copyOfRange(f, 1, 6));
				names.putIfAbsent(f[3], f[4]);
			} else if (f[0].equals("period")) {
				periods.put(f[1], Arrays.copyOfRange(f, 1, 5));
			} else if (f[0].equals("product")) {
				products.put(f[1], new String[] { f[2], f[3] });
			} else if (f[0].equals("history")) {
				addRows(HISTORY, f[2], f[3], periods.get(f[1])[1], periods.get(f[1])[3], null, f[1]);
			} else if (f[0].equals("supplier")) {
				addRows(SUPPLIER, f[4], f[5], f[1], f[3], f[2], null);
			} else if (f[0].equals("platform")) {
				addRows(PLATFORM, f[3], f[4], f[1], f[2], null, null);
			}
		}
	}

	/** One row per format of the product, each with its price. */
	void addRows(String source, String product, String prices, String cityId, String date, String company, String period) {
		String[] formats = products.get(product)[1].split(","), price = prices.split(",");
		for (int i = 0; i < formats.length; i++) {
			Row r = new Row();
			r.id = String.valueOf(rows.size() + 1);
			r.source = source;
			r.product = product;
			r.format = formats[i];
			r.measuring = products.get(product)[0];
			r.price = price[i];
			r.cityId = cityId;
			r.date = date;
			r.company = company;
			r.period = period;
			rows.add(r);
		}
	}

	/** Rows of a source whose product holds the keyword, in the city and of the period where given. */
	List<Row> select(String source, String keyword, String cityId, String period) {
		List<Row> list = new ArrayList<Row>();
		for (Row r : rows) {
			if (r.source.equals(source) && (keyword == null || r.product.contains(keyword))
					&& (cityId == null || cityId.equals(r.cityId)) && (period == null || period.equals(r.period))) {
				list.add(r);
			}
		}
		return list;
	}

	/** The page asked by pageIndex (from 1) and pageSize, each row as its list reads it. */
	List<Map<String, Object>> page(List<Row> list, Map<String, String> p, StubServer.Account me) {
		int size = number(p.get("pageSize"), 15), from = Math.max((number(p.get("pageIndex"), 1) - 1) * size, 0);
		List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
		for (Row r : list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))) {
			Set<String> by = praised.getOrDefault(r.id, Collections.<String>emptySet());
			Map<String, Object> m = map("id", r.id, "product", r.product, "format", r.format, "measuring", r.measuring,
					"price", r.price, "date", r.date, "city", names.get(r.cityId), "zan", by.contains(me.uid) ? "1" : "0");
			if (r.source.equals(SUPPLIER)) {
				m.put("company", r.company);
				m.put("good", String.valueOf(by.size()));
			} else {
				m.put("goodCount", String.valueOf(by.size()));
			}
			page.add(m);
		}
		return page;
	}

	/** Product names that hold the keyword, each with the number of its prices. */
	List<Map<String, Object>> notes(String keyword, int size) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String product : products.keySet()) {
			if (keyword != null && product.contains(keyword) && list.size() < size) {
				int count = 0;
				for (Row r : rows) {
					count += r.product.equals(product) ? 1 : 0;
				}
				list.add(map("name", product, "count", count));
			}
		}
		return list;
	}

	/** The number of prices per source that match the keyword. */
	List<Map<String, Object>> counts(String keyword) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String source : new String[] { SUPPLIER, HISTORY, PLATFORM }) {
			list.add(map("type", source, "display", 1, "count", String.valueOf(select(source, keyword, null, null).size())));
		}
		return list;
	}

	List<Map<String, Object>> areas(String type, String pid) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String[] a : areas) {
			if (a[0].equals(type) && a[1].equals(pid)) {
				list.add(map("name", a[3], "cityId", a[2], "py", a[4]));
			}
		}
		return list;
	}

	Map<String, Object> praise(String id, StubServer.Account me) {
		boolean known = false;
		for (Row r : rows) {
			known |= r.id.equals(id);
		}
		if (!known) {
			return StubServer.message("0", "报价不存在");
		}
		if (!praised.computeIfAbsent(id, k -> new HashSet<String>()).add(me.uid)) {
			return StubServer.message("0", "您已经赞过了");
		}
		return StubServer.status("1");
	}

	static int number(String s, int otherwise) {
		try {
			return s == null ? otherwise : Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	static Map<String, Object> map(Object... pairs) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			m.put((String) pairs[i], pairs[i + 1]);
		}
		return m;
	}
}
