/*
 * Stand-in for the app's backend server, which can't be had here: it answers com.torvolia.catim.net.Api
 * from state in memory, loaded from a JSON seed (seed.json beside it, or another file). The caller
 * is the userId header; a refused request gets a 400 whose body is the reason.
 */
package appserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torvolia.catim.RedPack.bean.RedPackBean;
import com.torvolia.catim.db.model.CoinPurseOrderList;
import com.torvolia.catim.db.model.CoinPurseOrderList.Order;
import com.torvolia.catim.model.entity.BankCardEntity;
import com.torvolia.catim.model.entity.TransferBean;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class AppServer {
    public static final String SEED = "stubs/appserver/seed.json";
    static final int PAGE_SIZE = 4;
    private static final Gson GSON = new Gson();
    private static HttpServer sServer;
    public static State state;

    public static class State {
        public Map<String, User> users;
        Map<String, String> groups;
        public Map<String, RedPackBean> redPacks;
        Map<String, TransferBean> transfers;
    }

    public static class User {
        double money;
        boolean realName;
        List<BankCardEntity> cards;
        List<String> groups;
        public List<Order> orders;
    }

    /**
     * Loads the seed as the whole state, and listens on the port unless it already does.
     */
    public static synchronized void start(int port, String seed) throws IOException {
        state = GSON.fromJson(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8), State.class);
        if (sServer == null) {
            sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            sServer.createContext("/", AppServer::handle);
            sServer.start();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        try {
            synchronized (AppServer.class) {
                body = GSON.toJson(answer(exchange.getRequestURI().getPath().substring(1).split("/"),
                        params(exchange), exchange.getRequestHeaders().getFirst("userId")));
            }
        } catch (RuntimeException e) {
            code = 400;
            body = e.getMessage();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return params;
    }

    private static Object answer(String[] path, Map<String, String> params, String caller) {
        User user = Objects.requireNonNull(state.users.get(caller), "未登录");
        switch (path[0]) {
            case "coinpurse":
                if (path.length == 1) {
                    return Map.of("money", user.money);
                }
                return "orders".equals(path[1]) ? orders(user, params) : recharge(user, params.get("money"));
            case "bankcards":
                return user.cards;
            case "realname":
                return Map.of("realName", user.realName);
            case "groups":
                return user.groups.stream().map(id -> Map.of("id", id, "name", state.groups.get(id)))
                        .collect(Collectors.toList());
            case "redpack":
                return path.length == 2 ? redPackFor(path[1], caller) : claim(path[1], caller);
            case "transfer":
                return Objects.requireNonNull(state.transfers.get(path[1]), "转账不存在");
        }
        throw new IllegalArgumentException("no such request: " + String.join("/", path));
    }

    /**
     * The caller's page of orders, newest first, kept to one month when time is "yyyy-M", and
     * grouped by month within the page.
     */
    private static List<CoinPurseOrderList> orders(User user, Map<String, String> params) {
        String[] time = params.getOrDefault("time", "").split("-");
        String month = time.length < 2 ? "" : String.format("%s-%02d", time[0], Integer.parseInt(time[1]));
        List<Order> all = user.orders.stream().filter(o -> o.time.startsWith(month))
                .sorted(Comparator.comparing((Order o) -> o.time).reversed()).collect(Collectors.toList());
        int page = Integer.parseInt(params.get("page"));
        Map<String, CoinPurseOrderList> groups = new LinkedHashMap<>();
        for (Order order : all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE))) {
            groups.computeIfAbsent(order.time.substring(0, 7), m -> {
                CoinPurseOrderList group = new CoinPurseOrderList();
                group.month = m;
                group.orders = new ArrayList<>();
                return group;
            }).orders.add(order);
        }
        return new ArrayList<>(groups.values());
    }

    private static Order recharge(User user, String money) {
        if (money == null || money.isEmpty() || !(Double.parseDouble(money) > 0)) {
            throw new IllegalArgumentException("充值金额须大于0");
        }
        Order order = new Order();
        order.title = "充值";
        order.money = String.format(Locale.US, "+%.2f", Double.parseDouble(money));
        order.time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        user.orders.add(order);
        return order;
    }

    /**
     * The envelope with its status for the caller: "1" a member, "2" expired, "3" every share
     * taken, else "0". A stored status of "2" marks an expired envelope.
     */
    private static RedPackBean redPackFor(String id, String caller) {
        RedPackBean stored = Objects.requireNonNull(state.redPacks.get(id), "红包不存在");
        RedPackBean pack = GSON.fromJson(GSON.toJson(stored), RedPackBean.class);
        pack.status = pack.packetMembers.stream().anyMatch(m -> m.userId.equals(caller)) ? "1"
                : "2".equals(stored.status) ? "2" : pack.packetMembers.size() >= pack.number ? "3" : "0";
        return pack;
    }

    /**
     * Adds the caller with the next share: an even part of the total, the last one the rest.
     */
    private static RedPackBean claim(String id, String caller) {
        String status = redPackFor(id, caller).status;
        if (!"0".equals(status)) {
            throw new IllegalStateException(new String[]{"", "已领取过该红包", "红包已过期", "红包已抢完"}[Integer.parseInt(status)]);
        }
        RedPackBean stored = state.redPacks.get(id);
        double total = Double.parseDouble(stored.moneyStr);
        double taken = stored.packetMembers.stream().mapToDouble(m -> Double.parseDouble(m.money)).sum();
        RedPackBean.Member member = new RedPackBean.Member();
        member.userId = caller;
        member.money = String.format(Locale.US, "%.2f", stored.packetMembers.size() + 1 == stored.number
                ? total - taken : Math.floor(total * 100 / stored.number) / 100);
        stored.packetMembers.add(member);
        return redPackFor(id, caller);
    }
}
